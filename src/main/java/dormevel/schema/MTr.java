package dormevel.schema;

import java.util.StringTokenizer;

import dormevel.array.ArrayDims;
import dormevel.constants.ArrayConstants;
import dormevel.constants.AttributeConstants;

/* Class for MathML mtr element. */
public class MTr extends Box implements ArrayConstants, AttributeConstants {
	ArrayDims 	dims;
	int 		rowIndex;
	int[] 		colIndices;

	/* Constructors */
	public MTr(Box orig) {
		super(orig);
		type 				=	TYPE_LAYOUT+TYPE_CONTAINER;
	}
	public MTr() {
		super();
		type =	TYPE_LAYOUT+TYPE_CONTAINER;
	}

	/**
	 * Geometry is zeroed so that a repeated layout starts fresh before size().
	 */
	public void layout() {
		// initialize
		left = 0;
		top  = 0;
		width = 0;
		ascent  = 0;
		descent = 0;
		size();
		}
	
	//place each MTd child in the first free columns of this row, size it and record its cell dims and alignment,
	//but the children's position is to be defined in position() method after all rows finish size process
	public void size() {
		int rowAlign;
		int position = 0;
		readColAlignValues();
		rowAlign = getRowAlignType();
		
		if (children.size() != 0) {//MTd children exist
			// colIndices holds each child's starting column. position() reads it, so size() must
			// run first.
			colIndices = new int[children.size()];
		    for (int j=0;j<children.size();j++) {
	    		MTd td	= (MTd)getChild(j);
	    		// get the first cell without occupied to be the start of a free block for a td
	    		colIndices[j]  = findFreeColumn(rowIndex, position, td.getCellCspan());
	    		position = colIndices[j] + td.getCellCspan(); 
	    		td.setIndex(rowIndex, colIndices[j]);
	    		td.depth = depth;
	    		td.layout();
	    		dims.setCellDims(rowIndex,colIndices[j],td);
	    		setCellColAlign(rowIndex,colIndices[j],td);
	    	}
		}else { 
			//if there is no MTd child, reserve a single free cell for this row
			dims.setCellSpan(rowIndex, findFreeColumn(rowIndex, 0, 1), 1, 1);
		}
	
		// This sets the same alignment on every cell of all current columns, before the cells
		// apply their own keywords.
		applyRowAlign(rowAlign);
		
		// now that the rowAlign is known, call MTd.setCellAlign
		for (int i=0;i<children.size();i++){
			MTd td	= (MTd)getChild(i);
			td.setCellAlign();
		}
	}

	//set children's positions
	public void position() {
		for (int i=0;i<children.size();i++) {
	    	MTd td	= (MTd)getChild(i);
	 		int top 	= dims.getCellTop(rowIndex, colIndices[i]);
	 		int left	= dims.getCellLeft(rowIndex, colIndices[i]);
			td.top 	= top;
			td.left	= left;
		}
	}

	public void setDims(ArrayDims dims, int rowIndex) {
		this.dims = dims;
		this.rowIndex = rowIndex;
	}

	// finds the first column, starting at columnIndex, from which columnSpan cells are not occupied
	    private int findFreeColumn(int rowIndex,int columnIndex, int columnSpan) {
	    	int freeColumn = 0;
	    	for (int i=0;i<columnSpan;i++){
	    		int columnIndex1 = columnIndex + i;
	    		// Columns past the current count are treated as free, as are cells not yet
	    		// created. An occupied cell restarts the search one column further on.
	    		if (columnIndex1 > dims.getCurNumCols()-1);
	    		else {//OK it fits the current number of columns
				    try{ 
				    		dims.getCell(rowIndex, columnIndex1);
						if (dims.getCell(rowIndex, columnIndex1).occupied){
							//find a Cell that is occupied
							freeColumn = columnIndex1 + 1;
							return findFreeColumn(rowIndex,freeColumn,columnSpan);
					    	}
				    }catch (ArrayIndexOutOfBoundsException e){
				    	//this Cell object does not exist yet
				        }
				}
				if (i > dims.getCurNumCols()-1){
					freeColumn = columnIndex;
					return freeColumn;
				}
			}
			freeColumn = columnIndex;
			return freeColumn;
		}

	// get rowAlign from Text Attribute for mrow itself
	private int getRowAlignType() {
		int ra;
		String value = attributes[30] == null? "" : 
										attributes[30].trim();
		// A keyword on the mtr wins. Otherwise the value comes from the table's rowalign list for
		// this row.
		if (value.equals("top")) ra = 10;
		else if (value.equals("bottom")) ra = 11;
			 else if (value.equals("center")) ra = 2;
			 	  else if (value.equals("baseline")) ra = 12;
			 		   else if (value.equals("axis")) ra = 13;		 		   	
		else ra = dims.getRAfromMtable(rowIndex);		 		  
		return ra;
	}

	// use this to set rowalign of this mtr
	private void applyRowAlign(int ra) {
		dims.setRowAlign(rowIndex, ra);
		for (int i=0; i<dims.getCurNumCols(); i++){
			dims.getCell(rowIndex, i).ra = ra;
		}
	}
	
	//read columnalign from its Text Attribute
	private void readColAlignValues(){
		StringTokenizer st = null;
		// The list is shared in dims, so it is cleared for each row to keep one row's values from
		// reaching the next.
		dims.MTrColAlignValues.removeAllElements();
		String alignString = attributes[31] == null? "" : 
						   						(attributes[31]);
		st   = new StringTokenizer(alignString.toLowerCase());
		while (st.hasMoreTokens()) { 
		    String str       = st.nextToken();
			dims.MTrColAlignValues.addElement(str);
		}

	}
	
	//set columnAlign for mtd if it does not have its own columnalign attribute
	private void setCellColAlign(int rowIndex, int colIndex, MTd td) {
		// An empty list leaves the cell's ca unchanged. Columns past the end of the list reuse its
		// last value.
		if (dims.MTrColAlignValues.size()==0) return;
		if (colIndex < dims.MTrColAlignValues.size())
			dims.getCell(rowIndex, colIndex).ca = dims.colValueToType((String)dims.MTrColAlignValues.elementAt(colIndex));
		else 
			dims.getCell(rowIndex, colIndex).ca = dims.colValueToType((String)dims.MTrColAlignValues.lastElement());
	}

}
