/*
 * Measures and draws an identifier token. size resets the metrics, loads the character data and
 * picks the font, then sums character widths and keeps the largest ascent and descent. paint draws
 * each character on the shared baseline, advancing by its width. printSelected writes the element
 * with its text as one line.
 */
package dormevel.schema;

import java.awt.Graphics;

import dormevel.fonts.CharRender;
import dormevel.fonts.ExtendedChar;
import dormevel.util.OutputHandler;

public class MI extends Box {
  public MI(Box p) {
    super(p);
    type = TYPE_TOKEN;
  }

  public MI() {
  }

  public void size() {
    // Reset because the loop below only accumulates into these.
    width = 0; ascent = 0; descent = 0;

    setData();

    setfont(depth);

    // An override applies when the box sets attribute 0 itself or the inherited value is not "X";
    // a non-numeric value leaves the setfont choice in place.
    if (attributes[0] != null || !attribute_stack[0].peek().toString().equals("X")) {
      String var = getAttribute(0);
      try {
        int v = Integer.parseInt(var);
        setrawfont(v);
      } catch (NumberFormatException nfe) {
      }
    }

    fgcolor = resolveColor(4);
    bgcolor = resolveColor(17);

    for (int i = 0; i < data.length; i++) {
      ExtendedChar c = data[i];

      // System characters use fn and all others use sfn, so metrics depend on that flag.
      if (c.is_system) {
        c.setFont(fn, my_view.getHandler().getComponent());
      } else {
        c.setFont(sfn, my_view.getHandler().getComponent());
      }
      int asc = c.getAscent();
      int des = c.getDescent();
      if (asc > ascent) ascent = asc;
      if (des > descent) descent = des;
      width += c.getWidth();
    }
    height = ascent + descent;
  }

  public void paint(Graphics g, int x, int y) {

    paintBackground(g, x, y);

    int X = x + left + my_view.root.offsetx;
    for (int i = 0; i < data.length; i++) {
      ExtendedChar c = data[i];

      // Reverse video swaps foreground and background colors for each character.
      if (reverse_video)

          CharRender.paint(g, c, X, y+top+my_view.root.offsety+ascent,
                         bgcolor, fgcolor, my_view.getHandler().getComponent());
      else

          CharRender.paint(g, c, X,y+top+my_view.root.offsety+ascent,
                         fgcolor, bgcolor, my_view.getHandler().getComponent());
      X += c.getWidth();
    }

    // Records the on-screen position of this box after painting.
    absleft = x + left+my_view.root.offsetx; 
    abstop  = y + top+my_view.root.offsety;

  }

  public void printSelected(String pad, OutputHandler os, boolean selected) {
    // When selected output passes through containers, an unhighlighted token writes nothing.
    if (selected && !reverse_video)
      return;
    if (my_peer != null) {
      my_peer.printSelected(pad, os, selected);
      return;
    }

    os.println(pad + make_head() + adata + "</" + make_tag() + ">");
  }

}
