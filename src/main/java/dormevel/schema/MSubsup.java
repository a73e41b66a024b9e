package dormevel.schema;

/**
 * Implements MSubsup sizing and positioning methods.
 * This element is used to describe explicitly both subscript and
 * superscript expressions of some math character.
 * <p>The scripts are placed one level deeper than the base.
 *
 */
public class MSubsup extends MScripts {

  /**
   * Constructor taking a parent.
   *
   * @param par Box
   */
  public MSubsup(Box par) {
    super(par);
    this.type = TYPE_SCRIPT;
  }

  /**
   * Void constructor.
   */
  public MSubsup() {
    this.type = TYPE_SCRIPT;
  }

  /**
   * Sets the depths for the children of the scripts.
   */
  public void setChildDepths() {
    // Both scripts are one depth deeper than the base, which keeps this element's depth.
    base.depth = depth;
    lowerScript.depth = depth + 1;
    upperScript.depth = depth + 1;
  }

  /**
   * Inherited size() method.
   */
  public void size() {
    super.size();
  }

  /**
   * Perform size calculations for the scripts.
   */
  public void sizeScripts() {
    sizeSubSup();
  }

  /**
   * Positions the base and the scripts.
   */
  public void position() {
    positionSubSup();
  }

  /**
   * Stretches the base if it is stretchy, then sizes and positions the
   * scripts again.
   *
   * @param newwidth a desired width to stretch to.
   * @param newheight a desired height to stretch to.
   */
  public void stretchTo(int newwidth, int newheight) {
    // Only a stretchy operator base, as set in size(), is stretched. Otherwise nothing changes.
    if (!stretchy) {
      return;
    }
    Box child = getChild(0);
    child.stretchTo(newwidth, newheight);
    // The base's metrics change when it stretches, so the scripts are sized and positioned again.
    sizeSubSup();
    positionSubSup();
  }

  public String toString() {
    return getClass().getName();
  }
}
