package dormevel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import dormevel.app.Handler;
import dormevel.app.PEquation;
import dormevel.fonts.FontBroker;
import dormevel.parser.mathml.mathml;
import dormevel.schema.Box;
import dormevel.util.ErrorHandler;

/**
 * Test helper: parses MathML into a PEquation the way a library host does, lays it out, draws it
 * and finds its boxes.
 */
public class Equations {
    static {
        // Static blocks run in textual order, so the fonts are ready before the frame below is
        // made.
        FontBroker.initialize(true);
    }

    public static final Frame window = new Frame();

    static {
        // The frame gets its peer but is never shown. Every parsed equation shares it.
        window.addNotify();
        window.setBackground(Color.white);
    }

    /** What the parser reported for the last parse. */
    public static StringBuffer errors;

    public static PEquation parse(String math) {
        return parse(math, 18);
    }

    public static PEquation parse(String math, int pointSize) {
        Handler handler = new Handler();
        handler.setParameters(window, null);
        PEquation eq = new PEquation(handler);
        eq.initBG();
        eq.setPointSize(pointSize);
        // A fresh buffer for each parse, so errors holds only the last report. Two parses running
        // at once would share this field.
        errors = new StringBuffer();
        new mathml().parse(math, null, eq.root, new ErrorHandler(errors));
        eq.root.layout();
        return eq;
    }

    /** Lays out and paints eq at its own size, as the pilot does. */
    public static BufferedImage draw(PEquation eq) {
        eq.root.layout();
        // Two pixels wider than the root: a 100 by 30 root gives a 102 by 30 image.
        int w = eq.root.getWidth() + 2, h = eq.root.getHeight();
        eq.setSize(w, h);
        eq.directRedraw();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        eq.paint(g);
        g.dispose();
        return image;
    }

    /** Dark pixels inside b's rectangle, as b was last painted. */
    public static int dark(BufferedImage image, Box b) {
        return dark(image, b.absleft, b.abstop, b.getWidth(), b.getHeight());
    }

    public static int dark(BufferedImage image, int x, int y, int w, int h) {
        int n = 0;
        // Both loops are clamped to the image, so a box partly outside counts only its visible
        // pixels.
        for (int i = Math.max(x, 0); i < Math.min(x + w, image.getWidth()); i++)
            for (int j = Math.max(y, 0); j < Math.min(y + h, image.getHeight()); j++)
                if ((image.getRGB(i, j) & 0xff) < 128)
                    n++;
        return n;
    }

    /** Every box of the given class below b, in document order. */
    public static Vector find(Box b, Class type) {
        Vector found = new Vector();
        collect(b, type, found);
        return found;
    }

    static void collect(Box b, Class type, Vector found) {
        // Only an exact class match is collected; subclasses of type are not.
        if (b.getClass() == type)
            found.addElement(b);
        for (int i = 0; i < b.getNumChildren(); i++)
            collect(b.getChild(i), type, found);
    }

    public static Box first(Box b, Class type) {
        // Throws ArrayIndexOutOfBoundsException when b holds no box of that class.
        return (Box) find(b, type).elementAt(0);
    }
}
