// Stand-in for the browser host that loads pilots (ice.storm); not the real host.
package ice.storm;

import java.awt.Container;
import java.awt.Graphics;
import java.io.IOException;

/**
 * A stand-in for the browser host's base class of pilots, not the real host: only what
 * ThePilot uses. The host sets the context, calls parse, then asks for the size and has the
 * pilot paint.
 */
public abstract class LPilot {

    /** What the page gives the pilot. */
    protected Context context;

    public static class Context {
        Container container;

        public Context(Container container) {
            this.container = container;
        }

        /** The AWT container the pilot is shown in. */
        public Container getContainer() {
            return container;
        }
    }

    public abstract void parse(ContentLoader loader) throws IOException;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void paint(Graphics g);
}
