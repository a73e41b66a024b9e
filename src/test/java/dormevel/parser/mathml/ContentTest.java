/*
 * Parses content MathML through Equations.parse and checks the presentation tree it turns into.
 * Most checks join the udata of every box in document order and compare the string; others find
 * one box class and inspect its children by index. Every call to math first asserts an empty
 * parser report, so a conversion error fails before any text is compared.
 */
package dormevel.parser.mathml;

import static dormevel.Equations.first;
import static dormevel.Equations.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormevel.schema.Box;
import dormevel.schema.MFrac;
import dormevel.schema.MN;
import dormevel.schema.MSubsup;
import dormevel.schema.MSup;

/** Content MathML turned into presentation boxes by PeerConverter. */
public class ContentTest {

    /** The text of b's leaves, in order. */
    static String text(Box b) {
        // A box's own udata comes before its children's, depth first, so a row of a, + and 2 reads
        // "a+2".
        String s = b.udata;
        for (int i = 0; i < b.getNumChildren(); i++)
            s += text(b.getChild(i));
        return s;
    }

    static Box math(String content) {
        Box root = parse("<math>" + content + "</math>").root;
        assertEquals("", dormevel.Equations.errors.toString());
        return root;
    }

    @Test
    public void operatorsGoBetweenTheOperands() {
        assertEquals("a+2+b", text(math("<apply><plus/><ci>a</ci><cn>2</cn><ci>b</ci></apply>")));
        assertEquals("-a", text(math("<apply><minus/><ci>a</ci></apply>")));
        assertEquals("a\u2264b", text(math("<reln><leq/><ci>a</ci><ci>b</ci></reln>")));
        assertEquals("sin(x)", text(math("<apply><sin/><ci>x</ci></apply>")));
        // The definitionURL attribute is accepted and leaves the text unchanged.
        assertEquals("f+2", text(math("<apply><plus/><ci definitionURL=\"f.html\">f</ci><cn>2</cn></apply>")));
        assertEquals("2", first(math("<cn>2</cn>"), MN.class).udata);
    }

    @Test
    public void powersFractionsAndDerivatives() {
        Box sup = first(math("<apply><power/><ci>x</ci><cn>2</cn></apply>"), MSup.class);
        assertEquals("x", text(sup.getChild(0)));
        // The superscript is read at index 2 of the MSup, not at index 1.
        assertEquals("2", text(sup.getChild(2)));
        // A rational cn split by sep becomes a fraction, 3 over 4.
        Box frac = first(math("<cn type=\"rational\">3<sep/>4</cn>"), MFrac.class);
        assertEquals("3", text(frac.getChild(0)));
        assertEquals("4", text(frac.getChild(1)));
        // The derivative of ln x yields a fraction d over dx; only that fraction is checked here.
        Box diff = first(math("<apply><diff/><bvar><ci>x</ci></bvar><apply><ln/><ci>x</ci></apply></apply>"),
            MFrac.class);
        assertEquals("d", text(diff.getChild(0)));
        assertEquals("dx", text(diff.getChild(1)));
    }

    @Test
    public void integralsAndSumsTakeTheirLimits() {
        Box integral = math("<apply><int/><bvar><ci>x</ci></bvar><lowlimit><cn>0</cn></lowlimit>"
            + "<uplimit><cn>1</cn></uplimit><ci>f</ci></apply>");
        Box limits = first(integral, MSubsup.class);
        assertEquals("\u222b", text(limits.getChild(0)));
        assertEquals("0", text(limits.getChild(1)));
        assertEquals("1", text(limits.getChild(2)));
        // U+200A, a very thin space, comes between the integrand and dx.
        assertTrue(text(integral).endsWith("f\u200adx"));
        Box sum = first(math("<apply><sum/><bvar><ci>i</ci></bvar><lowlimit><cn>1</cn></lowlimit>"
            + "<uplimit><ci>n</ci></uplimit><ci>i</ci></apply>"), MSubsup.class);
        // For a sum, the bound variable joins the lower limit as "i=1".
        assertEquals("i=1", text(sum.getChild(1)));
    }

    @Test
    public void setsIntervalsAndMatrices() {
        assertEquals("{a,b}", text(math("<set><ci>a</ci><ci>b</ci></set>")));
        // closure "open-closed" picks '(' and ']' as the fences.
        assertEquals("(0,1]", text(math("<interval closure=\"open-closed\"><cn>0</cn><cn>1</cn></interval>")));
        // A matrix row's cells join with no separator text, so the result is "[12]".
        assertEquals("[12]", text(math("<matrix><matrixrow><cn>1</cn><cn>2</cn></matrixrow></matrix>")));
        // The bound variables are listed comma separated, then U+21A6 and the body.
        assertEquals("x,y\u21a6x", text(math("<lambda><bvar><ci>x</ci></bvar><bvar><ci>y</ci></bvar>"
            + "<ci>x</ci></lambda>")));
    }
}
