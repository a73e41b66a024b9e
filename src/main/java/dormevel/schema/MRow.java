package dormevel.schema;

import java.awt.Graphics;

/**
*
* The <code>MRow</code> object represents a row of operators and objects.
*
* 
* @see dormevel.schema.Box
*
*/
public class MRow extends MStyle{

  /**
   *
   * Constructs an <code>MRow</code> object.
   * calls <code>MStyle</code> constructor
   * sets the <code>type</code> of the <code>MStyle</code> to 
   * represent an <code>MRow</code> object
   *
   * @param oldbox the old <code>Box</code> object.
   * 
   */
    public MRow(Box oldbox) {
	super(oldbox);
	type=TYPE_LAYOUT+TYPE_CONTAINER;
    }
    public MRow() {
	super();
	type=TYPE_LAYOUT+TYPE_CONTAINER;
    }

    /**
     *
     * The position method positions the children  vertically at their ascent
     * and horizontally along the baseline.
     *
     */
    public void position() {
	int x=0;
	int sz=children.size();
	my_view.getHandler().size();

	setfont(depth);
	fm.charWidth('x');
	for(int i=0;i<sz;i++) {
	    Box cur=getChild(i);
	    cur.left=x;
	    cur.top=ascent-cur.ascent;
	    x+=cur.width;
	}
    }

    /**
     *
     * Finds the size of the <code>MRow</code> object.  Calculates and stores
     * the ascent, descent, width and height.
     *
     */
    public void size() {
	fgcolor = resolveColor(4);
	bgcolor = resolveColor(17);

	super.size();

	super.stretchTo(ascent,descent);
	if (children.size()==1) {
	    italic=getChild(0).isItalic();
	}
    }

   /**
    *
    * The <code>MRow</code> object does not stretch.
    *
    */
public void stretchTo(int w1, int h1) { }

    /**
     *
     * The paint() method paints the <code>MRow</code>.
     * It paints its background, then its <code>Box</code> children,
     * breaking the line where a child would run past the view's width.
     *
     * @param g <code>Graphics</code> object.
     * @param parentleft the parent <code>Box</code> object's left edge.
     * @param parenttop the parent <code>Box</code> object's top edge.
     *
     */
    public void paint(Graphics g, int parentleft, int parenttop) {
	paintBackground(g,parentleft,parenttop); 
	for(int i=0;i<children.size();i++) {
	    Box cur=getChild(i);
	    if ((my_view.linebreak)&&
		(parentleft+left+my_view.root.offsetx+cur.left+cur.width>my_view.getHandler().size().width)&&
		(getParent()!=null)&&
		(!(cur.getClass().getName().equals("dormevel.schema.MRow")))
		) {
		my_view.root.offsetx=(int) (1.3*xheight)-(parentleft+left+cur.left);
		my_view.root.offsety+=(5+my_view.root.height);
	    }
	    cur.paint(g,parentleft+left,parenttop+top);
	}
   	absleft=parentleft+left+my_view.root.offsetx;
	abstop=parenttop+top+my_view.root.offsety;
    }
}
