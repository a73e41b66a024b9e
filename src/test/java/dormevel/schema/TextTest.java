/*
 * Checks how parsed MathML text is read: entity references in element text and attributes, colour
 * attribute values, and length units converted to ems. Each test parses a small document with the
 * Equations helpers and finds boxes by class with find or first. It then checks fields such as
 * udata, fgcolor and bgcolor, or calls processUnits and getWidth directly.
 */
package dormevel.schema;

import static dormevel.Equations.find;
import static dormevel.Equations.first;
import static dormevel.Equations.parse;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Vector;

import org.junit.Test;

/** Entity references, colours and attribute units. */
public class TextTest {

    @Test
    public void entitiesResolveInTextAndAttributes() {
        // Named, hex and decimal references each resolve, even inside a longer token such as
        // 2&#960;r; the unknown &foo; is expected to stay as written.
        Box root = parse("<math><mrow><mi>&alpha;</mi><mi>&#x3C0;</mi><mi>2&#960;r</mi>"
            + "<ms lquote=\"&laquo;\" rquote=\"&#187;\">s</ms><mi>&foo;</mi></mrow></math>").root;
        Vector mi = find(root, MI.class);
        assertEquals("\u03b1", ((Box) mi.elementAt(0)).udata);
        assertEquals("\u03c0", ((Box) mi.elementAt(1)).udata);
        assertEquals("2\u03c0r", ((Box) mi.elementAt(2)).udata);
        Box ms = first(root, MS.class);
        // In attributes only the numeric reference is expected to resolve, while the named one
        // stays literal.
        assertEquals("&laquo;", ms.getAttribute(18));
        assertEquals("\u00bb", ms.getAttribute(19));
        assertEquals("&foo;", ((Box) mi.elementAt(3)).udata);
    }

    @Test
    public void coloursByNameAndHex() {
        Box root = parse("<math><mrow><mi color=\"red\">a</mi><mi color=\"#f80\">b</mi>"
            + "<mi color=\"#00ff00\" background=\"Navy\">c</mi><mi>d</mi></mrow></math>").root;
        Box row = root.getChild(0).getChild(0);
        assertEquals(Color.red, row.getChild(0).fgcolor);
        // The three-digit form doubles each digit, so #f80 becomes 0xff8800.
        assertEquals(new Color(0xff8800), row.getChild(1).fgcolor);
        assertEquals(new Color(0x00ff00), row.getChild(2).fgcolor);
        assertEquals(new Color(0x000080), row.getChild(2).bgcolor);
        assertEquals(Color.black, row.getChild(3).fgcolor);
    }

    @Test
    public void unitsConvertToEms() {
        Box root = parse("<math><mpadded width=\"50%\"><mi>x</mi></mpadded></math>", 18).root;
        Box x = first(root, MI.class), padded = first(root, MPadded.class);
        // The expected values fit an em of 18 points, the 18 passed to parse: 9pt gives 9/18 =
        // 0.5, 1in gives 72/18 = 4.0, and with 2 as the second argument 2em gives 2 × 18 = 36 as
        // whole points.
        assertEquals("2.0", x.processUnits("2em", 0, 14));
        assertEquals("0.5", x.processUnits("9pt", 0, 14));
        assertEquals("9", x.processUnits("9pt", 2, 0));
        assertEquals("36", x.processUnits("2em", 2, 0));
        assertEquals("4.0", x.processUnits("1in", 0, 14));
        // A width of 50% should halve the child's width, within one pixel.
        assertEquals(x.getWidth() / 2, padded.getWidth(), 1);
    }
}
