package dormevel.array;

/**
 * One table row: its alignment code and its measured ascent, descent and height.
 */
class RowInfo {
    int align;
    /**
     * Ascent and descent are measured from the row's baseline.
     */
    int ascent, descent, height;
}
