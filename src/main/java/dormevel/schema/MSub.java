package dormevel.schema;

import dormevel.util.OutputHandler;

/**
 * This class represents an MSub element in DormeVel. All tree and size
 * modification for MSub is done in the size() method.
 */
public class MSub extends MSubsup {

  /**
   * Constructor taking a parent box.
   *
   * @param par parent box
   */
  public MSub(Box par) {
    super(par);
    this.type = TYPE_SCRIPT;
  }

  /**
   * Void constructor.
   */
  public MSub() {
    this.type = TYPE_SCRIPT;
  }

  /**
   * Adds an empty superscript box if missing, then sizes as MSubsup.
   */
  public void size() {
    // MScripts reads child 2 as the upper script, so an empty Box is appended to stand in for the
    // missing superscript.
    if (children.size() < 3) {
      addChild(new Box(this));
    }
    super.size();
  }

  /**
   * Prints the markup of this element with the base and the subscript.
   *
   * @param indent_string a String containing spaces for indenting
   * @param out an OutputHandler for printing to
   * @param select True if the String has been selected by the user
   */
  public void printSelected(String indent_string, OutputHandler out,
                            boolean select) {
    // A selection without highlight prints only the children, without msub tags.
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
    // Only children 0 and 1 are printed. The empty box added at index 2 is left out.
    getChild(0).printSelected(more_indent, out, select);
    getChild(1).printSelected(more_indent, out, select);
    out.println(indent_string + "</" + make_tag() + ">");
  }
}
