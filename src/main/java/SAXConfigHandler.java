import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the config XML as a state machine. state records which element is open, so each end tag
 * knows where its collected text belongs.
 */
public class SAXConfigHandler extends DefaultHandler {

    /** This is the instance of ConfigController currently being initialized. */
    private ConfigController ctrl;

    /** This is the current run. */
    private RunInfo run;

    /** Tag handling states recognized by the SAX parser. */
    private int state;

    /** Used to store text. */
    private String buffer;

    /** Candidate values for data elements. */
    private String file;
    private String label;

    /**
     * Instantiate a SAX Handler that has a pointer to the particular Controller
     * instance that is currently being initialized.
     * 
     * @param ctrl The ConfigController instance that is currently being
     *             initialized by this SAX Handler.
     */
    public SAXConfigHandler(ConfigController ctrl) {
	this.ctrl = ctrl;
	state = 0;
	file = null;
	label = null;
	run = null;
	buffer = new String();
    }

    /**
     * Handles usable plain text; puts it in the buffer to be used later.
     */
    public void characters(char[] ch, int start, int length) {
	// The parser may deliver one text node in several chunks, so each chunk is appended rather
	// than replacing the buffer.
	buffer = buffer.concat(String.copyValueOf(ch, start, length));
    }

    /**
     * Handles the end tag of a segment of XML data.  The current state of the
     * parser determines the tag that we are currently leaving.  We process the
     * info in the tag as necessary and move the parser to the state of being
     * inside of the containing tag.
     * 
     * 0 = initial state
     * 1 = inside top level InfoBoardControl
     * 2 = inside InfoBoard
     * 3 = inside File
     * 4 = inside Label
     * 5 = inside LogFile
     * 6 = inside Question
     * 7 = inside HighAnchor
     * 8 = inside LowAnchor
     * 9 = inside ScalePoints
     * 10 = inside ScaleImages
     * 11 = inside Instructions
     * 12 = inside FinalMessage
     * 13 = inside InitialMessage
     * 14 = inside SoundFile
     * 15 = inside FontSize
     * 16 = inside Font
     * 17 = inside FontBold
     * 100 = inside Run
     *
     * @param namespaceURI the tag's namespace
     * @param localName the tag's name
     * @param qName the tag's qualified name
     */
    public void endElement(String namespaceURI, String localName, String qName) {
	String entry;
	// Take the collected text and reset the buffer so the next element starts empty.
	entry = buffer;
	buffer = new String();
	switch(state) {
	case 2:  // InfoBoard
	    state = 100;
	    break;
	case 3: // File
	    // File and Label may come in either order, and whichever closes second adds the pair.
	    // Since entry is never null, this check only waits for the other element.
	    file = entry;
	    if (file == null || label == null) {
		state = 2;
		break;
	    }
	    run.addEntry(file, label);
	    state = 2;
	    // Erase cached candidate elements.
	    file = null;
	    label = null;
	    break;
	case 4: // Label
	    label = entry;
	    if (file == null || label == null) {
		state = 2;
		break;
	    }
	    run.addEntry(file, label);
	    state = 2;
	    // Erase cached candidate elements.
	    file = null;
	    label = null;
	    break;
	case 5:  // LogFile
	    ctrl.logfile = entry;
	    state = 1;
	    break;
	case 6:  // Question
	    run.question = entry;
	    state = 100;
	    break;
	case 7:  // HighAnchor
	    run.highanchor = entry;
	    state = 100;
	    break;
	case 8:  // LowAnchor
	    run.lowanchor = entry;
	    state = 100;
	    break;
	case 9:  // ScalePoints
	    // parseInt throws NumberFormatException on any non-numeric text, including a number with
	    // surrounding whitespace.
	    run.scalepoints = Integer.parseInt(entry);
	    state = 100;
	    break;
	case 10:  // ScaleImages
	    // Only the text "true", in any letter case, gives true. Anything else, such as "yes" or
	    // "1", gives false.
	    run.scaleimages = Boolean.valueOf(entry).booleanValue();
	    state = 100;
	    break;
	case 11:  // Instructions
	    run.instructions = entry;
	    state = 100;
	    break;
	case 12:  // FinalMessage
	    run.finalMessage = entry;
	    state = 100;
	    break;
	case 13:  // InitialMessage
	    ctrl.initialMessage = entry;
	    state = 1;
	    break;
	case 14:  // SoundFile
	    ctrl.soundfile = entry;
	    state = 1;
	    break;
	case 15:  // FontSize
	    ctrl.fontsize = Integer.parseInt(entry);
	    state = 1;
	    break;
	case 16:  // Font
	    ctrl.fontface = entry;
	    state = 1;
	    break;
	case 17:  // FontBold
	    ctrl.fontbold = Boolean.valueOf(entry).booleanValue();
	    state = 1;
	    break;
	case 100:  // Run
	    // The finished run is handed over, and the handler goes back to the top level, ready for
	    // another Run.
	    ctrl.addRun(run);
	    run = null;
	    state = 1;
	    break;
	}
    }

    /**
     * Handles the start tag of a segment of XML data.  The current state of the
     * parser determines the currently active tag.  We modify the parser state 
     * using information in the start tag.
     * 
     * @param namespaceURI the tag's namespace
     * @param localName the tag's name
     * @param qName the tag's qualified name
     * @param atts the supplied attributes.
     */
    public void startElement(String namespaceURI, String localName, 
			     String qName, Attributes atts) {
	// A tag changes state only when it appears under its expected parent. Otherwise state is left
	// unchanged.
	if (qName == "InfoBoardControl" && state == 0)
	    state = 1;
	if (qName == "LogFile" && state == 1)
	    state = 5;
	if (qName == "FontSize" && state == 1)
	    state = 15;
	if (qName == "Font" && state == 1)
	    state = 16;
	if (qName == "FontBold" && state == 1)
	    state = 17;
	if (qName == "InitialMessage" && state == 1)
	    state = 13;
	if (qName == "SoundFile" && state == 1)
	    state = 14;
	if (qName == "Run" && state == 1) {
	    // A new RunInfo is made for each Run element, so any setting this run omits keeps its
	    // default.
	    run = new RunInfo();
	    state = 100;
	}
	if (qName == "InfoBoard" && state == 100)
	    state = 2;
	if (qName == "File" && state == 2)
	    state = 3;
	if (qName == "Label" && state == 2)
	    state = 4;
	if (qName == "Question" && state == 100)
	    state = 6;
	if (qName == "HighAnchor" && state == 100)
	    state = 7;
	if (qName == "LowAnchor" && state == 100)
	    state = 8;
	if (qName == "ScalePoints" && state == 100)
	    state = 9;
	if (qName == "ScaleImages" && state == 100)
	    state = 10;
	if (qName == "Instructions" && state == 100)
	    state = 11;
	if (qName == "FinalMessage" && state == 100)
	    state = 12;
	// Without this, text between elements, such as indentation, would be prepended to this
	// element's value.
	buffer = new String(); // Flush characters we don't care about.
    }
}
