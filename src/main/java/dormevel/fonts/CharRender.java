/*
 * Draws extended characters in one of three ways. System characters are drawn as text in their own
 * font. Image characters are cut from a shared font image, recoloured and cached. The rest are
 * built from lines, arcs and polygons scaled to the character's CharInfo. paint draws straight
 * onto a Graphics, while getCharImage returns an off-screen image instead. Two pieces of state are
 * shared: the static imageCache, and the x and y that drawGraphicChar writes into the character's
 * CharInfo for the helpers to read.
 */
package dormevel.fonts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.FilteredImageSource;
import java.util.Hashtable;

import dormevel.constants.CharConstants;

public final class CharRender implements CharConstants {
    /**
     * Maps the string key built in getImageCharImage to the finished glyph image, so each
     * combination of colours, character and size is rendered once.
     */
    static final Hashtable imageCache = new Hashtable();

    /**
     * x and y are the baseline point. With is_system as the constructor leaves it, block 0 goes to
     * the system font, positive blocks to the font image and negative blocks to drawn shapes.
     */
    public static void paint(Graphics g, ExtendedChar c, int x, int y,
            Color fc, Color bc, Component parent) {
        g.setColor(fc);
        if (c.is_system)
            drawSystemChar(g, c, x, y);
        else if (c.block>0)
            drawImageChar(g, c, x, y-c.info.ascent, fc, bc, parent);
        else
            drawGraphicChar(g, c, x, y);
        // Resets the pen so fc is not left on the caller's Graphics.
        g.setColor(Color.black);
    }

    /**
     * Returns null for system characters, so callers must draw those through paint.
     */
    public static Image getCharImage(ExtendedChar c, Color fc, Color bc,
            Component parent) {
        if (c.is_system)
            return null;
        else if (c.block > 0)
            return getImageCharImage(c, fc, bc, parent);
        else
            return getGraphicsCharImage(c, fc, bc, parent);
    }

    /**
     * The whole look-up, build and insert runs under the class lock, so concurrent callers cannot
     * interleave the cache check with the put.
     */
    public static synchronized Image getImageCharImage(ExtendedChar c, 
        Color fc, Color bc, Component parent) {
        CharInfo ci = c.info;
        // Cache key: colours, character, size and dimensions
        String _id = fc.getRGB() + "-" + bc.getRGB() + "-" + c.ch + "-" + ci.p + "-" + ci.h
            + "-" + ci.w;
        Image ret_img = (Image)imageCache.get(_id);
        if (ret_img != null)
            return ret_img;
        // The off-screen image is exactly the glyph's w by h. Drawing the entire font image
        // shifted by hoffset and -voffset leaves only this glyph's cell inside it.
        Image src = parent.createImage(ci.w, ci.h);
        Graphics g = src.getGraphics();
        // A black foreground already matches the glyph pixels, so painting the background
        // underneath is enough and no filter is needed.
        if (Color.black.equals(fc)) {
            g.setColor(bc);
            g.fillRect(0, 0, ci.w, ci.h);
            g.drawImage(c.extFont.getImage(), ci.hoffset, -ci.voffset, parent);
            ret_img = src;
        } else {
            // Here ColorFilter turns each pure-black pixel into fc and every other pixel into bc.
            g.drawImage(c.extFont.getImage(), ci.hoffset, -ci.voffset, parent);
            ColorFilter filter = new ColorFilter(fc, bc);
            MediaTracker mt = new MediaTracker(parent);
            try {
                ret_img = parent.createImage(new FilteredImageSource(src
                    .getSource(), filter));
                // Waits until the filtered image has been fully produced, so the cached image is
                // complete before it is first drawn.
                mt.addImage(ret_img, 0);
                mt.waitForID(0);
            } catch (InterruptedException e) {
            }
        }
        g.dispose();
        imageCache.put(_id, ret_img);
        return ret_img;
    }

