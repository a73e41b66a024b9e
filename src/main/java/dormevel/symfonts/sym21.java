/*
 * Builds this symbol font's glyph table when the font is constructed: a six-by-six grid of
 * strings, indexed by row and then column, stored in the inherited glyphs field.
 */
package dormevel.symfonts;

public final class sym21 extends SymFont {
    public sym21() {
        // glyphTable is a second name for the array assigned to glyphs, so each assignment below
        // writes into the font's own table; valid indices for both row and column are 0 through 5.
        String glyphTable[][] = glyphs = new String[6][6];

        // Rows are filled in order from 0, each setting columns 0 through 5.
        glyphTable[0][0] = "";
        glyphTable[0][1] = "";
        glyphTable[0][2] = "";
        glyphTable[0][3] = "";
        glyphTable[0][4] = "";
        glyphTable[0][5] = "";

        glyphTable[1][0] = "";
        glyphTable[1][1] = "";
        glyphTable[1][2] = "";
        glyphTable[1][3] = "";
        glyphTable[1][4] = "";
        glyphTable[1][5] = "";


        glyphTable[2][0] = "";
        glyphTable[2][1] = "";
        glyphTable[2][2] = "";
        glyphTable[2][3] = "";
        glyphTable[2][4] = "";
        glyphTable[2][5] = "";
        glyphTable[2][5] += "";


        glyphTable[3][0] = "";
        glyphTable[3][1] = "";
        glyphTable[3][2] = "";
        glyphTable[3][3] = "";
        glyphTable[3][4] = "";
        glyphTable[3][5] = "";

        glyphTable[4][0] = "";
        glyphTable[4][1] = "";
        glyphTable[4][2] = "";
        glyphTable[4][3] = "";
        glyphTable[4][4] = "";
        glyphTable[4][5] = "";

        glyphTable[5][0] = "";
        glyphTable[5][1] = "";
        glyphTable[5][2] = "";
        glyphTable[5][3] = "";
        glyphTable[5][4] = "";
        glyphTable[5][5] = "";
    }
}
