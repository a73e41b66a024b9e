/*
 * Computes and draws the layout of a table of cells. Callers first fill the per-row and per-column
 * attribute vectors and set the x-dimensions. They then call setCellSpan for each cell to grow the
 * grid and setCellDims to spread each cell's measured size over the slots it covers. process then
 * derives column widths, row heights, each cell's left and top, and the table's width, ascent and
 * descent. The rows, columns, cells and separator vectors are shared state that setCellSpan grows
 * together with numRows and numCols, and drawSeps reads process's results to paint rules between
 * cells and the optional frame.
 */
package dormevel.array;

import java.awt.Graphics;
import java.io.PrintStream;
import java.util.Vector;

import dormevel.constants.ArrayConstants;
import dormevel.schema.MTd;

/**
 * Alignment, layout and separator styles are held as the small integer codes produced by
 * rowValueToType, colValueToType and sepValueToType, and every switch below matches on those
 * codes.
 */
public class ArrayDims implements ArrayConstants {

	PrintStream out = System.out;

		// Note - row and column numbers are 0-based (starting
		// with zero) - there is an "imaginary row" numRows, for
		// the end of the matrix

		// data required for matrix creation

			Vector columns = new Vector();
			/**
			 * One RowInfo per row; setRowAlign appends an entry whenever the index is at or past
			 * the end, so entries line up with rows only when rows are added in order.
			 */
			Vector rows = new Vector();
			/**
			 * Grid of cells as a Vector of row Vectors, each holding numCols CellInfo entries,
			 * read through getCell(row, col).
			 */
			Vector cells = new Vector();
			/**
			 * Entry k describes the separator between column k and column k+1, so n columns hold
			 * n-1 entries.
			 */
			Vector colSeps = new Vector();
			/**
			 * Entry k describes the separator between row k and row k+1.
			 */
			Vector rowSeps = new Vector();

			/**
			 * Set by setXDims; process takes the rule thickness as a fifth of xwidth and the axis
			 * offset as 0.6 of xheight, and the dash helpers use half of xheight as the dash
			 * length.
			 */
			int xwidth, xheight;
			int height;
			int width;
			int ascent, descent;

			/**
			 * Grown only by setCellSpan, to cover the furthest row and column any span reaches.
			 */
			int numRows, numCols;
			
			/**
			 * Alignment code and 1-based row (negative counts from the last row) that process uses
			 * to place the table's baseline.
			 */
			int matrixAlign;
			int matrixAlignRow;
			/**
			 * Frame style code: 5 draws a solid rectangle, 6 a dashed one, anything else nothing.
			 */
			int frame;

			int frameSpacingX,frameSpacingY;

			/**
			 * When set, process gives every row the largest ascent and descent, and every
			 * non-empty column the largest width.
			 */
			boolean equalRows = true;
			boolean equalCols = true;
			int frameLineWidth = 1;
			
			// attribute values per row or column; the last entry repeats
			public Vector RowAlignValues	= new Vector();
			public Vector ColAlignValues	= new Vector();
			public Vector RowSpacingValues	= new Vector();
			public Vector ColSpacingValues	= new Vector();
			public Vector RowLinesValues	= new Vector();
			public Vector ColLinesValues	= new Vector();
			public Vector MTrColAlignValues = new Vector();
			
			
			public void setMatrixAlign (int alignValue, int rowNum){
			    matrixAlign = alignValue;
			    matrixAlignRow = rowNum;		
			}

			public void setFrame (int f){
				frame = f;
			}
			public void setFrameSpacing (int fx, int fy){
				frameSpacingX = fx;
				frameSpacingY = fy;
			}
			public void setEqualRows (boolean b){
				equalRows = b;
			}
			public void setEqualCols (boolean b){
				equalCols = b;
			}
			public void setXDims (int w, int h){
				xwidth = w; xheight = h;
			}

			/**
			 * Appends a new ColumnInfo whenever col is at or past the end, however far past, so
			 * columns must be added in order; an existing column keeps any non-zero layout and
			 * only a 0 layout is replaced.
			 */
			public void setColLayout (int col,
				int layout){

					if (col >= columns.size()){

					ColumnInfo cl = new ColumnInfo();
					cl.layout = layout;
					columns.addElement(cl);
				}
			else{
				ColumnInfo cl = (ColumnInfo)columns.elementAt(col);
				// only change if default
				if (cl.layout == 0)
					cl.layout = layout;
			}

			}

