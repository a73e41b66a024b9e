/*
 * Lays out a fraction: a numerator over a denominator with a horizontal rule between them. size
 * works out the rule thickness, lays both parts out one depth deeper, and sets the width with
 * padding. It places ascent and descent around the rule and stores barOffset. position then
 * centers each part horizontally, and paint draws both parts and fills the rule at barOffset.
 * stretchTo does nothing.
 */
package dormevel.schema;

import java.awt.Color;
import java.awt.Graphics;

public class MFrac extends Box {

  int barOffset;
  int denomXheight;
  int ruleThickness;
  int barPad;

  public MFrac() {
    ruleThickness = 1;
    type = TYPE_LAYOUT;
  }

  public MFrac(Box p) {
    super(p);
    ruleThickness = 1;
    type = TYPE_LAYOUT;
  }

  public void size() {

    Box num = getChild(0);
    Box denom = getChild(1);

    setfont(depth);

    // get the thickness of the rule (fraction line)
    String thick = getAttributeString(24);
    try {
      // A plain integer is taken as pixels; otherwise three keywords are tried, and last the value
      // is read as a multiple of xheight.
      ruleThickness = Integer.parseInt(thick);
    } catch (NumberFormatException e) {
      if ("thick".equals(thick)) {
        ruleThickness = 3;
      } else if ("medium".equals(thick)) {
        ruleThickness = 2;
      } else if ("thin".equals(thick)) {
        ruleThickness = 1;
      } else {
        thick = getAttribute(24);
        try {
          // For example 0.5 with xheight 7 gives 3.5 and truncates to 3; a positive value that
          // truncates to 0 is raised to 1, but an unparsable one keeps the previous thickness.
          float thickness = Float.valueOf(thick).floatValue()*xheight;
          ruleThickness = (int)thickness;
          if (thickness > 0.001 && ruleThickness == 0)
            ruleThickness = 1;
        } catch (NumberFormatException nfe) {/* ignore */}
      }
    }

    // Above 18 points a nonzero rule gets one extra pixel, so 2 becomes 3.
    if (my_view.standardPointsize(depth) > 18 && ruleThickness != 0)
      ruleThickness++;

    fgcolor = resolveColor(4);
    bgcolor = resolveColor(17);

    // at top level in display style the parts keep the full size
    int dd = 1;
    if (depth == 0 && "true".equals(getAttribute(21)))
      dd = 0;

    // Children are laid out with attribute 21 forced to "false", and the pop restores the outer
    // value for later siblings.
    attribute_stack[21].push("false");

    num.depth = depth+dd;
    denom.depth = depth+dd;
    num.layout();
    denom.layout();

    attribute_stack[21].pop();

    int nwidth = num.width;
    int dwidth = denom.width;
    width = nwidth > dwidth ? nwidth : dwidth;

    // Horizontal padding is 20% clamped to between 2 and 10 pixels: width 50 gives 60, 100 gives
    // 110 (capped), and 5 gives 7 (raised).
    int extraWidth = (int)(width * 1.2);
    if (extraWidth - width > 10)
      extraWidth = width + 10;

    if (extraWidth - width < 2)
      extraWidth = width + 2;

    barPad = (int)(0.08*my_view.standardPointsize(depth));

    width = extraWidth+2*barPad;

    setfont(denom.depth);
    denomXheight = xheight;
    setfont(depth);

    // ruleThickness/2 is integer division, so a 3-pixel rule adds 1.
    ascent = num.ascent + (int)((0.6)*xheight   +  (0.35)*denomXheight + ruleThickness/2);

    // only if the numerator descent extends to overlap the fraction line
    if ((0.35)*denomXheight - (double)(ruleThickness/2) < ((double)num.descent+2.0))
      ascent += (int)((double)num.descent - 0.35*denomXheight + (double)(ruleThickness/2) + 2.0);

    descent = denom.descent + (int)(1.8*denomXheight - 0.6*xheight);

    // only if the denominator extends to overlap the fraction line
    if (denom.height  >  descent + (int)(0.6*xheight  -  0.25*denomXheight  -  (double)(ruleThickness/2))){
      descent =  denom.height   -   (int)(0.6*xheight  -  0.25*denomXheight  -  (double)(ruleThickness/2));
    }

    height = ascent+descent;
    // The rule's top edge sits 0.6 xheight plus half the rule above the baseline.
    barOffset = ascent - (int)(0.6*xheight + (double)(ruleThickness/2));
  }

  public void position() {
    Box num = getChild(0);
    Box denom = getChild(1);
    num.left = (width-num.width)/2;
    denom.left = (width-denom.width)/2;

    num.top = top;
    // The numerator hangs from the top edge and the denominator is aligned to the bottom edge.
    denom.top = top+height-denom.height;
  }

  public void stretchTo(int nwidth, int nheight) {
  }

  public void paint(Graphics g, int x, int y) {

    paintBackground(g, x, y);

    getChild(0).paint(g, x+left, y+top);
    getChild(1).paint(g, x+left, y+top);

    if (reverse_video)
      g.setColor(bgcolor);
    else
      g.setColor(fgcolor);

    // Root offsets are added here because the rule is drawn directly, not through a child's paint.
    g.fillRect(x+left+my_view.root.offsetx+barPad, y+top+my_view.root.offsety+barOffset, width-2*barPad, ruleThickness);
    g.setColor(Color.black);
    my_view.root.absleft = x+left+my_view.root.offsetx;
    my_view.root.abstop = y+top+my_view.root.offsety;

    absleft = x+left+my_view.root.offsetx;
    abstop = y+top+my_view.root.offsety;

  }
}
