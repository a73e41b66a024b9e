package dormevel.schema;

import dormevel.util.OutputHandler;

/**
*
* The <code>MOver</code> object represents a construct consisting of a
* <em>base</em> with an <em>overscript</em>.
*
* 
* @see dormevel.schema.Box
* @see dormevel.schema.MUnderover
*
*/
public class MOver  extends MUnderover {
double spare;

  /**
   *
   * Constructs an <code>MOver</code> object.
   * calls <code>Box</code> constructor
   * sets the <code>type</code> of the <code>Box</code> to
   * represent an <code>MOver</code> object
   *
   * @param oldbox the old <code>Box</code> object.
   * 
   */
public MOver(Box oldbox) {
super(oldbox);
type=TYPE_SCRIPT;
}
public  MOver() {
	super();
	type=TYPE_SCRIPT;
}

  /**
   *
   * Finds the size of the <code>MOver</code> object.  Calculates and 
   * stores the ascent, descent, width and height.
   *
   */
public void size(){

    if (children.size()<3) { //fill in empty index
	Box box=removeChild();
	addChild(new Box(this));
	addChild(box);
    }
    super.size();
}

    public void printSelected(String indent,OutputHandler handler,boolean selectflag) {
	if ((selectflag)&&(!reverse_video)) {
	    for(int i=0;i<children.size();i++) {
		Box cur=getChild(i);
		cur.printSelected(indent,handler,selectflag);
	    }
	    return;
	}
	if (my_peer!=null) {
	    my_peer.printSelected(indent,handler,selectflag);
	    return;
	} else
	    handler.println(indent+make_head());
	getChild(0).printSelected(indent+"  ",handler,selectflag);
	getChild(2).printSelected(indent+"  ",handler,selectflag);
	handler.println(indent+"</"+make_tag()+">");
    }
}
