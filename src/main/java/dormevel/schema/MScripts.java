/*
 * Lays out a base with a lower and an upper script, in two styles: scripts beside the base
 * (sub/sup) or centred below and above it (under/over). size() takes children 0, 1 and 2 as base,
 * lower and upper script, sets their depths through a subclass hook and lays them out. It then
 * derives the italic correction, operator spacing and flags from the base, and calls the
 * sizeScripts hook, which runs sizeSubSup or sizeUnderOver. The matching position method reads the
 * width, ascent and shifts stored by sizing, so sizing must run first.
 */
package dormevel.schema;

import java.util.Hashtable;

/**
 * Common base for the scripted elements (MSub, MSup, MSubsup, MUnder,
 * MOver, MUnderover). Children are the base, the lower script and the
 * upper script.
 */
public abstract class MScripts extends Box {
  /**
   * Set by size() from children 0, 1 and 2; an empty Box stands in for a missing script and has
   * height 0.
   */
  Box base;
  Box lowerScript;
  Box upperScript;
  /**
   * Fraction of the base's ascent or descent by which scripts slide sideways to follow an italic
   * slant.
   */
  double italicCorrection;
  int baseWidth;
  int lspace;
  int rspace;
  /**
   * upperShift is the distance from the baseline up to the top of the superscript; lowerShift is
   * the distance down to the bottom of the subscript.
   */
  int upperShift;
  int lowerShift;
  boolean movableLimits = false;
  boolean stretchy = false;
  //Class names of script elements that are looked through when searching
  //for the innermost base.
  private static Hashtable scriptClasses = new Hashtable();
  static {
    scriptClasses.put("dormevel.schema.MSubsup", scriptClasses);
    scriptClasses.put("dormevel.schema.MSub", scriptClasses);
    scriptClasses.put("dormevel.schema.MSup", scriptClasses);
    scriptClasses.put("dormevel.schema.MUnderover", scriptClasses);
    scriptClasses.put("dormevel.schema.MUnder", scriptClasses);
    scriptClasses.put("dormevel.schema.MOver", scriptClasses);

  }

  public MScripts(Box par) {
    super(par);
  }

  public MScripts() {
  }

  public void size() {
    setfont(depth);
    base = getChild(0);
    lowerScript = getChild(1);
    upperScript = getChild(2);
    //Force the depths to run the stylistic characteristics of the markup.
    setChildDepths();
    base.layout();
    lowerScript.layout();
    upperScript.layout();
    Box hold = base;
    // Descends through child 0 of single-child rows and nested script elements, so the italic test
    // sees the innermost base.
    while (base_check(hold)) {
      hold = hold.getChild(0);
    }
    // Reset on every size(), so the values of an earlier base don't stay.
    italicCorrection = 0;
    lspace = rspace = 0;
    movableLimits = stretchy = false;
    if (hold.isItalic()) {
      italicCorrection = .13;
    }
    baseWidth = base.width;
    // For an operator base, its lspace and rspace are taken out of baseWidth so scripts attach to
    // the glyph itself; a true attribute 21 or a nested depth turns movableLimits off.
    if (base.getClass().getName().equals("dormevel.schema.MO")) {
      lspace = ( (MO) base).op.lspace;
      rspace = ( (MO) base).op.rspace;
      baseWidth = baseWidth - lspace - rspace;
      if ( ( (MO) base).op.stretchy) {
        stretchy = true;
      }
      if ( ( (MO) base).op.movescripts) {
        movableLimits = true;
      }
      if ("true".equals(getAttribute(21))) {
        movableLimits = false;
      }
      if (base.depth > 0) {
        movableLimits = false;
      }
    }
    if (italicCorrection == 0.0) {
      // With no italic correction the base gets a gap of .2 xheight, e.g. 4 pixels when xheight is
      // 20.
      baseWidth += (int) (.2 * xheight);
    }
    sizeScripts();
  }

