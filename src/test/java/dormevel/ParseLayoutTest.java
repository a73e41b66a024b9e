package dormevel;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

import dormevel.app.Handler;
import dormevel.app.PEquation;
import dormevel.parser.mathml.mathml;
import dormevel.util.ErrorHandler;

public class ParseLayoutTest {

    @Test
    public void lettersAndDigitsLayOut() throws Exception {
        Frame frame = new Frame();
        frame.addNotify();
        Handler handler = new Handler();
        handler.setParameters(frame, null);
        PEquation eq = new PEquation(handler);
        eq.setPointSize(18);
        ErrorHandler errors = new ErrorHandler();
        new mathml().parse("<math><mrow><mi>x</mi><mn>2</mn></mrow></math>", null, eq.root, errors);
        eq.root.layout();
        assertTrue(!errors.errorOccurred);
        assertTrue(eq.root.getWidth() > 0 && eq.root.getHeight() > 0);
    }
}
