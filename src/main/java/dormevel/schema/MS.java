package dormevel.schema;

import java.awt.Graphics;

import dormevel.constants.FontMapper;
import dormevel.fonts.CharRender;
import dormevel.fonts.ExtendedChar;
import dormevel.util.OutputHandler;

/**
 * Represents an MS element in DormeVel.
 */
public class MS extends Box {

  ExtendedChar[] prefixChars;
  ExtendedChar[] suffixChars;

  //Constructor takes a reference to its parent box.
  public MS(Box par) {
    super(par);
    type = TYPE_TOKEN;
  }

  //Constructor takes no parent box.
  public MS() {
  }

  //Assigns the size of the token element and its fonts.
  public void size() {
    // Both arrays are cleared first, so a failure before they are rebuilt leaves null rather than
    // arrays from an earlier sizing.
    prefixChars = null;
    suffixChars = null;
    setData();
    setfont(depth);
    // The size attribute is applied only when it was set on this element or the inherited stack
    // top is something other than "X". Otherwise the font chosen by setfont(depth) stays.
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
    fgcolor = resolveColor(4);
    bgcolor = resolveColor(17);
    String lq = getAttribute(18);
    String rq = getAttribute(19);
    // The arrays take their length from the quote strings. An empty attribute gives a zero-length
    // array, which setFonts and paint simply skip.
    prefixChars = new ExtendedChar[lq.length()];
    suffixChars = new ExtendedChar[rq.length()];
    for (int i = 0; i < lq.length(); i++) {
      prefixChars[i] = FontMapper.get(lq.charAt(i));
    }
    for (int i = 0; i < rq.length(); i++) {
      suffixChars[i] = FontMapper.get(rq.charAt(i));
    }
    //Get font metrics, and size accordingly.
    setFonts(prefixChars);
    setFonts(data);
    setFonts(suffixChars);
    // Height is taken only after all three runs have grown ascent and descent.
    height = ascent + descent;
  }

  //Paint each of the characters in the identifier.
  public void paint(Graphics g, int x, int y) {
    // cx advances by each glyph's width, so the prefix, text and suffix are drawn end to end on
    // one baseline at ascent below the top.
    int cx = x + left + my_view.root.offsetx;
    paintBackground(g, x, y);
    for (int i = 0; i < prefixChars.length; i++) {
      ExtendedChar ech = prefixChars[i];
      // reverse_video swaps the foreground and background colours.
      if (reverse_video) {
        CharRender.paint(g, ech, cx, y + top + my_view.root.offsety + ascent,
                         bgcolor, fgcolor,
                         my_view.getHandler().getComponent());
      }
      else {
        CharRender.paint(g, ech, cx, y + top + my_view.root.offsety + ascent,
                         fgcolor, bgcolor,
                         my_view.getHandler().getComponent());
      }
      cx += ech.getWidth();
    }
    for (int i = 0; i < data.length; i++) {
      ExtendedChar ech = data[i];
      if (reverse_video) {
        CharRender.paint(g, ech, cx, y + top + my_view.root.offsety + ascent,
                         bgcolor, fgcolor,
                         my_view.getHandler().getComponent());
      }
      else {
        CharRender.paint(g, ech, cx, y + top + my_view.root.offsety + ascent,
                         fgcolor, bgcolor,
                         my_view.getHandler().getComponent());
      }
      cx += ech.getWidth();
    }
    for (int i = 0; i < suffixChars.length; i++) {
      ExtendedChar ech = suffixChars[i];
      if (reverse_video) {
        CharRender.paint(g, ech, cx, y + top + my_view.root.offsety + ascent,
                         bgcolor, fgcolor,
                         my_view.getHandler().getComponent());
      }
      else {
        CharRender.paint(g, ech, cx, y + top + my_view.root.offsety + ascent,
                         fgcolor, bgcolor,
                         my_view.getHandler().getComponent());
      }
      cx += ech.getWidth();
    }
    // The absolute origin is recorded for later use after painting.
    absleft = x + left + my_view.root.offsetx;
    abstop = y + top + my_view.root.offsety;
  }

  //Sets the font of each character and grows the metrics to fit them.
  private void setFonts(ExtendedChar[] echars) {
    for (int i = 0; i < echars.length; i++) {
      ExtendedChar ech = echars[i];
      // System characters use fn and all others use sfn.
      if (ech.is_system) {
        ech.setFont(this.fn, my_view.getHandler().getComponent());
      }
      else {
        ech.setFont(this.sfn, my_view.getHandler().getComponent());
      }
      int a = ech.getAscent();
      int d = ech.getDescent();
      if (a > ascent) {
        ascent = a;
      }
      if (d > descent) {
        descent = d;
      }
      width += ech.getWidth();
    }
  }

  //Prints the markup of this element unless it is part of the
  //selection being skipped.
  public void printSelected(String indent, OutputHandler out, boolean select) {
    // With select set, only a reverse_video element prints. A peer, when present, prints in place
    // of this element.
    if (!select || reverse_video) {
      if (my_peer != null) {
        my_peer.printSelected(indent, out, select);
        return;
      }
      else {
        out.println(indent + make_head() + adata + "</" + make_tag() + ">");
        return;
      }
    }
  }
}