			/**
			 * The column must already exist; the width set here acts as a minimum that process may
			 * widen but never narrows.
			 */
			public void setColWidth (int col,
				int width){
					((ColumnInfo)columns.elementAt(col)).width = width;
			}
			/**
			 * As in setColLayout, an index past the end appends one SepInfo rather than placing it
			 * at index col.
			 */
			public void setColSepStyle (int col,
				int sep_style){
					Object sep = null;
					if (col < colSeps.size()){
						sep = colSeps.elementAt(col);
					}
					else{
						sep = new SepInfo();
						colSeps.addElement(sep);
					}
					((SepInfo)sep).sep_style = sep_style;

			}
			/**
			 * The separator must already exist; process adds this spacing to the rule thickness
			 * sep_size when summing widths.
			 */
			public void setColSpacing (int col,
				int size){
					((SepInfo)colSeps.elementAt(col)).size = size;
			}
public void setRowAlign (int row,
				int align){
					Object rowval = null;
					if (row < rows.size()){
						rowval = rows.elementAt(row);
					}
					else{
						rowval = new RowInfo();
						rows.addElement(rowval);
					}
					((RowInfo)rowval).align = align;
			}
			public void setRowSepStyle (int row,
				int sep_style){
					Object sep = null;
					if (row < rowSeps.size()){
						sep = rowSeps.elementAt(row);
					}
					else{
						sep = new SepInfo();
						rowSeps.addElement(sep);
					}
					((SepInfo)sep).sep_style = sep_style;

			}
			public void setRowSpacing (int row,
				int size){
					((SepInfo)rowSeps.elementAt(row)).size = size;
			}
			/**
			 * Ensures the grid covers the rectangle starting at (row, col) and spanning rspan rows
			 * and cspan columns, then records the span and claims every covered slot. New rows
			 * take their alignment and the separator above them from the row attribute vectors.
			 * New columns take their layout and the separator to their left from the column
			 * vectors. Past a vector's length its last entry is reused, so each vector consulted
			 * must hold at least one entry, or lastElement throws.
			 */
			public void setCellSpan (int row, int col,
				int rspan, int cspan){
					// With 2 existing rows, a call for row 1 and rspan 3 reaches row 3, so rows 2
					// and 3 are appended and numRows becomes 4.
					if ((row+rspan-1) >= cells.size()){
						for (int i = cells.size(); i < row+rspan; i++){
							Vector cols = new Vector();
							cells.addElement(cols);
							setRowAlign(i, getRAfromMtable(i));
							
							// NB, separator sizes are defaulted here!
							if (i > 0) {
								if(i<=RowLinesValues.size())
									setRowSepStyle(i-1, (sepValueToType((String)RowLinesValues.elementAt(i-1))));  
								else
									setRowSepStyle(i-1, (sepValueToType((String)RowLinesValues.lastElement())));
								
								// Spacing values are Float objects truncated toward zero, so 2.7
								// becomes 2.
								if(i<=RowSpacingValues.size())
									setRowSpacing(i-1, ((int)((Float)RowSpacingValues.elementAt(i-1)).floatValue()) );
								else
									setRowSpacing(i-1, ((int)((Float)RowSpacingValues.lastElement()).floatValue()) );
							}
							// New rows are filled to the current column count; if this call also
							// adds columns, the loop below appends them to these rows too.
							for (int j = 0; j < numCols; j++){
								cols.addElement(new CellInfo());
							}
						}
						numRows = row+rspan;
					}
					if ((col+cspan-1) >= numCols){

						// Each new column appends one cell to every row, including the rows just
						// added above.
						for (int j = numCols; j < col+cspan; j++){
						    
							if (j<ColAlignValues.size())
								setColLayout(j, colValueToType((String)ColAlignValues.elementAt(j)));
							else 
								setColLayout(j, colValueToType((String)ColAlignValues.lastElement()));
							// NB, separator sizes are defaulted here!
							if (j > 0){
								if (j<=ColLinesValues.size())
									setColSepStyle(j-1, sepValueToType((String)ColLinesValues.elementAt(j-1)) );
								else
									setColSepStyle(j-1, sepValueToType((String)ColLinesValues.lastElement()) );
								if (j<=ColSpacingValues.size())
									setColSpacing(j-1, ((int)((Float)ColSpacingValues.elementAt(j-1)).floatValue()) );
								else
									setColSpacing(j-1, ((int)((Float)ColSpacingValues.lastElement()).floatValue()) );
							}
							for (int i = 0; i < cells.size(); i++){
								Vector cols = (Vector)cells.elementAt(i);
								cols.addElement(new CellInfo());
							}
						}
						numCols = col+cspan;

					}
					// Only the anchor cell records the span.
					getCell(row, col).rspan = rspan;
					getCell(row, col).cspan = cspan;

					// Every covered slot takes its alignment from the attribute values for its own
					// row and column, not from the anchor's.
					for (int i = row; i < row + rspan; i++){
						for (int j = col; j < col + cspan; j++){
							
							if (i<RowAlignValues.size())
								getCell(i, j).ra = rowValueToType((String)RowAlignValues.elementAt(i));
							else 
								getCell(i, j).ra = rowValueToType((String)RowAlignValues.lastElement());
							
							if (j<ColAlignValues.size())	
								getCell(i, j).ca = colValueToType((String)ColAlignValues.elementAt(j));
							else 
								getCell(i, j).ca = colValueToType((String)ColAlignValues.lastElement());
							
							// Marks the slot as covered. draw_rSep is then cleared on row 0 and on
							// slots below the anchor, and draw_cSep on column 0 and on slots right
							// of the anchor. This way drawSeps draws no rule along the outer edge
							// or through the inside of a spanning cell.
							getCell(i, j).occupied = true;

							// not all of these separators are
							// actually drawn, the following
							// line is relevant for spanning cells

							if (i == 0) getCell(i, j).draw_rSep = false;
								if (j == 0) getCell(i,j).draw_cSep = false;
									if (i > row) getCell(i, j).draw_rSep = false;
										if (j > col) getCell(i, j).draw_cSep = false;
							}
					}
			}

