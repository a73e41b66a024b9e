package dormevel.schema;

import java.awt.Graphics;

/**
*
* The <code>MPadded</code> object represents padding of a <code>Box</code> object.
* Empty bounding box padding is added based on the width, height and depth attributes
*
* 
* @see dormevel.schema.Box
*
*/
public class MPadded extends Box{

    int em;
    boolean sizeFixed=false;
    int leftSpace;

    /**
     *
     * Constructs a <code>MPadded</code> object.
     * calls <code>Box</code> constructor
     * sets the <code>type</code> of the <code>Box</code> to
     * represent an <code>MPadded</code> object
     *
     * @param oldbox the old <code>Box</code> object.
     * 
     */
    public MPadded(Box oldbox) {
	super(oldbox);
	type=TYPE_LAYOUT+TYPE_CONTAINER;
    }
    public MPadded() {
	super();
	type=TYPE_LAYOUT+TYPE_CONTAINER;
    }

    /**
     *
     * Finds the size of the <code>MPadded</code> object.  Calculates and stores
     * the ascent, descent, width and height.
     *
     */
    public void size() {
	width=ascent=descent=0;
	setfont(depth);
	em=fm.charWidth('M');
	super.size();

	int wid=width;
	int asc=ascent;
	int desc=descent;
	String pad;

	pad=getAttribute(14); // width
	if (!"".equals(pad)) {
	    try {
		wid=(int) (Double.valueOf(pad)*em);
	    } catch (NumberFormatException e) {
	    }
	}

	pad=getAttribute(15); // height
	if (!"".equals(pad)) {
	    try {
		asc=(int) (Double.valueOf(pad)*xheight);
	    } catch (NumberFormatException e) {
	    }
	}

	if (!"".equals(getAttribute(16))) // depth
	    try {
		desc=(int) (Double.valueOf(getAttribute(16))*xheight);
	    } catch (NumberFormatException e) {
	    }

	if (!"".equals(getAttribute(5))) // lspace
	    try {
		leftSpace=(int) (Double.valueOf(getAttribute(5))*em);
		wid+=leftSpace;
	    } catch (NumberFormatException e) {
	    }

	width=wid;
	ascent=asc;
	descent=desc;

	height=ascent+descent;
    }

    public void position() {
	int x=leftSpace;
	int sz=children.size();
	for(int i=0;i<sz;i++) {
	Box cur=getChild(i);
	cur.left=x;
	cur.top=ascent-cur.ascent;
	x+=cur.width;
	}
    }

   /**
    *
    * The <code>MPadded</code> object does not stretch.
    *
    */
public void stretchTo(int w1, int h1) { }

      /**
       * Paints the MPadded Object on the screen.
       *
       * @param g <code>Graphics</code> object 
       * @param parentleft the parent <code>Box</code> object's left edge.
       * @param parenttop the parent <code>Box</code> object's top edge.
       *
       */
       public void paint(Graphics g, int parentleft, int parenttop) {
       super.paint(g,parentleft,parenttop);
       my_view.root.absleft=parentleft+left+my_view.root.offsetx;
       my_view.root.abstop=parenttop+top+my_view.root.offsety;
       absleft=parentleft+left+my_view.root.offsetx;
       abstop=parenttop+top+my_view.root.offsety;
       }

}
