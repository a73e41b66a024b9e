/*
 * Lays out a fenced list by building a new child list once. The list is an opening operator, the
 * items with separator operators between them, and a closing operator. That list is then handed to
 * the row layout. The children as parsed are kept aside, so printing writes them rather than the
 * generated operators.
 */
package dormevel.schema;

import java.util.Vector;

import dormevel.util.OutputHandler;

public class MFenced extends MRow
{

  Vector originalChildren;
  
  public MFenced(Box p) {
    super(p);
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  public MFenced() {
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  public void size()
  {
    fgcolor = resolveColor(4);
    bgcolor = resolveColor(17);

    // wrap the children in fence and separator operators once
    if (originalChildren == null) {
      // The null check limits wrapping to the first size call; later layouts reuse the built list.
      originalChildren = children;
      children = new Vector();

      String open = getAttribute(42);
      Box o1 = new MO(this);
      o1.addData(open);
      addChild(o1);

      String sep = getAttribute(52);
      // An empty separator string means no separator operators are inserted at all.
      int sl = sep.length();
      Box sepO = null;
      Box sepD = null;
      // Stops before the last child so that no separator follows it. The last child, if there is
      // one, is added after the loop.
      for (int i=0; i < originalChildren.size()-1; i++) {
        Box c = (Box)originalChildren.elementAt(i);
        c.parent = this;
        addChild(c);

        if (sl > 0) {
          Box s = new MO(this);
          // Gap i takes the i-th separator character, and once the string runs out the last
          // character repeats, so ",;" over three gaps gives ",", ";", ";".
          if (i < sl)
            s.addData(sep.substring(i,i+1));
          else
            s.addData(sep.substring(sl-1));

          addChild(s);
        }
      }

      if (originalChildren.size() > 0) {
        Box c = (Box)originalChildren.elementAt(originalChildren.size()-1);
        c.parent = this;
        addChild(c);
      }

      String close = getAttribute(43);
      Box o2 = new MO(this);
      o2.addData(close);
      addChild(o2);
    }
    super.size();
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

    // Swaps the parsed children in for the inherited printer and then restores the built list,
    // which layout and painting still need.
    Vector v = children;
    children = originalChildren;
    super.printSelected(pad, os, selected);
    children = v;
  }

}
