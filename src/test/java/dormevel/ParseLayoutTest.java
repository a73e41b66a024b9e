/*
 * Checks, through Equations.parse, that a plain row lays out to a positive size with no parser
 * report, and that a self-closed element becomes an empty box that keeps its place among its
 * siblings.
 */
package dormevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormevel.app.PEquation;

public class ParseLayoutTest {

    @Test
    public void lettersAndDigitsLayOut() {
        PEquation eq = Equations.parse("<math><mrow><mi>x</mi><mn>2</mn></mrow></math>");
        assertEquals("", Equations.errors.toString());
        assertTrue(eq.root.getWidth() > 0 && eq.root.getHeight() > 0);
    }

    @Test
    public void aSelfClosedElementHoldsNothing() {
        PEquation eq = Equations.parse("<math><mrow><mi>a</mi><mrow/><mi>b</mi></mrow><mi>c</mi></math>");
        assertEquals("", Equations.errors.toString());
        // The math root holds one child, which holds the outer mrow; its three children are a, the
        // empty mrow and b.
        assertEquals(3, eq.root.getChild(0).getChild(0).getNumChildren());
        assertEquals(0, eq.root.getChild(0).getChild(0).getChild(1).getNumChildren());
    }
}
