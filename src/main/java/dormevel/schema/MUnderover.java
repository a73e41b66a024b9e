/*
 * Lays out munder and munderover elements, with the base, the under script at child 1 and the over
 * script at child 2. setChildDepths decides whether each script is an accent, and this sets its
 * font depth. sizeScripts stretches operator scripts to the base width and picks the gaps for
 * sizeUnderOver. When movableLimits is set, sizing and positioning switch to the
 * subscript/superscript layout instead. stretchTo repeats sizing and positioning after stretching
 * the base.
 */
package dormevel.schema;

/* Class for MathML munderover element. */
public class MUnderover extends MScripts {
	boolean overAccent 	  = false;
	boolean underAccent	  = false;

	/* Constructors */
	public MUnderover(Box orig) {
		super(orig);
		type = TYPE_SCRIPT;
	}
	public MUnderover() {
		super();
		type = TYPE_SCRIPT;
	}
	
	public void size() {
		super.size();
	}
	
	public void setChildDepths() {
	 	String over = getAttribute(28);
		// An explicit "true" or "false" on this element wins; any other value falls back to the
		// accent attribute of the script's innermost base, reached by following child 0 while
		// base_check holds.
		if ("true".equals(over) || "false".equals(over)) overAccent = "true".equals(over);
		else {
			// use the accent attribute of the script's innermost base
			Box b = getChild(2);
			while (base_check(b)) {
				b = b.getChild(0);
			}
			over =  b.getAttribute(28);
			overAccent = "true".equals(over);
		}
		String under  = getAttribute(27);
		if ("true".equals(under) || "false".equals(under)) underAccent = "true".equals(under);
		else {
			// use the accent attribute of the script's innermost base
			Box b = getChild(1);
			while (base_check(b)) {
				b = b.getChild(0);
			}
			// The under script's innermost base is also checked for attribute 28, the accent
			// attribute, not accentunder.
			under =  b.getAttribute(28);
			underAccent = "true".equals(under);
		}
		base.depth		= depth;
		// Accent scripts keep the base's depth and so its font size; other scripts go one level
		// deeper.
		if (!overAccent){
			upperScript.depth	= depth+1;
		} else { 
			upperScript.depth = depth;
		}
		if (!underAccent){
			lowerScript.depth	= depth+1;
		} else {
			lowerScript.depth	= depth;
		}
	}
	
	/* Stretch scripts that are MOs to the width of the base, then size the scripts. */
	public void sizeScripts() {
		Box b = null;
		// Comparing exact class names means subclasses of MRow or MO are not unwrapped or
		// stretched here.
		if ("dormevel.schema.MRow".equals((upperScript.getClass()).getName())) {
			b = upperScript.getChild(0);
		}
		else {
			b = upperScript;
		}
    		if (b!=null && "dormevel.schema.MO".equals((b.getClass()).getName())) {
			((MO)b).widthTo(base.width);
			upperScript.width	=	b.width;
			upperScript.ascent	=	b.ascent;
			upperScript.descent	=	b.descent;
			upperScript.height	=	upperScript.ascent + upperScript.descent;
		}
		if ("dormevel.schema.MRow".equals((lowerScript.getClass()).getName())) {
			b = lowerScript.getChild(0);
		}
		else {
			b = lowerScript;
		}
    		if (b!=null && "dormevel.schema.MO".equals((b.getClass()).getName())) {
			((MO)b).widthTo(base.width);
			lowerScript.width	=	b.width;
			lowerScript.ascent	=	b.ascent;
			lowerScript.descent	=	b.descent;
			lowerScript.height	=	lowerScript.ascent + lowerScript.descent;
		}

    		// size scripts
    		if (movableLimits) {
    			sizeSubSup();
    	    		return;
    	    	}
	 	// gaps between the base and the scripts
		int overGap = (overAccent || upperScript.height==0)?(int)(-0.2*xheight):(int)(.15*xheight);
		// A short under script is padded up to 0.9 xheight: with xheight 10 and script height 5,
		// the gap is 2 + (9 - 5) = 6.
		int underGap = (underAccent || lowerScript.height==0)?(int)(.1*xheight):
								(int)(.25*xheight)+(lowerScript.height<.9*xheight?(int)(.9*xheight-lowerScript.height):0);					
		sizeUnderOver(underGap,overGap);
	}
	
	// postion each element relative to top left corner of band
	public void position() {
		if (movableLimits) {
			positionSubSup();
			return;
    		}
		positionUnderOver();
	}

	public void stretchTo(int width, int height) {
		if (!stretchy) return;
		getChild(0).stretchTo(width,height);
		// size scripts
		if (movableLimits) {
    	    		sizeSubSup();
    	    		positionSubSup();
    	    		return;
    		}
		// Stretching uses its own gaps, 0 for accents or empty scripts and 0.25 xheight otherwise,
		// and positions at once.
		int overGap = (overAccent || upperScript.height==0)?0:(int) (.25*xheight);
		int underGap = (underAccent || lowerScript.height==0)?0:(int) (.25*xheight);
		sizeUnderOver(underGap,overGap);
		positionUnderOver();
	}
	
}
