/*
 * Lays out a base with scripts attached in subscript and superscript pairs. Child 0 is the base,
 * odd indices are subscripts, and even indices are superscripts. Pairs from prescriptStart onward
 * are placed left of the base and earlier pairs to its right. size must run before position,
 * because position uses base, the shifts and scriptWidths.
 */
package dormevel.schema;

import dormevel.util.OutputHandler;

public class MMultiscripts extends Box {

  double italicSkew;
  boolean stretchy = false;
  Box base, script;

  int prescriptStart;
  int baseWidth;
  int lspace;
  int rspace;
  int subAscent, subDescent;
  int supAscent, supDescent;
  int subTotal, supTotal;
  int subShift, supShift;
  int postWidth, preWidth;
  int[] scriptWidths;

  public MMultiscripts(Box p) {
    super(p);
    type = TYPE_SCRIPT;
  }

  public MMultiscripts() {
    type = TYPE_SCRIPT;
  }

  /**
   * Call after adding the first group of script pairs and before the rest; if never called, size
   * treats every pair as coming before the marker.
   */
  public void postscripts_done() {
    prescriptStart = children.size();
  }

  public void size() {

    subAscent = subDescent = supAscent = supDescent = 0;
    subTotal = supTotal = subShift = supShift = 0;
    preWidth = postWidth = 0;

    my_view.standardPointsize(depth);

    // One slot per pair; pair k at indices 2k+1 and 2k+2 uses slot k, so 5 children give 3 slots,
    // 2 of them used.
    scriptWidths = new int[((children.size() - 1) / 2) +1];

    if (prescriptStart == 0)
      prescriptStart = children.size();

    setfont(depth);

    // deal with base first

    base = getChild(0);
    base.depth = depth;
    base.layout();
    baseWidth = base.width;

    // make sure base width is correct italic width
    Box tempBase = base;

    //get the inner most child
    while(true){
      // Descends single-child rows and script or under/over constructs through child 0 to test
      // whether the innermost base is italic.
      if(base_check(tempBase)){
        tempBase = tempBase.getChild(0);
      }else{
        break;
      }
    }

    if (tempBase.isItalic())
      italicSkew = 0.14;

    baseWidth = base.width;
    if (!base.isItalic()) {
      // A non-italic base gets 0.2 xheight of extra room.
      baseWidth += (int)((0.2)*xheight);
    }

    // take the operator spacing out of the base width
    if(base.getClass().getName().equals("dormevel.schema.MO")){
      //get the spacing
      lspace = ((MO)base).op.lspace;
      rspace =  ((MO)base).op.rspace;

      // The operator's spacing comes out of baseWidth here and is added back in the total width;
      // lspace is also where the leftmost scripts start.
      baseWidth = (baseWidth - lspace  - rspace );
      if (((MO)base).op.stretchy)
        stretchy = true;
    }


    // get ascents, descents and widths
    for (int i = 1 ; i < children.size(); i++) {

      script = getChild(i);
      script.depth = depth+1;
      script.layout();

      if (i%2 != 0) {         
        scriptWidths[(i-1)/2] = script.width;
        if (subAscent < script.ascent)
          subAscent = script.ascent;
        if (subDescent < script.descent)
          subDescent = script.descent;
      } else {                

        // A superscript widens its pair's slot if it is wider than the subscript.
        if (scriptWidths[(i/2)-1] < script.width)
          scriptWidths[(i/2)-1] = script.width;
        if (supAscent < script.ascent)
          supAscent = script.ascent;
        if (supDescent < script.descent)
          supDescent = script.descent;
      }
    }
    supTotal = supAscent + supDescent;
    subTotal = subAscent + subDescent;

    // how wide is it all
    for (int i = 0; i < ((prescriptStart-1)/2) ; i++) {
      preWidth += scriptWidths[i];
    } 

    for (int i = (prescriptStart-1)/2; i < (children.size()-1)/2; i++) {
      postWidth += scriptWidths[i];
    }

    width = postWidth + preWidth + (int)(italicSkew * base.height);
    width += lspace + baseWidth + rspace;

    // how high is it
    if (subTotal != 0) {

      // The subscript drop is at least 0.3 xheight below its own descent, and is pushed lower if
      // the base descends further.
      subShift = (int)(0.3*xheight) + subDescent;
      if (subShift < (base.descent - (int)(0.2 * xheight)))
        subShift = base.descent + (int)(0.1 * xheight);

      if (supTotal != 0) {

        if (subTotal - subShift > (int)(0.65*xheight))
          subShift = subTotal - (int)(0.65*xheight);
      } else {

        if (subTotal - subShift > (int)(0.8*xheight))
          subShift = subTotal - (int)(0.8*xheight);
      }
    }

    if (supTotal != 0) {
      // Bases at depth 2 or more raise superscripts by 0.55 xheight instead of 0.8.
      double mult = (base.depth >= 2) ? 0.55 : 0.8;

      supShift = (int)(mult*xheight) + supAscent;
      if (supShift < base.ascent + supAscent - (int)(0.8*xheight))
        supShift = base.ascent + supAscent - (int)(0.8*xheight);

      if (subTotal != 0) {
        // With both kinds present, superscripts keep at least 0.8 xheight clear of the baseline so
        // they stay apart from subscripts.
        if (supShift - supTotal < (int)(0.8*xheight))
          supShift = supTotal + (int)(0.8*xheight);
      } else {
        if (supShift - supTotal < (int)(0.25*xheight))
          supShift = supTotal + (int)(0.25*xheight);
      }
    }

    ascent = (base.ascent < supShift) ? supShift : base.ascent;
    descent = (base.descent < subShift) ? subShift : base.descent;
    height = ascent+descent;
  }