			// below we reuse the ra or ca from col or row
			// if it's zero here

			public void setCellAlign (int row, int col,
				int ra, int ca){
					// The row and column must already exist in rows and columns, so this is valid
					// only after setCellSpan has grown the grid to cover them.
					getCell(row, col).ra =
						(ra != 0) ? ra : ((RowInfo)rows.elementAt(row)).align;
					getCell(row, col).ca =
						(ca != 0) ? ca : ((ColumnInfo)columns.elementAt(col)).layout; 
			}
			/**
			 * Spreads a cell's measured size evenly over the slots it spans and hands out the
			 * remainder one pixel at a time to the first rows and columns, so getSpanCellHeight
			 * and getSpanCellWidth later sum back to the measured size. It must follow setCellSpan
			 * for the same anchor, since it reads rspan and cspan from the anchor cell.
			 */
			public void setCellDims (int row, int col, MTd cell) {

					CellInfo ci = getCell(row, col);

					// round up (dump the remainder
					// into the first cells)
					// row and column height
					// do not inlude the width/height
					// of the separators

					int hremainder = (cell.getHeight() % ci.rspan);
					int wremainder = (cell.getWidth() % ci.cspan);

					int height = cell.getHeight()/ci.rspan;
					int width = cell.getWidth()/ci.cspan;

					// need to do the following because of integer truncation
					for (int i = row; i < row + ci.rspan; i++){

						for (int j = col; j < col + ci.cspan; j++){

							CellInfo newCI = getCell(i, j);

							// For a height of 25 over rspan 2, the remainder is 1 and the base 12,
							// so the first row's slot gets 13 and the second 12, summing to 25.
							if ((i - row) < hremainder)
								newCI.height = height + 1;
							else
								newCI.height = height;

							if ((j - col) < wremainder)
								newCI.width = width + 1;
							else
								newCI.width = width;


		                // ascent and descent are only taken
		                // for cells spanning a single row

							if (ci.rspan == 1){
								// A spanning cell leaves its slots' ascent and descent untouched,
								// so row metrics in process come only from single-row cells.
								newCI.ascent = cell.getAscent();
								newCI.descent = cell.getDescent();
							}
					}
				}
			}

			/**
			 * Total vertical space of the separator below the row: the rule thickness sep_size set
			 * in process plus the spacing, or 0 when no separator exists, as past the last row.
			 */
			public int getRowSepHeight (int row){
				if (row >= rowSeps.size()) return 0;
					return (((SepInfo)rowSeps.elementAt(row)).sep_size +
						((SepInfo)rowSeps.elementAt(row)).size);
			}
			/**
			 * Same sum for the separator right of the column, with 0 past the last column.
			 */
			public int getColSepWidth (int col){
				if (col >= colSeps.size()) return 0;
					return (((SepInfo)colSeps.elementAt(col)).sep_size +
						((SepInfo)colSeps.elementAt(col)).size);
			}
			public int getRowAscent (int row){
				return (((RowInfo)rows.elementAt(row)).ascent);
			}
			public int getRowDescent (int row){
				return (((RowInfo)rows.elementAt(row)).descent);
			}
			public int getRowHeight (int row){
				return (((RowInfo)rows.elementAt(row)).height);
			}
			public int getRowAlign (int row){
				return (((RowInfo)rows.elementAt(row)).align);
			}
			/**
			 * Maps the row's entry in RowAlignValues, or the last entry past the end, to a row
			 * alignment code.
			 */
			public int getRAfromMtable (int row){
				int alignType;
				if (row < RowAlignValues.size())
					alignType=rowValueToType((String)RowAlignValues.elementAt(row));
				else 
					alignType=rowValueToType((String)RowAlignValues.lastElement());
				return (alignType);
			}
			
			
			public int getColAlign (int col){
				return (((ColumnInfo)columns.elementAt(col)).layout);
			}
			public int getCellTop (int row, int col){
				return (getCell(row, col).top); }
			public int getCellLeft (int row, int col){
				return (getCell(row, col).left);
			}
			public int getCellWidth (int row, int col){
				return (getCell(row, col).width);
			}

