/*
 * Each test builds its own host through host, then drives the equation by passing hand-built AWT
 * 1.0 Events straight to handleEvent and checks boxes, painted pixels or printed text. Pointer
 * positions come from box coordinates (absleft, abstop, getAbsCoords), so they are valid only
 * after redraw has placed the boxes. Tests that open the controls or the output window are real
 * windows, so they unregister, hide or dispose them in a finally block.
 */
package dormevel.app;

import static dormevel.Equations.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

import dormevel.Equations;
import dormevel.fonts.FontBroker;
import dormevel.parser.mathml.mathml;
import dormevel.schema.Box;
import dormevel.schema.MAction;
import dormevel.schema.MI;
import dormevel.util.ErrorHandler;

/** The library jobs, with a PEquation in a Frame set up the way examples/EquationWindow does. */
public class LibraryWindowTest {

    /**
     * The steps follow EquationWindow: addNotify and validate give eq its size before redraw, and
     * parsing comes before setPointSize and redraw. No arguments are passed, the frame is never
     * shown and registerControls is left to the test that needs it. width sets the frame width,
     * which with linebreak on decides where a long row breaks; the height is fixed at 200.
     */
    static PEquation host(String math, int width) {
        FontBroker.initialize(true);
        Frame window = new Frame();
        window.setBackground(Color.white);
        Handler handler = new Handler();
        PEquation eq = new PEquation(handler);
        handler.setParameters(eq, null);
        window.add("Center", eq);
        window.setSize(width, 200);
        window.addNotify();
        window.validate();
        eq.allow_cut = true;
        eq.linebreak = true;
        eq.initBG();
        new mathml().parse(math, null, eq.root, new ErrorHandler());
        eq.setPointSize(18);
        eq.redraw();
        eq.registerActions();
        return eq;
    }

    /**
     * The Event is aimed at eq with no key and zero time; modifiers carries META_MASK for the
     * right click or CTRL_MASK for the control-click.
     */
    static Event mouse(PEquation eq, int id, int x, int y, int modifiers) {
        return new Event(eq, 0, id, x, y, 0, modifiers);
    }

    /**
     * The i-th MI in document order; for example, i = 1 in "a+b=c" is b.
     */
    static Box mi(PEquation eq, int i) {
        return (Box) find(eq.root, MI.class).elementAt(i);
    }

    /**
     * A meta click at (5,5) opens a's controls, and choosing 36 there must reach b as well: both
     * pts[0] become 36, a grows wider and b gets a new image. The finally block unregisters both
     * and hides the window, so later tests start without them.
     */
    @Test
    public void controlsSetThePointSizeOfEveryEquation() {
        PEquation a = host("<math><mi>x</mi></math>", 300), b = host("<math><mi>y</mi></math>", 300);
        a.registerControls();
        b.registerControls();
        try {
            a.handleEvent(mouse(a, Event.MOUSE_DOWN, 5, 5, Event.META_MASK));
            assertTrue(a.controls.isShowing());
            int width = a.root.getWidth();
            // Only the reference is kept, so assertNotSame shows that b now holds a different
            // image object.
            Image before = b.getImage();
            Controls c = a.controls;
            c.pointSizeChoice.select("36");
            // Choice.select fires no event by itself, so the test hands Controls the ACTION_EVENT
            // directly, with the chosen label as its argument.
            assertTrue(c.handleEvent(new Event(c.pointSizeChoice, Event.ACTION_EVENT, "36")));
            assertEquals(36, a.pts[0]);
            assertEquals(36, b.pts[0]);
            assertTrue(a.root.getWidth() > width);
            assertNotSame(before, b.getImage());
        } finally {
            a.unregisterControls();
            b.unregisterControls();
            a.controls.hide();
        }
    }

    /**
     * a registers at 6, below every listed size, so the choice falls to its smallest item, "8"; b,
     * registered afterwards at 18, is then set to that 8 rather than to its own 18.
     */
    @Test
    public void aFirstEquationBelowEveryListedSizeGetsTheSmallest() {
        PEquation a = host("<math><mi>x</mi></math>", 300), b = host("<math><mi>y</mi></math>", 300);
        a.setPointSize(6);
        Controls c = new Controls();
        c.registerEquation(a, 6);
        c.registerEquation(b, 18);
        assertEquals("8", c.pointSizeChoice.getSelectedItem());
        assertEquals(8, b.pts[0]);
    }

    /**
     * A press one pixel inside b's left edge and a drag to one pixel inside its right edge select
     * b alone. The control-click at (1,1) then opens the output window showing b's MathML, and the
     * window is disposed in finally.
     */
    @Test
    public void dragSelectsAndControlClickCopiesOut() {
        PEquation eq = host("<math><mrow><mi>a</mi><mo>+</mo><mi>b</mi><mo>=</mo><mi>c</mi></mrow></math>", 300);
        Box b = mi(eq, 1);
        // Half the box height puts the pointer on b's middle row, inside its rectangle.
        int y = b.abstop + b.getHeight() / 2;
        eq.handleEvent(mouse(eq, Event.MOUSE_DOWN, b.absleft + 1, y, 0));
        eq.handleEvent(mouse(eq, Event.MOUSE_DRAG, b.absleft + b.getWidth() - 1, y + 1, 0));
        assertTrue(b.getReverseVideo());
        assertFalse(mi(eq, 0).getReverseVideo());

        eq.handleEvent(mouse(eq, Event.MOUSE_DOWN, 1, 1, Event.CTRL_MASK));
        try {
            assertEquals("DormeVel MathML Output", eq.oh.getTitle());
            assertTrue(eq.oh.isShowing());
            assertEquals("<mi>b</mi>\n", eq.oh.getString());
        } finally {
            eq.oh.dispose();
        }
    }

