package dormevel.symfonts;

public final class sym18 extends SymFont {

	public sym18() {

		String symbols[][] = glyphs = new String[6][6];
		symbols[0][0] = "";
		symbols[0][1] = "";
		symbols[0][2] = "\u000B\u000B\u000B\u000B\u000B\u000B\u000B\u000B\u000B\u000B\u000B\u000B\u000B";
		symbols[0][3] = "";
		symbols[0][4] = "";
		symbols[0][5] = "";
		symbols[1][0] = "";
		symbols[1][1] = "";
		symbols[1][2] = "\r\r\r\r\r\r\r\r\r\r\r\r\r";
		symbols[1][3] = "";
		symbols[1][4] = "";
		symbols[1][5] = "";
		symbols[1][5] += "";
		symbols[2][0] = "";
		symbols[2][1] = "";
		symbols[2][2] = "\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010";
		symbols[2][3] = "";
		symbols[2][4] = "";
		symbols[2][5] = "";
		symbols[3][0] = "";
		symbols[3][1] = "";
		symbols[3][2] = "\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014";
		symbols[3][3] = "";
		symbols[3][4] = "";
		symbols[3][5] = "";
		symbols[4][0] = "";
		symbols[4][1] = "";
		symbols[4][2] = "\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017";
		symbols[4][3] = "";
		symbols[4][4] = "";
		symbols[4][5] = "";
		symbols[5][0] = "";
		symbols[5][1] = "";
		symbols[5][2] = "\u001C\u001C\u001C\u001C\u001C\u001C\u001C\u001C\u001C\u001C\u001C\u001C\u001C";
		symbols[5][3] = "";
		symbols[5][4] = "";
		symbols[5][5] = "";
	}
}
