/*
 * Pairs a parse message with an optional Tokenizer; printError writes the message, then lets a
 * non-null tokenizer add output.
 */
package dormevel.parser.mathml;

import dormevel.util.ErrorHandler;

/**
 * An Exception during Parsing.
 *
 */
public class ParseException extends Exception {
	
    Tokenizer tk;

    public ParseException(String msg, Tokenizer tk) {
	super(msg);
	this.tk = tk;
    }
	
    public void printError(ErrorHandler handler) {
        handler.println(getMessage());

        if (tk != null)
            tk.printError(handler);
    }
}
