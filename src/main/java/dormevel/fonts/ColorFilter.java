/*
 * Recolours a two-tone glyph image pixel by pixel, keeping each pixel's alpha.
 */
package dormevel.fonts;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class ColorFilter extends RGBImageFilter {
    int fr, fg, fb, br, bg, bb;
    public ColorFilter(Color fc, Color bc) {
        fr = fc.getRed(); fg = fc.getGreen(); fb = fc.getBlue();
        br = bc.getRed(); bg = bc.getGreen(); bb = bc.getBlue();
        // The result depends only on the colour and not on x or y, so a palette image can be
        // filtered through its colour table alone.
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
        // Black pixels become the foreground colour, all others the background
        if (((rgb>>16)&0xff) == 0 && ((rgb>>8)&0xff) == 0
                && (rgb&0xff) == 0) {
            return (rgb & 0xff000000)
            | fr<<16 | fg<<8 | fb;
        } else {
            return (rgb & 0xff000000) | 
               br<<16 | bg<<8 | bb;
        }
    }
}
