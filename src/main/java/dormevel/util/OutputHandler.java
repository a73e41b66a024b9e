/*
 * Text sink that picks one destination when it is built: a file if a filename is given and opens,
 * standard output if there is no parent frame, or else a resizable window with a text area and a
 * Close button. The StringBuffer constructor gives a fourth, buffer-only mode with no window.
 * Every print and println overload converts its argument and funnels into print(String). In window
 * and buffer modes that text also accumulates in sb, which getString reads and reset clears.
 */
package dormevel.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class OutputHandler extends Frame {
    TextArea textArea;
    Panel panel;
    Button closeButton;
    PrintStream printStream;
    public boolean fileout, comline;
    boolean noDisplay=false;
    StringBuffer sb=new StringBuffer();
    final String lineSeparator = System.getProperty("line.separator");

    public OutputHandler(String filename, Frame parent) {

	// Both flags can be true at once. Print tests fileout or comline, and printStream is the file
	// stream whenever the file opened, so the file wins over the console.
	fileout = (filename != null);
	comline = (parent == null);

	if (fileout) {
	    try {
		printStream = new PrintStream(new FileOutputStream(filename));
	    } catch (IOException e) {
		// The failed open is reported further down, once the fallback destination exists.
		fileout = false;
	    }
	}

	if (!fileout) {
	    if (comline) printStream = System.out;
	    else {
		this.setResizable(true);
		this.pack();
		this.setFont(new Font("Courier",Font.PLAIN,12));

		textArea=new TextArea(20,80);
		textArea.setEditable(false);
		panel = new Panel();
		closeButton = new Button("Close");
		panel.add(closeButton);
		this.add("South",panel);
		this.add("Center",textArea);
		this.pack();
	    }
	}

	// Example: filename "out.txt" with a null parent that fails to open sends the two warning
	// lines to System.out. With a parent frame, they go into the window instead.
	if ((!fileout)&&(filename != null)) {
	    println("Couldn't open file "+filename+ " for output.");
	    println("Using the screen instead.");
	    println("");
	}
    }

    public OutputHandler(String filename) {
	this(filename,null);
    }

    public OutputHandler(Frame parent) {
	this(null,parent);
    }

    public OutputHandler() {
	this(null,null);
    }

    /**
     * No window components are built here, so textArea stays null. Print and reset check noDisplay
     * before touching it.
     */
    public OutputHandler(StringBuffer sb) {
	super();
	this.sb=sb;
	noDisplay=true;
	fileout=false;
	comline=false;
    }

    /**
     * File and console output never reaches sb, so in those modes this returns only what was
     * buffered, normally nothing.
     */
    public String getString() {
	return sb.toString();
    }

    /**
     * A fresh buffer is assigned, so a StringBuffer handed to the constructor keeps its old
     * contents and receives no further writes.
     */
    public void reset() {
	sb = new StringBuffer();
	if ((!noDisplay) && (!fileout) && (!comline)) textArea.setText("");
    }

    public void print(String str) {
	if ((fileout==true) || (comline==true)) printStream.print(str);
	else {
	    sb.append(str);
	    if (!noDisplay) textArea.appendText(str);
	}
    }

    public void print() { print(""); }

    public void print(Object obj) { print(obj.toString()); }

    public void print(char[] chars) { print(String.valueOf(chars)); }

    public void print(char chr) { print(String.valueOf(chr)); }
    public void print(int i) { print(String.valueOf(i)); }
    public void print(long l) { print(String.valueOf(l)); }
    public void print(float f) { print(String.valueOf(f)); }
    public void print(double d) { print(String.valueOf(d)); }
    public void print(boolean b) { print(String.valueOf(b)); }

    /**
     * Only file output uses the platform line separator. Console, window and buffer modes end
     * lines with "\n".
     */
    public void println(String str) {
	if (fileout) print(str+lineSeparator);
	else print(str+"\n");
    }

    public void println() { println(""); }
    public void println(Object obj) { println(obj.toString()); }
    public void println(char[] chars) { println(String.valueOf(chars)); }
    public void println(char chr) { println(String.valueOf(chr)); }
    public void println(int i) { println(String.valueOf(i)); }
    public void println(long l) { println(String.valueOf(l)); }
    public void println(float f) { println(String.valueOf(f)); }
    public void println(double d) { println(String.valueOf(d)); }
    public void println(boolean b) { println(String.valueOf(b)); }

    /**
     * Window and buffer modes have nothing to release here.
     */
    public void close() {
	if (fileout==true) printStream.close();
	else if (comline==true) printStream.flush();
    }

    /**
     * The Close button and the window's close box both hide and dispose the frame. Other events
     * return false so default handling continues.
     */
    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	case Event.ACTION_EVENT:
	    if (evt.target==closeButton) {
		this.hide();
		this.dispose();
		return true;
	    } else
		return false;
	case Event.WINDOW_DESTROY:
	    this.hide();
	    this.dispose();
	    return true;
	default:
	    return false;
	}
    }

    /**
     * Only valid in window mode, where the panel, button and text area were created.
     */
    public void setColor(Color color) {
        panel.setBackground(color);
        closeButton.setBackground(color);
        textArea.setBackground(color);
    }


}
