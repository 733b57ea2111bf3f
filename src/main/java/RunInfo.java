import java.util.Vector;

/**
 * Holds the slide list and display settings for one run. Any field the config file does not set
 * keeps the default given below.
 */
public class RunInfo {

    // The strings describing the files in this run.
    private Vector<String> files;

    // The labels associated with files.
    private Vector<String> labels;

    /* Default values for the text that will appear on the response board and
       response log.  Used if anything is not specified within the config file.
    */
    protected String question = "Question?";
    protected String highanchor = "High";
    protected String lowanchor = "Low";
    protected int scalepoints = 5;
    protected boolean scaleimages;
    protected String instructions = "Press the buttons below to view "
	+ "the information.\nPress the \"Done\" button above to finish.";
    protected String finalMessage = "Thank you!\nPlease press OK to proceed to "
	+ "the next scenario.";

    /**
     * Instantiates a new run describing a single "run" of an experiment. 
     * A run is a set of slides that will be shown to the user.
     */
    public RunInfo() {
	files = new Vector<String>();
	labels = new Vector<String>();
	scaleimages = false;
    }

    /**
     * Adds an entry. This is the filename and label on each slide to ask the
     * user to judge information on.
     * 
     * @param fn The filename of the data file to be shown.
     * @param lb The descriptive label for the data file.
     */
    public void addEntry(String fn, String lb) {
	// files and labels are parallel lists. Adding to both together keeps index i of each
	// describing the same slide.
	files.add(fn);
	labels.add(lb);
    }

    /**
     * Returns the number of slides to be shown.
     * 
     * @return The number of slides to be shown.
     */
    public int getNum() {
	return files.size();
    }

    /**
     * Gets the filename of the data file to be shown at the specified slide.
     * 
     * @param i The slide of interest.
     * 
     * @return The filename of the data file to be shown at the specified slide.
     */
    public String getFile(int i) {
	// i must be from 0 to getNum() - 1. Otherwise Vector.get throws
	// ArrayIndexOutOfBoundsException.
	return files.get(i);
    }

    /**
     * Gets the descriptive label for the data file to be shown at the Nth slide.
     * 
     * @param i The slide of interest.
     * 
     * @return The descriptive label for the data file to be shown at the 
     *         specified slide.
     */
    public String getLabel(int i) {
	return labels.get(i);
    }
}
