package dormevel.schema;

import java.awt.Graphics;
import java.util.EmptyStackException;
import java.util.Hashtable;

import dormevel.constants.AttributeConstants;
import dormevel.constants.CharConstants;
import dormevel.constants.OperatorDictionary;
import dormevel.constants.OperatorProperty;
import dormevel.fonts.CharRender;
import dormevel.fonts.ExtendedChar;
import dormevel.util.OutputHandler;

/**
*
* The <code>MO</code> object represents a single operator.
*
* <p>The <code>parentCheck</code> table holds the names of parent
* objects that are skipped when looking for the operator's position
* in its enclosing row.
* 
* @see dormevel.schema.Box
* @see dormevel.schema.MStyle
*/
public class MO extends Box implements CharConstants {
	/**
	* The operator property.
	*/	
	OperatorProperty op;
	/**
	* If dict Look Up was called.
	*/	
	boolean dictLookedUp=false;

	private static Hashtable parentCheck = new Hashtable();
	static {
		parentCheck.put("dormevel.schema.MSubsup",parentCheck);
		parentCheck.put("dormevel.schema.MSub",parentCheck);
		parentCheck.put("dormevel.schema.MSup",parentCheck);
		parentCheck.put("dormevel.schema.MUnderover",parentCheck);
		parentCheck.put("dormevel.schema.MUnder",parentCheck);
		parentCheck.put("dormevel.schema.MOver",parentCheck);
		parentCheck.put("dormevel.schema.MMultiscripts",parentCheck);
		parentCheck.put("dormevel.schema.MStyle",parentCheck);
	}

  /**
   *
   * Constructs an <code>MO</code> object.
   * calls <code>Box</code> constructor
   * sets the <code>type</code> of the <code>Box</code> to
   * represent an <code>MO</code> object
   *
   * @param oldbox the old <code>Box</code> object.
   * 
   */
    public MO(Box oldbox) {
        super(oldbox);
	type=TYPE_TOKEN;
    }

    public MO() {
	super();
    }

  /**
   * Calculates the appropriate operator in the operator dictionary.  Depending
   * on the context of the operator, the proper one is chosen.
   *
   */
    public void dictLookUp() {
	Box p=this;
	String c = udata;
	String form;

	if ("".equals(udata)) {
	    c = "\ufffd";
	}
	form=getAttribute(13); // form
	if ((form!=null)&&"prefix".equals(form)) {
	    op = OperatorDictionary.lookUp("_pre_" + c);
	} else if ((form!=null)&&"postfix".equals(form)) {
	    op = OperatorDictionary.lookUp("_post_" + c);
	} else if ((form!=null)&&"infix".equals(form)) {
	    op = OperatorDictionary.lookUp(c);
	} else {
	    while (parentCheck(p)) {
		p=p.parent;
	    }
	    if (p.parent.children.size()==1) 
		op = OperatorDictionary.lookUp(c);
	    else if (p.box_id==0) 
		op = OperatorDictionary.lookUp("_pre_" + c);
	    else if (p.box_id==p.parent.children.size()-1) 
		op = OperatorDictionary.lookUp("_post_" + c);
	    else
		op = OperatorDictionary.lookUp(c);
	}
	dictLookedUp=true;
    }

