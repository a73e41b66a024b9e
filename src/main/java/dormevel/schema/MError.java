/*
 * Writes an error container back out as markup. A selected box that is not drawn highlighted
 * passes through to its children, a peer takes over output if set, and otherwise the children
 * print one indent deeper between merror tags.
 */
package dormevel.schema;

import dormevel.util.OutputHandler;

public class MError extends MStyle
{

  public MError() {
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  public MError(Box p) {
    super(p);
    // Presets attribute slot 4 to a fixed color value; the other constructor leaves it unset.
    attributes[4] = "#FF0000";
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  public void printSelected(String pad, OutputHandler os, boolean selected)
  {
    if (selected && !reverse_video) {
      for (int i = 0; i < children.size(); i++)
        getChild(i).printSelected(pad, os, selected);
      return;
    }

    if (my_peer != null) {
      my_peer.printSelected(pad, os, selected);
      return;
    }

    // With no children the element is written as an empty tag pair on one line.
    if (children.size() == 0)
    {
      os.println(pad + "<merror></merror>");
      return;
    }

    os.println(pad + "<merror>");
    pad += "  ";
    for (int i = 0; i < children.size(); i++)
      getChild(i).printSelected(pad, os, selected);
    os.println(pad.substring(0, pad.length() - 2) +"</merror>");
  }

}
