/*
 * Tests the two boards without any dialog. It builds each board straight from a RunInfo, looks up
 * buttons by their text and presses them with doClick. It then checks the display icon or the
 * recorded choice, and checks that the shared listener stored the event it was told.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Presses the buttons of the info board and the response board.
 */
public class BoardsTest {

    /** Holds the slides. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The last event that a board told. */
    private ActionEvent told;

    /** Remembers what a board tells. */
    private ActionListener done = e -> told = e;

    /**
     * Finds the button with the given text inside a container.
     */
    private static JButton button(Container c, String text) {
	// Searches depth first through nested containers and returns the first button whose text
	// matches, or null when none does.
	for (Component child : c.getComponents()) {
	    if (child instanceof JButton && text.equals(((JButton) child).getText()))
		return (JButton) child;
	    JButton found = child instanceof Container ? button((Container) child, text) : null;
	    if (found != null)
		return found;
	}
	return null;
    }

    /**
     * Writes an image of the given size and returns its path.
     */
    private String image(int width, int height) throws Exception {
	// The file is named after the width, so images in one test need different widths; newFile
	// fails when the name already exists.
	File file = folder.newFile(width + ".png");
	ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
	return file.getPath();
    }

    /**
     * A slide's button shows its image, scaled to the display with scaleimages, and "Done" tells
     * the listener.
     */
    @Test
    public void infoBoardShowsSlides() throws Exception {
	RunInfo run = new RunInfo();
	run.addEntry(image(10, 10), "one");
	run.addEntry(image(30, 20), "two");
	InfoBoard board = new InfoBoard(run, done);
	button(board, "two").doClick();
	// Without scaleimages the icon keeps the image's own width of 30.
	assertEquals(30, board.display.getIcon().getIconWidth());
	run.scaleimages = true;
	board = new InfoBoard(run, done);
	// The board is never shown, so its display has zero size until it is set here, and scaling
	// uses this 50x40.
	board.display.setSize(50, 40);
	button(board, "one").doClick();
	assertEquals(50, board.display.getIcon().getIconWidth());
	assertEquals(40, board.display.getIcon().getIconHeight());
	button(board, "Done").doClick();
	assertNotNull(told);
    }

    /**
     * Pressing a scale point records it and tells the listener.
     */
    @Test
    public void responseBoardRecordsPoint() {
	ResponseBoard board = new ResponseBoard(new RunInfo(), done);
	// The button "4" exists only if a new RunInfo's default scale has at least four points.
	button(board, "4").doClick();
	assertEquals(4, board.choice);
	assertNotNull(told);
    }
}
