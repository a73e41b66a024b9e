package dormevel.fonts;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Hashtable;

import dormevel.constants.CharConstants;
import dormevel.symfonts.SymFont;

/**
 * The FontBroker class is the <b>ONLY</b> access to fonts in the DormeVel package.
 * <p>
 * Fonts are either system fonts or symbol fonts loaded from the
 * dormevel.symfonts tables. The FontBroker class hides these implementation
 * details and provides a single consistent interface to fonts.
 * <p>
 * All access is via static methods.
 */
public final class FontBroker implements CharConstants {
	/**
	 * All three caches use the keys built by keyOf. fonts holds a Font for system keys and an
	 * ExtendedFont image for symbol keys.
	 */
	static final Hashtable fonts = new Hashtable();
	static final Hashtable symFonts = new Hashtable();
	static final Hashtable metricsCache = new Hashtable();
    static boolean fontImagesEnabled;
    static int[] pointSizesScratch = new int[9];
    
    
    /**
     * Only the first systemSizeCount entries are valid, largest first. The size searches below
     * rely on this descending order.
     */
    static int[] systemSizes = new int[9];
    // the trailing 0 stops the threshold search for any non-negative ascent
    static int[] ascentThresholds = { 19, 15, 12, 9, 7, 0 };
    
    static int systemSizeCount;
    static {
	    // Keep this list in descending order, because it is copied into systemSizes in this order.
	    int tempSizes[] = new int[] { 36, 30, 24, 18, 16, 14, 12, 10, 8};
	    Font fn, fn_i;
	    for (int i = 0; i < tempSizes.length; i++) {
		fn = new Font("TimesRoman", Font.PLAIN, tempSizes[i]);
		fn_i = new Font("TimesRoman", Font.ITALIC, tempSizes[i]);
		if (fn != null && fn_i != null) {
		    systemSizes[systemSizeCount] = tempSizes[i];
		    systemSizeCount++;
		}
	    }
	    
	    if (systemSizeCount == 0) {
		System.out.println("No System Fonts!");
	    }
    }

    /**
     * The flag is read only the first time a symbol key is registered, so keys cached earlier keep
     * the image state they had.
     */
    public synchronized static void initialize(boolean generateImages) {
       	fontImagesEnabled = generateImages; 
	
    }

    
    /**
     * Fills c.info and loads metrics at most once per key. For system fonts the box comes from AWT
     * metrics with per-letter corrections.
     */
    public synchronized static void register(ExtendedChar c,
    Component comp) {
	
	
	String key = keyOf(c);
	CharInfo info = new CharInfo();
		
	
	if (!metricsCache.containsKey(key)) {
	    if (c.is_system) {
		// get Font
		Font fn = c.font;
		if (fonts.get(key) == null)
		    fonts.put(key, fn);
		
		FontMetrics fntmetrics = comp.getFontMetrics(fn);
		metricsCache.put(key,fntmetrics);
		
	    }
	    else {
		loadMetrics(key);
		if (c.block != -1 && fontImagesEnabled)
		    loadImage(key);
		
	    }
	}
	
	
	
	if (c.is_system) {
	    FontMetrics fm =(FontMetrics) metricsCache.get(key);
	    // The key ends in the AWT style digit (0 plain, 1 bold, 2 italic, 3 bold italic), so style
	    // >= 2 means italic.
	    int style = Integer.parseInt(key.substring(key.length()-1));
	    char ch = c.ch;
	    
	    
	    // Example: a font ascent of 20 gives 18 here, and 12 after the reduction for short lower
	    // case letters below.
	    info.ascent = (int)((double)fm.getAscent() * 0.9);
	    switch (ch) {
		// lower case letters without ascenders are vertically smaller
	    case 'a':
    	    case 'c':
	    case 'e':
	    case 'g':
	    case 'm':
	    case 'n':
    	    case 'o':
    	    case 'p':
    	    case 'q':
    	    case 'r':
    	    case 's':
    	    case 'u':
    	    case 'v':
	    case 'w':
	    case 'x':
	    case 'y':
	    case 'z':
		info.ascent = (int)(info.ascent*0.7);
		break;
	    }
	    
	    // find descender
	    switch (ch) {
		// lower case letters with descenders
	    case 'g':
	    case 'j':
	    case 'p':
	    case 'q':
	    case 'y':
		// parentheses, brackets and braces
	    case '[':
	    case '{':
	    case '(':
	    case ']':
	    case '}':
	    case ')':
		info.descent = fm.getDescent();
		break;
	    case 'Q':
		info.descent = (int) (fm.getDescent()*.2);
		break;
	    case 'f':
		// 'f' gets a descent only in italic; otherwise descent is not set here.
		if (style >= 2) info.descent =fm.getDescent();
		break;
	    default:
		info.descent = 0;
	    }		 
	    
	    // find height
	    info.h = info.ascent + info.descent;
	    info.w = fm.charWidth(ch);
	    if (ch == 'd')
		info.w = (int) (info.w * 1.2);
	    if (ch == 'f' && style >= 2)
		info.w = (int) (info.w * 1.6);
	    
	    c.info = info;
	    
	}
	else {
	    // c.extFont is null when no image was loaded for this key.
	    c.info = ((ExtendedFontMetrics) metricsCache.get(key)).getInfo(c);
	    c.extFont = (ExtendedFont) fonts.get(key);
	    
	}
   }
    
