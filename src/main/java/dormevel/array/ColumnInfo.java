package dormevel.array;

/**
 * One table column: its alignment code (layout) and its width.
 */
class ColumnInfo {
    /**
     * The column's alignment code, of the same kind as CellInfo.ca.
     */
    int layout;
    int width;
}
