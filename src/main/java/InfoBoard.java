/*
 * Builds the panel for a run's slides. Each slide button's listener holds that slide's file name
 * and, when pressed, loads the image into the shared display label, scaled or not. The display
 * stays empty until a slide button is pressed. "Done" only forwards its event to the caller's
 * listener, which decides what closing means.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionListener;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows one run's slides: the "Done" button at the top, the slide display in the middle, and the
 * instructions with one button for each slide at the bottom.
 */
public class InfoBoard extends JPanel {

    /** Shows the slide whose button was pressed last. */
    protected JLabel display = new JLabel();

    /**
     * Makes the info board of a run.
     * 
     * @param run The run whose slides are shown.
     * @param done Told when "Done" is pressed.
     */
    public InfoBoard(final RunInfo run, ActionListener done) {
	super(new BorderLayout());
	JButton finish = new JButton("Done");
	finish.addActionListener(done);
	add(finish, BorderLayout.NORTH);
	display.setHorizontalAlignment(JLabel.CENTER);
	// The preferred size sets how large the dialog packs the board; scaling uses the label's real
	// size at the moment of the press.
	display.setPreferredSize(new Dimension(640, 480));
	add(display, BorderLayout.CENTER);
	JTextArea instructions = new JTextArea(run.instructions);
	instructions.setEditable(false);
	JPanel buttons = new JPanel();
	for (int i = 0; i < run.getNum(); i++) {
	    // Copied to a final local so that each lambda keeps its own slide's file.
	    final String file = run.getFile(i);
	    JButton slide = new JButton(run.getLabel(i));
	    // run.scaleimages is read when the button is pressed, not when the board is built.
	    slide.addActionListener(e -> showSlide(file, run.scaleimages));
	    buttons.add(slide);
	}
	JPanel bottom = new JPanel(new BorderLayout());
	bottom.add(instructions, BorderLayout.CENTER);
	bottom.add(buttons, BorderLayout.SOUTH);
	add(bottom, BorderLayout.SOUTH);
    }

    /**
     * Shows an image in the display.
     * 
     * @param file The image file.
     * @param scale Whether the image is scaled to the display's size.
     */
    private void showSlide(String file, boolean scale) {
	ImageIcon image = new ImageIcon(file);
	// The image is stretched to the display's current width and height without keeping its aspect
	// ratio; in the test, a 10x10 image becomes 50x40.
	if (scale)
	    image = new ImageIcon(image.getImage().getScaledInstance(display.getWidth(),
								     display.getHeight(),
								     Image.SCALE_SMOOTH));
	display.setIcon(image);
    }
}
