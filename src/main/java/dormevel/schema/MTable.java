package dormevel.schema;

import java.awt.Graphics;
import java.io.PrintStream;
import java.util.StringTokenizer;

import dormevel.array.ArrayDims;
import dormevel.constants.ArrayConstants;
import dormevel.constants.AttributeConstants;

/* Class for MathML mtable element. */
public class MTable extends Box implements ArrayConstants, AttributeConstants {
	ArrayDims 	dims;
	PrintStream	out			= System.out;
	int			align			= 2;
	int			exWidth,em;
	boolean		equalRows   = true;
	boolean		equalCols   = true;
	
	/* Constructors */
	public MTable(Box orig) {
		super(orig);
		type 				=	TYPE_TABLE+TYPE_CONTAINER;
	}
	public MTable() {
		super();
		type =	TYPE_TABLE+TYPE_CONTAINER;
	}
	
	/* Compute size & position of children, and arrange them relative to one another.*/
	public void size() {
		// A new ArrayDims is built on every size() call, so nothing from an earlier layout carries
		// over. position() and paint() use the dims built here.
		dims	= new ArrayDims();
		setfont(depth);
		
		// exWidth and em must be set before applyAttributes and readAttributeLists, because they
		// scale framespacing, rowspacing and columnspacing by these widths.
		exWidth = fm.charWidth('x');
		em		= fm.charWidth('M');
		dims.setXDims(exWidth, xheight);
	
		//set attributes
		applyAttributes();
		// The attribute lists must be in dims before any row is laid out, because rows and cells
		// fall back to them for alignment.
		readAttributeLists();
		
			// compute rows
	    for (int i=0;i<children.size();i++) {
	    	// Every child is cast to MTr, so a child of any other class throws ClassCastException.
	    	MTr mr	= (MTr)getChild(i);
	    	mr.depth = depth;
	    	mr.setDims(dims, i);//link row, column to the ArrayDims object 
	    	mr.layout();//size the rows
	    	}
	    // Row heights and column widths are only final after every row has registered its cells.
	    // That is why the copy below must wait for process().
	    dims.process();//process arrays of rows, columns to compute row heights,column widthes, and frame sizes
		
		for (int i=0;i<children.size();i++) {
	    	MTr mr	= (MTr)getChild(i);
	    	mr.width   = dims.getWidth();
	    	mr.ascent = dims.getRowAscent(i);
	    	mr.descent = dims.getRowDescent(i);
	    	mr.height =  dims.getRowHeight(i);
	    	}
	    	
	    width   = dims.getWidth();
	    ascent  = dims.getAscent();
	    descent = dims.getDescent();
		height  = ascent+descent;
		}

	// position children relative to an origin
	public void position() {
		// Rows are stacked downward from below the frame, each step adding the row height and the
		// separator after it. With frame height 4, rows of 10 and 12 and separator 2, the row tops
		// are 4 and 16.
		int y = dims.getFrameHeight();
		for (int i=0;i<children.size();i++) {
			Box mr = getChild(i);
			mr.left = 0;
			mr.top  = y;
			mr.position();
			y+=dims.getRowHeight(i)+dims.getRowSepHeight(i);
			}
	}
	

		
	//tables do not stretch
	public void stretchTo(int width, int height) {
	}
		