    static void loadMetrics(String fntKey) {
		
	SymFont symfont = null;
		
	// The table class is named by the key up to its first '-', so "sym12-p18" loads
	// dormevel.symfonts.sym12. A block of -1 gives "sym-1-p18", whose prefix "sym" is sent to
	// symm1.
	String tableName = "dormevel.symfonts." + fntKey.substring(0, fntKey.indexOf("-"));
	if (tableName.equals("dormevel.symfonts.sym"))
	    tableName = "dormevel.symfonts.symm1";
		
	if (!symFonts.containsKey(tableName)) {
	    try {
		symfont = (SymFont) Class.forName(tableName).newInstance();
		symFonts.put(tableName, symfont);
	    }
	    catch (Exception e) {
		System.out.println("Couldn't get .tab file " + fntKey);
		System.out.println(e);
		e.printStackTrace();
	    }
	}
	else
	    symfont = (SymFont) symFonts.get(tableName);
		
	// The prefix holds no 'p', so the first 'p' is the one in "-p" and index is the point size: 18
	// for "sym12-p18".
	int index = Integer.parseInt(fntKey.substring(fntKey.indexOf("p") +1));		
	ExtendedFontMetrics metrics = symfont.getFontMetric(index);
	metricsCache.put(fntKey, metrics);
	
	
    }
	
    /**
     * Get the image
     */
    
    static void loadImage(String fntKey) {
		
	// No symm1 remap here. register calls this only when block is not -1, so the name
	// matches the one loadMetrics cached.
	String tableName = "dormevel.symfonts." + fntKey.substring(0, fntKey.indexOf("-"));
	SymFont symfont = (SymFont) symFonts.get(tableName);
		
	int index = Integer.parseInt(fntKey.substring(fntKey.indexOf("p") +1));	
	ExtendedFont im = symfont.getFontImage(index);
	fonts.put(fntKey,im);
    }

	
    /**
     * Return a unique Key for the Character
     *
     */
    static String keyOf(ExtendedChar c) {
	String key;
	Font fn = c.font;
	
	if (c.is_system) {

	    // Example: "TimesRoman-p12-s2". register reads the last character as the style, so the
	    // style must stay a single digit.
	    key = fn.getName() +"-p" + fn.getSize() +"-s" + fn.getStyle();	
	}
	else {
	    key = "sym" +c.block + "-p" + fn.getSize();
	}
	
		
	return key;
    }
    
	
    
