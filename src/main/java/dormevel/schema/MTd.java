package dormevel.schema;

import dormevel.array.ArrayDims;
import dormevel.constants.ArrayConstants;

/* Class for MathML mtd element. */
public class MTd extends Box implements ArrayConstants {
 	int 	rowIndex;
 	int		colIndex;
	int 	rowSpan = 1;
	int 	colSpan = 1;
	ArrayDims	dims;
	
	// Constructors 
	public MTd(Box orig) {
		super(orig);
		type =	TYPE_LAYOUT+TYPE_CONTAINER;
	}
	public MTd() {
		super();
		type =	TYPE_LAYOUT+TYPE_CONTAINER;
	}

	//set height,ascent, descent
	public void size(){
		// The parent must be an MTr whose dims were set before this cell is sized.
		dims 	= ((MTr)parent).dims;
		applySpan();
		super.size();
	}
	
	//cells do not stretch
	public void stretchTo(int width, int height) {
	}
		
	//called by parent MTr to set row and column indexes
	public void setIndex(int rowIndex, int colIndex) {
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}
	
	// get rowSpan from the rowspan attribute
	public int getCellRspan() {
		int rowSpan = 0;
		String rowspan = getAttribute(40);
		try {
			rowSpan = Integer.parseInt(rowspan);
		}catch (NumberFormatException e){
		}
		// A missing, non-numeric or zero rowspan gives 1. A negative value is returned unchanged.
		if (rowSpan != 0) return rowSpan;
		else {
			return 1;
		}
	}
	
	// get colSpan from the columnspan attribute
	public int getCellCspan() {
		int colSpan = 0;
		String colspan = getAttribute(41);
		try {
			colSpan = Integer.parseInt(colspan);
		}catch (NumberFormatException e){
		}
		// Same rule as rowspan: a missing, non-numeric or zero value gives 1.
		if (colSpan != 0) return colSpan;
		else 
			return 1;
	}

	// call this method at beginning of size()
	private void applySpan(){
		int rowSpan  = 1;
		int colSpan  = 1;
		rowSpan = getCellRspan();
		colSpan = getCellCspan();
		dims.setCellSpan(rowIndex, colIndex, rowSpan, colSpan);
	}
	
	//read mtd and its parent mrow's values and store it into the ArrayDims object
	public void setCellAlign() {
		int ra = 0;
		int ca = 0;
		
		// rowAlign
		String value 	 = attributes[30] == null? "" : attributes[30].trim();
		if (value.equals("top")) ra = 10;
		else if (value.equals("bottom")) ra = 11;
			 else if (value.equals("center")) ra = 2;
			 	  else if (value.equals("baseline")) ra = 12;
			 		   else if (value.equals("axis")) ra = 13;
			 		   		 else ra = dims.getRowAlign(rowIndex);
		
		//columnAlign
		value 	 = attributes[31] == null? "" : attributes[31].trim();
		if (value.equals("left")) ca = 1;
		else if (value.equals("right")) ca = 3;
			 else if (value.equals("center")) ca = 2;
			 	  else if (dims.MTrColAlignValues.size() == 0){
			 	  		  	ca = dims.getColAlign(colIndex);
			 	  		}else {
				 	  			// Columns past the end of the row's columnalign list reuse its
				 	  			// last value. With "left right", column 3 gets right.
				 	  			if (colIndex < dims.MTrColAlignValues.size())
			    		   			ca = dims.colValueToType((String)dims.MTrColAlignValues.elementAt(colIndex));
			    		   		else 
			    		   			ca = dims.colValueToType((String)dims.MTrColAlignValues.lastElement());
			 	  		   }
			 	  		   	
		dims.setCellAlign(rowIndex, colIndex, ra, ca);
	}

}
