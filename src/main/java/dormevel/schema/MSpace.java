package dormevel.schema;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class represents an MSpace element in DormeVel.
 */


public class MSpace extends Box {
  int em;
  boolean drawBackground = false;
  Color backgroundColor;

  /**
   * Constructor taking a parent box.
   *
   * @param par parent box
   */
  public MSpace(Box par) {
    super(par);
    this.type = TYPE_TOKEN;
  }

  /**
   * Void constructor.
   */
  public MSpace() {
  }

  /**
   * Obtains the size of the space element.
   */
  public void size() {

    setfont(depth);
    if (attributes[0] != null ||
        !attribute_stack[0].peek().toString().equals("X")) {
      String sl = getAttribute(0);
      //If a value was not obtained, then behave as if the default
      //attribute value is always in effect.
      try {
        //If it can be parsed as a number, then utilize.
        setrawfont(Integer.parseInt(sl));
      }
      catch (NumberFormatException nfe) {
      }
    }

    // The width attribute is measured in ems of the current font, and height and depth in
    // xheights.
    em = fm.charWidth( 'M');
    double fwidth = 0.0;
    double fheight = 0.0;
    double fdepth = 0.0;
    try {
      // An unparseable value stays 0. For example, a width of 2 with em 12 gives 24, and a height
      // of .5 with xheight 10 gives 5.
      fwidth = Double.valueOf(getAttribute(14)).doubleValue();
    }
    catch (NumberFormatException nfe) {
    }
    try {
      fheight = Double.valueOf(getAttribute(15)).doubleValue();
    }
    catch (NumberFormatException nfe) {
    }
    try {
      fdepth = Double.valueOf(getAttribute(16)).doubleValue();
    }
    catch (NumberFormatException nfe) {
    }
    ascent = (int) (fheight * xheight);
    descent = (int) (fdepth * xheight);
    width = (int) (fwidth * em);
    height = ascent + descent;
    // The background is drawn only when attribute 49 is exactly "true".
    drawBackground = getAttribute(49).equals("true");
    backgroundColor = resolveColor(4);
  }

  /**
   * Renders the space element.
   *
   * @param g java.awt.Graphics object
   * @param x int x origin
   * @param y int y origin
   */
  public void paint(Graphics g, int x, int y) {
    if (drawBackground) {
      g.setColor(backgroundColor);
      g.fillRect(x + left + my_view.root.offsetx, y + top + my_view.root.offsety, width,
                 height);
    }
    // The root's absolute origin is updated along with this element's.
    my_view.root.absleft = x + left + my_view.root.offsetx;
    my_view.root.abstop = y + top + my_view.root.offsety;
    absleft = x + left + my_view.root.offsetx;
    abstop = y + top + my_view.root.offsety;
  }

}
