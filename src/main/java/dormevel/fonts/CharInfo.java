package dormevel.fonts;

/**
 * CharInfo holds the size, offsets and glyph map position of a character.
 */
public class CharInfo
{
    /** The distance to move to the right before drawing. */
    public int hoffset;
    /** The distance to move down before drawing.       */
    public int voffset;
    /** The width of the character.                 */
    public int w;
    /** The height of the character.        */
    public int h;
    public int ascent;
    public int descent;
    /** The location of the character in the composite glyph map.
        The x coordinate.
    */
    public int x;
    /** The location of the character in the composite glyph map.
        The y coordinate.
    */
    public int y;
    /**
     * Copied along with the other fields.
     */
    public int p;

    /**
     * This copies every field, so the returned object shares no state with the original.
     */
    public CharInfo copy()
    {
        CharInfo ci = new CharInfo();
        ci.hoffset = hoffset;
        ci.voffset = voffset;
        ci.w = w;
        ci.h = h;
        ci.ascent = ascent;
        ci.descent = descent;
        ci.x = x;
        ci.y = y;
        ci.p = p;
        return ci;
    }

}