    /**
     * Return the Font for a Key, creating and caching it if needed.
     *
     */
    public synchronized static Font getFont(String fntKey) {
	Font font = (Font) fonts.get(fntKey);
	if(font == null){
	    int firstpos = fntKey.indexOf("-p");
	    int secondpos = fntKey.indexOf("-s");
	    String name = fntKey.substring(0, firstpos);
	    int size = 0;
	    int style = 0;
	    try {
		// Unparseable numbers leave size or style at 0.
		size = Integer.parseInt(fntKey.substring(firstpos+2, secondpos));
		style = Integer.parseInt(fntKey.substring(secondpos + 2));
	    }
	    catch (NumberFormatException e) {}
	    // This should always wind up returning a font
	    font = new Font(name,style,size);
	    fonts.put(fntKey, font);
	}
	
	return font;

    }

    /**
     * Sets the point sizes for each of the three expression levels.
     *
     * @param requestedSizes the point size in generated output
     * @param sizes array to hold generated point sizes
     * @param ex_sizes array to hold the matching symbol font sizes
     * @param comp component used for metrics
     */
     public static void setPointSizes(int requestedSizes, int[] sizes,
				      int[] ex_sizes, Component comp) {

	int index1 = 0;
	int i = 0;

	// Picks the first size not above the request, or the smallest when all are larger: a request
	// of 20 selects 18.
	while (requestedSizes < systemSizes[index1] && index1 < (systemSizeCount - 1))
 	    index1++;
	sizes[0] = systemSizes[index1];
	// The smaller levels step two and four entries down when the list allows, and fewer near its
	// end. With nine sizes, 18 gives 18, 14, 10.
	switch (systemSizeCount - index1 - 1) {
	case 0:
	    sizes[1] = systemSizes[index1];
	    sizes[2] = systemSizes[index1];
	    break;
	case 1:
	    sizes[1] = systemSizes[index1+1];
	    sizes[2] = systemSizes[index1+1];
	    break;
	case 2:
	    sizes[1] = systemSizes[index1 + 1];
	    sizes[2] = systemSizes[index1 + 2];
	    break;
	case 3:	
	    sizes[1] = systemSizes[index1 + 2];
	    sizes[2] = systemSizes[index1 + 3];
	    break;
	default:
	    sizes[1] = systemSizes[index1 + 2];
	    sizes[2] = systemSizes[index1 + 4];
	    break;
	}
	 
	FontMetrics fmetrics;
	 int [] ascent = new int[3];
	 
	 for (i = 0; i < 3; i++) {
	     fmetrics = comp.getFontMetrics(new Font("TimesRoman", Font.PLAIN, sizes[i]));
	     ascent[i] = (int) (0.63 * fmetrics.getAscent());
	 }
	int position = 0;
	// position carries over between levels, which assumes the level sizes, and so their ascents,
	// do not grow.
	for (i = 0; i < 3; i++) {
	    // Find subscriptsize
	    while(ascentThresholds[position] > ascent[i])
	    	 position++;
	    // The result runs from 6 down to 1. An ascent of 10 passes 19, 15 and 12, stops at 9, and
	    // gives position 3 and size 3.
	    ex_sizes[i] = 6 - position;
	}
    }
	 

    /**
     * Finds the point size for the base expression level and the
     * matching symbol font size.
     *
     * @param requestedSizes the point size in generated output
     * @param sizes array to hold the point size and the symbol font size
     * @param comp component used for metrics
     */
     public static void findPointSizes(int requestedSizes, int[] sizes, Component comp) {

	// Same choice as level 0 of setPointSizes; sizes[1] receives the matching symbol font size.
	int index1 = 0;
	int i = 0;

	while (requestedSizes < systemSizes[index1] && index1 < (systemSizeCount - 1))
 	    index1++;
	sizes[0] = systemSizes[index1];
	 
	FontMetrics fmetrics;
	 int ascent = 0;
	 
	 fmetrics = comp.getFontMetrics(new Font("TimesRoman", Font.PLAIN, sizes[0]));
	 ascent = (int) (0.63 * fmetrics.getAscent());
	 
	int position = 0;
	// Find subscriptsize
	 while(ascentThresholds[position] > ascent)
	     position++;
	 sizes[1] = 6 - position;
	
    }
}