  /**
   *
   * Finds the size of the <code>MO</code> object.  Calculates and stores
   * the ascent, descent, width and height.
   *
   */
    public void size() {
	boolean displayStyle=false;
	ascent=descent=height=width=0;

	fgcolor = resolveColor(4);
	bgcolor = resolveColor(17);
        String dis=getAttribute(21); // displaystyle
        if ((dis!=null)&&"true".equals(dis))
            displayStyle=true;

 
	setData();
	dictLookUp();
	String moves=getAttribute(12); // movablelimits
	if (moves.length()>0) {
	    if ("true".equals(moves))
		op.movescripts=true;
	    if ("false".equals(moves))
		op.movescripts=false;
	}
	String large=getAttribute(11); // largeop
	if (large.length()>0) {
	    if ("true".equals(large))
		op.large=true;
	    if ("false".equals(large))
		op.large=false;
	}
	if (getAttribute(28).length()>0) {
	    String accent=getAttribute(28); // accent
	    if ("true".equals(accent))
		op.accent=true;
	    if ("false".equals(accent))
		op.accent=false;
	}
	ExtendedChar c=null;
	try {
	    c = data[0];
	} catch (ArrayIndexOutOfBoundsException e) {
	    c = new ExtendedChar((char) 65533, -1);
	    data = new ExtendedChar[1];
	    data[0] = c;
	}

	switch (c.getChar()){
	case '-':
	    c = new ExtendedChar((char) 8211, 5);
	    break;
	case '+':
	    c = new ExtendedChar((char) 0x2b, 5);
	    break;
	case '=':
	    c = new ExtendedChar((char) 0x3d, 5);
	    break;
	case '|':
	    c = new ExtendedChar((char) 0x2223, -1);
	    break;
	}
	String stretch=getAttribute(7); // stretchy
	if (stretch.length()>0) {
	    if ("true".equals(stretch))
		op.stretchy=true;
	    if ("false".equals(stretch))
		op.stretchy=false;
	}
	if ("()[]{}\u2223\uee17\u230a\u230b\u2308\u2309\u2329\u232a\u0304\u21c0\u0302\u030c\uf612\uf613\u0303"
	       .indexOf(c.getChar())==-1)
	    op.stretchy=false;

	// in display style large operators use their big glyphs
	if ((displayStyle)&&(op.large)) {
	    switch (c.getChar()) {
	    case (char) 0x2211:
		c = new ExtendedChar((char) 0xee05, 9);
		break;
	    case (char) 0x220F:
		c = new ExtendedChar((char) 0xee06, 9);
		break;
	    case (char) 0x222B:
		c = new ExtendedChar((char) 0xee07, 9);
		break;
	    case (char) 0x222E:
		c = new ExtendedChar((char) 0xee08, 9);
		break;
	    case (char) 0x2297:
		c = new ExtendedChar((char) 0xee09, 9);
		break;
	    case (char) 0x2295:
		c = new ExtendedChar((char) 0xee0a, 9);
		break;
	    case (char) 0x2229:
		c = new ExtendedChar((char) 0x22c2, 9);
		break;
	    case (char) 0x222A:
		c = new ExtendedChar((char) 0x22c3, 9);
		break;
	    case (char) 0x222C:
		c = new ExtendedChar((char) 0xee21, 9);
		break;
	    case (char) 0x222D:
		c = new ExtendedChar((char) 0xee22, 9);
		break;
	    case (char) 0x2227:
		c = new ExtendedChar((char) 0x22c0, 9);
		break;
	    case (char) 0x2210:
		c = new ExtendedChar((char) 0xee18, 9);
		break;
	    }
	}
	data[0]=c;

	setfont(depth);
	if  ((attributes[0]!=null)||
	     (!attribute_stack[0].peek().toString().equals("")))   {
	    String id=getAttribute(0);
	    try {
		int num=Integer.parseInt(id);
		setrawfont(num);
	    } catch (NumberFormatException e) {
	    } 
	}

	String lspace=getAttribute(5); // lspace
	if (lspace.length()>0) {
	    op.lspace=(int) (fm.charWidth('M')*Double.valueOf(lspace));
	}
	else
	    op.lspace=fm.charWidth('M')*op.lspace/10;
	String rspace=getAttribute(6); // rspace
	if (rspace.length()>0) {
	    op.rspace=(int) (fm.charWidth('M')*Double.valueOf(rspace));
	}
	else
	    op.rspace=fm.charWidth('M')*op.rspace/10;

	if (depth>0) {
	  op.lspace=op.lspace/2;
	  op.rspace=op.rspace/2;
	}

	for(int i=0;i<data.length;i++) {
	    c=data[i];
	    if (c.is_system)
		c.setFont(fn,my_view.getHandler().getComponent());
	    else
		c.setFont(sfn,my_view.getHandler().getComponent());
	    int ca=c.getAscent();
	    int cd=c.getDescent();
	    if (ca>ascent)
		ascent=ca;
	    if (cd>descent)
		descent=cd;
	    width+=c.getWidth();
	}
        width += op.lspace+op.rspace;
	height = ascent + descent;
    }

        public void setfont(int value) {
	    super.setfont(resolveDepth(value));
	    ExtendedChar c=data[0];
	    switch (c.getChar()) {
	    case (char) 0x222B:
	    case (char) 0x222E:
	    case (char) 0x222C:
	    case (char) 0x222D:
	    case 0xee07:
	    case 0xee08:
	    case 0xee21:
	    case 0xee22:
		italic=true;
	    }
	}
    /**
     *
     * stretches the <code>MO</code> object horizontally if the stretchy 
     * attribute is set to true.
     *
     * @param wid the width the operator should stretch to.
     *
     */


    public void widthTo(int wid) {
	if(op.stretchy) { 
	    double ydelta = (double) wid / width;
	    if (ydelta > 1.25) 
		ydelta = 1.25;
	    if (ydelta < 0.8) 
		ydelta = 0.8;
	    width=wid;
	    ascent=(int)(ascent*ydelta);
	    descent=(int)(descent*ydelta);
	    height=ascent+descent;
	}
    }

    /**
     *
     * stretches the <code>MO</code> object vertically if the stretchy 
     * attribute is set to true.
     *
     * @param w1 the ascent the operator should stretch to.
     * @param h1 the descent the operator should stretch to.
     *
     */


