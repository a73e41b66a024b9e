/*
 * Holds one character with its block number, its font, and a CharInfo of metrics that setters fill
 * and getters read. CharRender reads these package fields directly when drawing.
 */
package dormevel.fonts;

import java.awt.Component;
import java.awt.Font;

public class ExtendedChar {
    char ch;
    Font font;

    ExtendedFont extFont;

    int block;
    /**
     * Each character owns its own CharInfo, and CharRender writes x and y into it while drawing.
     */
    CharInfo info = new CharInfo();

    public boolean is_system=true;


    public ExtendedChar(char ch, int block) {
        this.ch = ch;
        this.block = block;
        // Only block 0 keeps the system-font path. Any other value, including a negative one,
        // marks the character for image or drawn rendering.
        if (this.block!=0) is_system=false;
    }

    public void setFont(Font font, Component comp) {
        this.font = font;
        FontBroker.register(this, comp);
        // p takes the point size that CharRender's helpers use to choose stroke widths and dot
        // sizes.
        info.p = this.font.getSize();
    }

    public final void setHeight(int h) {
        info.h = h;
    }

    public final void setAscent(int a) {
        info.ascent = a;
    }

    public final void setDescent(int a) {
        info.descent = a;
    }

    public final void setWidth(int w) {
        info.w = w;
    }

    public final char getChar() {
        return ch;
    }

    public final Font getFont() {
        return font;
    }
    
    public final ExtendedFont getExtendedFont()
    {
    return extFont;}

    public final int getBlock() {
        return block;
    }

    public final int getSize() {
        return info.p;
    }

    public final CharInfo getCharInfo() {
        return info;
    }

    public final int getWidth() {
        return info.w;
    }

    public final int getHeight() {
        return info.h;
    }

    public final int getAscent() {
        return info.ascent;
    }

    public final int getDescent() {
        return info.descent;
    }

    public String toString() {
        // Prints the character as its numeric code rather than as the glyph.
        return "Char val = " + (int)ch + " fb = " + block;
    }
}
