import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import dormevel.app.Handler;
import dormevel.app.PEquation;
import dormevel.fonts.FontBroker;
import dormevel.parser.mathml.mathml;
import dormevel.util.ErrorHandler;

/**
 * An example host of the library: shows the MathML file named on the command line in a window.
 * A meta (right) click opens the point-size controls, a drag selects, a control-click shows the
 * selected MathML, maction elements act on the pointer, and long rows break at the window's edge.
 */
public class EquationWindow {

    public static void main(String[] args) throws IOException {
        FontBroker.initialize(true);
        // args[0] names the MathML file and must be given; it also titles the window.
        Frame window = new Frame("DormeVel: " + args[0]);
        window.setBackground(Color.white);
        Handler handler = new Handler();
        final PEquation eq = new PEquation(handler);
        handler.setParameters(eq, args);
        window.add("Center", eq);
        window.setSize(500, 250);
        // displayable and laid out: the equation draws into an image of its own size
        window.addNotify();
        window.validate();

        // outside an applet Handler gives no parameters, so the host sets them
        eq.allow_cut = true;
        eq.linebreak = true;
        eq.initBG();
        // The parse runs after initBG and before setPointSize, the same order the tests use.
        new mathml().parse(read(args[0]), args[0], eq.root, new ErrorHandler());
        eq.setPointSize(18);
        eq.redraw();
        eq.registerControls();
        eq.registerActions();

        // a listener on eq itself would switch off its handleEvent
        window.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                ((Frame) e.getSource()).validate();
                eq.redraw();
                eq.repaint();
            }
        });
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole program.
                System.exit(0);
            }
        });
        window.setVisible(true);
    }

    static String read(String file) throws IOException {
        InputStream in = new FileInputStream(file);
        // The buffer is sized by available(), which is taken here to be the whole file's length.
        byte[] text = new byte[in.available()];
        int n = 0;
        while (n < text.length)
            n += in.read(text, n, text.length - n);
        in.close();
        // ISO-8859-1 maps each byte to one char, so characters beyond it reach the parser only as
        // entity references.
        return new String(text, "ISO-8859-1");
    }
}
