/*
 * Before each test, writes an XML config into a temporary folder and loads it through the real
 * constructor and SAX parser. The tests then read the resulting protected fields and runs, write
 * answers to the configured log and apply the font. Because the log path is inside the temporary
 * folder, every test starts with no log file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.JButton;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads a config through the controller and uses its settings.
 */
public class ConfigControllerTest {

    /** Holds the config and the log. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The controller loaded from the config. */
    private ConfigController ctrl;

    /** The response log named in the config. */
    private File log;

    /**
     * Writes a config with two runs and loads it.
     */
    @Before
    public void load() throws Exception {
	log = new File(folder.getRoot(), "r.log");
	File config = folder.newFile("config.xml");
	// The absolute log path is inserted as text. The first run has three File tags but two Label
	// tags, and the second run has no Question, so some of its values come from defaults.
	Files.write(config.toPath(), ("<InfoBoardControl><LogFile>" + log + "</LogFile>"
	    + "<Font>Serif</Font><FontSize>20</FontSize><FontBold>true</FontBold>"
	    + "<InitialMessage>Hi</InitialMessage><SoundFile>s.wav</SoundFile>"
	    + "<Run><InfoBoard><File>a.png</File><Label>A</Label><Label>B</Label>"
	    + "<File>b.png</File><File>c.png</File></InfoBoard>"
	    + "<Question>Q1</Question><ScalePoints>7</ScalePoints></Run>"
	    + "<Run><InfoBoard><File>d.png</File><Label>D</Label></InfoBoard>"
	    + "<ScaleImages>true</ScaleImages></Run></InfoBoardControl>").getBytes());
	ctrl = new ConfigController(config.getPath());
    }

    /**
     * The settings and both runs arrive, a File without a Label adds no slide, and what a run
     * leaves out keeps its default.
     */
    @Test
    public void loadsConfig() {
	assertEquals(log.getPath(), ctrl.logfile);
	assertEquals("Hi", ctrl.initialMessage);
	assertEquals("s.wav", ctrl.soundfile);
	assertEquals(2, ctrl.runs.size());
	RunInfo first = ctrl.runs.get(0), second = ctrl.runs.get(1);
	assertEquals(2, first.getNum());
	// A and B pair with a.png and b.png by position, even though Label B appears before File
	// b.png.
	assertEquals("a.png A b.png B", first.getFile(0) + " " + first.getLabel(0) + " "
		     + first.getFile(1) + " " + first.getLabel(1));
	assertEquals("Q1", first.question);
	assertEquals(7, first.scalepoints);
	// "High" and "Question?" are RunInfo defaults, since the config sets neither.
	assertEquals("High", first.highanchor);
	assertEquals(1, second.getNum());
	assertEquals("d.png", second.getFile(0));
	assertTrue(second.scaleimages);
	assertEquals("Question?", second.question);
    }

    /**
     * Each answer adds a line to the log, after those already there.
     */
    @Test
    public void logsAnswersInOrder() throws Exception {
	// The log does not exist yet; FileWriter in append mode creates it on the first call.
	ctrl.log(1, ctrl.runs.get(0), 3);
	ctrl.log(2, ctrl.runs.get(1), 5);
	assertEquals(Arrays.asList("1\tQ1\tLow\tHigh\t3", "2\tQuestion?\tLow\tHigh\t5"),
		     Files.readAllLines(log.toPath()));
    }

    /**
     * The configured font becomes the font of new components.
     */
    @Test
    public void appliesFont() {
	// This changes UIManager for the whole JVM, so the font stays in place for any later test in
	// the same run.
	ctrl.applyFont();
	Font font = new JButton().getFont();
	assertEquals("Serif", font.getName());
	assertEquals(20, font.getSize());
	assertTrue(font.isBold());
    }
}
