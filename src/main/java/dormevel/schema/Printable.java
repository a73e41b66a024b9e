/*
 * Declares the printing contract shared by elements that write themselves back out as markup tags.
 * attribute_names gives each attribute id its markup name, which make_head uses to emit
 * name='value' pairs for the set attributes.
 */
package dormevel.schema;

import dormevel.constants.AttributeConstants;
import dormevel.util.OutputHandler;

public interface Printable extends AttributeConstants {
    /**
     * Position in this array is the attribute id, so index 30 is rowalign and 37 framespacing;
     * inserting a name would shift every later id.
     */
    static public final String[] attribute_names = {"fontsize", "fontweight", 
	"fontstyle", "fontfamily", "color", "lspace", "rspace",
	"stretchy", "symmetric", "maxsize", "minsize", "largeop", 
	"moveablelimits", "form", "width", "height", "depth", "background", 
        "lquote", "rquote", "scriptlevel", "displaystyle", "scriptmult",
        "scriptminsize", "linethickness", "subscriptshift", "supscriptshift",
        "accentunder", "accent", "align", "rowalign", "columnalign",
	"rowspacing", "columnspacing", "rowlines", "columnlines", "frame",
	"framespacing", "equalrows", "equalcolumns", "rowspan", "columnspan",
        "open", "close", "separator", "other", "actiontype", "closure",
        "overlap", "filled", "type", "base", "separators", "fence",
        "definitionURL", "encoding", "nargs", "occurrence", "order",
        "scope", "edge", "groupalign", "alignmentscope",
        "selection","class","style","id" };   
    					/* indexed by the attribute ids of AttributeConstants */

	void printSelected(String indent, OutputHandler out);
	void printSelected(String indent, OutputHandler out, boolean selection);
	void print(String indent, OutputHandler out);
    	String make_head();
    	String make_tag();
}
