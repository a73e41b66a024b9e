package dormevel.app;

import java.awt.Canvas;

import dormevel.constants.AttributeConstants;
import dormevel.fonts.FontBroker;
import dormevel.schema.Box;

/** A Canvas to display the rectangle of the equation and two methods needed
    to access that image from within other classes.
**/

public class Equation extends Canvas implements AttributeConstants {

/**   The rectangular equation is actually a Box, which can contain other boxes.
      Each Box recursively defines an area that can contain other Boxes.
**/
  public Box root;
/**   The Handler of an Equation is a class that acts as a bridge between the
      equation and a Frame or Applet.
**/
  protected Handler handler;

/**   Whether line breaking is enabled. **/
  public boolean linebreak = false;    

/**   Keeps track of the point size for each Display Level.
**/
  protected int[] pts = new int[3];
/**   Keeps track of the symbol size for each Display Level.
**/
  protected int[] spts = new int[3];

/** Set to true if the eq is being created by the Wizard. **/
    
    public boolean WizardIsRunning = false; 


/**   This constructor does not take any arguments;
      setHandler, which must be called and passed a valid Handler object,
      assigns the Handler to the Equation.
**/
  public Equation () { }

/**   This constructor can be used in place of a call to the constructor, then
      setHandler.
**/
  public Equation ( Handler handler ) {
    // Same as calling the no-argument constructor followed by setHandler.
    this.handler = handler;
    }

/**   This sets the Handler of the Equation.
**/
  public void setHandler ( Handler handler ) {
    this.handler = handler;
    }
    
/**   This returns the object's Handler.
**/
    
  public Handler getHandler() {
    return handler;
  }

/**   This function allows the setting of the root Box in the Equation object.
**/
  public void setRoot ( Box box ) {
      root=box;
    }



/**   This function sets the pointSize of the Equation.
**/
  public void setPointSize ( int pointSize ) {

    // Fills pts and spts for display levels 0 to 2; the handler must already be set.
    FontBroker.setPointSizes( pointSize, pts, spts, handler.getComponent() );
  }
/**   This function finds the point sizes for a particular DL and stores
      them in the given array.
**/
  public void getPointsize( int dl, int[] pt ) {
      // Writes only into pt; pts and spts stay unchanged.
      FontBroker.findPointSizes( dl, pt, handler.getComponent() );
  }

/**   Returns the point size for a DL, clamped to the range 0 to 2.
**/
  public int standardPointsize( int dl ) {
    
    // Clamping keeps the index inside the three-slot arrays, e.g. -1 reads level 0 and 5 reads
    // level 2.
    if (dl < 0)
      dl = 0;
    if (dl > 2)
      dl = 2;
    return pts[ dl ];
  }

/**   Returns the symbol size for a DL, clamped to the range 0 to 2.
**/
  public int standardSymbolsize( int dl ) {
    if (dl < 0)
      dl = 0;
    if (dl > 2)
      dl = 2;
    return spts[ dl ];
  }
}
