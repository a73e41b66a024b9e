/*
 * Checks that operator glyphs are painted and sized. Plain operators leave ink, fences and accents
 * grow with what they enclose or cover, large operators grow in display style, and radicals paint
 * both sign and bar. Each test parses with the Equations helpers and then compares box heights and
 * widths, or renders with draw. Where a glyph should be, it calls dark on a box or on a rectangle
 * in absolute coordinates (absleft, abstop) and expects a positive result.
 */
package dormevel.symfonts;

import static dormevel.Equations.dark;
import static dormevel.Equations.draw;
import static dormevel.Equations.find;
import static dormevel.Equations.first;
import static dormevel.Equations.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import dormevel.app.PEquation;
import dormevel.schema.Box;
import dormevel.schema.MFrac;
import dormevel.schema.MO;
import dormevel.schema.MOver;
import dormevel.schema.MRoot;
import dormevel.schema.MSqrt;

public class SymbolsTest {

    @Test
    public void operatorsFromSym5AreDrawn() {
        PEquation eq = parse("<math><mrow><mi>a</mi><mo>+</mo><mi>b</mi><mo>=</mo><mo>-</mo>"
            + "<mi>c</mi></mrow></math>");
        BufferedImage image = draw(eq);
        Vector ops = find(eq.root, MO.class);
        // The row holds three mo elements, so the loop below covers each of them.
        assertEquals(3, ops.size());
        for (int i = 0; i < 3; i++)
            assertTrue("operator " + i, dark(image, (Box) ops.elementAt(i)) > 0);
    }

    @Test
    public void fencesAndAccentsStretch() {
        PEquation single = parse("<math><mrow><mo>(</mo><mi>x</mi><mo>)</mo></mrow></math>");
        PEquation frac = parse("<math><mrow><mo>(</mo><mfrac><mi>x</mi><mn>2</mn></mfrac>"
            + "<mo>)</mo></mrow></math>");
        Box small = first(single.root, MO.class), tall = first(frac.root, MO.class);
        assertTrue(tall.getHeight() > small.getHeight());
        // The fence around the fraction must span at least the fraction's full height, not merely
        // be taller than in the single-letter case.
        assertTrue(tall.getHeight() >= first(frac.root, MFrac.class).getHeight());
        BufferedImage image = draw(frac);
        // Only the bottom three pixel rows of the tall fence are checked, so ink there shows the
        // stretched glyph reaches its lower end.
        assertTrue(dark(image, tall.absleft, tall.abstop + tall.getHeight() - 3, tall.getWidth(), 3) > 0);

        for (int k = 0; k < 2; k++) {
            String accent = k == 0 ? "&#x0302;" : "&#x0304;";
            // Each of the two accent characters is tried over one letter and over three; over
            // three it should widen to exactly the base's width, child 0 of the mover.
            Box narrow = parse("<math><mover><mi>x</mi><mo>" + accent + "</mo></mover></math>").root;
            Box wide = parse("<math><mover><mrow><mi>x</mi><mi>y</mi><mi>z</mi></mrow><mo>"
                + accent + "</mo></mover></math>").root;
            assertTrue(accent, first(wide, MO.class).getWidth() > first(narrow, MO.class).getWidth());
            assertEquals(first(wide, MOver.class).getChild(0).getWidth(), first(wide, MO.class).getWidth());
        }
    }

    @Test
    public void largeOperatorsGrowInDisplayStyle() {
        Box text = parse("<math><mo>&sum;</mo></math>").root;
        Box display = parse("<math><mstyle displaystyle=\"true\"><mo>&sum;</mo></mstyle></math>").root;
        assertTrue(first(display, MO.class).getHeight() > first(text, MO.class).getHeight());
        // The same document is parsed again as a PEquation because draw takes that rather than the
        // bare root box.
        PEquation eq = parse("<math><mstyle displaystyle=\"true\"><mo>&sum;</mo></mstyle></math>");
        assertTrue(dark(draw(eq), first(eq.root, MO.class)) > 0);
    }

    @Test
    public void radicalsAreDrawn() {
        PEquation eq = parse("<math><mrow><msqrt><mi>x</mi></msqrt><mroot><mi>y</mi><mn>3</mn>"
            + "</mroot></mrow></math>");
        BufferedImage image = draw(eq);
        Box[] roots = { first(eq.root, MSqrt.class), first(eq.root, MRoot.class) };
        for (int i = 0; i < 2; i++) {
            // The first rectangle runs from the root's left edge to the radicand's left edge over
            // the full height; the second runs across the radicand from the root's top down to the
            // radicand's top.
            Box r = roots[i], radicand = r.getChild(0);
            // the sign stands left of the radicand, the bar above it
            assertTrue(dark(image, r.absleft, r.abstop, radicand.absleft - r.absleft, r.getHeight()) > 0);
            assertTrue(dark(image, radicand.absleft, r.abstop, radicand.getWidth(),
                radicand.abstop - r.abstop) > 0);
        }
    }
}