  public void position()  {

    base.top = ascent - base.ascent;
    // The pairs summed into postWidth sit left of the base, and the base is shifted left by the
    // italic skew of its descent.
    base.left = postWidth - (int)(italicSkew * base.descent);
    positionScripts(prescriptStart, children.size(), lspace);
    positionScripts(1, prescriptStart, (postWidth+baseWidth+(int)(italicSkew*base.ascent)));
  }

  void positionScripts(int start, int end, int baseline)  {
    // Subscripts are skewed left and superscripts right by the italic slant, each centered in its
    // slot; the x position advances only after a superscript, closing the pair.
    for (int i = start; i < end; i++) {

      script = getChild(i);
      if (i%2 != 0) {
        script.top = ascent + subShift - script.height;
        script.left = baseline + (scriptWidths[(i-1)/2] - script.width)/2 - (int)(italicSkew * base.descent);
      } else {
        script.top = ascent - supShift + supAscent - script.ascent;        
        script.left = baseline + (scriptWidths[(i-1)/2] - script.width)/2 + (int)(italicSkew * base.ascent);
        baseline += scriptWidths[((i/2)-1)];
      }
    }
  }

  public void stretchTo(int nwidth, int nheight) {

    // Only an operator base marked stretchy passes the stretch on, after which layout is rerun.
    if (!stretchy) return;
    getChild(0).stretchTo(nwidth,nheight);
    size();
    position();
  }

  public void printSelected(String pad, OutputHandler buff, boolean selected)
  {
    if (selected && !reverse_video) {
      for (int i = 0; i < children.size(); i++)
        getChild(i).printSelected(pad, buff, selected);
      return;
    }

    if (my_peer != null) {
      my_peer.printSelected(pad, buff, selected);
      return;
    }

    if (children.size() == 0) {

      buff.println(pad + make_head() + "</" + make_tag() + ">");
      return;
    }

    buff.println(pad + make_head());

    for (int i = 0; i < children.size(); i++) {

      Box ch = getChild(i);

      // The marker is written just before the first child at prescriptStart.
      if (i == prescriptStart)
        buff.println(pad + "  " + "<mprescripts/>");

      // A child of the plain Box class prints as an empty none element.
      if (ch.getClass().getName().equals("dormevel.schema.Box"))

        buff.println(pad + "  " + "<none/>");
      else

        ch.printSelected(pad+"  "  , buff, selected);

    }

    buff.println(pad + "</" + make_tag() + ">");
  }
  /**
   * Returns true for a row with exactly one child, or for any sub, sup, subsup, under, over or
   * underover box.
   */
  private boolean base_check(Box b){
    String classname = b.getClass().getName();
    if ( "dormevel.schema.MRow".equals(classname) ) {
      if (b.children.size() == 1)
        return true;
      else
        return false;
    }

    return 
      ( "dormevel.schema.MUnder".equals(classname) |
        "dormevel.schema.MOver".equals(classname) |
        "dormevel.schema.MUnderover".equals(classname) |
        "dormevel.schema.MSubsup".equals(classname) |
        "dormevel.schema.MSub".equals(classname) |
        "dormevel.schema.MSup".equals(classname) );
  }

}