    /**
     * Two pixels in from the left edge at half the height, a point inside the action whatever its
     * width.
     */
    static int[] inside(MAction action) {
        int[] at = action.getAbsCoords();
        return new int[] { at[0] + 2, at[1] + action.getHeight() / 2 };
    }

    /**
     * The first click shows the three-letter mrow, widening the action; the second wraps
     * active_toggle back to 0 and restores the width, so here the two children take turns.
     */
    @Test
    public void toggleSwitchesTheShownChild() {
        PEquation eq = host("<math><mrow><mi>q</mi><maction actiontype=\"toggle\"><mi>a</mi>"
            + "<mrow><mi>b</mi><mi>c</mi><mi>d</mi></mrow></maction></mrow></math>", 300);
        MAction action = (MAction) Equations.first(eq.root, MAction.class);
        int width = action.getWidth();
        int[] at = inside(action);
        eq.handleEvent(mouse(eq, Event.MOUSE_DOWN, at[0], at[1], 0));
        assertEquals(1, action.active_toggle);
        assertTrue(action.getWidth() > width);
        eq.handleEvent(mouse(eq, Event.MOUSE_DOWN, at[0], at[1], 0));
        assertEquals(0, action.active_toggle);
        assertEquals(width, action.getWidth());
    }

    /**
     * Moving onto the statusline action and clicking the href action each print that action's
     * other text. System.out is swapped for a buffer and restored in finally, and the two lines
     * must come out in event order.
     */
    @Test
    public void statuslineAndHrefShowTheirText() {
        PEquation eq = host("<math><mrow><maction actiontype=\"statusline\" other=\"root of c\">"
            + "<mi>c</mi></maction><mo>+</mo><maction actiontype=\"href\" other=\"next.mml\">"
            + "<mi>z</mi></maction></mrow></math>", 300);
        Vector actions = find(eq.root, MAction.class);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            int[] at = inside((MAction) actions.elementAt(0));
            eq.handleEvent(mouse(eq, Event.MOUSE_MOVE, at[0], at[1], 0));
            at = inside((MAction) actions.elementAt(1));
            eq.handleEvent(mouse(eq, Event.MOUSE_DOWN, at[0], at[1], 0));
        } finally {
            System.setOut(out);
        }
        assertEquals("root of c\nnext.mml\n", printed.toString());
    }

    /** Pixels of the given colour inside b, in what eq shows. */
    static int count(PEquation eq, Box b, int rgb) {
        // Paints eq's current view into a fresh image of eq's size; the mask drops the alpha byte
        // so rgb can match exactly, and b must lie inside eq or getRGB throws.
        BufferedImage image = new BufferedImage(eq.getWidth(), eq.getHeight(), BufferedImage.TYPE_INT_RGB);
        eq.paint(image.getGraphics());
        int n = 0;
        for (int x = b.absleft; x < b.absleft + b.getWidth(); x++)
            for (int y = b.abstop; y < b.abstop + b.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    n++;
        return n;
    }

    /**
     * Each action holds one MI, so action i goes with mi i. Moving onto it must show red 0xff0000
     * for fghilight or yellow 0xffff00 for bghilight; moving to (1,1) must remove that colour and
     * leave black pixels (rgb 0).
     */
    @Test
    public void hilightsColourTheActionWhileThePointerIsOver() {
        PEquation eq = host("<math><mrow><maction actiontype=\"fghilight\" other=\"red\"><mi>x</mi>"
            + "</maction><mo>+</mo><maction actiontype=\"bghilight\" other=\"yellow\"><mi>y</mi>"
            + "</maction></mrow></math>", 300);
        Vector actions = find(eq.root, MAction.class);
        for (int i = 0; i < 2; i++) {
            MAction action = (MAction) actions.elementAt(i);
            int colour = i == 0 ? 0xff0000 : 0xffff00;
            int[] at = inside(action);
            eq.handleEvent(mouse(eq, Event.MOUSE_MOVE, at[0], at[1], 0));
            assertTrue(count(eq, mi(eq, i), colour) > 0);
            eq.handleEvent(mouse(eq, Event.MOUSE_MOVE, 1, 1, 0));
            assertEquals(0, count(eq, mi(eq, i), colour));
            assertTrue(count(eq, mi(eq, i), 0) > 0);
        }
    }

    /**
     * Top plus ascent is the y of the baseline, and larger values lie lower.
     */
    static int baseline(Box b) {
        return b.abstop + b.getAscent();
    }

    /**
     * The same six-term row is hosted 400 and 90 pixels wide. In the wide window a and f share a
     * baseline; in the narrow one f moves to a lower line and further left, which shows a break.
     */
    @Test
    public void aLongRowBreaksInANarrowWindow() {
        String row = "<math><mrow><mi>a</mi><mo>+</mo><mi>b</mi><mo>+</mo><mi>c</mi><mo>+</mo>"
            + "<mi>d</mi><mo>+</mo><mi>e</mi><mo>+</mo><mi>f</mi></mrow></math>";
        PEquation wide = host(row, 400), narrow = host(row, 90);
        assertEquals(baseline(mi(wide, 0)), baseline(mi(wide, 5)));
        assertTrue(baseline(mi(narrow, 5)) > baseline(mi(narrow, 0)));
        assertTrue(mi(narrow, 5).absleft < mi(wide, 5).absleft);
    }
}