    public static Image getFontCharImage(ExtendedChar c, Color fc, Color bc,
        Component parent) {
        return null;
    }

    /**
     * Builds a new, uncached image on every call. The baseline is placed at ascent so the glyph's
     * top lands on row 0.
     */
    public static Image getGraphicsCharImage(ExtendedChar c, Color fc, 
            Color bc, Component parent) {
        CharInfo ci = c.info;
        Image img = parent.createImage(ci.w, ci.h);
        Graphics g2 = img.getGraphics();
        g2.setColor(bc);
        g2.fillRect(0, 0, ci.w, ci.h);
        g2.setColor(fc);
        drawGraphicChar(g2, c, 0, ci.ascent);
        g2.dispose();
        return img;
    }

    static void drawSystemChar(Graphics g, ExtendedChar c, int x, int y) {
        char str[] = new char[1];
        str[0] = c.ch;
        g.setFont(c.font);
        g.drawChars(str, 0, 1, x, y);
    }

    static void drawImageChar(Graphics g, ExtendedChar c, int x, int y, 
        Color fc, Color bc, Component parent) {
        g.drawImage(getImageCharImage(c, fc, bc, parent), x, y, parent);
    }

    /**
     * Every helper reads its position from CharInfo, so x and y are stored there first. Characters
     * not listed in the switch draw nothing.
     */
    static void drawGraphicChar(Graphics g, ExtendedChar c, int x, int y) {
        CharInfo ci = c.info;
        ci.x = x;
        ci.y = y;

        switch (c.ch) {
            case '\u2329': { // L and R angle brackets
                drawAngleBracket(ci, 0, g);
            }
            break;
            case '\u232a': {
                drawAngleBracket(ci, 1, g);
            }
            break;
            case '[': {
                // The last argument is a bit set: 1 draws the bottom bar and 2 the top bar, so 3
                // gives a square bracket, 1 a floor and 2 a ceiling.
                drawSquareBracket(ci, 0, 3, g);
            }
            break;
            case ']': {
                drawSquareBracket(ci, 1, 3, g);
            }
            break;
            case '\u230a': {
                drawSquareBracket(ci, 0, 1, g);
            }
            break;
            case '\u230b': {
                drawSquareBracket(ci, 1, 1, g);
            }
            break;
            case '\u2308': {
                drawSquareBracket(ci, 0, 2, g);
            }
            break;
            case '\u2309': {
                drawSquareBracket(ci, 1, 2, g);
            }
            break;
            case '{': {
                drawBrace(ci, 0, g);
            }
            break;
            case '}': {
                drawBrace(ci, 1, g);
            }
            break;
            case '(': {
                drawParen(ci, 0, g);
            }
            break;
            case ')': { // L and R Parentheses
                drawParen(ci, 1, g);
            }
            break;
            case '\ufffe': {
                drawBox(ci, g);
            }
            break;
            case '\u0304': {
                drawOverline(ci, g);
            }
            break;
            case '\u0307': {
                drawDot(ci, g);
            }
            break;
            case '\u0302': {
                drawHat(ci, g, false);
            }
            break;
            case '\u0303': {
                drawTilde(ci, g);
            }
            break;
            case '\u2223': {
                drawVerticalBars(ci, g, false);
            }
            break;
            case '\uee17': {
                drawVerticalBars(ci, g, true);
            }
            break;
            case '\u21c0': {
                drawArrow(ci, g);
            }
            break;
            case '\u0308': {
                drawDoubleDot(ci, g);
            }
            break;
            case '\u030c': {
                drawHat(ci, g, true);
            }
            break;
            case '\u221a': {
                drawRadical(ci, g);
            }
            break;

            case '\uf612': {
                drawWedge(ci, g, false);
            }
            break;

            case '\uf613': {
                drawWedge(ci, g, true);
            }
            break;

        }
    }
 
