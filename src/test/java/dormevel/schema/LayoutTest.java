/*
 * Parses small formulas with Equations.parse, sometimes paints them with draw, and compares box
 * geometry: baselines, edges, widths, heights and dark-pixel counts in the drawn image. Boxes are
 * found by class in document order, so each index into a found vector follows the order of those
 * elements in the source string. Absolute coordinates are read after draw; tests that compare only
 * sizes or getLeft and getTop skip drawing.
 */
package dormevel.schema;

import static dormevel.Equations.dark;
import static dormevel.Equations.draw;
import static dormevel.Equations.find;
import static dormevel.Equations.first;
import static dormevel.Equations.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import dormevel.app.PEquation;

/** Layout of the presentation elements: where each part lands relative to the others. */
public class LayoutTest {

    /**
     * The cast is needed because find returns a raw Vector.
     */
    static Box at(Vector boxes, int i) {
        return (Box) boxes.elementAt(i);
    }

    static int baseline(Box b) {
        return b.abstop + b.getAscent();
    }

    @Test
    public void tokens() {
        // A single-letter mi is italic and a multi-letter one upright, ms is wider than an mtext
        // holding the same "ab", and mspace takes its size from width and height.
        PEquation eq = parse("<math><mrow><mi>x</mi><mi>sin</mi><mn>2</mn><mtext>ab</mtext><ms>ab</ms>"
            + "<mspace width=\"2em\" height=\"1ex\"/><mrow><mo>+</mo><mi>b</mi><mo>+</mo><mi>c</mi></mrow>"
            + "</mrow></math>");
        // mo 0 is the first + of the inner mrow and mo 1 the second.
        Vector mi = find(eq.root, MI.class), mo = find(eq.root, MO.class);
        assertTrue(at(mi, 0).isItalic());
        assertFalse(at(mi, 1).isItalic());
        assertFalse(first(eq.root, MN.class).isItalic());
        assertTrue(first(eq.root, MS.class).getWidth() > first(eq.root, MText.class).getWidth());
        Box space = first(eq.root, MSpace.class);
        assertTrue(space.getWidth() > 0 && space.getAscent() > 0);
        // the operator dictionary: a leading + is a prefix, with less space than an infix one
        assertTrue(at(mo, 0).getWidth() < at(mo, 1).getWidth());
    }

    @Test
    public void fractionsAndRows() {
        PEquation eq = parse("<math><mfrac linethickness=\"3\"><mi>a</mi><mi>b</mi></mfrac></math>");
        BufferedImage image = draw(eq);
        Box num = at(find(eq.root, MI.class), 0), den = at(find(eq.root, MI.class), 1);
        // gapTop is the numerator's bottom edge; gap runs from there to the denominator's top.
        int gapTop = num.abstop + num.getHeight(), gap = den.abstop - gapTop;
        assertTrue(gap >= 3);
        // the bar, three pixels thick, across the gap
        Box frac = first(eq.root, MFrac.class);
        // The band across the fraction's width must hold at least three rows of the numerator's
        // width in dark pixels.
        assertTrue(dark(image, frac.absleft, gapTop, frac.getWidth(), gap) >= 3 * num.getWidth());
    }

    @Test
    public void styleErrorPhantomAndPadding() {
        // MI order: 0 x under mstyle, 1 plain x, 2 e in merror, 3 p in mphantom, 4 q in mpadded, 5
        // plain q.
        PEquation eq = parse("<math><mrow><mstyle color=\"blue\" scriptlevel=\"1\"><mi>x</mi></mstyle>"
            + "<mi>x</mi><merror><mi>e</mi></merror><mphantom><mi>p</mi></mphantom>"
            + "<mpadded width=\"3em\"><mi>q</mi></mpadded><mi>q</mi></mrow></math>");
        BufferedImage image = draw(eq);
        Vector mi = find(eq.root, MI.class);
        assertTrue(at(mi, 0).getHeight() < at(mi, 1).getHeight());
        assertEquals(Color.blue, at(mi, 0).fgcolor);
        assertEquals(Color.red, at(mi, 2).fgcolor);
        // a relative scriptlevel that does not parse, or an empty one, leaves the level as it was
        Vector levels = find(parse("<math><mrow><mstyle scriptlevel=\"+1\"><mstyle scriptlevel=\"+x\"><mi>x</mi>"
            + "</mstyle><mi>x</mi></mstyle><mstyle scriptlevel=\" \"><mi>x</mi></mstyle><mi>x</mi></mrow></math>").root,
            MI.class);
        // levels 1 sits under scriptlevel +1 alone and must be smaller than the plain x at 3,
        // while levels 2, under a blank scriptlevel, must match it; levels 0 is not checked.
        assertTrue(at(levels, 1).getHeight() < at(levels, 3).getHeight());
        assertEquals(at(levels, 3).getHeight(), at(levels, 2).getHeight());
        Box phantom = first(eq.root, MPhantom.class);
        assertTrue(phantom.getWidth() > 0);
        assertEquals(0, dark(image, phantom));
        // Padding to 3em must give more than twice the width of the unpadded q.
        assertTrue(first(eq.root, MPadded.class).getWidth() > 2 * at(mi, 5).getWidth());
    }

