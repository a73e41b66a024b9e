package dormevel.schema;

import java.util.Vector;

import dormevel.util.OutputHandler;

public class Peer implements Printable {
	public Vector children; 
	public String name	= ""; 				// name of tag which identified this html entity
	public int type, content_type;
	public String adata	= "";				// text appearing in between two tags 
	public boolean empty      	= true;
    String[] attributeVec; //String array of attribute values
    
	// Constructors.
	public Peer(String name, int type, int content_type, boolean empty) {
		this.name	   = name;
		this.type	   = type;
		this.content_type = content_type;
		this.empty    	   = empty;
		children = new Vector();
	}

	/**
	 * This constructor leaves empty at its default of true.
	 */
	public Peer(String name, int type, int content_type) {
		this.name	   = name;
		this.type	   = type;
		this.content_type = content_type;
		children = new Vector();
	}

	//add data between the tags of an entity
	public void addData(String cdata) {
		// This appends, so repeated calls concatenate the text pieces in order.
		adata += cdata;
	}
	public void setAData(String adata) {
		this.adata = adata;
	}

	public void setAttributeVec(String[] values) {
		// The array is kept by reference, so later changes made by the caller appear in make_head.
		attributeVec = values;
	}
	
    public String[] getAttributeVec() {
    	return attributeVec;
    }
    
	// return the number of children
	public int getNumChildren() {
		return children.size();
	}
	
	//return child indexed at position i
	public Printable getChild(int i) {
		// An out-of-range index gives null instead of throwing.
		try {
			return (Printable)children.elementAt(i);
		}
		catch (Exception E) {
			return null;
		}
	}
	
	//add Printable child
	public void addChild(Printable child) {
		children.addElement(child);
	}
	
	//remove last Printable child
	public Printable removeChild() {
		// On an empty list, removeChildAt returns null.
		return removeChildAt(children.size()-1);
	}
	
	//remove Printable at iPosition
	public Printable removeChildAt(int iPosition) {
		Printable child = null;
	    try {
	    	// An empty list returns null. A bad index prints a stack trace and also returns null.
	    	if (children.size() > 0) {
		        child = getChild(iPosition);
		    	children.removeElementAt(iPosition);
	    	}
	    } 
		catch (Exception e)	{ 
			e.printStackTrace(); 
		}
     	return child;
	}
	
	public void insertChildAt(Printable child, int index) {
		children.insertElementAt( child, index);
	}

	//print the attributes, text in between entities, and children of this tag
	public void print(String indent, OutputHandler out) {
		printSelected(indent, out, false); 
	}
	
	// print only the parts of expression marked as selected. tags and entirely
	// unselected children are not printed.
	public void printSelected(String indent, OutputHandler out) {
		printSelected(indent,out,true); 
	}

	public void printSelected(String indent, OutputHandler out, boolean selection) {
		if (children.size() == 0) {
			// print full tag on one line, with a closing slash
			if (empty)  {
				// get the <...> substring
				String tag = make_head();
				// remove the >, the last char in the string, and add "/>"
				tag = tag.substring(0,tag.length()-1) + "/>";
				out.println(indent + tag);
			} else { // print adata between tags
				out.println(indent + make_head() + adata + "</" + make_tag() + ">");
			}
		}
		else {
			out.println(indent + make_head());
			String child_indent = indent + "  ";
			// print each subpeer's substring
			for(int i = 0;i < children.size();i++) { 
				// Children always receive selection false, so the whole subtree is printed.
				getChild(i).printSelected(child_indent, out, false);
			}
			out.println(indent + "</" + make_tag() + ">");
		}
	}

	public String make_head() {
		// For example, name "mi" with fontweight "bold" gives "<mi fontweight='bold'>". Null and
		// empty values are left out.
		String out = "<" + make_tag();
        // attributeVec must be non-null and hold at least attribute_names.length entries.
        for(int i=0;i<attribute_names.length;i++) {
            if(attributeVec[i] != null && !attributeVec[i].equals("")) {
                out += (" " + attribute_names[i] + "='" +
				    attributeVec[i] + "'");
            }
        }
        out += ">";
        return out;
  	}

	public String make_tag() {
		return name;
  	}


}