			public int getCellAscent (int row, int col){
				return (getCell(row, col).ascent);
			}
			public int getCellDescent (int row, int col){
				return (getCell(row, col).descent);
			}
			public int getCellLayout (int row, int col){
				return (getCell(row, col).ca);
			}
			public int getCellAlign (int row, int col){
				return (getCell(row, col).ra);
			}


			// lets the main matrix routine know what
			// its offset is from the top of the object

			public int getFrameHeight (){
				// process offsets the first row and column by this same amount of spacing plus the
				// 1-pixel frame line.
				return (frameSpacingY + frameLineWidth);
			}


			// Interface to the main matrix routine

			public int getWidth (){
				return (width);
			}

			public int getAscent (){
				return (ascent);
			}
			public int getDescent (){
				return (descent);
			}

			/**
			 * Runs in passes over the grid filled by setCellSpan and setCellDims: column widths
			 * and total width, row heights and ascents, optional equal rows, each cell's left and
			 * top, and finally the table's ascent, with descent as the rest of the height. It must
			 * run before drawSeps and the getters. Any exception, such as a missing row, column or
			 * separator, is caught and printed, and the results are left partial.
			 */
			public void process (){
				// all values initialised to zero

				int i, j;
				width = 0;
				height = 0;
				ascent = 0;
				descent = 0;

				CellInfo ci;

				RowInfo rowInfo;


				// to be used if cell's row has 'axis' alignment
				int rowAxis;

				// first pass - calculate maximum
				// column width

				// specified column widths are retained
				
				int axis = (int)(0.6 * xheight);

				// axis, computed just above, is the offset of the math axis from the baseline; an
				// xheight of 10 gives 6.
				int maxWidth = 0;
				SepInfo sepInfo = new SepInfo();
				SepInfo nullSep = new SepInfo();
				try{
					for (j = 0; j < numCols; j++){

						// A column is as wide as its widest slot, but never narrower than a width
						// preset through setColWidth.
						int maxcellWidth = 0;
						for (i = 0; i < numRows; i++){

							int cquery = getCell(i, j).width;
							if (cquery > maxcellWidth)
								maxcellWidth = cquery;
						}
						ColumnInfo update = (ColumnInfo)(columns.elementAt(j));
						if (maxcellWidth > update.width)
							update.width = maxcellWidth;
						if (update.width > maxWidth)
							maxWidth = update.width;
						// The width is summed from the column widths, a preset width included, before
						// the equalCols adjustment below adds the difference, so the sum matches the
						// final column widths.
						width += update.width;

						if (j > 0){

							SepInfo sep = (SepInfo)(colSeps.elementAt(j-1));
							// Rule thickness is a fifth of xwidth truncated, with a floor of 1:
							// xwidth 12 gives 2, and xwidth 4 gives 0.8 and so 1.
							sep.sep_size = (0.2*xwidth) < 1 ? 1 : (int)(0.2*xwidth);
							width += sep.size + sep.sep_size;
						}
					}

					if (equalCols){

						for (j = 0; j < numCols; j++){

							ColumnInfo update =
								(ColumnInfo)(columns.elementAt(j));
							// Zero-width columns stay empty; every other column is widened to the
							// widest, and the total grows by the same difference.
							if (update.width != 0){

								width += maxWidth - update.width;
								update.width = maxWidth;
							}
						}
					}

					width += 2 * (frameSpacingX + frameLineWidth);

					int maxAscent = 0, maxDescent = 0;

					// second pass - calculate the maximum
					// row height (gets assigned to all
					// rows if rows are equal height)

					for (i = 0; i < numRows; i++){

						// Per row, singleHeight tracks the tallest top, bottom or middle cell,
						// while baseAscent and baseDescent track baseline and axis cells
						// separately.
						int singleHeight = 0;
						int baseAscent = 0;
						int baseDescent = 0;

						rowInfo = (RowInfo)(rows.elementAt(i));
						if (i > 0){
							// The separator above row i gets its rule thickness here, and sepInfo
							// is kept so its size is added to height after the cell loop.
							sepInfo = (SepInfo)(rowSeps.elementAt(i-1));
							sepInfo.sep_size = (0.2*xwidth) < 1 ? 1 : (int)(0.2*xwidth);
						}

						for (j = 0; j < numCols; j++){

							ci = getCell(i, j);
					// spanning cells don't have meaningful
					// ascent and desc values



							int a = ci.ascent;
							int de = ci.descent;
							int h = a + de;

							int align = rowInfo.align; // default

							if (ci.ra != 0)
								align = ci.ra; // override

							switch (align){

								case 10: // top
								case 11: // bottom
								case 2: // middle
									if (h > singleHeight)
										singleHeight = h;
										break;
									case 12: // baseline
										if (a > baseAscent)
											baseAscent = a;
											if (de > baseDescent)
												baseDescent = de;
												break;
									// An axis cell uses the larger of its height above the axis
									// and its depth below it on both sides, so the row is
									// symmetric about the axis; ascent 14, descent 4 and axis 6
									// give max(8, 10) = 10 for both.
									case 13: // axis
										rowAxis = a - axis;
										int rowDescent = de + axis;
										baseAscent =
											baseDescent = rowAxis > rowDescent ? rowAxis : rowDescent;
											break;
										default:
											break;
							}

							// Baseline rows take the largest ascent and the largest descent seen,
							// possibly from different cells, so the row can be taller than any
							// single cell.
							if (align == 12){

								rowInfo.ascent =
									rowInfo.ascent > baseAscent ? rowInfo.ascent : baseAscent;
									rowInfo.descent =
										rowInfo.descent > baseDescent ? rowInfo.descent : baseDescent;
										rowInfo.height = rowInfo.ascent + rowInfo.descent;
							}
							else if (align == 13){

								// blow up till asc and desc are equal
								rowInfo.descent =
									rowInfo.ascent =
										rowInfo.descent > baseDescent ? rowInfo.descent : baseDescent;
										rowInfo.height = rowInfo.ascent + rowInfo.descent;
							}

							// not baseline align

							else if (singleHeight > rowInfo.height){

								// Ascent and descent come from the cell that just raised the row's
								// height.
								rowInfo.height = singleHeight;
								rowInfo.ascent = a;
								rowInfo.descent = de;
							}
						}
						// The largest ascent and descent over all rows feed the equal-rows pass,
						// and height sums the row heights plus each separator between rows.
						if (rowInfo.ascent > maxAscent)
							maxAscent = rowInfo.ascent;
							if (rowInfo.descent > maxDescent)
								maxDescent = rowInfo.descent;
								height += rowInfo.height;
							if (i > 0)
								height += sepInfo.size + sepInfo.sep_size;
					}


			// Third pass - calculate the maximum
			// row ascent and descent and space

					if (equalRows){

						// Each row becomes maxAscent plus maxDescent tall, and height is corrected
						// by the difference so it stays the sum of the final row heights.
						for (i = 0; i < numRows; i++){
							rowInfo = (RowInfo)(rows.elementAt(i));
							if (i > 0)
								sepInfo = (SepInfo)(rowSeps.elementAt(i-1));
							rowInfo.ascent = maxAscent;
							rowInfo.descent = maxDescent;
							height += maxAscent + maxDescent - rowInfo.height;
							rowInfo.height = maxAscent + maxDescent;
						}
					}

					height += 2 * (frameSpacingY + frameLineWidth);

					// set the top and left values
					// for each cell

					for (i = 0; i < numRows; i++){

						// left tracks the x position where column j starts, beginning inside the
						// frame and restarting for each row.
						int left = frameSpacingX + frameLineWidth;

						for (j = 0; j < numCols; j++){

							ci = getCell(i, j);

							// get offset from top of the row
							int offset = 0;

							// Vertical placement uses only the cell's own ra. Middle and bottom
							// cells, and spanning baseline or axis cells, measure the band of rows
							// they cover, including the separators between them, against their
							// summed slot heights; a middle cell of height 20 in a band of 30
							// moves down 5.
							switch (ci.ra){

								case 2: // middle

				// check for spaninng rows

									for (int k = 0; k < ci.rspan; k++){

										offset += ((RowInfo)(rows.elementAt(i+k))).height;
										if (k > 0)
											offset += getRowSepHeight(i+k-1);

									}
									ci.top += (offset - getSpanCellHeight(i, j, ci))/2;
									break;
								case 10: // top
									ci.top += 0;
									break;
								case 11: // bottom
									for (int k = 0; k < ci.rspan; k++){

										offset += ((RowInfo)(rows.elementAt(i+k))).height;
										if (k > 0)
											offset += getRowSepHeight(i+k-1);
									}
									ci.top += offset - getSpanCellHeight(i, j, ci);
									break;
								case 12: // baseline
									// A single-row baseline cell is lowered until its baseline
									// meets the row's: a row ascent of 12 and a cell ascent of 8
									// move it down 4.
									if (ci.rspan == 1)
										ci.top +=
											((RowInfo)(rows.elementAt(i))).ascent - ci.ascent;
											else{
												for (int k = 0; k < ci.rspan; k++){
													offset +=
														((RowInfo)(rows.elementAt(i+k))).height;
														if (k > 0)
															offset += getRowSepHeight(i+k-1);
												}
												ci.top += (offset - getSpanCellHeight(i, j, ci))/2;
											}
											break;
										case 13: // axis
											// For example, a row ascent of 10, a cell ascent of 14
											// and an axis of 6 give 10 - 8 = 2.
											if (ci.rspan == 1){
												rowAxis =
													((RowInfo)(rows.elementAt(i))).ascent - (ci.ascent - axis);
													ci.top += rowAxis;
											}
											else{
												for (int k = 0; k < ci.rspan; k++){
													offset +=
														((RowInfo)(rows.elementAt(i+k))).height;
														if (k > 0)
															offset += getRowSepHeight(i+k-1);
												}
												ci.top += (offset - getSpanCellHeight(i, j, ci))/2;
											}
											break;
										default:
											break;
							}
							// Moves past the separator left of column j before placing the cell.
							if (j > 0)
								left +=
								((SepInfo)(colSeps.elementAt(j-1))).sep_size +
								((SepInfo)(colSeps.elementAt(j-1))).size;

								int colWidth = 0;

								// colWidth covers every column the cell spans plus the separators
								// between them, and ca places the cell within it: centring a
								// 30-wide cell in 40 adds 5, and right alignment adds 10.
								for (int k = 0; k < ci.cspan; k++){

									colWidth += ((ColumnInfo)(columns.elementAt(j+k))).width;
									if (k > 0)
										colWidth +=
										((SepInfo)(colSeps.elementAt(j+k-1))).sep_size +
										((SepInfo)(colSeps.elementAt(j+k-1))).size;
								}
								switch (ci.ca){
									case 1: // left
										ci.left = left;
										break;
									case 2: // center
										ci.left = left + (colWidth - getSpanCellWidth(i, j, ci))/2;
										break;
									case 3: // right
										ci.left = left + colWidth - getSpanCellWidth(i, j, ci);
										break;
									default:
										break;
								}

								// Advances by one column only, so the later columns of a spanning
								// cell are still visited and placed as slots of their own.
								left += ((ColumnInfo)(columns.elementAt(j))).width;
						}
					}

					// base line of array entirely
					// on the basis of row number

					if (matrixAlignRow < 0)
						matrixAlignRow = numRows + matrixAlignRow + 1;
					// A negative row counts from the end, so -1 with 3 rows becomes 3; anything
					// still outside 1 to numRows becomes 0, meaning the whole table is aligned.
					if (matrixAlignRow < 1 || matrixAlignRow  > numRows)
						matrixAlignRow = 0;

						if (matrixAlignRow != 0){

							// Starts at the top of the first row and adds each row above the
							// chosen one together with the separator below it.
							this.ascent = frameSpacingY + frameLineWidth;
							RowInfo ri = null;

							for (i = 1; i < matrixAlignRow; i++){
								ri = (RowInfo)(rows.elementAt(i-1));
								this.ascent += ri.height;
		                // this will overcount on
		                // last row add sep size
								if (i < numRows)
									this.ascent += getRowSepHeight(i-1);
							}

			// align the vertical middle of the array
			// to the supplied row

							ri = (RowInfo)(rows.elementAt(matrixAlignRow - 1));

							// Then adds the part of the chosen row given by matrixAlign; top falls
							// to the default and adds nothing, leaving the ascent at the row's
							// top.
							switch (matrixAlign){
								case 2: // middle
									this.ascent += ri.height/2;
									break;
								case 11: // bottom
									this.ascent += ri.height;
									break;
								case 12: // baseline
									this.ascent += ri.ascent;
									break;
								case 13: // axis
									this.ascent += ri.height/2 + axis;
									break;
								default:
									break;
							}
						}
						else{
							// not a particular row- take the whole
							switch (matrixAlign){
								// With no chosen row, middle and baseline both put the baseline at
								// half the total height, and axis lowers it by the axis offset.
								case 2: // middle
								case 12: // baseline
									this.ascent = height/2;
									break;
								case 10: // top
									this.ascent = frameSpacingY + frameLineWidth;
									break;
								case 11: // bottom
									this.ascent = height - frameSpacingY - frameLineWidth;
									break;
								case 13: // axis
									this.ascent = height/2 + axis;
									break;
								default:
									break;
							}
				}

		// take what's left

				this.descent = this.height - this.ascent;

				}catch (Exception e) {
				System.out.println("Error processing array; check for indices out of range");	
				e.printStackTrace();	
				}
				}


