package dormevel.array;

/**
 * One grid cell of a table: its span, alignment codes, measured size and place. A cell spans one
 * row and one column and has its separators drawn until ArrayDims.setCellSpan says otherwise.
 */
public class CellInfo {
    /**
     * Spans count grid rows and columns; 1 is the unspanned default.
     */
    public int rspan = 1, cspan = 1;
    /** Row and column alignment codes, 0 until set (see ArrayDims.rowValueToType). */
    public int ra, ca;
    public boolean occupied;
    public boolean draw_rSep = true, draw_cSep = true;
    public int width, height, ascent, descent;
    public int top, left;
}
