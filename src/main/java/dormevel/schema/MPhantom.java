package dormevel.schema;

import java.awt.Graphics;

/**
*
* The <code>MPhantom</code> object represents an empty box.
*
* 
* @see dormevel.schema.Box
*
*/
public class MPhantom extends Box{
int shiftX;
int shiftY;
int em;
boolean hidden=true;

  /**
   *
   * Constructs an <code>MPhantom</code> object.
   * calls <code>Box</code> constructor
   * sets the <code>type</code> of the <code>Box</code> to 
   * represent an <code>MPhantom</code> object
   *
   * @param oldbox the old <code>Box</code> object.
   * 
   */
public MPhantom(Box oldbox) {
	super(oldbox);
type = TYPE_LAYOUT+TYPE_CONTAINER;
    }

public MPhantom() {
super();
type = TYPE_LAYOUT+TYPE_CONTAINER;
}

  /**
   *
   * Finds the size of the <code>MPhantom</code> object.  Calculates and stores
   * the ascent, descent, width and height.
   *
   */
    public void size() {
	width=ascent=descent=0;
	setfont(depth);
	em=fm.charWidth('M');
	super.size();

	String pad;

	pad=getAttribute(14); // width
	if (!"".equals(pad)) {
	    try {
		width=(int) (Double.valueOf(pad)*em);
	    } catch (NumberFormatException e) {
	    }
	}

	pad=getAttribute(15); // height
	if (!"".equals(pad)) {
	    try {
		ascent=(int) (Double.valueOf(pad)*xheight);
	    } catch (NumberFormatException e) {
	    }
	}

	if (!"".equals(getAttribute(16))) // depth
	    try {
		descent=(int) (Double.valueOf(getAttribute(16))*xheight);
	    } catch (NumberFormatException e) {
	    }
	height=ascent+descent;

	pad=getAttribute(48); // location
	if ((pad!=null)&&(pad.length()==1)) {
	    hidden=false;
	    shiftY=ascent;
	    switch (pad.charAt(0)) {
	    case 'r': {
		width=0; //set the width to zero
		break;
	    }
	    case 'l': {
		shiftX=-width;
		width=0; //set the width to zero
		break;
	    }
	    case 'd': {
		ascent=descent=height=0; //set the ascent, descent, height to 0
		break;
	    }
	    case 'u': {
		shiftY=-descent;
		ascent=descent=height=0; //set the ascent, descent, height to 0
		break;
	    }
	    }	
	} 
    }

    /**
     *
     * The position method positions the children  vertically at their ascent
     * and horizontally along the baseline.
     *
     */
    public void position() {
	    int x=shiftX;
	    int sz=children.size();
	    for(int i=0;i<sz;i++) {
		Box cur=getChild(i);
		cur.left=x;
		cur.top=shiftY-cur.ascent;
		x+=cur.width;
	    }
    }
   /**
    *
    * The <code>MPhantom</code> object does not stretch.
    *
    */
public void stretchTo(int w1, int h1) { }


      /**
       *
       * Paints the MPhantom Object on the screen.
       *
       * @param g <code>Graphics</code> object 
       * @param parentleft the parent <code>Box</code> object's left edge.
       * @param parenttop the parent <code>Box</code> object's top edge.
       *
       */
       public void paint(Graphics g, int parentleft, int parenttop) {
       if (!hidden)
   	   super.paint(g,parentleft,parenttop);
       my_view.root.absleft=parentleft+left+my_view.root.offsetx;
       my_view.root.abstop=parenttop+top+my_view.root.offsety;
       absleft=parentleft+left+my_view.root.offsetx;
       abstop=parenttop+top+my_view.root.offsety;
       }
}
