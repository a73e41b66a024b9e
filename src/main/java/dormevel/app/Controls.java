package dormevel.app;

import java.awt.Choice;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

/**   This frame gives the user control over the point size of the
      displayed equations.
      One Controls window can support many equation windows.
**/
public class Controls extends Frame {

  /**
   * The one shared instance, created lazily by getControls.
   */
  static Controls controls;
  
  Hashtable equations = new Hashtable();
  Panel panel = new Panel();
  Label copyrightLabel = new Label("DormeVel -- Copyright (c) 1998");
  Label companyLabel = new Label("Sample Labs, Inc.               ");
  Label pointSizeLabel = new Label("   Point sizes: ");
  Choice pointSizeChoice = new Choice();
  int pointSize;
  int[] pointSizes = new int[9];
  int pointSizeCount;

/**   There should only be one Controls object; the getControls() method
      calls this constructor to create it when necessary.
**/
  public Controls () {

  // set up the point size choice
  
    int[] sizes = new int[] { 36, 30, 24, 18, 16, 14, 12, 10, 8 };
    // The Font constructor never returns null, so all nine sizes are added, in descending order,
    // which reset relies on.
    for (int i=0; i<9; i++) {
      Font regular = new Font ("TimesRoman", Font.PLAIN, sizes[i]);
      Font italic = new Font ("TimesRoman", Font.ITALIC, sizes[i]);
      if (regular != null && italic != null) {
        pointSizeChoice.addItem(String.valueOf(sizes[i]));
        pointSizes[pointSizeCount] = sizes[i];
        pointSizeCount++;
      }
    }

    try {
      // Index 0 is 36, the largest size.
      pointSizeChoice.select(0);
    } catch (Exception e) {}
      
  setLayout ( new FlowLayout( FlowLayout.LEFT, 5, 5 ) );
  add ("copyright;side=nw", copyrightLabel);
  add ("copyright;side=nw", companyLabel);
  add ("pointsizelabel;side=s", pointSizeLabel);
  add ("pointsize;side=s", pointSizeChoice);
      
    setTitle ("DormeVel Controls");
    resize (300,180);
    repaint ();
    }

  public static synchronized Controls getControls () {
    if (controls == null)
      controls = new Controls ();
    return controls;
    }

  public boolean handleEvent (Event e) {
    // Events are ignored until the shared instance exists.
    if (controls == null)
      return false;
      
    if (e.target == pointSizeChoice && e.id == Event.ACTION_EVENT) {
      // The item text is always one of the numbers added in the constructor, so it parses.
      pointSize = 
                         Integer.valueOf (pointSizeChoice.getSelectedItem())
                         .intValue();
      Enumeration elements = equations.elements();
      while(elements.hasMoreElements()) {
        PEquation equation = (PEquation)elements.nextElement();
        equation.setPointSize(pointSize);
        equation.redraw();
        equation.getHandler ().repaint();
      }
      return true;
      }
    if (e.id == Event.WINDOW_DESTROY) {
      controls.hide();
      return true;
      }
    return false;
  }
  
  public synchronized void registerEquation(PEquation equation, int pts) {
    // A pointSize of 0 means nothing has registered yet; the first equation sets the shared size.
    if (pointSize == 0)
      reset(pts);

    // Keyed by the equation itself, so registering the same one twice keeps one entry.
    equations.put(equation, equation);
    // Every later equation is forced to the shared size.
    if (pts != pointSize) {
      equation.setPointSize(pointSize);
      equation.redraw();
      equation.getHandler ().repaint();
    }
  }

  /**
   * Picks the first list size not above pts, e.g. 20 gives 18; below 8 it picks 8, the smallest.
   * Equal to the current size, nothing changes.
   */
  public void reset(int pts) {
    // find largest point size that's not more than the current equation's point size
    if (pointSize != pts)
      for (int i = 0; i < pointSizeCount; i++)
        if (pts >= pointSizes[i] || i == pointSizeCount - 1) {
          pointSize = pointSizes[i];
          try {
            pointSizeChoice.select(i);
          } catch (Exception e) {
            return;
          }
          return;
        }
  }
 
  public synchronized void setAllSizes(int pointSize) {
    Enumeration elements = equations.elements();
    while(elements.hasMoreElements()) {
      PEquation equation = (PEquation)elements.nextElement();
      equation.setPointSize(pointSize);
      equation.redraw();
      equation.getHandler ().repaint();
    }
  }

  public synchronized void unregisterEquation(PEquation equation) {
    equations.remove(equation);
  }
  
}
