// Stand-in for the browser host that loads pilots (ice.storm); not the real host.
package ice.storm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ice.pilots.mathml.ThePilot;

/**
 * A stand-in for the browser that hosts pilots, not the real host: a window that shows one MathML
 * file through ThePilot. The page it gives the pilot is this panel; the pilot parses the file,
 * and the page paints it at the size the pilot reports.
 */
public class HostWindow extends Panel {
    LPilot pilot;

    public HostWindow(LPilot pilot) {
        this.pilot = pilot;
        setBackground(Color.white);
    }

    /** The page must be displayable: the pilot draws into an image made from it. */
    public void load(InputStream document) throws IOException {
        pilot.context = new LPilot.Context(this);
        pilot.parse(new ContentLoader(document));
    }

    public Dimension getPreferredSize() {
        return new Dimension(pilot.getWidth(), pilot.getHeight());
    }

    public void paint(Graphics g) {
        pilot.paint(g);
    }

    public static void main(String[] args) throws IOException {
        Frame window = new Frame(args[0]);
        HostWindow page = new HostWindow(new ThePilot());
        window.add("Center", page);
        window.addNotify();
        page.load(new FileInputStream(args[0]));
        window.pack();
        window.setSize(Math.max(window.getWidth(), 300), Math.max(window.getHeight(), 150));
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        window.setVisible(true);
    }
}