				/**
				 * Draws the rules between cells and the frame from the widths, heights and
				 * separator sizes left by process, with (left, top) as the table's outer corner.
				 * Rules run through the middle of each separator: leftHP holds the x of each
				 * vertical rule, and rowTop and rowBottom bound each row band.
				 */
				public void drawSeps(Graphics out, int left, int top) {

				RowInfo rowInfo = new RowInfo();
				int i, j;

				ColumnInfo colInfo = new ColumnInfo();

	/*	%% reconcile these with spanning columns and rows */

				int rowTop = top + frameSpacingY + frameLineWidth;
				int rowBottom = 0;
				int curNumCols = numCols;
				// leftHP[0] is the left edge inside the frame and leftHP[numCols] the right edge
				// of the last column. For widths 30 and 40 with a separator of 5, leftHP[1] is 32
				// past leftHP[0] (30 plus half of 5) and leftHP[2] is 75 past it.
				int[] leftHP = new int[curNumCols + 1];
				leftHP[0] = left + frameSpacingX + frameLineWidth;

				for (j = 1; j < curNumCols +1; j++){

				colInfo = (ColumnInfo)columns.elementAt(j-1);
				if (j == 1){

				if (numCols > 1) {
				leftHP[1] = leftHP[0] + colInfo.width + getColSepWidth(j-1)/2;
				}else {
					leftHP[1] = leftHP[0] + colInfo.width;
					}
			}
				if ((j>1) && (j<curNumCols)) {

				leftHP[j] = leftHP[j-1] + colInfo.width +
				getColSepWidth(j-2) - getColSepWidth(j-2)/2 + getColSepWidth(j-1)/2;
				}
				if ((j>1) && (j==curNumCols)) {
					leftHP[j] = leftHP[j-1] + colInfo.width +
				getColSepWidth(j-2) - getColSepWidth(j-2)/2;
				}
				}// end cols

				// Each band runs from the middle of the separator above to the middle of the one
				// below; the first row starts at its own top and the last ends at its own bottom.
				for (i = 0; i < numRows; i++) {

				rowInfo = (RowInfo)rows.elementAt(i);

				if (i == 0) {
					if (numRows > 1){
						rowBottom = rowTop + rowInfo.height + getRowSepHeight(i)/2;
						}else {
							rowBottom = rowTop + rowInfo.height;
							}
						}
						if ((i>0) && (i<numRows-1)) {
							rowBottom = rowTop + rowInfo.height +
							getRowSepHeight(i-1) - getRowSepHeight(i-1)/2 +getRowSepHeight(i)/2;
							}else if ((i>0) && (i==numRows-1)) {
								rowBottom = rowTop + rowInfo.height +
								getRowSepHeight(i-1) - getRowSepHeight(i-1)/2;
								}
								//put the vertical rules and horizontal rules in.
								for (j=0; j<curNumCols; j++) {
									//vertical rules
								if ((j>0) && (getCell(i,j).draw_cSep)) {
								// Vertical rules are drawn per row band, and only where the slot's
								// draw_cSep survived setCellSpan, so they stop at spanning cells.
								switch (((SepInfo)colSeps.elementAt(j-1)).sep_style) {
								case 5: // solid
									out.drawLine(leftHP[j], rowTop, leftHP[j], rowBottom);
									break;
								case 6: // dashed
									drawVdash(out, leftHP[j], rowTop, rowBottom-rowTop);
									break;
								default:break;
									}
									}// end if drawcSep check
									//horizontal rules
									if ((i>0) && (getCell(i,j).draw_rSep)) {
									// Horizontal rules lie along rowTop, the middle of the
									// separator above, and run from leftHP[j] to leftHP[j+1] for
									// each slot whose draw_rSep is set.
									switch (((SepInfo)rowSeps.elementAt(i-1)).sep_style) {
									case 5: // solid
										out.drawLine(leftHP[j], rowTop, leftHP[j+1], rowTop);
										break;

									case 6: // dashed
										drawHdash(out, leftHP[j], rowTop, leftHP[j+1] - leftHP[j]);
										break;
									default: break;
										}
										}// end if drawrSep check
										}//end columns loop
										// The next band starts where this one ended.
										rowTop = rowBottom;
				}// end rows loop


				//frame
				switch (frame){
				// The solid frame is inset by half the frame spacing on each side: a width of 100
				// and frameSpacingX of 4 give a rectangle from left+2 to left+98.
				case 5: // solid
					out.drawRect(left+frameSpacingX/2,top+frameSpacingY/2,
					width-frameSpacingX,height-frameSpacingY);
					break;
				// The dashed frame draws the same four sides with the dash helpers.
				case 6: // dashed
					drawHdash(out, left+frameSpacingX/2,top+frameSpacingY/2,width-frameSpacingX);
					drawHdash(out, left+frameSpacingX/2,top+height-frameSpacingY/2,width-frameSpacingX);
					drawVdash(out, left+frameSpacingX/2,top+frameSpacingY/2,height-frameSpacingY);
					drawVdash(out, left+width-frameSpacingX/2, top+frameSpacingY/2, height-frameSpacingY);
					break;
					default:
					break;
			}


			}// end drawSeps


/// helpers
			public CellInfo getCell (int row, int col) {
				// Vector.elementAt throws ArrayIndexOutOfBoundsException if row or col lies
				// outside the grid.
				return  ((CellInfo)(((Vector)cells.elementAt(row)).elementAt(col)));
	}
			/**
			 * Sums the slot heights in the cell's column over the rows it spans, which gives back
			 * the height passed to setCellDims; the local xheight hides the field.
			 */
			public int getSpanCellHeight (int row, int col, CellInfo ci) {
					int xheight = 0;
					for (int i = row; i < row + ci.rspan; i++) {
					xheight += getCell(i, col).height;
					}
					return xheight;
			}

