/*
 * Reads an experiment from an XML config and then runs it through Swing dialogs. The constructor
 * hands this controller to a SAX handler, which sets the protected fields and calls addRun for
 * each run. runExperiment then sets the font and shows the initial message. It reuses one modal
 * dialog for every board: each show call blocks until the board's listener hides the dialog, and
 * only then is the answer logged and the next step taken. The response log is opened in append
 * mode and closed again for every answer.
 */
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Vector;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.xml.parsers.SAXParserFactory;

/**
 * Loads an experiment from its config file and runs it: the initial message, then for each run its
 * info board, its response board, with the answer written to the response log, and its final
 * message. Any setting the config file does not set keeps the default given below.
 */
public class ConfigController {

    /** The runs of the experiment, in the order of the config file. */
    protected Vector<RunInfo> runs = new Vector<RunInfo>();

    /** The file that each run's answer is appended to. */
    protected String logfile = "responses.log";

    /** The message shown before the first run. */
    protected String initialMessage = "Welcome!\nPlease press OK to begin.";

    /** The sound played when each info board opens, or null for none. */
    protected String soundfile = null;

    /** The size of the font of every window. */
    protected int fontsize = 12;

    /** The face of the font of every window. */
    protected String fontface = "Dialog";

    /** Whether the font of every window is bold. */
    protected boolean fontbold = false;

    /**
     * Reads an experiment from its config file.
     * 
     * @param filename The name of the config file.
     * @throws Exception If the file cannot be read or holds a bad value.
     */
    public ConfigController(String filename) throws Exception {
	// Field initializers have already run by now, so any setting the parser does not touch keeps
	// its default.
	SAXParserFactory.newInstance().newSAXParser().parse(new File(filename),
							    new SAXConfigHandler(this));
    }

    /**
     * Adds a run after those already read.
     * 
     * @param run The run to add.
     */
    public void addRun(RunInfo run) {
	runs.add(run);
    }

    /**
     * Makes the configured font the font of every Swing component made from now on.
     */
    protected void applyFont() {
	Font font = new Font(fontface, fontbold ? Font.BOLD : Font.PLAIN, fontsize);
	// Every UIManager default whose key ends in ".font", such as "Button.font", is replaced, so
	// components built after this call take the new font, while components already built keep
	// theirs.
	for (Object key : Collections.list(UIManager.getDefaults().keys()))
	    if (key.toString().endsWith(".font"))
		UIManager.put(key, font);
    }

    /**
     * Starts playing the sound file, if one is set, without waiting for it to end. When it cannot
     * be played, one line on stderr says so.
     */
    protected void playSound() {
	if (soundfile == null)
	    return;
	try {
	    // start returns at once, so the clip plays on while the info board is open.
	    Clip clip = AudioSystem.getClip();
	    clip.open(AudioSystem.getAudioInputStream(new File(soundfile)));
	    clip.start();
	} catch (Exception e) {
	    // A failure is only printed, so a missing or unreadable sound never stops the experiment.
	    System.err.println("Cannot play " + soundfile + ": " + e.getMessage());
	}
    }

    /**
     * Appends one answer to the response log.
     * 
     * @param number The run's number, from 1.
     * @param run The run that was answered.
     * @param choice The scale point that was chosen.
     * @throws IOException If the log cannot be written.
     */
    protected void log(int number, RunInfo run, int choice) throws IOException {
	// The true argument appends, which keeps lines from earlier answers and sessions. Each line is
	// tab-separated, for example "1\tQ1\tLow\tHigh\t3" for run 1 answered with point 3.
	try (PrintWriter out = new PrintWriter(new FileWriter(logfile, true))) {
	    out.println(number + "\t" + run.question + "\t" + run.lowanchor + "\t"
			+ run.highanchor + "\t" + choice);
	}
    }

    /**
     * Shows a board in the dialog until the board's listener hides it.
     * 
     * @param dialog The modal dialog to show the board in.
     * @param board The board to show.
     */
    private static void show(JDialog dialog, JPanel board) {
	dialog.setContentPane(board);
	dialog.pack();
	dialog.setLocationRelativeTo(null);
	// On a modal dialog this call blocks until setVisible(false) is called, so show returns only
	// after a board's button has fired the close listener.
	dialog.setVisible(true);
    }

    /**
     * Runs the experiment, from the initial message to the last run's final message.
     * 
     * @throws IOException If the response log cannot be written.
     */
    protected void runExperiment() throws IOException {
	applyFont();
	JOptionPane.showMessageDialog(null, initialMessage);
	// One ownerless modal dialog is shared by all boards. DO_NOTHING_ON_CLOSE means the window's
	// close button cannot skip a board, so only a board button can hide it.
	final JDialog dialog = new JDialog((Frame) null, true);
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	ActionListener close = e -> dialog.setVisible(false);
	for (int i = 0; i < runs.size(); i++) {
	    RunInfo run = runs.get(i);
	    playSound();
	    show(dialog, new InfoBoard(run, close));
	    ResponseBoard response = new ResponseBoard(run, close);
	    // The response board fires close only after a scale button has set choice, so once show
	    // returns, choice holds the point that was pressed.
	    show(dialog, response);
	    // Runs are numbered from 1 in the log, so index 0 is written as run 1.
	    log(i + 1, run, response.choice);
	    JOptionPane.showMessageDialog(null, run.finalMessage);
	}
    }

    /**
     * Starts the program.
     * 
     * @param args The name of the config file.
     * @throws Exception If the config file cannot be read or the log cannot be written.
     */
    public static void main(String[] args) throws Exception {
	if (args.length < 1) {
	    System.err.println("Usage: java ConfigController <config file>");
	    // Without a config file name the program stops with exit status 2 and never reaches the
	    // constructor.
	    System.exit(2);
	}
	new ConfigController(args[0]).runExperiment();
	// The dialog is never disposed, so the AWT event thread could keep the JVM alive; exiting
	// explicitly ends the program after the last final message.
	System.exit(0);
    }
}