    /**
     * For w=20 at x=0: xl=2 and xm=8. With p>4, a=2 and the filled polygon
     * (8,y)(4,mid)(2,mid)(6,y) forms the thick downstroke. A line runs from the top-right corner
     * down to xm, and a short tail runs from xl at half height to x, two pixels lower.
     */
    static void drawRadical(CharInfo ci, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w, h = ci.h;
        int xl = x+(int)((double)w*0.1), xm = x+(int)((double)w*0.4);
        int a = (ci.p>4 ? 2 : 1);
        int xx[] = {xm, xl+a, xl, xm-a, xm};
        int yy[] = {y, (int)(y-h/2.0), (int)(y-h/2.0), y, y};
        g.drawLine(x+w, y-h, xm, y);
        g.drawPolygon(xx, yy, 5);
        g.fillPolygon(xx, yy, 5);
        g.drawLine(xl, (int)(y-h/2.0), x, (int)(y-h/2.0+2.0));
    }
	
    static void drawVerticalBars(CharInfo ci, Graphics g, boolean two) {
        // The bars run from y+h-ascent (the descent line when h is ascent plus descent) up to
        // y-ascent.
        int x = ci.x, y = ci.y, w = ci.w, h = ci.h, b = ci.ascent;
        int xx[] = new int[2];
        if (two) {
            xx[0] = w/4;
            xx[1] = 3*w/4;
        } else	xx[0] = xx[1] = w/2;
        for (int i=0; i<2; i++) {
            g.drawLine(x+xx[i], y+h-b, x+xx[i], y-b);
            if (ci.p > 4)
                g.drawLine(x+xx[i]+1, y+h-b, x+xx[i]+1, y-b);
        }
    }
	
    static void drawSquareBracket(CharInfo ci, int r, int type, Graphics g) {
        // y is the bottom row of the cell, one pixel above ci.y+h-ascent. Sizes above 4 double
        // each stroke with a one-pixel offset a.
        int h = ci.h, x = ci.x, y = ci.y+h-ci.ascent-1;
        int h1 = h-1, w1 = ci.w-1;
        int a = (ci.p > 4 ? 1 : 0);
        if (r == 0) { // Left bracket
            g.drawLine(x, y, x, y-h1);
            g.drawLine(x+a, y, x+a, y-h1);
        } else {	// Right bracket
            g.drawLine(x+w1, y, x+w1, y-h1);
            g.drawLine(x+w1-a, y, x+w1-a, y-h1);
        }
        if ((type & 1) != 0) {
            g.drawLine(x, y, x+w1, y);
            g.drawLine(x, y-a, x+w1, y-a);
        }
        if ((type & 2) != 0) {
            g.drawLine(x, y-h1, x+w1, y-h1);
            g.drawLine(x, y-h1+a, x+w1, y-h1+a);
        }
    }

    static void drawAngleBracket(CharInfo ci, int r, Graphics g) {
        // y is the bottom of the cell. The point sits at half height on the left or right edge,
        // and the second pair of lines thickens the stroke when p is above 4.
        int h = ci.h, x = ci.x, y = ci.y+h-ci.ascent;
        int w1 = ci.w-1;
        int a = (ci.p > 4 ? 1 : 0);
        if (r == 0) {	// Left angle bracket
            g.drawLine(x+w1, y, x, y-h/2); 
            g.drawLine(x, y-h/2, x+w1, y-h); 
            g.drawLine(x+w1+a, y, x+a, y-h/2); 
            g.drawLine(x+a, y-h/2, x+w1+a, y-h); 
        } else {	// Right angle bracket
            g.drawLine(x, y, x+w1, y-h/2); 
            g.drawLine(x+w1, y-h/2, x, y-h); 
            g.drawLine(x-a, y, x+w1-a, y-h/2); 
            g.drawLine(x+w1-a, y-h/2, x-a, y-h); 
        }
    }

