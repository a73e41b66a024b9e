/*
 * MAction is a row box that lays out, positions and paints only the child at index active_toggle
 * (0 or 1). The exception is when the view's wizard is running and the action type is 2, which
 * sizes the box to the larger of its first two children. init turns attribute 46 into a numeric
 * action code. toggle flips between the two children and texts. pushAttribute and popAttribute
 * swap one attribute with a saved copy, then redraw and repaint the view.
 */
package dormevel.schema;

import java.awt.Color;
import java.awt.Graphics;
import java.io.PrintStream;
import java.util.Hashtable;

import dormevel.app.PEquation;
import dormevel.constants.ActionConstants;
import dormevel.constants.AttributeConstants;

/**
 * MAction
 */

public class MAction extends MRow 
  implements ActionConstants, AttributeConstants {

  public String text1 = "";
  public String text2 = "";
  public String active_text = text1;
  /**
   * Hides Box.type: this holds the action code set by init, not the box type bit flags.
   */
  public int type;
  public int active_toggle;
   
  Color highlight;
  String savedAttributes[] = new String[67];

  static Hashtable actionRegistry = new Hashtable();

  PrintStream consoleOut=System.out;

  boolean debug=true;

  public MAction(Box mybox) {  
    super (mybox);
  }

  public MAction() 
  {
  }

  public void init()
  {
    // Values for the action type are:
    //  toggle, statusline, href, fghilight, bghilight
    String value = getAttribute(46);

    // Any other value leaves type unchanged; it starts at 0, the same code as href.
    if(value.equals("href"))
      type = 0;
    else if(value.equals("statusline"))
      type = 1;
    else if(value.equals("fghilight"))
      type = 4;
    else if(value.equals("bghilight"))
      type = 5;
    else if(value.equals("toggle"))
      type = 2;

    if(active_text.equals("")) active_text = text1;
  }

  public void pushAttribute(int index, String attr) 
  {
    // Each index has only one saved slot, so a second push before a pop overwrites the original
    // value.
    savedAttributes[index] = attributes[index];
    attributes[index] = attr;

   ((PEquation) my_view).redraw();
    my_view.getHandler().getComponent().repaint();
  }

  public void popAttribute(int index) 
  {
    attributes[index] = savedAttributes[index];
    savedAttributes[index] = null;

    ((PEquation) my_view).redraw();
    my_view.getHandler().getComponent().repaint();
  }

  public void toggle() 
  {
    // Alternates 0 to 1 and back, selecting both the painted child and text1 or text2.
    active_toggle = (active_toggle+1) % 2;
    if(active_text.equals("")) active_text = text1;
    if(active_toggle == 0)
      active_text = text1;
    else
      active_text = text2;

  }

  public void size()
  {
    fgcolor = resolveColor(4); 
    bgcolor = resolveColor(17); 

    // Needs at least two children; laying out both keeps the size fixed when the toggle flips.
    if ( my_view.WizardIsRunning && type== 2 ) { // toggle in the wizard

    Box t1, t2;
    int t1asc, t1desc, t1wid;
    int t2asc, t2desc, t2wid;

    // size to fit the larger of both children
 
    t1 = getChild(0);
    t1.depth = depth;
      t1.layout();
      t1asc = t1.ascent;
      t1desc = t1.descent;
      t1wid = t1.width;

      t2 = getChild(1);
      t2.depth = depth;
      t2.layout();
      t2asc = t2.ascent;
      t2desc = t2.descent;
      t2wid = t2.width;

    ascent = Math.max(t1asc, t2asc);
    descent = Math.max(t1desc, t2desc);
    width = Math.max(t1wid, t2wid);
    height = ascent + descent;

    }
    else {  // not toggle or not in the wizard
    Box child = getChild(active_toggle);

    child.depth = depth;
    child.layout();
    ascent = child.ascent;
    descent = child.descent;
    width = child.width;
    height = ascent + descent;
    }

  }
  
  public void position() {
    // Only the active child is placed; the other keeps its earlier coordinates.
    Box child = getChild(active_toggle);

    child.left = 0;
    child.top = ascent - child.ascent;
  }
  
  public void paint(Graphics graph, int x, int y) 
  {
    if (highlight != null) {
    // The highlight fill uses the same root offset as paintBackground, and the child paints over
    // it.
    graph.setColor(highlight);
    graph.fillRect(x + left + my_view.root.offsetx, y + top+my_view.root.offsety,
	width, height);
    graph.setColor(Color.black);
    }

    getChild(active_toggle).paint(graph, x + left, y + top);

    absleft = x + left + my_view.root.offsetx;
    abstop = y + top + my_view.root.offsety;
  }

}
