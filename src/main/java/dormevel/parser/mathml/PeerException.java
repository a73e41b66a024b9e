/*
 * Checked exception carrying only a message passed to Exception's constructor.
 */
package dormevel.parser.mathml;

public class PeerException extends Exception {
    public PeerException(String msg) {
	super(msg);
    }
}
