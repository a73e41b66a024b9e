/*
 * Builds a fixed 6 by 6 glyph table when a sym1 is constructed and stores it in the glyphs field
 * it inherits from SymFont.
 */
package dormevel.symfonts;

public final class sym1 extends SymFont {   

	public sym1() {
		// The chained assignment makes fontTable and the inherited glyphs field name the same
		// array, so every write below lands in glyphs.
		String fontTable[][] = glyphs = new String[6][6];
		// The first index is the row and 0+n is the column; the 36 assignments cover every cell
		// from row 0 to 5 and column 0 to 5, so no entry is left null.
		fontTable[0][0+0] = "";
		fontTable[0][0+1] = "";
		fontTable[0][0+2] = "";
		fontTable[0][0+3] = "";
		fontTable[0][0+4] = "";
		fontTable[0][0+5] = "";
		fontTable[1][0+0] = "";
		fontTable[1][0+1] = "";
		fontTable[1][0+2] = "";
		fontTable[1][0+3] = "";
		fontTable[1][0+4] = "";
		fontTable[1][0+5] = "";
		fontTable[2][0+0] = "";
		fontTable[2][0+1] = "";
		fontTable[2][0+2] = "";
		fontTable[2][0+3] = "";
		fontTable[2][0+4] = "";
		fontTable[2][0+5] = "";
		fontTable[3][0+0] = "";
		fontTable[3][0+1] = "";
		fontTable[3][0+2] = "";
		fontTable[3][0+3] = "";
		fontTable[3][0+4] = "";
		fontTable[3][0+5] = "";
		fontTable[4][0+0] = "";
		fontTable[4][0+1] = "";
		fontTable[4][0+2] = "";
		fontTable[4][0+3] = "";
		fontTable[4][0+4] = "";
		fontTable[4][0+5] = "";
		fontTable[5][0+0] = "";
		fontTable[5][0+1] = "";
		fontTable[5][0+2] = "";
		fontTable[5][0+3] = "";
		fontTable[5][0+4] = "";
		fontTable[5][0+5] = "";
	}
}