    static void drawBrace(CharInfo ci, int r, Graphics g) {
        int h = ci.h, x = ci.x, y = ci.y+h-ci.ascent, w = ci.w;
        // The beak depth ee is h/10 capped at (p+3)/2, and e is where the middle cusp begins. For
        // p=12 and h=40: s=7, ee=4 and e=16. For p above 3 the six segments are drawn twice, one
        // pixel apart.
        int s = (ci.p+3)/2, ee = (h/10 > s ? s : h/10), e = h/2-ee;
        int x0 = w/2, x1 = 0, x2 = 0;
        if (r == 0) { // Left
            x1 = (3*w)/4+1;
            x2 = w/4-1;
        } else {
            x2 = (3*w)/4+1;
            x1 = w/4-1;
        }
        int a = (ci.p>3 ? 2 : 1);
        for (int i=0; i<a; i++) {
            g.drawLine(x+x0+i, y-h+ee, x+x1+i, y-h); 
            g.drawLine(x+x0+i, y-h+e, x+x0+i, y-h+ee); 
            g.drawLine(x+x2+i, y-h/2, x+x0+i, y-h+e); 
            g.drawLine(x+x0+i, y-e, x+x2+i, y-h/2); 
            g.drawLine(x+x0+i, y-ee, x+x0+i, y-e); 
            g.drawLine(x+x1+i, y, x+x0+i, y-ee); 
        }
    }

    static void drawParen(CharInfo ci, int r, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w, h = ci.h, a = ci.ascent;
        // angle is half the arc's sweep in degrees. For h=20 and w=10, atan(1) gives 45, so a left
        // parenthesis spans 135 to 225 degrees on an ellipse 2w wide, offset so only its near side
        // falls in the cell.
        int angle = (int)(Math.atan(h/(2.0*w))/Math.PI*180.0);
        if (r == 0) {
            g.drawArc((int)(x+0.2*w+1), y-a, 2*w,
                    h, 180-angle, 2*angle);				
            if (ci.p > 4)
                g.drawArc((int)(x+0.2*w), y-a, 2*w,
                        h, 180-angle, 2*angle);				
        } else {
            g.drawArc((int)(x-1.2*w), y-a, 2*w,
                    h, angle, -2*angle);				
            if (ci.p > 4)
                g.drawArc((int)(x-1.2*w)+1, y-a, 2*w,
                        h, angle, -2*angle);				
        }
    }

    static void drawBox(CharInfo ci, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w, h = ci.h;

        // The box rises h from the baseline, and w-1 keeps the right edge inside the cell.
        g.drawRect(x, y-h, w-1, h);
    }

    static void drawOverline(CharInfo ci, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w;

        g.drawLine(x, y, x+w, y);
        if (ci.p > 4)
            g.drawLine(x, y+1, x+w, y+1);
    }

    static void drawDot(CharInfo ci, Graphics g) {
        // The dot side is p/2+1. p=2 gives a=2 and a square, while p=6 gives a=4 and a circle. It
        // is centred horizontally and sits about half its size above y.
        int x = ci.x, y = ci.y, w = ci.w, a = ci.p/2+1;
        if (a<1) a = 1;
        if (a<3)
            g.fillRect(x+(int)(0.5+(w-a)/2), y-(int)(a/2+0.6), a, a);
        else
            g.fillOval(x+(int)(0.5+(w-a)/2), y-(int)(a/2+0.6), a, a);
    }
    static void drawDoubleDot(CharInfo ci, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w, a = ci.p/2+1;
        if (a<1) a = 1;
            if (a<3) {
                // For w=10 and a=4 the dots start at x+1 and x+7, leaving a gap of two around the
                // centre.
                g.fillRect(x+w/2-a, y-(int)(a/2+0.6), a, a);
                g.fillRect(x+(w+a)/2, y-(int)(a/2+0.6), a, a);
            } else {
                g.fillOval(x+w/2-a, y-(int)(a/2+0.6), a, a);
                g.fillOval(x+(w+a)/2, y-(int)(a/2+0.6), a, a);
            }
    }