  public void sizeSubSup() {
    Box low = lowerScript;
    Box up = upperScript;
    double shift = 0.0;
    double fshift = 0.0;
    //Width taken by the scripts, corrected for the italic slant of the base.
    int lowratio = low.width - (int) (italicCorrection * base.descent + .5);
    if ( (up.width + (int) (italicCorrection * base.ascent)) > lowratio) {
      lowratio = up.width + (int) (italicCorrection * base.ascent + .5);
    }
    this.width = lspace + baseWidth + lowratio + rspace + 1;
    if (low.height != 0) {
      try {
        fshift = Double.valueOf(getAttribute(25)).
            doubleValue();
      }
      catch (NumberFormatException nfe) {}
      // An unparseable attribute 25 leaves 0, which is raised to the .35 minimum; with xheight 20
      // the shift starts at 7 plus the subscript's descent.
      if (fshift < .35) {
        fshift = .35;
      }
      lowerShift = (int) (fshift * xheight) + low.descent;
      if (base.getClass().getName().equals("dormevel.schema.MI")) {
        if (lowerShift < base.descent - (int) (.2 * xheight)) {
          lowerShift = base.descent + (int) (.1 * xheight);
        }
      }
      else if (lowerShift < base.descent + (int) (.1 * xheight)) {
        lowerShift = base.descent + (int) (.1 * xheight);
      }
      if (upperScript.height != 0) {
        // The top of the subscript may rise at most .6 xheight above the baseline when a
        // superscript is present, .8 xheight when none is.
        if ( (lowerScript.height - lowerShift) > (int) (.6 * xheight)) {
          lowerShift = lowerScript.height - (int) (.6 * xheight);
        }
      }
      else {
        if ( (lowerScript.height - lowerShift) > (int) (.8 * xheight)) {
          lowerShift = lowerScript.height - (int) (.8 * xheight);
        }
      }
    }
    if (up.height != 0) {
      try {
        shift = Double.valueOf(getAttribute(26)).
            doubleValue();
      }
      catch (NumberFormatException nfe) {}
      //Minimum superscript shift, smaller for deeply nested scripts.
      double dshift = 0.8;
      if (up.depth >= 3) {
        dshift = 0.55;
      }
      if (dshift > shift) {
        shift = dshift;
      }
      upperShift = (int) (shift * xheight) + up.ascent;
      // Keeps the superscript's baseline no lower than .8 xheight below the top of the base.
      if (upperShift < (base.ascent + up.ascent) - (int) (.8 * xheight)) {
        upperShift = (base.ascent + up.ascent) - (int) (.8 * xheight);
      }
      if (lowerScript.height != 0) {
        // Keeps the bottom of the superscript at least .8 xheight above the baseline when there is
        // a subscript, and .25 xheight when there is none.
        if ( (upperShift - up.height) < (int) (.8 * xheight)) {
          upperShift = up.height + (int) (.8 * xheight);
        }
      }
      else {
        if ( (upperShift - up.height) < (int) (.25 * xheight)) {
          upperShift = up.height + (int) (.25 * xheight);
        }
      }
    }
    ascent = (base.ascent < upperShift) ? upperShift : base.ascent;
    descent = (base.descent < lowerShift) ? lowerShift : base.descent;
    height = ascent + descent;
  }

  public void sizeUnderOver(int under, int over) {
    int upperc;
    int lowerc;
    // Splits the base width into a left and a right half, e.g. 11 gives 5 and 6; each half then
    // grows to fit half of either script after its italic shift.
    lowerc = baseWidth / 2;
    upperc = baseWidth - lowerc;
    if ( (int) (lowerScript.width / 2 + italicCorrection * base.descent + .5) >
        lowerc) {
      lowerc = (int) (lowerScript.width / 2 +
                      italicCorrection * base.descent + .5);
    }
    if ( (int) (lowerScript.width / 2 - italicCorrection * base.descent + .5) >
        upperc) {
      upperc = (int) (lowerScript.width / 2 -
                      italicCorrection * base.descent + .5);
    }
    if ( (int) (upperScript.width / 2 - italicCorrection * base.ascent + .5) >
        lowerc) {
      lowerc = (int) (upperScript.width / 2 -
                      italicCorrection * base.ascent + .5);
    }
    if ( (int) (upperScript.width / 2 + italicCorrection * base.ascent + .5) >
        upperc) {
      upperc = (int) (upperScript.width / 2 +
                      italicCorrection * base.ascent + .5);
    }
    width = lowerc + upperc + lspace + rspace;
    descent = base.descent + lowerScript.height + under;
    ascent = base.ascent + upperScript.height + over;
    height = ascent + descent;
  }

  public void positionUnderOver() {
    // Inner width excludes operator spacing; the base is centred, the upper script shifted right
    // and the lower one left by the italic correction.
    int innerwidth = width - lspace - rspace;
    base.top = ascent - base.ascent;
    base.left = ( (innerwidth - baseWidth) / 2) + lspace;
    lowerScript.top = height - lowerScript.height;
    lowerScript.left = (int) ( (innerwidth - lowerScript.width) / 2 -
                              italicCorrection * base.descent + .5) + lspace;
    upperScript.top = 0;
    upperScript.left = (int) ( (innerwidth - upperScript.width) / 2 +
                              italicCorrection * base.ascent + .5) + lspace;
  }

  public void positionSubSup() {
    base.top = ascent - base.ascent;
    base.left = lspace;
    // Places the subscript so its bottom sits lowerShift below the baseline, drawn back to the
    // left by the slant.
    lowerScript.top = (ascent + lowerShift) - lowerScript.height;
    lowerScript.left = lspace + baseWidth -
        (int) (italicCorrection * lowerShift + .5);
    upperScript.top = ascent - upperShift;
    upperScript.left = lspace + baseWidth +
        (int) (italicCorrection * upperShift + .5);
  }

  //Evaluates true when the supplied Box is an MRow with a single child
  //or one of the script classes listed in the Hashtable.

  protected boolean base_check(Box b) {
    String bName = b.getClass().getName();
    // A row with exactly one child is treated as a wrapper; for other classes only the key in
    // scriptClasses matters.
    if ("dormevel.schema.MRow".equals(bName) && (b.children.size() == 1)) {
      return true;
    }
    return scriptClasses.containsKey(bName);
  }

  /**
   * Subclasses give each child its depth before layout, which decides the font size.
   */
  abstract void setChildDepths();

  abstract void sizeScripts();

}
