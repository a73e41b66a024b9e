package dormevel.parser;

import dormevel.app.Handler;
import dormevel.schema.Box;
import dormevel.util.ErrorHandler;

/**
 * The Parser Base Class
 *
 */
public abstract class Parser {
    /**
     * Initialize Parser
     */
    public void init(Handler h) {
    }
	
    /**
     * Parse String into Box Structure.
     */
    public abstract void parse(String str, String base, Box parent,ErrorHandler handler) throws Exception ;
}