    public void stretchTo(int w1, int h1) {
	if(op.stretchy) { 
	    int offset;
	    String sym=getAttribute(8); // symmetric
	    if (sym.length()==0) {
		if (op.symmetric)
		    sym="true";
		else
		    sym="false";
	    }
	    if ("false".equals(sym))
		offset = ((w1-h1)/2);
	    else
		offset = (int)(xheight*0.5);
	    w1=w1-offset;
	    h1+=offset;
	    if(w1 > h1) 
		h1=w1;
	    else
		w1=h1;
	    double minsize=0.0;
	    double maxsize=10000.0;
	    String tmpString=getAttributeString(10); // minsize
	    String tmp=getAttribute(10);
	    try {
		 minsize = Double.valueOf(tmp);
		try {
		    Double.valueOf(tmpString.trim()).doubleValue();
		} catch (Exception e) {
		    // not a plain number: rescale by the x-height
		    minsize=(minsize*xheight/height);
		}
	    } catch (Exception e) {
		minsize = op.minsize;
	    }
	    tmpString=getAttributeString(9); // maxsize
	    tmp=getAttribute(9);
	    if (tmp.equals("infinity")) 
		tmp="";				 
	    try {
		 maxsize = Double.valueOf(tmp);
		try {
		    Double.valueOf(tmpString.trim()).doubleValue();
		} catch (Exception e) {
		    maxsize=(maxsize*xheight/height);
		}
	    } catch (Exception e) {
		maxsize = op.maxsize;
	    }
	    if ((w1+h1)<minsize*height) {
		w1=(int)(minsize*height/2.0);
		h1=(int)(minsize*height - w1);
	    }
	    if ((w1+h1)>maxsize*height) {
		w1=(int)(maxsize*height/2.0);
		h1=(int)(maxsize*height - w1);
	    }
	    if (Math.abs(descent-h1+offset)>2) 
		descent=(int)(1.06*(h1-offset));
	    if (Math.abs(ascent-w1-offset)>2) 
		ascent=(int)(1.06*(w1+offset));
	    height=ascent+descent;
	}
    }

    public String getAttributeString(int key) {
	Object s = null;
	if (attributes[key]!=null)
             s = attributes[key];
        else {
            try {
                s = (String) attribute_stack[key].peek();
            } catch (EmptyStackException e) {
		s=AttributeConstants.defaultValue[key];
		if (key==28) { // accent
		    if (!dictLookedUp) dictLookUp();
		    if (op.accent) s="true";
		}
		if (key==7) { // stretchy
		    if (!dictLookedUp) dictLookUp();
		    if (op.stretchy) s="true";
		}
	    }
	}
	if (s!=null)
	    ((String) s).toLowerCase();
	return ((String)s).trim();
    }




    /**
     *
     * The paint() method paints the <code>MO</code>'s characters.
     * A single stretchy character whose size differs from its glyph
     * is painted at the stretched size.
     *
     * @param g a <code>Graphics</code> object.
     * @param parentLeft the parent <code>Box</code> object's left edge.
     * @param parentTop the parent <code>Box</code> object's top edge.
     *
     */
public void paint(Graphics g, int parentLeft, int parentTop){
paintBackground(g,parentLeft,parentTop);
int x;
x=parentLeft+left+my_view.root.offsetx;
x=x+op.lspace;
ExtendedChar tc=data[0];
if ((data.length==1)&&(op.stretchy)) {
int w=width-op.lspace-op.rspace;
if ((tc.getAscent()!=ascent)||
        (tc.getDescent()!=descent)||
        (tc.getWidth()!=w)) {
    tc=new ExtendedChar(tc.getChar(),-1);
    tc.setFont(sfn, my_view.getHandler().getComponent());
    tc.setHeight(height);
    tc.setWidth(w);
    tc.setAscent(ascent);
    }
}
if (reverse_video) 
    CharRender.paint(g, tc, x, parentTop+top+my_view.root.offsety+ascent, bgcolor,fgcolor, my_view.getHandler().getComponent());
else
    CharRender.paint(g, tc, x, parentTop+top+my_view.root.offsety+ascent, fgcolor,bgcolor, my_view.getHandler().getComponent());
x=x+tc.getWidth();
for(int i=1;i<data.length;i++){
tc=data[i];
if (reverse_video) 
    CharRender.paint(g, tc, x, parentTop+top+my_view.root.offsety+ascent, bgcolor,fgcolor, my_view.getHandler().getComponent());
else
    CharRender.paint(g, tc, x, parentTop+top+my_view.root.offsety+ascent, fgcolor,bgcolor, my_view.getHandler().getComponent());
x=x+tc.getWidth();
}
absleft=parentLeft+left+my_view.root.offsetx;
abstop=parentTop+top+my_view.root.offsety;
	
}

    public void setProperty(OperatorProperty op) {
	this.op=op;
    }

    public void printSelected(String indent,OutputHandler handler,boolean selectflag) {
	if (!selectflag || reverse_video) {
	    if (my_peer!=null) {
		my_peer.printSelected(indent,handler,selectflag);
		return;
	    } else
		handler.println(indent+make_head()+adata+"</"+make_tag()+">");
	}
    }
  /**
   * Checks the parent table for the class of the given box's parent.
   *
   * @return true if the parent of <code>ref</code> is in the table.
   *
   */
    private boolean parentCheck(Box ref) {
	return parentCheck.containsKey(ref.parent.getClass().getName()); 
    }
}
