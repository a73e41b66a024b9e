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
}
