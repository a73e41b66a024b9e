package dormevel.parser.mathml;

/**
 * Token.
 *
 */
class Token {
    int ttype; // token type
    String sval; // token string value

    /**
     * Holds one token's type code and its text as read.
     */
    Token(int type, String str) {
        ttype = type;
        sval = str;
    }

    /**
     * Debug text, for example: ttype: 2 sval: "x"
     */
    public String toString() {

        return "ttype: " + ttype + " sval: \"" + sval + "\"";
    }
}
