package dormevel.schema;

import dormevel.util.OutputHandler;

/**
 * This class represents an MSup element in DormeVel. All tree and size
 * modification for MSup is done in the size() method.
 */
public class MSup extends MSubsup {

  /**
   * Constructor taking a parent box.
   *
   * @param par parent box
   */
  public MSup(Box par) {
    super(par);
    this.type = TYPE_SCRIPT;
  }

  /**
   * Void constructor.
   */
  public MSup() {
    this.type = TYPE_SCRIPT;
  }

  /**
   * Inserts an empty subscript box before the superscript if missing,
   * then sizes as MSubsup.
   */
  public void size() {
    if (children.size() < 3) {
      // MScripts reads child 1 as the lower script and child 2 as the upper. The empty Box must
      // sit between the base and the superscript.
      Box tmp = removeChild();
      addChild(new Box(this));
      addChild(tmp);
    }
    super.size();
  }

  /**
   * Prints the markup of this element with the base and the superscript.
   *
   * @param indent_string a String containing spaces for indenting
   * @param out an OutputHandler for printing to
   * @param select True if the String has been selected by the user
   */
  public void printSelected(String indent_string, OutputHandler out,
                            boolean select) {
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
    out.println(indent_string + make_head());
    String more_indent = indent_string + "  ";
    getChild(0).printSelected(more_indent, out, select);
    // Children 0 and 2 are printed. The empty box at index 1 is left out.
    getChild(2).printSelected(more_indent, out, select);
    out.println(indent_string + "</" + make_tag() + ">");
  }
}
