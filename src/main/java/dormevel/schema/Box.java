package dormevel.schema;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.PrintStream;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.Vector;

import dormevel.app.Equation;
import dormevel.constants.AttributeConstants;
import dormevel.constants.ColorDictionary;
import dormevel.constants.EntityNames;
import dormevel.constants.FontMapper;
import dormevel.fonts.ExtendedChar;
import dormevel.fonts.FontBroker;
import dormevel.util.OutputHandler;

/**
 * The Box class is the base class for all schema objects.  A Box represents
 * a rectangular area of space and has a width, an ascent and a descent.
 * Box is extended to create objects for every specific type.
 */

public class Box implements Printable 
{

  /**
   * Powers of two, so types combine as bit flags; the constructors set TYPE_LAYOUT+TYPE_CONTAINER,
   * which is 68.
   */
  public static final int TYPE_UNKNOWN = 1;
  public static final int TYPE_TOKEN = 2;
  public static final int TYPE_LAYOUT = 4;
  public static final int TYPE_SCRIPT = 8;
  public static final int TYPE_TABLE = 16;
  public static final int TYPE_ACTION = 32;
  public static final int TYPE_CONTAINER = 64;
 
  public int type=TYPE_UNKNOWN;  // Affects how we modify box
  
 
  /**
   * Stack of attributes *coming* from inheritance
   */
  public Stack attribute_stack[];

  /**
   * Vector containing attributes *staying* with this object.
   */
  String attributes[] = new String[67];
    
  /**
   * Instances of Box.  A box can contain children or data,
   * not both.  Basically a leaf node has a peer and an internal
   * node (a node with children) has a parent.
   */
  Box parent;
  public Vector children;
  public Equation my_view;       // display, a GUI View component
  public Peer my_peer;           // display or edit this node, if leaf
  public int box_id;   // index among the parent's children
  public String udata=""; // the data with entity references resolved
  public String adata=""; // the data as added, with &names
  ExtendedChar[] data = new ExtendedChar[0]; // udata mapped to displayable characters

  // Coordinates and dimensions of the elements
  protected int left;   
  protected int top;
  protected int width;
  protected int height;
  protected int ascent;
  protected int descent;

  public int offsetx;   //Coordinates of the origin of the expression
  public int offsety;
  
  public int absleft;   // For getting location on the screen
  public int abstop;    

  protected int depth;   // script level depth
  
  // Fonts and their likes
  protected Font fn;    
  protected Font sfn;
  protected FontMetrics fm;
  protected Color fgcolor;
  protected Color bgcolor;

  // The x-height
  protected int xheight;  

  // Other toggling thingies
  protected boolean italic = false;
  protected boolean reverse_video = false;

  // Error level
  static int debug = 2;

  //  The console output
   PrintStream console=System.out;

  /**
   * initAttributes creates the empty attribute stacks.
   */
  void initAttributes()
  {
    // One stack per attribute index. The attributes array, attribute_stack and every loop over
    // them assume 67 slots and must change together. Slot 0 gets "X" so that its stack is never
    // empty at the root.
    for (int i = 0; i < 67; i++)
      attribute_stack[i] = new Stack();
    // Designate root of inheritance hierarchy further up.
    attribute_stack[0].push("X");
  }
  
  /**
   * Box is top level box for a GUI.
   *
   * @param my_view  View to connect with.
   */

  public Box (Equation my_view) 
  {
    this.my_view = my_view;
    children = new Vector();
    parent = null;
    attribute_stack=new Stack[67];
    initAttributes();
    type=TYPE_LAYOUT+TYPE_CONTAINER;
  }
 

  /**
   * The Box is given by a father.
   * @param parent box
   */ 

  public Box(Box parent) 
  {
    children = new Vector();
    this.parent = parent;
    my_view = parent.my_view;
    // The stack array is shared with the parent, not copied, so every box built this way reads and
    // pushes onto the same 67 stacks as the root.
    attribute_stack = parent.attribute_stack;       // inherit attributes
    type=TYPE_LAYOUT+TYPE_CONTAINER;
  }
 
  /**
   * Constructor of standalone Box
   */
  
  public Box() 
  {
    children = new Vector(); 
    parent = null;
    attribute_stack=new Stack[67];
    initAttributes();
    type=TYPE_LAYOUT+TYPE_CONTAINER;
  }
  
