/*
 * Lays out a munder element by reusing the under-over layout with an empty placeholder as the over
 * script, and prints only the base and under script so the placeholder never appears in the
 * markup.
 */
package dormevel.schema;

import dormevel.util.OutputHandler;

/* Class for MathML munder element. */
public class MUnder extends MUnderover {
	/* Constructors */
	public MUnder(Box orig) {
		super(orig);
		type = TYPE_SCRIPT;
	}
	public MUnder(){
		super();
		type = TYPE_SCRIPT;
	}
	public void size() {
		// With the usual base and under script, the added Box lands at index 2, the slot
		// MUnderover reads as the over script.
		if(children.size()<3) {
    		addChild(new Box(this));
   		}
		super.size();
	}


	public void printSelected(String indent, OutputHandler out, boolean selection) {
		if(selection && !reverse_video) {
			for(int i=0;i<children.size();i++) {
				getChild(i).printSelected(indent, out, selection);
			}
		}
		else {
        	if (my_peer != null)
            	my_peer.printSelected(indent, out, selection);
        		else {
        			out.println(indent + make_head());
        			getChild(0).printSelected(indent + "  ", out, selection);
        			getChild(1).printSelected(indent + "  ", out, selection);
        			out.println(indent + "</" + make_tag() + ">");      	
        		}
   		}
    }

}
