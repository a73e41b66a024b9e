/*
 * Decodes string-encoded symbol font rows from glyphs, where font number i selects row i-1, into
 * an image and a metrics table. getFontImage expands element 5 as run-length pixels, while
 * getFontMetric reads elements 0 to 4 as parallel per-character columns.
 */
package dormevel.symfonts;

import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

import dormevel.fonts.CharInfo;
import dormevel.fonts.ExtendedFont;
import dormevel.fonts.ExtendedFontMetrics;

public class SymFont {

  /**
   * Row chars hold numeric data, except element 0, which lists the characters themselves.
   */
  String glyphs[][];

    public SymFont() {
    }

    public ExtendedFont getFontImage(int i) {
	ExtendedFont symfont = null;
	int height, width;
	int image[];
	char RL, SL;

	int loca = 0;

	// first two chars give the image size, the rest are pairs of
	// (white run length, black run length)
	height = glyphs[i-1][5].charAt(0);
	width = glyphs[i-1][5].charAt(1);
	image = new int[height * width];

	int k = glyphs[i-1][5].length();
	for (int q = 2; q < k; q = q + 2) {
	    RL = glyphs[i-1][5].charAt(q);
	    SL = glyphs[i-1][5].charAt(q+1);
	    // 0xFFFFFF has zero alpha, so white runs are transparent and black runs opaque; for
	    // example, runs (3,2) fill pixels 0 to 2, then 3 to 4, leaving loca at 5.
	    for (int j = 0; j < RL; j++) {
		image[loca + j] = 0xFFFFFF;
	    }
	    loca  = loca + RL;
            
	    for (int j = 0; j < SL; j++) {
		image[loca + j] = 0xFF000000;
	    }
	    loca  = loca + SL;
	}

	// Pixels after the last run stay transparent.
	for (int p = loca; p < height * width; p++) {
	    image[p] = 0xFFFFFF;
	}
	symfont = new ExtendedFont();
	symfont.fontimage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(height,width, image, 0, height));
	return symfont;
    }

    public ExtendedFontMetrics getFontMetric(int i) {
	int h, w, pos, loca;
	Hashtable info = new Hashtable();
	Character key = null;
	CharInfo value = null;
	ExtendedFontMetrics metric = null;

	pos = 0;
	int k = glyphs[i-1][0].length();
	// Elements 1 to 4 must be at least as long as element 0.
	for (int j = 0; j < k; j++) {
	    key = new Character(glyphs[i-1][0].charAt(j));
	    value = new CharInfo();
	    value.voffset = (short)glyphs[i-1][1].charAt(j);
	    value.ascent = (short)glyphs[i-1][2].charAt(j);
	    value.descent = (short)glyphs[i-1][3].charAt(j);
	    value.w = (short)glyphs[i-1][4].charAt(j);
	    value.h = value.ascent + value.descent;
	    info.put(key, value);
	}
	metric = new ExtendedFontMetrics(info);
	return metric;
    }
}
