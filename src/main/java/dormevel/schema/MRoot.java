package dormevel.schema;

import java.awt.Color;
import java.awt.Graphics;

import dormevel.fonts.CharRender;
import dormevel.fonts.ExtendedChar;

/**
*
* The <code>MRoot</code> object represents a root symbol with a 
* <em>radicand</em>
* (the first child) and an <em>index</em> (the second child).
*
* 
* @see dormevel.schema.Box
*
*/
public class MRoot extends Box{
ExtendedChar root = new ExtendedChar((char) 0x221A,-1);
int gap;
int rootAscent;
int indexLeft;
int radicalLeft;

  /**
   *
   * Constructs an <code>MRoot</code> object.
   * calls <code>Box</code> constructor
   * sets the <code>type</code> of the <code>Box</code> to
   * represent an <code>MRoot</code> object
   *
   * @param oldbox the old <code>Box</code> object.
   * 
   */
public MRoot(Box oldbox) {
	super(oldbox);
  type = TYPE_LAYOUT;
    }

public MRoot() {
super();
  type = TYPE_LAYOUT;
}

  /**
   *
   * Finds the size of the <code>MRoot</code> object.  Calculates and stores
   * the ascent, descent, width and height.
   *
   */
public void size() {
Box radicand=getChild(0);
Box index=getChild(1);
fgcolor = resolveColor(4);
bgcolor = resolveColor(17);
radicand.depth=depth;
radicand.layout();
index.depth=depth+2;
index.layout();
setfont(depth);
root.setFont(sfn, my_view.getHandler().getComponent());
gap=(int) (0.1*radicand.width);
if (gap>(int)(0.3 * xheight)) gap=(int)(0.3 * xheight);
if (gap<2) gap=2;

width=root.getWidth()+gap+radicand.width;
if (index.width>(int) (0.7*root.getWidth())) {
     radicalLeft=index.width-(int) (0.7*root.getWidth());
     width+=radicalLeft;
 } else
     indexLeft=(int)(0.7*root.getWidth())-index.width;


ascent=(int)(radicand.ascent+0.5*xheight); //make sure have enough ascent room
rootAscent=ascent;
if (index.height+xheight>ascent)  
    ascent+=(index.height+xheight-ascent); //get adjust for index
descent=(int) (radicand.descent+0.2*xheight);  //give room for descent
if (descent<0.6*xheight) descent=(int) (0.6*xheight);
height=ascent+descent;
}

    /**
     *
     * The position method positions the index above the radical sign
     * and the radicand to its right.
     *
     */
    public void position() {
	Box radicand=getChild(0);
	Box index=getChild(1);
	index.top=ascent-index.height-xheight;
	index.left=indexLeft;
	radicand.top=ascent-radicand.ascent;
	radicand.left=width-radicand.width-gap/2;
  }

   /**
    *
    * The <code>MRoot</code> object does not stretch.
    *
    */
public void stretchTo(int w1, int h1) { }

/**
*
* Paints the root on the screen.
*
* @param g <code>Graphics</code> object 
* @param parentleft the parent <code>Box</code> object's left edge.
* @param parenttop the parent <code>Box</code> object's top edge.
*
*/
public void paint(Graphics g, int parentleft, int parenttop) {
 int x=left+parentleft+my_view.root.offsetx;
 int y=top+parenttop+my_view.root.offsety;
 super.paint(g,parentleft,parenttop);
 root.setHeight(descent+rootAscent);
       if (reverse_video) CharRender.paint(g, root, x+radicalLeft, y+height, 
					   bgcolor,fgcolor,
					   my_view.getHandler().getComponent());
       else CharRender.paint(g, root, x+radicalLeft, y+height, fgcolor,bgcolor,
			     my_view.getHandler().getComponent());
int ystart=y+ascent-rootAscent;
if (ystart<=0) ystart=0;
if (reverse_video)
    g.setColor(bgcolor);
else
    g.setColor(fgcolor);
g.drawLine(x+radicalLeft+root.getWidth(),ystart,x+width,ystart);
if (root.getSize()>4) g.drawLine(x+radicalLeft+root.getWidth(),ystart+1,x+width,ystart+1);
g.setColor(Color.black);
      my_view.root.absleft=parentleft+left+my_view.root.offsetx;
      my_view.root.abstop=parenttop+top+my_view.root.offsety;
}
}
