package ice.pilots.mathml;

import ice.storm.ContentLoader;
import ice.storm.LPilot;

import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;

import dormevel.app.Handler;
import dormevel.app.PEquation;
import dormevel.fonts.FontBroker;
import dormevel.parser.Parser;
import dormevel.util.ErrorHandler;

/**
 * Renders a MathML stream through the DormeVel parser into a single equation image that this pilot
 * paints.
 */
public class ThePilot extends LPilot {

	static {
		// Runs once when the class loads, so fonts are ready before any equation is built.
		FontBroker.initialize (true);
	}
	
	private PEquation eq;
	private Handler handler = new Handler () ;
	private ErrorHandler errorHandler = new ErrorHandler () ;

	private String sourceName;

	private String parserName = "mathml";
	private int pointSize = 10;

	private int width, height;

	public ThePilot() {		
	}
			
	public void parse (ContentLoader loader) throws IOException {
		handler.setParameters (context.getContainer(), null);
		eq = new PEquation (handler);
		eq.initBG ();
		eq.setSize (handler.size().width, handler.size().height);
		// Overrides the field default of 10; the equation itself gets one point more, 18 + 1 = 19.
		pointSize = 18;
		eq.setPointSize (pointSize + 1);
		eq.use_controls = false;
				
		try  {
			// The class name repeats parserName; with "mathml" it loads
			// dormevel.parser.mathml.mathml. Any failure here, in reading or in layout leaves eq
			// null, so paint draws nothing.
			Parser parser = (Parser) Class.forName ("dormevel.parser."+parserName + "." + parserName).newInstance();
			parser.init(handler);
			InputStream in = loader.getInputStream();
			String theEq = readInput (in);		
			parser.parse (theEq, sourceName, eq.root, errorHandler);
			if (errorHandler.errorOccurred) {
				eq = null;
				return;
			}
			layout();
		} catch (Exception e)  { 
			System.err.println ("Error in parsing"); 
			e.printStackTrace(); 
			eq = null;
			return;
		}		
	}
	
	private void layout () {
		try {
			eq.root.layout ();
			// The 2 extra pixels match the root.setLeft(2) shift applied in directRedraw.
			width = eq.root.getWidth () +2;
			height = eq.root.getHeight ();	
			eq.setSize (width, height);
	
			eq.directRedraw ();
		} catch (Exception e) {
			System.err.println ("Error in layout");
			e.printStackTrace();
			eq = null;
		}
	
	}	
	
	public int getWidth () {
		return width;
	}
	
	public int getHeight () {
		return height;
	}
	
	public void paint (Graphics g) {
		// Draws only after parse and layout succeeded and an image exists.
		if (eq != null && eq.getImage () != null) {
			eq.paint (g);
		}
	}
    
    // Reads the whole stream, growing the buffer as needed, and decodes it as UTF-8, XML's default.
    private final String readInput (InputStream inp ) throws IOException {
        byte[] inBuf = new byte[2048];
        int ptr = 0;
        int num = inp.read ( inBuf, ptr, inBuf.length-ptr );
        while ( num > 0 ) {
            ptr += num;
            // Doubling when full keeps the next read's length above zero, e.g. 2048 bytes read
            // grows the buffer to 4096.
            if ( ptr == inBuf.length ) {
                byte[] newInBuf = new byte[2*inBuf.length];
                System.arraycopy ( inBuf, 0, newInBuf, 0, inBuf.length );
                inBuf = newInBuf;
            }
            num = inp.read ( inBuf, ptr, inBuf.length-ptr );
        }
        inp.close ();
        return new String ( inBuf, 0, ptr, "UTF8" ); 
    }
}
