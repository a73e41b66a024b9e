// Stand-in for the browser host that loads pilots (ice.storm); not the real host.
package ice.storm;

import java.io.InputStream;

/**
 * A stand-in for the browser host's content loader, not the real host: it hands a pilot the
 * stream of the document to show.
 */
public class ContentLoader {
    InputStream in;

    public ContentLoader(InputStream in) {
        this.in = in;
    }

    public InputStream getInputStream() {
        return in;
    }
}
