/*
 * Error sink that routes text the same way as its parent class, but also records in errorOccurred
 * that something was printed and, in window mode, pops the window up on the first write.
 */
package dormevel.util;

import java.awt.Frame;
import java.awt.TextArea;

public class ErrorHandler extends OutputHandler {
    public boolean errorOccurred=false;

    public ErrorHandler(String filename, Frame parent, int numRows, int numCols) {
	super(filename,parent);
	this.setTitle("Error");
	// Only in window mode does the text area exist, so it is swapped for one of the requested
	// size. File and console modes keep no text area.
	if ((fileout==false) && (comline==false)) {
	    this.remove(textArea);
	    textArea = new TextArea(numRows,numCols);
	    textArea.setEditable(false);
	    this.add("Center",textArea);
	    this.pack();
	}
    }

    public ErrorHandler(Frame parent, int numRows, int numCols) {
	this(null, parent, numRows, numCols);
    }

    public ErrorHandler(String filename, Frame parent) {
	this(filename,parent,10,45);
    }

    public ErrorHandler(Frame parent) {
	this(null,parent,10,45);
    }

    public ErrorHandler(String filename) {
	this(filename,null);
    }

    public ErrorHandler(StringBuffer sb) {
	super(sb);
    }

    public ErrorHandler() {
	this(null,null);
    }

    public void print(String str) {
	if ((fileout==true) || (comline==true)) printStream.print(str);
	else {
	    sb.append(str);
	    if (!noDisplay) {
		textArea.appendText(str);
		// Showing the window on first output means an error window opens only when there is an
		// error to report.
		if (!isShowing()) show();
	    }
	}
	// The flag is set in every mode, including file, console and buffer-only, so callers can test
	// it whatever the destination.
	errorOccurred=true;
    }

    /**
     * Clears the flag along with the accumulated text.
     */
    public void reset() {
	errorOccurred=false;
	sb = new StringBuffer();
	if ((!noDisplay) && (!fileout) && (!comline)) textArea.setText("");
    }

}
