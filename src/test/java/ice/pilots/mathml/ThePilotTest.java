/*
 * Checks ThePilot as the host would drive it: show puts the pilot in a HostWindow inside a Frame,
 * loads a UTF-8 byte stream, and paints the page into a white 300 by 100 image. The tests then
 * read the pilot's reported size and the ink in the image. They cover a valid document, one
 * written with references against one with literal characters, and one with an unknown element.
 */
package ice.pilots.mathml;

import static dormevel.Equations.dark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import ice.storm.HostWindow;

public class ThePilotTest {

    /** Shows the document in a stand-in host window and returns what its page paints. */
    static BufferedImage show(ThePilot pilot, String document) throws Exception {
        Frame window = new Frame();
        HostWindow page = new HostWindow(pilot);
        window.add("Center", page);
        // addNotify makes the frame and page displayable without showing them, which load needs
        // because the pilot draws into an image made from the page.
        window.addNotify();
        page.load(new ByteArrayInputStream(document.getBytes("UTF-8")));
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, 300, 100);
        page.paint(g);
        window.dispose();
        return image;
    }

    @Test
    public void showsADocument() throws Exception {
        ThePilot pilot = new ThePilot();
        BufferedImage image = show(pilot, "<math><mrow><mi>x</mi><mo>=</mo>"
            + "<mfrac><mn>1</mn><msqrt><mi>y</mi></msqrt></mfrac></mrow></math>");
        assertTrue(pilot.getWidth() > 0 && pilot.getHeight() > 0);
        // Ink is looked for only within the size the pilot reports, measured from the top-left
        // corner.
        assertTrue(dark(image, 0, 0, pilot.getWidth(), pilot.getHeight()) > 0);
    }

    @Test
    public void readsTheDocumentAsUtf8() throws Exception {
        ThePilot named = new ThePilot(), written = new ThePilot();
        show(named, "<math><mi>&alpha;&#233;</mi></math>");
        show(written, "<math><mi>\u03b1\u00e9</mi></math>");
        // Because show encodes with UTF-8, equal widths are taken to mean the literal Greek and
        // accented letters decode like the references.
        assertEquals(named.getWidth(), written.getWidth());
    }

    @Test
    public void reportsAnUnknownElementAndShowsNothing() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to catch the pilot's error report, and the finally
        // block restores it even if show throws.
        System.setOut(new PrintStream(printed, true));
        ThePilot pilot;
        BufferedImage image;
        try {
            pilot = new ThePilot();
            image = show(pilot, "<math><mrow><mi>x</mi><mfoo>1</mfoo></mrow></math>");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("mfoo is not a valid MathML element"));
        // The report also echoes the document after a ">>  " marker, up to and including the bad
        // element's name.
        assertTrue(printed.toString().contains(">>  <math><mrow><mi>x</mi><mfoo"));
        // An unknown element leaves a zero width and no ink anywhere in the image.
        assertEquals(0, pilot.getWidth());
        assertEquals(0, dark(image, 0, 0, 300, 100));
    }
}
