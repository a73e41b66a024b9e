package dormevel.symfonts;

public final class sym15 extends SymFont {

   public sym15() {
      (this.glyphs = new String[6][])[0] = new String[6];
      this.glyphs[0][0] = "";
      this.glyphs[0][1] = "";
      this.glyphs[0][2] = "\u000b\u000b\u000b\u000b\u000b\u000b\u000b\u000b\u000b\u000b\u000b\u000b\u000b";
      this.glyphs[0][3] = "";
      this.glyphs[0][4] = "";
      this.glyphs[0][5] = "";
      this.glyphs[1] = new String[6];
      this.glyphs[1][0] = "";
      this.glyphs[1][1] = "";
      this.glyphs[1][2] = "\r\r\r\r\r\r\r\r\r\r\r\r\r";
      this.glyphs[1][3] = "";
      this.glyphs[1][4] = "";
      this.glyphs[1][5] = "";
      this.glyphs[2] = new String[6];
      this.glyphs[2][0] = "";
      this.glyphs[2][1] = "";
      this.glyphs[2][2] = "\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010\u0010";
      this.glyphs[2][3] = "";
      this.glyphs[2][4] = "";
      this.glyphs[2][5] = "";
      this.glyphs[3] = new String[6];
      this.glyphs[3][0] = "";
      this.glyphs[3][1] = "";
      this.glyphs[3][2] = "\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014\u0014";
      this.glyphs[3][3] = "";
      this.glyphs[3][4] = "";
      this.glyphs[3][5] = "";
      this.glyphs[4] = new String[6];
      this.glyphs[4][0] = "";
      this.glyphs[4][1] = "";
      this.glyphs[4][2] = "\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017\u0017";
      this.glyphs[4][3] = "";
      this.glyphs[4][4] = "";
      this.glyphs[4][5] = "";
      this.glyphs[5] = new String[6];
      this.glyphs[5][0] = "";
      this.glyphs[5][1] = "";
      this.glyphs[5][2] = "\u001c\u001c\u001c\u001c\u001c\u001c\u001c\u001c\u001c\u001c\u001c\u001c\u001c";
      this.glyphs[5][3] = "";
      this.glyphs[5][4] = "";
      this.glyphs[5][5] = "" + "";
   }
}
