package dormevel.parser.mathml;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import dormevel.util.ErrorHandler;

/**
 * Tokenizer splits MathML input into word tokens (letters and '-'),
 * whitespace tokens and single character tokens. The whole input is
 * tokenized up front; the tokens are then handed out one by one.
 */
public class Tokenizer {

    /** Token type of a run of whitespace. */
    public static final int TT_WHITE = -2;

    /** Token type of a word. */
    public static final int TT_WORD = -3;
    
	/**
	 * tokens vector is used for allowing the tokens to be parsed.
	 */
    Vector tokens;
    
    /**
     * Parse position on the token stream.
     */
    
    int pos;
    /**
     * Reader.
     */
    private StringReader reader;
    /**
     * Currently read character.
     */
    private int current = ' ';
    /**
     * Character class flags (4 = word character, 8 = whitespace).
     */
    private byte[] charTable;

    public int ttype;

    /**
     * If the current token is a word, this variable holds the token's
     * value.
     */
    public String sval;

    /**
     * Token type of the end of the stream.
     */
    public static final int TT_EOF = -1;

    public Tokenizer(StringReader r) {
        charTable = new byte[256];

        reader = r;

        tokens = new Vector();

        markRange('a', 'z', 4);
        markRange('A', 'Z', 4);
        charTable['-'] |= 4;
        // Codes 0 through 20 and the space count as whitespace.
        markRange(0, 20, 8);
        markRange(' ', ' ', 8);
        tokenize();
    }
    
    private void markRange(int a, int b, int type) {
        if (a < 0)
            a = 0;
        if (b > charTable.length)
            b = charTable.length;
        while (a <= b) {
            charTable[a++] |= type;
        }
    }
    /**
     * tokenize method reads the token from the input stream and scans
     * till end of stream is reached.
     * 
     */
    private void tokenize() {
        Token t;
        try {
            current = reader.read();
        } catch (IOException e) {
            current = TT_EOF;
        }
        // The TT_EOF token is stored too, so readers see TT_EOF before nextTokenOrSep runs out and
        // returns null.
        do {
        	try {
	            t = readToken();
	            tokens.addElement(t);
	        } catch (IOException e) {
	            t = new Token(TT_EOF, null);
	        }	
        } while (t.ttype != TT_EOF);
	        

    }
    /**
     * This function returnes next token or sep (which is
     * one of the catagories of token.)
     * 
     * @return the next token, or null when all tokens are consumed.
     */
    public Token nextTokenOrSep() {

        if (pos < tokens.size()) 
            return (Token) tokens.elementAt(pos++);
        return null;
    }
    /**
     * nextToken returns the next token from the input stream,
     * skipping a single whitespace token.
     * 
     * @return A proper token type and its value.
     */
    public Token nextToken() {
        Token next = nextTokenOrSep();
        // One skip is enough because whitespace runs are merged; a whitespace token at the very
        // end is returned as it is rather than null.
        if (pos < tokens.size() &&  next.ttype == Tokenizer.TT_WHITE)
        	next = nextTokenOrSep();
        return next;
    }
    /**
     * After nextToken this steps back onto the token just returned, even when a whitespace token
     * was skipped before it.
     */
    public void pushBack() {
        pos--;
    }
    /**
     * Reads one token starting at the lookahead character held in current, and leaves in current
     * the first character that did not belong to the token, so no character is read twice or lost
     * between calls.
     */
    private Token readToken() throws IOException {

        StringReader r = reader;
        byte ct[] = charTable;
        int offset = 0;
        int c = current;
        char buf[] = new char[10];
        if (c < 0) {
            return new Token(TT_EOF, null);
        }
        // Characters above 255 lie outside the table and count as word characters.
        byte charType = c < 256 ? ct[c] : (byte) 4;
        if ((charType & 4) != 0) {
            do {
                // The buffer doubles when full, 10 to 20 to 40 characters, so words have no length
                // limit.
                if (offset >= buf.length) {
                    char nb[] = new char[buf.length * 2];
                    System.arraycopy(buf, 0, nb, 0, buf.length);
                    buf = nb;
                }
                buf[offset++] = (char) c;
                c = r.read();
                charType = c < 0 ? (byte) -1 : c < 256 ? ct[c] : (byte) 4;
            } while (charType == 4);
            current = c;
            return new Token(TT_WORD, String.copyValueOf(buf, 0, offset));
        }

        if ((charType & 8) != 0) {
            // A whole run of whitespace becomes one token with sval " ", so two whitespace tokens
            // never follow each other.
            while (charType == 8) {
                c = r.read();
                charType = c < 0 ? (byte) -1 : c < 256 ? ct[c] : (byte) 4;
            }
            current = c;
            return new Token(TT_WHITE," ");
        }
        // Any other character is its own token, with the character code as its type; the TT_
        // constants are negative so they cannot clash with a code.
        int ttype = c;
        current = r.read();
        return new Token(ttype, String.valueOf((char)ttype));
    }
    /**
     * Prints the remaining tokens and rewinds to the start.
     */
    public void print() {
        Token t;
        while (pos < tokens.size()) {
            t = nextTokenOrSep();
            System.out.println(t);
        }
        pos = 0;
    }

    public void printError(ErrorHandler e) {
    	
		// Shows up to 30 tokens before the current position and up to 20 from it; the second line
		// is indented by the length of the first so the rest starts under the stop point. With pos
		// 40 of 100 tokens it prints 10..39, then 40..59.
		pos = (pos < tokens.size()) ? pos : tokens.size() - 1;            
        int stPos = (pos - 30 > 0) ? pos - 30 : 0;
        int endPos = (pos + 20 < tokens.size() - 1) ? pos + 20 : tokens.size() - 1;
        e.print(">>  ");
        int des = 0;
        int i;
        for (i = stPos; i < pos; i++) {
        	String s = ((Token) tokens.elementAt(i)).sval;
        	e.print(s);
        	des += s.length();
        }
        e.println();
        e.print(">>  ");
        for (i = 0; i < des; i++) {
        	e.print(" ");
        }
        for (i = pos; i < endPos; i++) {			           	
         	e.print(((Token)tokens.elementAt(i)).sval);
        }
        e.println("\n");
        // Rewinds to the first token, as print does.
        pos = 0;
    }
}
