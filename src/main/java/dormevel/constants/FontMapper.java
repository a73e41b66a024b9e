package dormevel.constants;

import dormevel.fonts.ExtendedChar;

/**
 * Picks the ExtendedChar that draws a text character: block -1 for the characters that
 * CharRender draws as shapes, measured by the symm1 table, and block 0, a system font, for all
 * others.
 */
public class FontMapper {

    /** The characters CharRender.drawGraphicChar draws. */
    static final String shapes = "\u2329\u232a[]\u230a\u230b\u2308\u2309{}()\ufffe"
        + "\u0304\u0307\u0302\u0303\u2223\uee17\u21c0\u0308\u030c\u221a\uf612\uf613";

    /**
     * A new ExtendedChar on every call, since drawing writes into its CharInfo.
     */
    public static ExtendedChar get(char ch) {
        // A character missing from shapes gives -1 from indexOf and takes block 0. A listed one,
        // such as '(', takes block -1.
        return new ExtendedChar(ch, shapes.indexOf(ch) == -1 ? 0 : -1);
    }
}
