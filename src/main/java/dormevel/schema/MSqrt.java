package dormevel.schema;

import dormevel.util.OutputHandler;

/**
 * This class represents an MSqrt element in DormeVel.
 */


public class MSqrt extends MRoot {

  /**
   * Constructor taking a parent.
   *
   * @param par Box
   */
  public MSqrt(Box par) {
    super(par);
    this.type = TYPE_LAYOUT;
  }

  /**
   * Void constructor.
   */
  public MSqrt() {
    this.type = TYPE_LAYOUT;
  }

  /**
   * Obtains the size of the sqrt element, first bringing the children into
   * the form of a base and an empty index box.
   */
  public void size() {
    // This normalises the children to exactly two, a base and an empty plain Box, before
    // super.size() runs.
    int count = children.size();
    // This is an exact class match. A Box subclass in second place does not count as the empty
    // box.
    if (count == 2 &&
        "dormevel.schema.Box".equals(getChild(1).getClass().getName())) {
      ;
    }
    else if (count == 1) {
      addChild(new Box(this));
    }
    else if (count == 0) {
      addChild(new Box(this));
      addChild(new Box(this));
    }
    else {
      // Several children, or two whose second is not a plain Box, are wrapped into one MRow. For
      // example, three children become an MRow plus an empty Box.
      Box tmp = new MRow(this);
      while (children.size() > 0) {
        tmp.addChild(removeChildAt(0));
      }
      addChild(tmp);
      addChild(new Box(this));
    }
    super.size();
  }

  /**
   * Prints the markup of this element, leaving out the index box.
   *
   * @param indent_string String
   * @param out OutputHandler
   * @param select boolean
   */
  public void printSelected(String indent_string, OutputHandler out,
                            boolean select) {
    // A selection without highlight prints only the children, without msqrt tags.
    if (select && !(reverse_video)) {
      for (int i = 0; i < children.size(); i++) {
        getChild(i).printSelected(indent_string, out, select);
      }
      return;
    }
    if (my_peer != null) {
      my_peer.printSelected(indent_string, out, select);
      return;
    }
    if (children.size() == 0) {
      out.println(indent_string + make_head() + "</" + make_tag() + ">");
      return;
    }
    out.println(indent_string + make_head());
    String more_indent = indent_string + "  ";
    // Only child 0 is printed. The added empty box never appears in the output.
    getChild(0).printSelected(more_indent, out, select);
    out.println(indent_string + "</" + make_tag() + ">");
  }
}