    static void drawHat(CharInfo ci, Graphics g,boolean r) {
	int x = ci.x, y = ci.y, w = ci.w, a = ci.ascent;
        // A hat joins both base corners to an apex one ascent above y. The caron swaps the two
        // heights, so the lines meet at y and open upward.
        int e1 = 0, e2 = a;
        if (r) { // Caron
            e1 = a;
            e2 = 0;
        }
	g.drawLine(x, y-e1, x+w/2, y-e2);
	g.drawLine(x+w, y-e1, x+w/2, y-e2);

        if (ci.p > 4) {
            g.drawLine(x, y+1-e1, x+w/2, y+1-e2);
            g.drawLine(x+w/2, y+1-e2, x+w, y+1-e1);
        }
    }

    static void drawArrow(CharInfo ci, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w-1;
        // a sets the barb size. For p=12 it is (int)5.45+1=6, so a single barb rises six pixels
        // back from the tip. The shaft sits one row below y.
        int a = (int)(ci.p/2.2)+1;

        g.drawLine(x, y+1, x+w, y+1);
        g.drawLine(x+w-a, y-a, x+w, y);
        if (ci.p > 4) {
            g.drawLine(x, y+2, x+w, y+2);
            g.drawLine(x+w-a, y+1-a, x+w, y+1);
        }
    }

    static void drawTilde(CharInfo ci, Graphics g) {
        int x = ci.x, y = ci.y, w = ci.w, h=0;
        // w/6 is integer division before widening, so w=12 gives ee=2 and w=5 gives 0, which is
        // then raised to 1.
        double ee = w/6;
        int a = ci.p/2;
        if (ee < 1) ee = 1;
        if (a < 1) a = 1;
        // The five segments rise a pixels over the first third and fall to a below over the
        // middle. Sizes above 4 repeat them one row lower.
        int ymax = (ci.p > 4 ? y+2 : y+1);

        for (int i=y; i<ymax; i++) {
            g.drawLine(x, i, (int)(x+ee), i-a);
            g.drawLine((int)(x+ee), i-a, (int)(x+2.0*ee), i-a);
            g.drawLine((int)(x+2.0*ee), i-a, (int)(x+w-2.0*ee), i+a);
            g.drawLine((int)(x+w-2.0*ee), i+a, (int)(x+w-ee), i+a);
            g.drawLine((int)(x+w-ee), i+a, x+w, i);
        }
    }
    static void drawWedge(CharInfo ci, Graphics g, boolean r) {
        // h is the ascent, raised to at least 3.
        int x = ci.x, y = ci.y, w = ci.w-1, h = ci.ascent, a, d;
        a = ci.p/4+1;
        if (a<1) a = 1;
        d = w/2-a;
        int b[] = new int[3];
        if (h<3) h = 3;
        int e = (int)(h*0.1);
        if (e<1) e = 1;
        // For h=20: b is 2, 10 and 17, which are the outer ends, the shoulders and the centre.
        // Passing r swaps the ends and the centre, flipping the wedge vertically.
        b[0] = e;
        b[1] = (int)(h/2.0+0.5);
        b[2] = h-(int)(h*0.15);
        if (r) {
            int aa = b[0];
            b[0] = b[2];
            b[2] = aa;
        }
        int jmax  = (ci.p > 4 ? 2 : 1);
        for (int j=0; j<jmax; j++) {
            g.drawLine(x+w, y-b[0]+j, x+w-a, y-b[1]+j);
            g.drawLine(x+w-d, y-b[1]+j, x+w-a, y-b[1]+j);
            g.drawLine(x+w/2, y-b[2]+j, x+w-d, y-b[1]+j);
            g.drawLine(x+d, y-b[1]+j, x+w/2, y-b[2]+j);
            g.drawLine(x+a, y-b[1]+j, x+d, y-b[1]+j);
            g.drawLine(x, y-b[0]+j, x+a, y-b[1]+j);
        }
    }
}
