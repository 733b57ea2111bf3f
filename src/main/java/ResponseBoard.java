/*
 * Builds the rating scale for a run: the low anchor, buttons numbered 1 to scalepoints, then the
 * high anchor. A pressed button stores its number in choice before telling the done listener, so
 * whoever is told can read the answer. With zero scale points no buttons are made.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks a run's question: the question, and under it the low anchor, one button for each scale
 * point and the high anchor.
 */
public class ResponseBoard extends JPanel {

    /** The scale point that was pressed, or 0 before one is. */
    protected int choice;

    /**
     * Makes the response board of a run.
     * 
     * @param run The run whose question is asked.
     * @param done Told when a scale point is pressed.
     */
    public ResponseBoard(RunInfo run, final ActionListener done) {
	super(new BorderLayout());
	add(new JLabel(run.question, JLabel.CENTER), BorderLayout.NORTH);
	JPanel scale = new JPanel();
	scale.add(new JLabel(run.lowanchor));
	for (int k = 1; k <= run.scalepoints; k++) {
	    final int point = k;
	    JButton button = new JButton(String.valueOf(point));
	    button.addActionListener(e -> {
		// This is set before done is told, so the caller sees the new value as soon as the dialog
		// is hidden.
		choice = point;
		done.actionPerformed(e);
	    });
	    scale.add(button);
	}
	scale.add(new JLabel(run.highanchor));
	add(scale, BorderLayout.CENTER);
    }
}