    @Test
    public void fencedRowsGetFencesAndSeparators() {
        // The separators ";," are used in turn between the three children, and the close fence,
        // not given, comes out as ")"; the children's udata join to "[a;b,c)".
        Box fenced = first(parse("<math><mfenced open=\"[\" separators=\";,\"><mi>a</mi><mi>b</mi>"
            + "<mi>c</mi></mfenced></math>").root, MFenced.class);
        String text = "";
        for (int i = 0; i < fenced.getNumChildren(); i++)
            text += fenced.getChild(i).udata;
        assertEquals("[a;b,c)", text);
        // An empty mfenced still gets both fences, so it has two children.
        Box empty = first(parse("<math><mfenced></mfenced></math>").root, MFenced.class);
        assertEquals(2, empty.getNumChildren());
    }

    @Test
    public void scriptsSitBelowAndAboveTheBaseline() {
        PEquation eq = parse("<math><mrow><msub><mi>x</mi><mi>i</mi></msub><msup><mi>y</mi><mn>2</mn>"
            + "</msup><msubsup><mi>z</mi><mi>j</mi><mn>3</mn></msubsup></mrow></math>");
        draw(eq);
        // k picks msub, msup and msubsup; child 1 is the subscript and child 2 the superscript, so
        // msub skips the second check and msup the first.
        Vector[] kinds = { find(eq.root, MSub.class), find(eq.root, MSup.class), find(eq.root, MSubsup.class) };
        for (int k = 0; k < 3; k++) {
            Box s = at(kinds[k], 0), base = s.getChild(0);
            if (k != 1)
                assertTrue(baseline(s.getChild(1)) > baseline(base));
            if (k != 0)
                assertTrue(baseline(s.getChild(2)) < baseline(base));
        }
    }

    @Test
    public void movableLimitsBecomeScriptsOutsideDisplayStyle() {
        String sum = "<munderover><mo>&sum;</mo><mi>i</mi><mi>n</mi></munderover>";
        // Without displaystyle the limits sit beside the operator: child 1 must start at or right
        // of the operator's width, less two pixels of slack.
        Box text = first(parse("<math>" + sum + "</math>").root, MUnderover.class);
        Box display = first(parse("<math><mstyle displaystyle=\"true\">" + sum + "</mstyle></math>").root,
            MUnderover.class);
        // beside the operator in text style, under and over it in display style
        assertTrue(text.getChild(1).getLeft() >= text.getChild(0).getWidth() - 2);
        // In display style child 1 must start below the operator's bottom and child 2 must end
        // above its top.
        assertTrue(display.getChild(1).getTop() >= display.getChild(0).getTop() + display.getChild(0).getHeight());
        assertTrue(display.getChild(2).getTop() + display.getChild(2).getHeight() <= display.getChild(0).getTop());
        // an accent keeps the size of its base
        Box accented = first(parse("<math><mover><mi>x</mi><mo>&#x0302;</mo></mover></math>").root, MOver.class);
        assertEquals(0, accented.getChild(2).depth);
    }

    @Test
    public void multiscriptsPutPrescriptsBeforeTheBase() {
        Box ms = first(parse("<math><mmultiscripts><mi>R</mi><mi>i</mi><none/><mprescripts/><mi>k</mi>"
            + "<none/></mmultiscripts></math>").root, MMultiscripts.class);
        // post is child 1 and pre child 3; the prescript must end at or before the base's left
        // edge, and the postscript may start at most two pixels inside the base's right edge.
        Box base = ms.getChild(0), post = ms.getChild(1), pre = ms.getChild(3);
        assertTrue(pre.getLeft() + pre.getWidth() <= base.getLeft());
        assertTrue(post.getLeft() >= base.getLeft() + base.getWidth() - 2);
    }