	//draw children relative to an origin
	public void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
		dims.drawSeps(g,x+left+my_view.root.offsetx , y+top+my_view.root.offsety);
		my_view.root.absleft = x+left+my_view.root.offsetx ;
		my_view.root.abstop = y+top+my_view.root.offsety ;
		absleft = x+left+my_view.root.offsetx;
		abstop = y+top+my_view.root.offsety;
	}

	// assign types to attributes, if they exist
	private void applyAttributes() {
		// align attribute
		String areal   = getAttribute(29).trim();
		int	    rowNum	= 0;
		// A value such as "bottom 3" is split at its first space into a keyword and a row number.
		// rowNum stays 0 when there is no space.
		int index = areal.indexOf(" ");
		if (index > 0){
			try {
				rowNum = Integer.parseInt((areal.substring(index+1)).trim());
				areal = areal.substring(0,index);
			}catch (NumberFormatException e){
				areal = areal.substring(0,index);
			}			
		}
				
	   // Any keyword not listed here, including an empty one, takes the last branch.
	   if (areal.equals("top"))
	   	   dims.setMatrixAlign(10, rowNum);
	   else if (areal.equals("bottom"))
	   		dims.setMatrixAlign(11, rowNum);
	    else if (areal.equals("center"))
	   		dims.setMatrixAlign(2, rowNum);
	     else if (areal.equals("baseline"))
	   		dims.setMatrixAlign(12, rowNum);
	     else 
	   		dims.setMatrixAlign(13, rowNum);

	   //frame attribute
	   String frameValue = getAttribute(36).trim();
	   if (frameValue.equals("solid"))
	   	   dims.setFrame(5);
	   else if (frameValue.equals("dashed"))
	   		dims.setFrame(6);
	   	    else 
	   	    	dims.setFrame(7);
	   	    	
	   //framespacing attribute, vertical in em and horizontal in ex
	   StringTokenizer st;
	   // The values are multipliers, truncated to int after scaling. The defaults .4 and .5, with
	   // em 12 and exWidth 7, give 4 and 3.
	   float vert,horiz;
	   String frameSpacing = getAttribute(37);
	   st = new StringTokenizer(frameSpacing.toLowerCase());
	   // If either token is not a number, setFrameSpacing is skipped entirely.
	   try {
	   		   if (st.hasMoreTokens()){
	   		   	 	vert = (Float.valueOf(st.nextToken())).floatValue();
	    		    if (st.hasMoreTokens()) {
	       				horiz= (Float.valueOf(st.nextToken())).floatValue();
	    				}
	    		    else horiz=.5f;
	    		}
	    	   else {
	    	   		vert = .4f;
	    	   		horiz = .5f;
	    	   }
	    	   dims.setFrameSpacing((int)(vert*em), (int)(horiz*exWidth));
	    }catch (NumberFormatException e){
	    		// if the user's value is invalid, the frame spacing is left unchanged.
	    }
	    
	    //equalrows attribute
	    if ((getAttribute(38)).trim().equals("false")) 
	    	dims.setEqualRows(false);
	    
	    //equalcols attribute
	    if ((getAttribute(39)).trim().equals("false"))
	    	dims.setEqualCols(false);
		
	}
	
	//read valuelists of mrow attributes and store them into the ArrayDims object.
	private void readAttributeLists() {
		//rowalign attribute
		String listString = getAttribute(30);
		StringTokenizer st;
		st = new StringTokenizer(listString.toLowerCase());
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			// Tokens are lowercased and stored without checking against known keywords.
			dims.RowAlignValues.addElement(str);
		}
		
		//columnalign attribute
		listString = getAttribute(31);
		st = new StringTokenizer(listString.toLowerCase());
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			dims.ColAlignValues.addElement(str);
		}

		//rowspacing attribute
		listString = getAttribute(32);
		st = new StringTokenizer(listString.toLowerCase());
		while (st.hasMoreTokens()) {
			String str     = st.nextToken();
			// Each rowspacing token is a multiple of exWidth, so "1.5" with exWidth 7 stores 10.5;
			// processUnits first turns a unit such as "2ex" or "6pt" into that multiple.
			Float dim = new Float(((Float.valueOf(processUnits(str.trim(), 1, 32))).floatValue()) * exWidth);
			dims.RowSpacingValues.addElement(dim);
		}
		
		//columnspacing attribute
		listString = getAttribute(33);
		st = new StringTokenizer(listString.toLowerCase());
		while (st.hasMoreTokens()) {
			String str     = st.nextToken();
			// columnspacing tokens are multiples of em rather than exWidth, "0.8em" too.
			Float dim = new Float((Float.valueOf(processUnits(str.trim(), 0, 33))).floatValue() * em);
			dims.ColSpacingValues.addElement(dim);
		}

		//rowlines attribute
		listString = getAttribute(34);
		st = new StringTokenizer(listString.toLowerCase());
		while (st.hasMoreTokens()) {
			String str     = st.nextToken();
			dims.RowLinesValues.addElement(str);
		}
		
		//columnlines attribute
		listString = getAttribute(35);
		st = new StringTokenizer(listString.toLowerCase());
		while (st.hasMoreTokens()) {
			String str     = st.nextToken();
			dims.ColLinesValues.addElement(str);
		}
	
	}
}
