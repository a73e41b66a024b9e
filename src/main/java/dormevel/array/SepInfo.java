package dormevel.array;

/**
 * The separator after a row or column: its style code, the spacing (size) and the thickness of
 * its drawn line (sep_size).
 */
class SepInfo {
    int sep_style;
    /**
     * Spacing and line thickness are kept apart, so a gap need not carry a drawn line.
     */
    int size;
    int sep_size;
}