    @Test
    public void tablesPlaceCellsInRowsAndColumns() {
        // Rows 0 and 1 hold a, b and c, d; row 2 holds one cell spanning both columns; the last
        // child, f, is not an mtr.
        PEquation eq = parse("<math><mtable><mtr><mtd><mi>a</mi></mtd><mtd><mi>b</mi></mtd></mtr>"
            + "<mtr><mtd><mi>c</mi></mtd><mtd><mi>d</mi></mtd></mtr>"
            + "<mtr><mtd columnspan=\"2\"><mi>wide</mi></mtd></mtr><mi>f</mi></mtable></math>");
        draw(eq);
        Vector mi = find(eq.root, MI.class);
        Box a = at(mi, 0), b = at(mi, 1), c = at(mi, 2), d = at(mi, 3), wide = at(mi, 4);
        assertTrue(d.absleft >= a.absleft + a.getWidth() && d.abstop >= a.abstop + a.getHeight());
        // b and d share a column, so their left edges may differ by at most two pixels.
        assertEquals(b.absleft, d.absleft, 2);
        assertTrue(baseline(c) > baseline(a));
        // the spanning cell is centred across both columns
        int middle = (a.absleft + b.absleft + b.getWidth()) / 2;
        assertEquals(middle, wide.absleft + wide.getWidth() / 2, 3);
        // the stray child became a row with one cell
        MTable table = (MTable) first(eq.root, MTable.class);
        assertEquals(4, table.getNumChildren());
        Box stray = table.getChild(3);
        assertTrue(stray instanceof MTr && stray.getChild(0) instanceof MTd);
        assertTrue(stray.getChild(0).getChild(0) == at(mi, 5));
    }

    /**
     * Two one-cell rows, a over b, with attributes placed inside the mtable start tag.
     */
    static MTable table(String attributes) {
        return (MTable) first(parse("<math><mtable " + attributes + "><mtr><mtd><mi>a</mi></mtd></mtr>"
            + "<mtr><mtd><mi>b</mi></mtd></mtr></mtable></math>").root, MTable.class);
    }

    @Test
    public void tableAttributesTakeUnitsRowNumbersAndPresetWidths() {
        // A bare 2 must measure the same as 2ex.
        assertEquals(table("rowspacing=\"2\"").getHeight(), table("rowspacing=\"2ex\"").getHeight());
        // a row number past the last row aligns the whole table
        assertEquals(table("align=\"center\"").getAscent(), table("align=\"center 3\"").getAscent());
        dormevel.array.ArrayDims dims = table("").dims;
        int width = dims.getWidth();
        // Column 0 is set 40 pixels wider than its widest cell, a or b; after process the table
        // must be wider by exactly 40.
        dims.setColWidth(0, Math.max(dims.getCellWidth(0, 0), dims.getCellWidth(1, 0)) + 40);
        dims.process();
        assertEquals(width + 40, dims.getWidth());
    }

    @Test
    public void tableLinesAndFrameAreDrawn() {
        // The same 2×2 table with and without rules and frame, so any extra ink comes only from
        // the lines.
        PEquation plain = parse("<math><mtable><mtr><mtd><mi>a</mi></mtd><mtd><mi>b</mi></mtd></mtr>"
            + "<mtr><mtd><mi>c</mi></mtd><mtd><mi>d</mi></mtd></mtr></mtable></math>");
        PEquation ruled = parse("<math><mtable rowlines=\"solid\" columnlines=\"solid\" frame=\"solid\">"
            + "<mtr><mtd><mi>a</mi></mtd><mtd><mi>b</mi></mtd></mtr>"
            + "<mtr><mtd><mi>c</mi></mtd><mtd><mi>d</mi></mtd></mtr></mtable></math>");
        Box p = first(plain.root, MTable.class), r = first(ruled.root, MTable.class);
        // Each count covers its own table's rectangle after drawing; the bound uses the ruled
        // table's size.
        int plainInk = dark(draw(plain), p), ruledInk = dark(draw(ruled), r);
        // a frame and a rule each way, at least
        assertTrue(ruledInk - plainInk >= 2 * r.getWidth() + 2 * r.getHeight());
    }
}
