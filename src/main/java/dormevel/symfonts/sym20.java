/*
 * Defines a final SymFont subclass whose constructor fills the inherited glyphs table, a six by
 * six grid of strings indexed by row and then column.
 */
package dormevel.symfonts;

public final class sym20 extends SymFont {

	public sym20()
	{
		// A fresh array is allocated first, and all 36 cells are assigned literals below, so no
		// cell is left null.
		glyphs=new String [6][6];
		glyphs[0][0] = "";
		glyphs[0][1] = "";
		glyphs[0][2] = "";
		glyphs[0][3] = "";
		glyphs[0][4] = "";
		glyphs[0][5] = "";
		glyphs[1][0] = "";
		glyphs[1][1] = "";
		glyphs[1][2] = "";
		glyphs[1][3] = "";
		glyphs[1][4] = "";
		glyphs[1][5] = "";
		glyphs[2][0] = "";
		glyphs[2][1] = "";
		glyphs[2][2] = "";
		glyphs[2][3] = "";
		glyphs[2][4] = "";
		glyphs[2][5] = "";
		glyphs[3][0] = "";
		glyphs[3][1] = "";
		glyphs[3][2] = "";
		glyphs[3][3] = "";
		glyphs[3][4] = "";
		glyphs[3][5] = "";
		glyphs[4][0] = "";
		glyphs[4][1] = "";
		glyphs[4][2] = "";
		glyphs[4][3] = "";
		glyphs[4][4] = "";
		glyphs[4][5] = "";
		glyphs[5][0] = "";
		glyphs[5][1] = "";
		glyphs[5][2] = "";
		glyphs[5][3] = "";
		glyphs[5][4] = "";
		glyphs[5][5] = "";
	}
}