			/**
			 * Sums the slot widths in the cell's row over the columns it spans, which gives back
			 * the width passed to setCellDims.
			 */
			public int getSpanCellWidth (int row, int col, CellInfo ci) {
				int xwidth = 0;

				for (int i = col; i < col + ci.cspan; i++) {
					xwidth += getCell(row, i).width;
					}
					return xwidth;
					}

					//dash is half ex
					public void drawVdash(Graphics out, int X1, int Y1, int Ylen) {
					// Splits the length into dashes of about half xheight and forces an odd count,
					// so the line begins and ends with a dash; for Ylen 20 and xheight 10, 4
					// segments become 5 of length 4, and segments 0, 2 and 4 are drawn.
					int numSeg = (int)(Ylen/(0.5*xheight));
					if (numSeg % 2 == 0) {
					numSeg = numSeg + 1;
					}

					int i;
					double newYlen = Ylen/(double)numSeg;

					for (i=0;i<numSeg;i++) {
					if (i%2 == 0) {
					out.drawLine(X1, (int)(Y1+i*newYlen), X1, (int)(Y1+(i+1)*newYlen));
					}}
					}//end drawVdash

					public void drawHdash(Graphics out, int X1, int Y1, int Xlen) {
					// Horizontal counterpart of drawVdash, with the same odd segment count.
					int numSeg = (int)(Xlen/(0.5*xheight));
					if (numSeg % 2 == 0) {
					numSeg = numSeg + 1;
					}

					int i;
					double newXlen = Xlen/(double)numSeg;

					for (i=0;i<numSeg;i++) {
					if (i%2 == 0) {
					out.drawLine((int)(X1+i*newXlen), Y1, (int)(X1+(i+1)*newXlen), Y1);
					}}
					}//end drawHdash

					// Accessor for the current number of columns
					public int getCurNumCols() {
					return numCols;
					}
					
					/**
					 * An unrecognised string gives baseline, 12; value must not be null, since
					 * equals is called on it.
					 */
					public int rowValueToType(String value){
							int type = 12; // baseline is the default

							if(value.equals("top")) type = 10;
							if(value.equals("bottom")) type = 11;
							if(value.equals("center")) type = 2;
							if(value.equals("baseline")) type = 12;
							if(value.equals("axis")) type = 13;

							return(type);
						}
					/**
					 * An unrecognised string gives center, 2.
					 */
					public int colValueToType(String value){
							int type = 2; // center is the default

							if(value.equals("left")) type = 1;
							if(value.equals("center")) type = 2;
							if(value.equals("right")) type = 3;

							return(type);
						}

						// converts a string to the constant used to hold the
						// right value for the separator
						public int sepValueToType(String value){
							
							// Any string other than solid or dashed yields 7, which drawSeps and
							// the frame switch treat as nothing to draw.
							int type = 7;

							if(value.equals("none")) type = 7;
							if(value.equals("solid")) type = 5;
							if(value.equals("dashed")) type = 6;
							
							return(type);
						}
					
}