  /**
   * return child i.
   *
   * @param i Index of child to return.
   */
  
  public final Box getChild(int i) 
  {
    try{
      // Any failure, such as an index out of range, yields null.
      return((Box)children.elementAt(i));
    }
    catch (Exception ex){
      return(null);
    }
  }


  /**
   * inserts a child into list of children.
   * Then the other children have to be reindexed.
   *
   * @param child    Box to insert in vector of children.
   * @param index    Position in vector.
   */
  
  public void insertChildAt(Box child, int index) 
  {
    // box_id must equal the position in children, so later siblings are renumbered.
    child.parent = this;
    child.box_id = index;
    children.insertElementAt( child, index );
    for ( int i=index+1; i<children.size(); i++ )
      getChild(i).box_id = i;
  }
  
  /**
   * Adds a new child at the end of the list of children.
   *
   * @param child    Box to append to vector of children.
   */
  
  public void addChild(Box child) 
  {
    child.parent = this;
    child.box_id = children.size();
    children.addElement(child);
  }

  /**
   * removes child with the given index.
   *
   * @param index    Index of Box to remove from vector of children.
   */

  public Box removeChildAt(int index)
  {
    Box box=null;

    try {
      // For an index out of range, getChild gives null and removeElementAt throws; the exception
      // is printed and null is returned. The removed box keeps its parent field.
      if ( children.size()<=0 ) return(null);
      box = getChild(index);
      children.removeElementAt(index);
      for ( int i=index; i<children.size(); i++ )
        getChild(i).box_id = i;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return(box);
  }

  /**
   * removes last child.
   */
  public Box removeChild() {
    // On an empty list, the size check returns null before index -1 is used.
    return(  removeChildAt(children.size()-1) );
  }

  /**
   * sets the child with given index to the given Box.
   *
   * @param child    Box to set
   * @param index    Index of Box to remove from vector of children.
   */

  public Box setChild(Box child, int index)
  {
    Box box=null;

    try {
      if ( index<0 ) return(null);
      if ( children.size()<=0 ) return(null);
      box=(Box)children.elementAt(index);
      // Only the new child's box_id is set; its parent field is left as it is. Returns the
      // replaced box, or null for a negative index or an empty list.
      child.box_id=index;
      children.setElementAt(child,index);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return(box);
  }
  
  /**
   * retrieve the father node in the Expression tree.
   * @return father node
   */

  public Box getParent() 
  {
    return(this.parent);
  }

  /**
   * moves the Box to a new father node.
   *
   * @param new_parent  new father
   */

  public final void setParent(Box new_parent) 
  {
    parent = new_parent;
  }

  /**
   * Recursive method to duplicate Box.
   * Children, my_peer, my_view, attribute stacks, attributes, and udata and adata.
   *
   * @return   copy of current Box
   */

  public Box getCopy() 
  {
    Box b = null;

    // Copies come from the no-argument constructor, so every subclass needs an accessible one. If
    // creation fails, b stays null and the next line throws.
    try { b = (Box) this.getClass().newInstance(); }
    catch(Exception ex) { 
      System.out.println(ex); ex.printStackTrace();
    }

    // The copy keeps the original's parent but is not added to that parent's children. The peer
    // and the view are shared.
    b.parent = parent;
    b.my_view = my_view;
    b.my_peer = my_peer;

    // Copy the attribute stacks
    b.attribute_stack = new Stack[67];
    // Each Stack is cloned, so pushes on the copy do not reach the original. Each copied child
    // builds its own array, so a copied tree does not share one array the way a tree built with
    // Box(Box) does.
    for(int i=0; i<67; i++)
       b.attribute_stack[i] = (Stack)this.attribute_stack[i].clone();

    b.attributes = new String[67];
    for(int i=0; i< 67; i++)
      b.attributes[i] = this.attributes[i];
    
    b.udata = this.udata;
    b.adata = this.adata;
    // Now copy the kids
    for(int i=0; i< children.size(); i++){
      Box child = (this.getChild(i)).getCopy();
      child.parent=b;
      b.addChild(child);
    }
    return(b);
  }

  /**
   * Deletes redundant Box nodes.
   * For example an MRow with only one child is replaced 
   * by its child Box.
   *
   * @param t  Box whose subtree is normalized.
   */

  public static void normalize(Box t) 
  {
    // Depth-first removal of redundant mrows.
    Box b, ch;
    int pos;

    // Children are normalized first, so nested single-child rows collapse bottom up. Replacing a
    // child keeps the count, so the loop index stays valid.
    for(int i=0; i < t.children.size(); i++)
	normalize(t.getChild(i));

    if (t.children.size() == 1) { // Found one
      // Don't touch root
      if (t.getParent() == null) return;

      // Confirm correct type
      String str = t.getClass().getName();
      // The class name must match exactly, so subclasses such as MAction are never collapsed.
      if (str.equals("dormevel.schema.MRow")) {
        pos = t.box_id;
	// t leaves the parent before its child goes in at the same position. Both calls renumber
	// box_ids, so they end up as before.
	t.getParent().removeChildAt(t.box_id);
	ch = t.removeChildAt(0);
        // propagate attributes
        for ( int i = 0; i < 67; i++ ) {
          // The child's own non-empty attributes win; only missing ones come from the removed row.
          if ( ch.attributes[i] == null || "".equals(ch.attributes[i]) )
          ch.attributes[i] = t.attributes[i];
        }
	t.getParent().insertChildAt(ch, pos);
      }
    } 
  }

  /**
   * connects a GUI element to this Box.
   */

  public final void addPeer(Peer p) 
  {
    my_peer = p;
    // The peer shares this array, so setAttribute changes reach it. setAttributeVec swaps the
    // array, and the peer then keeps the old one. adata is passed as it stands now.
    my_peer.attributeVec = attributes;
    my_peer.adata = adata;
  }

  /**
   * add string data to Box, this corresponds to textual content in
   * XML tree.
   *
   * @param newdata  text to append
   */
  
  public void addData(String newdata) 
  {
    int i;
    char ch;
    StringBuffer dupdata = new StringBuffer();

    String maybedata = adata + newdata; // with &names

    // Only newdata is scanned, so an entity split across two calls is not resolved. An '&' with no
    // later ';' makes j -1 and substring throws; adata and udata are assigned after the loop, so
    // they stay unchanged.
    for(i=0; i<newdata.length(); i++) {
      ch = newdata.charAt(i);
      if ( ch == '&' ) {
        // find index of ';' 
        int j = newdata.indexOf( ';', i );

        // Example: "a&alpha;b" appends "a", then EntityNames.get("alpha"), then "b".
        dupdata.append( EntityNames.get( newdata.substring( i+1, j ) ) );
        i=j;  // Move on with the loop (text after ';')
      }
      else
        dupdata.append(ch);
    }
    
    adata = maybedata;
    udata = udata + dupdata;  // entity references resolved
  }

  /**
   * Set attribute data.
   *
   * @param newdata  new data
   */

  public void setAData(String newdata) 
  {
    adata = newdata;
  }

  public void setUData(String newdata) 
  {
    udata = newdata;
  }

  /**
   * Converts data (text) to integer representation
   * for screen impression.
   */  

  public void setData() 
  {
    int i,len;
    
    len = udata.length();
    // The array only grows. When udata shrinks, slots past its length keep old characters, and
    // applyFonts still reads the larger data.length.
    if ( len > data.length ) data = new ExtendedChar[len];

    for(i=0; i< udata.length(); i++)
      data[i] = FontMapper.get(udata.charAt(i)); 
  }

  /**
   * increment of box.
   * @return width of Box
   */

  public final int widthIncrement() 
  {
    return(width);
  }

  /**
   * returns 0.
   */

  public final int heightIncrement() 
  {
    return(0);
  }

  public final int getLeft() 
  {
    return(left);
  }

  public final int getTop() 
  {
    return(top);
  }

  public final int getWidth() 
  {
    return(width);
  }

  public final int getHeight() 
  {
    return(height);
  }

  /**
   * returns x-height.
   */

  public final int getXHeight() 
  {
    return(xheight);
  }

  public final int getAscent() 
  {
    return(ascent);
  }

  public final int getDescent() 
  {
    return(descent);
  }

  /**
   * returns number of children.
   */

  public final int getNumChildren() 
  {
    return(children.size());
  }
  
  public final int getBoxID() 
  {
    return(box_id);
  }

  /**
   * returns whether the font is italic.
   */

  public boolean isItalic() 
  {
    return(italic);
  }

  /**
   * returns state of reverse video.
   */

  public boolean getReverseVideo() 
  {
    return(reverse_video);
  }

  /**
   * dimensions setter methods
   */

  public final void setLeft(int left) 
  {
    this.left = left;
  }

  public final void setTop(int top) 
  {
    this.top = top;
  }

  /**
   * set attribute
   *
   * @param index Position of Attribute inside Box.attributes Vector
   * @param value Value of Attribute set.
   */
 
  public final void setAttribute(int index, String value) 
  {
    attributes[index] = value;
  }

  /**
   * Replaces the attributes of this Box.
   * 
   * @param attrs  array of attribute values.
   */ 

  public final void setAttributeVec(String [] attrs) 
  {
    attributes = attrs;
  }

  public final String[] getAttributeVec() 
  {
    return(attributes);
  }

  /**
   * switches state of reverse video
   */
 
  public final void setReverseVideo(boolean reverse) 
  {
    reverse_video = reverse;
  }

  /**
   * Print an abbreviated Attribute list for each Box in TreeModel.
   *
   * @param indent Level of indentation inside tree hierarchy.
   * @param output Stream for printing the Box attributes.
   */

  public void print(String indent, OutputHandler output) 
  {
    printSelected(indent, output, false);
  }
   
  /**
   * Print only the selected parts of the tree.
   *
   * @see #print(String,OutputHandler)
   */

  public void printSelected(String indent, OutputHandler output) 
  {
    printSelected(indent, output, true);
  }

  /**
   * Print either the whole tree or only the selected parts.
   *
   * @see #print(String,OutputHandler)
   */

  public void printSelected(String indent, OutputHandler output, boolean selected) 
  {
    int i;
    String str;

    // With selected set, a box prints its own tags only when reverse_video is on. Any other box
    // only passes the call on, even inside a printed box.
    if(selected && (!reverse_video)) { // don't print if selection not on
      for(i=0; i<children.size(); i++) { // traverse whole sub tree
        Box tmp = getChild(i);
	tmp.printSelected(indent, output, selected);
      }
    }
    else {	
      if(my_peer != null)
        my_peer.printSelected(indent, output, selected);
      else {
	if(children.size() == 0) {  // Leaf node so print data
          output.println(indent + make_head() + "</" + make_tag() + ">");
	} else {
	  // Otherwise recurse
          output.println(indent + make_head());
	  str = indent + "  ";
	  for(i=0; i<children.size(); i++) {
            Box tmp = getChild(i);
	    tmp.printSelected(str, output, selected);
	  }
	    
          output.println(indent + "</" + make_tag() + ">");
        }
      }
    }
  }

  /**
   * Return string composed of id and all attributes.
   *
   * @return String composed of id and all attributes.
   */
  
  public String make_head()
  {
    String str = "<" + make_tag();
    for(int i=0; i< 67; i++) {
      if (attributes[i] == null ||  attributes[i].equals(""))
	continue;
      str += " " + attribute_names[i] + "='" + attributes[i] + "'";
    }

    str += ">";
    return(str);
  }

  /**
   * Return name of class
   * @return class name of Box
   */
  public String make_tag() {
 
    String str = getClass().getName();

    if (str.equals("dormevel.schema.Box")) return("math");
    // Drops the 16-character "dormevel.schema." prefix, so dormevel.schema.MRow gives "mrow".
    return(str.substring(16).toLowerCase());
        
  }

  /**
   * Interface for layout engine; prelayout method.
   */
  
  public void layout() 
  {
    // The resets are needed because size() adds up widths and takes maxima. A child's left and top
    // are zeroed here and set again by the parent's position(), which must run after the children
    // are laid out.
    left = top = 0;
    width = ascent = descent = 0;
    size();
    position();
  }
  
    
  /**
   * size() calls allows for sizing of a box given the size of 
   * children.
   */  
  
  public void size() 
  {
    bgcolor = resolveColor(17); 
    fgcolor = resolveColor(4); 

    int size = children.size(); // recurse down
    int i;

    // Starting at -1000 lets negative child descents still set the maximum. Ascent starts at 0, so
    // it never drops below 0. With no children, both stay 0.
    if (size > 0) descent = -1000; // start below any child's descent
 
    for (i = 0; i < size; i++) {
      Box child = getChild(i);
      child.depth = depth;
      child.layout();
      if (ascent  < child.ascent)  ascent=child.ascent;
      if (descent < child.descent) descent=child.descent;
      // Example: children (ascent 10, descent 3, width 20) and (12, -2, 5) give ascent 12, descent
      // 3, width 25 and height 15.
      width += child.width;
      // this is used for straight line layouts
    }
    
    height = ascent + descent;
  }
  
  /**
   * position Box according to ascent.
   */
  
  public void position() 
  {
    int size = children.size();
    int i;
    int current = 0;   //running total
        
    for (i = 0; i < size; i++) {
      Box child = getChild(i);
      child.left = current;
      // Baselines align: with a box ascent of 12 and a child ascent of 10, the child's top is 2.
      child.top = ascent - child.ascent;
      current = current + child.width;
    }
  }

  /**
   * set text stretch size.
   *
   * @param target_width target width of stretching.
   * @param target_height target height of stretching.
   */

  public void stretchTo(int target_width, int target_height) 
  {
    int size = children.size();
    for (int i = 0; i < size; i++) {
      Box child = getChild(i);
      child.stretchTo(target_width, target_height);
      if (ascent  < child.ascent)  ascent=child.ascent;
      if (descent < child.descent) descent=child.descent;
    }
    height = ascent + descent;
  }

  /**
   * Paints the background and then the children.
   * 
   * @param graph  Graphic context for drawing.
   * @param x      X offset for drawing.
   * @param y      Y offset for drawing.
   */   
  
  public void paint(Graphics graph, int x, int y) 
  {

    paintBackground(graph, x, y);

    int size = children.size();
    for (int i = 0; i < size; i++) {
      Box child = getChild(i);
      // Offsets accumulate down the tree. The root offset is added only when drawing and for
      // absleft and abstop; it is not passed to children.
      child.paint(graph, x + left, y + top);
    }

    absleft = x + left + my_view.root.offsetx;
    abstop = y + top + my_view.root.offsety;
  }

  /**
   * Override paint for terminal elements (leaves) of the tree.
   *
   * @param graph   Graphic context for drawing.
   */

  public void paint(Graphics graph) {}

  /**
   * Paints background box with bg color.
   *
   * @param graph  Graphic context for drawing.
   * @param x      X offset for drawing.
   * @param y      Y offset for drawing.
   */   
  
  public void paintBackground(Graphics graph, int x, int y) {
    if(bgcolor != null) {
      // Reverse video fills with the foreground color, or with black when bgcolor is null.
      if(reverse_video)
        graph.setColor(fgcolor);
      else
        graph.setColor(bgcolor);
      
      // fill rectangle using widths etc, not children
      graph.fillRect( x + left + my_view.root.offsetx, y + top + my_view.root.offsety, width, height);
      graph.setColor(Color.black); 
    }
    else if(reverse_video) {
      graph.setColor(Color.black);
      graph.fillRect(x + left + my_view.root.offsetx, y + top + my_view.root.offsety, 
	width, height);
    }
  }
  
  /**
   * @return attribute value as string.
   */
  
  public String getAttributeString(int index) 
  {
    String value=null;

    // The box's own value beats the inherited top of the stack. Only an empty stack falls back to
    // the default, which is returned untrimmed.
    if ( attributes[index] != null ) 
      value = attributes[index];
    else
      try { value = (String)(attribute_stack[index].peek()); }
      catch ( EmptyStackException e ) {
        return( AttributeConstants.defaultValue[index] );
      }

    if ( value != null ) value.toLowerCase();

    return(value.trim());
  }
 
  /**
   * @return default attribute values as string.
   */
  
  public String getDefaultAttributeString(int index) 
  {
    String value=null;

    // Ignores this box's own value.
    try { value = (String)(attribute_stack[index].peek()); }
    catch ( EmptyStackException e ) {
      return( AttributeConstants.defaultValue[index] );
    }

    if ( value != null ) value.toLowerCase();

    return(value);
  }
 
  /**
   * @return attribute parsed by type and returned as string.
   */

  public String getAttribute(int index)
  {
    // hasUnits codes: 'v' gives vertical units, 'h' horizontal ems and 'p' integer points. 'b' and
    // any other code leave the string unchanged.
    String attrib = getAttributeString(index);

    // output units: 0 = horizontal ems, 1 = vertical, 2 = points
    if ( AttributeConstants.hasUnits[index]=='v' )
       attrib = processUnits( attrib, 1, index );
    else if ( AttributeConstants.hasUnits[index]=='h' )
       attrib = processUnits( attrib, 0, index );
    else if ( AttributeConstants.hasUnits[index]=='b' ); // don't process
    else if ( AttributeConstants.hasUnits[index]=='p' ) {
       // convert to points
       attrib = processUnits( attrib, 2, index );
    }
    return(attrib);
  }

  /**
   * @return default attribute values after calling getAttribute
   * and parsing. 
   */

  public String getDefaultAttribute(int index)
  {
    String attrib = getDefaultAttributeString(index);

    if ( AttributeConstants.hasUnits[index]=='v' )
       attrib = processUnits( attrib, 1, index );
    else if ( AttributeConstants.hasUnits[index]=='h' )
       attrib = processUnits( attrib, 0, index );
    else if ( AttributeConstants.hasUnits[index]=='b' ); // don't process
    else if ( AttributeConstants.hasUnits[index]=='p' )
      // convert to points
      attrib = processUnits( attrib, 2, index );
    return(attrib);
  }

  /**
   * setfont sets some style options (size, bolding) before
   * paint calls.
   * 
   * @param origdepth  depth of Font Box.
   */

  public void setfont(int origdepth)
  {
    int geom_depth = resolveDepth(origdepth);

    // pt1 sizes text and pt2 symbols. An integer in attribute 20 overrides the depth given.
    int pt1 = my_view.standardPointsize(geom_depth);
    int pt2 = my_view.standardSymbolsize(geom_depth);

    applyFonts(pt1, pt2);

  }

  /**
   * setrawfont takes the point sizes for the given index
   * from the view.
   *
   * @param index Index for which to get the point sizes.
   */
 
  public void setrawfont(int index)
  {
    // Unlike setfont, this overwrites the depth field itself.
    depth = resolveDepth(depth);

    int pt2[] = new int[2];

    my_view.getPointsize( index, pt2 );

    applyFonts( pt2[0],pt2[1] );
   
  }

  /**
   * applies Pointsize to Metrics.
   * 
   * @param pointsize size of Font to set.
   * @param symbolsize size of symbols (<, >...). 
   */
  
  private void applyFonts(int pointsize, int symbolsize) 
  {
    String fn_name;
    int style = Font.PLAIN;
    String family;
    
    family = getAttribute(3);
    if ("bold".equals(getAttribute(1)))
      style=Font.BOLD;

    // A style other than "italic" or "normal" italicizes only a single-character token.
    String fontstyle = getAttribute(2);
    if ("italic".equals(fontstyle))
      style += Font.ITALIC;
    else if (! "normal".equals(fontstyle))
      if(data != null && data.length == 1) {
	style += Font.ITALIC;
      }
    
    char firstChar;

    if(data != null && data.length > 0)
      firstChar = data[0].getChar();
    else
      firstChar = 'a'; // A token character, 0x61
      
    // Example: family "serif", 12 points, bold plus italic (1 + 2) gives "serif-p12-s3".
    fn_name = family + "-p"+String.valueOf(pointsize)+"-s" + style;
    
    // Italic is kept for Latin letters and for the Greek lower case, 0x3b1 to 0x3c9;
    // otherwise the italic bit is cleared. The symbol font keeps the full style.
    if((firstChar >= 'A' && firstChar <= 'Z')||(firstChar >= 'a' && firstChar <= 'z'))
      fn = FontBroker.getFont(fn_name);  // Math auto-italic char or others
    else if (firstChar >= 0x3b1 && firstChar <= 0x3c9)
      fn = FontBroker.getFont(fn_name);  // Greek lower case
    else // digit or otherwise
      fn = FontBroker.getFont(
        family+"-p"+String.valueOf(pointsize)+"-s"+(style & ~Font.ITALIC));

    // italic is only ever set here, never cleared.
    if(fn.isItalic()) italic = true;

    sfn = FontBroker.getFont(family + "-p"+String.valueOf(symbolsize)+
			     "-s"+style);

    // convertToEM reads fm and xheight, so this must run on a box before it converts units.
    fm = my_view.getHandler().getComponent().getFontMetrics(fn);
    // Example: a font ascent of 16 gives an x-height of 10.
    xheight = (int)(.63 * fm.getAscent());  // approximated from the font ascent
  }

  /**
   * resolveColor converts color object into Java format.
   */

  public Color resolveColor(int index)
  {
    Color color = null;

    try {
      String clr = getAttribute(index);

      // "#rrggbb" is read as hex. In "#rgb" each digit is doubled, so "#f80" becomes
      // "ff8800". Names are looked up lowercased.
      if(clr.length() == 7 && clr.startsWith("#")) {
	color = new Color(Integer.parseInt(clr.substring(1), 16));
      } else if(clr.length() == 4 && clr.startsWith("#")) {
	String str = clr.charAt(1) + "" + clr.charAt(1) + clr.charAt(2) +
	          clr.charAt(2) + clr.charAt(3) + clr.charAt(3);
	color = new Color(Integer.parseInt(str, 16));
      } else if (ColorDictionary.ColorTable.containsKey(clr.toLowerCase())) {
	color = new Color(Integer.parseInt((String)(ColorDictionary.ColorTable.get(clr.toLowerCase())),
                              16));
      } else {
	// An unknown format returns null. A null bgcolor makes paintBackground fill only in reverse
	// video.
	System.out.println("Strange color format: " + clr + 
			   " for attrib " + index);
	throw (new Exception());
      }
    }
    catch (NumberFormatException e) {
      System.out.println(e); // output the exception
    }
    catch (Exception e) {
      e.printStackTrace(); // output the exception
    }
      
    return(color);
  }

  /**
   * resolveDepth returns depth of Font Box.
   */

  public int resolveDepth(int in_depth)
  {
    int out_depth = in_depth;
    String depth_str = getAttribute(20);

    if(depth_str.length() > 0) {
      try {
	out_depth = Integer.parseInt(depth_str);
      }
      catch (NumberFormatException e) {
      }
    }
    return(out_depth);
  }

  /**
   * getAbsCoords return absolute (document) coordinates of Box.
   */

  public int[] getAbsCoords()
  {
    int[] coor = new int[2];

    coor[0] = offsetx;
    coor[1] = offsety;

    // Only the root's offsets count, and each other box adds its left and top. A root offset of
    // (5, 7) with a child at left 10, top 3 gives (15, 10).
    if(parent == null) return(coor);

    coor = parent.getAbsCoords();
    coor[0] = coor[0] + left;
    coor[1] = coor[1] + top;

    return(coor);
  }

  /**
   * Initialization hook for subclasses.
   */  

  public void init()
  {
  }

  /**
   * This method will scale the units to appropriate ems to allow comparison.
   *
   * @param out_mode, An int that indicates what "em" the text should be scaled to.
   * @return The string with the scaled figure
   */
  public String processUnits(String attrib, int out_mode, int index)
  {
    String unit_str = "";
    String value_str = "";
    float value = 1.0f;

    if ( "".equals(attrib) ) return("");
    // hack for mspace width
    if ( index==9 && attrib.trim().equals("infinity") ) return(attrib);

    // The number ends at the first letter or '%'. "2em" gives value 2 and unit "em"; "em" alone
    // means value 1. A malformed number throws NumberFormatException to the caller.
    int pos = 0;
    while ( pos<attrib.length() && 
      ( !Character.isLetter( attrib.charAt(pos) ) &&  attrib.charAt(pos)!='%' ) 
      ) pos++;

    if ( pos==0 ) {
      // no number: the whole string is taken as unit
      unit_str = attrib;
    }
    else if ( pos==attrib.length() ) {
      // hack for things like numalign=2 which means 2ex.
      value_str = attrib.trim();
      value = Float.valueOf(value_str).floatValue();
      // A leading space makes convertToEM return the bare number unchanged.
      unit_str = "  ";
    }
    else {
      unit_str = attrib.substring(pos);
      value_str = attrib.substring(0,pos).trim();
      value = Float.valueOf(value_str).floatValue();
    }
    
    // if asking point as int, return int
    if ( out_mode == 2 )
      return ( Integer.toString((int)convertToEM(value,unit_str, out_mode, index)) );

    // Otherwise return float string
    value = convertToEM(value,unit_str, out_mode, index);
    // Point output (mode 2) was already returned, truncated to an int; other modes give a float
    // string such as "1.5".
    return( Float.toString(value) );
  }
  
  /**
   * This method will convert the given units to ems using customized dpi.
   *
   * @param value the value input for the units to be scaled.
   * @param unit_str a string containing the units presented as "ex, em, pt, px..."
   * @param out_mode An int that indicates what "em" the text should be scaled to.
   * @return The float value in ems
   */
  
  public float convertToEM(float value, String unit_str, int out_mode, int index) 
  {
    // 1em is cmsize points. xheight stands in for ex, and the width of 'M' is the reference for
    // ex, w, h and d. fm must be set, since charWidth runs before any unit is read.
    float return_value = value;  // assume em's
    int cmsize = my_view.standardPointsize(depth);
    int msize = xheight; // substitute instead
    int zwsize = fm.charWidth('M');

    // A one-character unit other than '%' or a one-letter case reaches charAt(1) and throws. An
    // unrecognized first letter leaves the value as ems.
    switch(unit_str.charAt(0)) {
      case 'e': // ems and ex
        switch(unit_str.charAt(1)) {
          case 'm': return_value = value; break;
          // Example: an x-height of 10 and an 'M' width of 15 turn 1.5ex into 1em.
          case 'x': return_value = (value * msize) / zwsize; break;  // ex -> em conversion
          default:;
        }
        break;
      case 'p' : // points and picas
        switch(unit_str.charAt(1)) {
          // Example: at a 12-point standard size, 6pt is 0.5em. A pica counts as 12 points and a
          // pixel as 0.8.
          case 't': return_value = value / cmsize; break;
          case 'c': return_value = (value * 12) / cmsize; break;
          case 'x': return_value = (0.8f * value) / cmsize; break;
          default:;
        }
        break;
      case 'i': return_value = (72 * value) / cmsize; break; // inches
      case 'c': return_value = (28.3f * value) / cmsize; break; // cm
      case 'm': return_value = (2.83f * value) / cmsize; break; // mm
      // w, h and d use this box's own width, ascent and descent, so size() must have run.
      case 'w': return_value = (value * width) / zwsize; break;  // width
      case 'h': return_value = (value * ascent) / zwsize; break;  // height
      case 'd': return_value = (value * descent) / zwsize; break;  // depth
      case '%':
        // If % and not one of the dimension related attributes,
        // then relative to the default value
        if ( index!=14 && index!=15 && index!=16 && index!=5 ) {
          // These early returns, like the bare-number case, skip the out_mode scaling. Example:
          // "50%" with a default of 2 gives 1.0.
          if ( getDefaultAttributeString( index ).equals( "infinity" ) )
            return( 10000 );
          return( 0.01f * value
              * Float.valueOf(getDefaultAttribute(index)).floatValue() );
        }
        {
          // For indices 5, 14, 15 and 16, an optional letter after '%' and spaces picks the
          // dimension. A bare "%" resets c to 0, so the index decides.
          int c = 1;
          while ( c<unit_str.length() &&
             unit_str.charAt(c)==' ' ) c++;
          if ( unit_str.length()==1 ) c=0;
          switch(unit_str.charAt(c)) {
            case 'd':
              return_value = 0.01f * value * descent / zwsize; break;
            case 'h':
              return_value = 0.01f * value * ascent / zwsize; break;
            case 'l':
              return_value = 0; break;
            case 'w':
              return_value = 0.01f * value * width / zwsize; break;
            default:
              // no dimension given, the attribute decides
              switch ( index ) {
                case 5:
                  return_value = 0; break;
                case 14:
                  return_value = 0.01f * value * width / zwsize; break;
                case 15:
                  return_value = 0.01f * value * ascent / zwsize; break;
                case 16:
                  return_value = 0.01f * value * descent / zwsize; break;
                default: break;
              }
              break;
          }
        }
        break;

     case ' ':
         // plain number without unit
        return value;
    }

    // 0 = ems, 1 = vertical, 2 = points
    switch(out_mode) {
      // Mode 1 multiplies by the 'M' width over the x-height: 1em with 'M' 15 wide and an x-height
      // of 10 gives 1.5. Mode 2 multiplies by the standard point size.
      case 0:
        return(return_value);
      case 1:
        return( (return_value * zwsize / msize) );
      case 2:
        return( (return_value * cmsize) );
      default:
        return(return_value);

    }
  }

}
