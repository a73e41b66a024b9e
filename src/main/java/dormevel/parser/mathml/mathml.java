/*
 * Converts MathML markup into a tree of schema boxes under a given parent box. parse tokenizes the
 * whole input with Tokenizer, then parseSequence walks the tokens, collecting text as data and
 * handing each start tag to parseTag. parseTag creates the matching box, reads its attributes
 * through parseParam and recurses into parseSequence for its content. The tag stack and the
 * selfClosed flag are shared across these recursive calls: each start tag pushes its name, and
 * either its end tag or a closing "/>" pops it. Content-markup elements are passed to
 * PeerConverter once read, table contents are rewrapped into rows and cells after parsing, and
 * failures surface as ParseException.
 */
package dormevel.parser.mathml;

import java.io.StringReader;
import java.util.Stack;

import dormevel.constants.AttributeConstants;
import dormevel.constants.EntityNames;
import dormevel.parser.Parser;
import dormevel.schema.Box;
import dormevel.schema.ContentBox;
import dormevel.schema.MAction;
import dormevel.schema.MError;
import dormevel.schema.MFenced;
import dormevel.schema.MFrac;
import dormevel.schema.MI;
import dormevel.schema.MMultiscripts;
import dormevel.schema.MN;
import dormevel.schema.MO;
import dormevel.schema.MOver;
import dormevel.schema.MPadded;
import dormevel.schema.MPhantom;
import dormevel.schema.MRoot;
import dormevel.schema.MRow;
import dormevel.schema.MS;
import dormevel.schema.MSpace;
import dormevel.schema.MSqrt;
import dormevel.schema.MStyle;
import dormevel.schema.MSub;
import dormevel.schema.MSubsup;
import dormevel.schema.MSup;
import dormevel.schema.MTable;
import dormevel.schema.MTd;
import dormevel.schema.MText;
import dormevel.schema.MTr;
import dormevel.schema.MUnder;
import dormevel.schema.MUnderover;
import dormevel.util.ErrorHandler;

/**
 * Recursive-descent MathML parser; st holds the tokens of the current input, so parse must run
 * before the other public methods, which all read from st.
 */
public class mathml extends Parser implements MathMLConstants,
		AttributeConstants {

	/**
	 * token stream.
	 */
	Tokenizer st;


	/**
	 * Lowercased names of the elements still open, innermost on top; parseTag pushes, and an end
	 * tag in parseSequence or "/>" in parseParam pops, so a non-empty stack at end of input means
	 * an element was never closed.
	 */
	private Stack tagStack;

	/**
	 * Set when "/>" closes an element that may have content, so the parseSequence that follows
	 * reads none.
	 */
	private boolean selfClosed;

	/**
	 * Constructor mathml creates the tag stack for parsing.
	 */
	public mathml() {
		super();
		tagStack = new Stack();
	}

	/*
	 * @see dormevel.parser.Parser#parse(string,string,dormevel.schema.Box,dormevel.util.ErrorHandler)
	 */
	public void parse(String input, String file, Box parent, ErrorHandler e) {
		// A new Tokenizer per call reads the whole string up front, so the parsing below only
		// moves a position over a finished token list.
		st = new Tokenizer(new StringReader(input));
		try {
			parseSequence(parent);
		} catch (ParseException pe) {
			// Parse errors report through their own printError; any other exception yields only a
			// generic line.
			pe.printError(e);
		} catch (Exception E) {
			// print the error Details Unknown
			e.println("Unknown parsing problem...");
		}
	}

	/**
	 * parseSequence method parses the tokens into the given box and stops
	 * when the end tag of the box or the end of the stream is reached.
	 * 
	 * @param parent
	 * @throws ParseException
	 */
	public void parseSequence(Box parent) throws ParseException {
	
		boolean finished = false;
		String preString = "";

		// Set by parseParam when an element that takes content ended with "/>", e.g. "<mi/>": its
		// name is already popped and there is no content or end tag to read, so the flag is
		// cleared and this level returns.
		if (selfClosed) {
			selfClosed = false;
			return;
		}
	
		while (!finished) {		
			// Raw tokens are read here, whitespace included, so spacing inside text survives;
			// Tokenizer has already collapsed each whitespace run to a single space.
			Token t = st.nextTokenOrSep();
			switch (t.ttype) {
	
			case Tokenizer.TT_EOF: // EOF
				// Input ended while elements were still open, so some end tag is missing.
				if (!tagStack.empty()) {
					throw new ParseException("unexpected EOF: missing end tag ?",st);
				}
				finished = true;
				break;
	
			case Tokenizer.TT_WHITE:
			case Tokenizer.TT_WORD:
				// Words and spaces accumulate until the next tag, e.g. "<mi> x y </mi>" collects "
				// x y ".
				preString += t.sval;
			break;				
			case '<':	
				// nextToken skips one whitespace token, so "< mi" and "<mi" both reach the name.
				t= st.nextToken();
				if (t.ttype == '!') {
					t= st.nextToken();
					String test = t.sval;
					// The tokenizer counts '-' as a word character, so "<!--x" yields the single
					// word "--x", which must start with "--".
					if ((test.length() < 2)
							|| (!test.substring(0, 2).equals("--"))) {
						throw new ParseException("malformed comment",
								st);
	
					}
	
					boolean eof = false;
					Token a = null;
					// a keeps the token before each '>', so the comment ends only at a '>' whose
					// preceding word ends in "--"; whitespace between them is skipped by
					// nextToken, so "-- >" also closes it.
					while (!eof && t.ttype != Tokenizer.TT_EOF) {
						a = t;
	
						t= st.nextToken();
						if (t.ttype == '>') {
							String ending = a.sval;
							if (ending.length() > 2)
								ending = ending.substring(ending.length() - 2);
							if (ending.equals("--")) {
								eof = true;
							}
						}
					}
	
					// Running out of tokens without that ending means the comment was never
					// closed.
					if (!eof)
						throw new ParseException(
								"unexpected EOF: runaway comment?",
								st);
				} else if (t.ttype == '/') {
					t= st.nextToken();
					if (t.ttype != Tokenizer.TT_WORD) {
						throw new ParseException("malformed end tag",st);
					}
					// The end tag must match the innermost open element; the pop happens before
					// the check, so a mismatch aborts with the expected name in the message.
					String tagName = (String) tagStack.pop();
					if (tagName.equals(t.sval.toLowerCase())) {
						t= st.nextToken();
						if (t.ttype != '>') {
							throw new ParseException("missing '>'",st);
						}						
						// One leading and one trailing space are removed only when the text is
						// longer than one character: " x " becomes "x", while a lone " " is stored
						// unchanged.
						if (preString.length() != 0) { 
							if (preString.length() > 1 && preString.charAt(0) == ' ')
								preString = preString.substring(1);
							if (preString.length() > 1 &&
									preString.charAt(preString.length()-1) == ' ')
								preString = preString.substring(0,preString.length()-1);
							parent.addData(preString);								
							}
						// Reaching this element's end tag ends this level of recursion and returns
						// to parseTag.
						finished = true;
					} else {
						throw new ParseException(
								"unexpected EOF: missing end tag for <"
										+ tagName + ">",st);
					}
				} else {
					// Text before a child tag is flushed as its own data item, then preString
					// restarts so text after the child is stored separately.
					if (preString.length() != 0) { 											
						if (preString.length() > 1 && preString.charAt(0) == ' ')
							preString = preString.substring(1);
						if (preString.length() > 1 &&
								preString.charAt(preString.length()-1) == ' ')
							preString = preString.substring(0,preString.length()-1);
	
						parent.addData(preString);								
						preString = "";
						}
					// Steps back onto the tag name just read so parseTag can read it again; a
					// whitespace token skipped before it stays consumed.
					st.pushBack();
				
					parseTag(parent);
					
				}
				break;
	
			default:
				// Any other single character, such as a digit, '+', '&' or ';', joins the text
				// unchanged, so an entity like "&amp;" in element text stays as written.
				preString += t.sval;
				break;
			}
		}
	}
	/**
	 * This function parses the parameters passed in the tag itself.
	 * 
	 * @param parent
	 * @param tagName
	 * @param emptyElement true if the tag must be closed with "/>"
	 * @throws ParseException
	 */
	public void parseParam(Box parent, String tagName, boolean emptyElement)
			throws ParseException {
		boolean finished = false;
	
		// Reads attribute items until the start tag ends; nextToken drops one whitespace token
		// between items.
		while (!finished) {		
			Token t= st.nextToken();
			// A plain '>' opens content, which an empty element such as mspace may not have.
			if (t.ttype == '>')
				if (emptyElement == true) {
					// an empty element has to be closed with "/>"
					throw new ParseException("malformed empty element", st);
				} else {
					// the start tag is finished,
					// content follows
					finished = true;
				}
			else if (t.ttype == '/') {
				t= st.nextToken();
				if (t.ttype != '>') {
					throw new ParseException("malformed empty element", st);
				}
				finished = true;
	
				// pop the element that we pushed on
				// at the very beginning.
				tagStack.pop();
				// Only elements that normally take content set the flag, so the parseSequence call
				// parseTag makes next returns at once; empty elements never reach parseSequence.
				selfClosed = !emptyElement;
			} else if (t.ttype == Tokenizer.TT_WORD) {
				// Attribute names are case-folded like tag names before the dictionary lookup.
				String name = t.sval.toLowerCase();
	
				t= st.nextToken();
				if (t.ttype != '=') {
					throw new ParseException("missing '=' in parameter in "
							+ tagName, st);
				}
	
				String val = "";
				t= st.nextToken();
	
				// Quoted values take raw tokens, spaces included, up to the same quote character,
				// so a single-quoted 'a "b" c' keeps the inner double quotes.
				if (t.ttype == '\'' || t.ttype == '"') {
					int quoteType = t.ttype;
					t= st.nextTokenOrSep();
					while (true) {
						if (t.ttype == Tokenizer.TT_EOF) {
							break;
						}
						if (t.ttype == quoteType)
							break;
	
						val += t.sval;
						t= st.nextTokenOrSep();
					}
	
				} else {
					// unquoted value: runs up to whitespace, '>' or '/'
					while (t.ttype != Tokenizer.TT_EOF
							&& t.ttype != Tokenizer.TT_WHITE) {
						// '>' or '/' ends an unquoted value and is pushed back so the outer loop
						// sees the end of the tag, e.g. width=5/> stores "5" and then closes the
						// element.
						if (t.ttype == '>' || t.ttype == '/') {
							if ("".equals(val))
								throw new ParseException("missing parameter value", st);
							st.pushBack();
							break;
						}
						val = val + t.sval;
						t= st.nextTokenOrSep();
					}
				}
	
				// Both value loops stop on EOF, so a value cut off by the end of input is rejected
				// here.
				if (t.ttype == Tokenizer.TT_EOF)
					throw new ParseException("run away parameter value?", st);
				else {
					if (!MathMLDictionary.attributeTypes.containsKey(name))
						throw new ParseException(name
								+ " is an invalid parameter name", st);
	
					// Only names listed in MathMLDictionary.attributeTypes are accepted; entity references in
					// the value are decoded before it is set.
					parent.setAttribute(MathMLDictionary
							.getAttribute(name), decodeEntities(val));
				}
			} else {
				throw new ParseException(
						"parameters to tags must start with words", st);
	
			}
		}
	}
	/**
	 * Reads one start tag and everything it contains; the '<' has already been consumed by
	 * parseSequence.
	 */
	public void parseTag(Box parent) throws ParseException {
		
		Token t= st.nextToken();
	
		Box s;
		ContentBox cb;
	
		if (t.ttype != Tokenizer.TT_WORD) {
			throw new ParseException("missing tag name", st);
		}
	
		String tagName = t.sval.toLowerCase();
		// Pushed before the attributes are read, so the pop in parseParam ("/>") or in
		// parseSequence (end tag) always finds this entry.
		tagStack.push(tagName);
	
		int tagId = -1;
	
		// Names missing from MathMLDictionary.elementTypes keep id -1 and end in the error branch.
		if (MathMLDictionary.elementTypes.containsKey(tagName))
			tagId = ((Integer) MathMLDictionary.elementTypes
					.get(tagName)).intValue();
	
		switch (tagId) {
			// Each presentation box is added to parent before its attributes and content are read,
			// so children land in document order.
			case MFENCED :
				s = new MFenced(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MPHANTOM :
				s = new MPhantom(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MROOT :
				s = new MRoot(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MSUB :
				s = new MSub(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MSUBSUP :
				s = new MSubsup(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MSUP :
				s = new MSup(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MACTION :
				s = new MAction(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);			
				parseSequence(s);
				// init runs only after all children of the maction box have been added.
				s.init();
				break;
	
			case MFRAC :
				s = new MFrac(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MI :
				s = new MI(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MN :
				s = new MN(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MS :
				s = new MS(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MO :
				s = new MO(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MOVER :
				s = new MOver(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MUNDER :
				s = new MUnder(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MTR :
				s = new MTr(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				// Once the row's content is complete, children that are not MTd are wrapped in
				// cells.
				fixRowCells(s);
				break;
	
			case MTD :
				s = new MTd(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MMULTISCRIPTS :
				s = new MMultiscripts(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MTEXT :
				s = new MText(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MTABLE :
				s = new MTable(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				// Once the table's content is complete, stray children are wrapped into rows and
				// cells.
				fixTableRows(s);
				break;
	
			case MUNDEROVER :
				s = new MUnderover(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MATH :
			case MROW :
				s = new MRow(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MSPACE :
				s = new MSpace(parent);
				parent.addChild(s);
	
				// mspace is an empty element: its tag must end with "/>" and no content is read.
				parseParam(s, tagName, true);
				break;
	
			case MSQRT :
				s = new MSqrt(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MSTYLE :
				s = new MStyle(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MPADDED :
				s = new MPadded(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case MERROR :
				s = new MError(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, false);
				parseSequence(s);
				break;
	
			case NONE :
				// The class is compared by exact name, so none is accepted only directly inside an
				// MMultiscripts box, not inside a subclass of it.
				if (parent.getClass().getName().equals(
						"dormevel.schema.MMultiscripts")) {
					// fake box for mmultiscripts
					s = new MRow(parent);
					parent.addChild(s);
	
					parseParam(s, tagName, true);
				} else {
					throw new ParseException(
							"<none/> encountered outside of  mmultiscripts environment",
							st);
				}
	
				break;
	
			case MPRESCRIPTS :
				if (parent.getClass().getName().equals(
						"dormevel.schema.MMultiscripts")) {
					MMultiscripts ms = (MMultiscripts) parent;
					// tell it about
					// the prescripts
					ms.postscripts_done();
	
					// fake box for mprescripts
					s = new Box(parent);
					// This placeholder box is never added to parent; it only receives the tag's
					// attributes, while postscripts_done has already marked the split in the
					// MMultiscripts box.
					parseParam(s, tagName, true);
				} else {
					throw new ParseException(
							"<mprescripts/> encountered outside of mmultiscripts environment",
							st);
				}
				break;
	
				// empty elements added as empty rows
			case MALIGNGROUP :
			case MALIGNMARK :
				s = new MRow(parent);
				parent.addChild(s);
	
				parseParam(s, tagName, true);
				break;
	
				// content elements that
				// don't enclose any data
			case NE :
			case NOTIN :
			case NOTSUBSET :
			case NOTPRSUBSET :
			case TENDSTO :
				// Leaf content elements get a category code and must be written with "/>";
				// parseLeaf attaches and converts them.
				cb = new ContentBox(parent, tagId, BINARY_REL);
				parseLeaf(parent, cb, tagName);
				break;
	
			case EQ :
			case LT :
			case LEQ :
			case GT :
			case GEQ :
			case IN :
			case SUBSET :
			case PRSUBSET :
				cb = new ContentBox(parent, tagId, NARY_REL);
				parseLeaf(parent, cb, tagName);
				break;
	
			case INVERSE :
			case EXP :
			case FACTORIAL :
			case LN :
			case SIN :
			case COS :
			case TAN :
			case SEC :
			case COSEC :
			case COTAN :
			case SINH :
			case COSH :
			case TANH :
			case SECH :
			case COSECH :
			case COTANH :
			case ARCSIN :
			case ARCCOS :
			case ARCTAN :
			case DETERMINANT :
			case TRANSPOSE :
			case NOT :
			case ABS :
			case CONJUGATE :
			case IDENT :
			case FORALL :
			case EXISTS :
				cb = new ContentBox(parent, tagId, UNARY_OP);
				parseLeaf(parent, cb, tagName);
				break;
	
				// separator: only its attributes are read,
				// the parent gets a "<sep/>" marker as data
			case SEP :
				// The box built here is not attached; only its attributes are parsed, and the
				// marker string goes into parent's data instead.
				parseParam(new ContentBox(parent, tagId, SEP_OP), tagName, true);
				parent.addData("<sep/>");
				break;
	
			case DIV :
			case DIVIDE :
			case MINUS :
			case POWER :
			case REM :
			case IMPLIES :
			case SETDIFF :
			case QUOTIENT :
				cb = new ContentBox(parent, tagId, BINARY_OP);
				parseLeaf(parent, cb, tagName);
				break;
	
			case PLUS :
			case TIMES :
			case MAX :
			case MIN :
			case GCD :
			case MEAN :
			case SDEV :
			case VAR :
			case MEDIAN :
			case MODE :
			case SELECT :
			case AND :
			case OR :
			case XOR :
			case UNION :
			case INTERSECT :
			case COMPOSE :
				cb = new ContentBox(parent, tagId, NARY_OP);
				parseLeaf(parent, cb, tagName);
				break;
	
			case ROOT :
			case LOG :
			case LIMIT :
			case MOMENT :
				cb = new ContentBox(parent, tagId, EXCEP_OP);
				parseLeaf(parent, cb, tagName);
				break;
	
			case INT :
			case SUM :
			case PRODUCT :
				cb = new ContentBox(parent, tagId, INT_OP);
				parseLeaf(parent, cb, tagName);
				break;
	
			case DIFF :
			case PARTIALDIFF :
			case TOTALDIFF :
				cb = new ContentBox(parent, tagId, DIFF_OP);
				parseLeaf(parent, cb, tagName);
				break;
	
				// content elements that
				// enclose data
			case CI :
			case CN :
			case APPLY :
			case FN :
			case LAMBDA :
			case INTERVAL :
			case LIST :
			case MATRIX :
			case MATRIXROW :
			case SET :
			case VECTOR :
			case CONDITION :
			case DECLARE :
			case RELN :
			case LOWLIMIT :
			case UPLIMIT :
			case BVAR :
			case DEGREE :
			case SEMANTICS :
			case ANNOTATION :
			case XML_ANNOTATION :
			case LOGBASE :
				// Container content elements take category 0 and read their children before
				// conversion.
				cb = new ContentBox(parent, tagId, 0);
				parseElement(parent, cb, tagName);
				break;
	
			// Also reached by dictionary names whose id has no case above.
			default :
				throw new ParseException(tagName
						+ " is not a valid MathML element", st);
		}
	}
	/**
	 * adds an empty content element to the parse tree, reads its
	 * attributes and passes it to the PeerConverter.
	 * @param parent
	 * @param cb
	 * @param TagName
	 */
	private void parseLeaf(Box parent, ContentBox cb, String TagName)
			throws ParseException {
		cb.name = TagName;
		parent.addChild(cb);
		// true requires "/>", so a leaf never has content and the conversion runs on a box holding
		// attributes only.
		parseParam(cb, TagName, true);
	
		try {
			PeerConverter.convertContent(cb);
		} catch (PeerException e) {
			// Conversion failures are rethrown as ParseException so they report through the same
			// path as syntax errors.
			throw new ParseException(e.getMessage(), st);
		}
	}
	/**
	 * parse a element in the parse tree.
	 * 
	 * @param parent
	 * @param cb
	 * @param TagName
	 */
	
	private void parseElement(Box parent, ContentBox cb, String TagName)
			throws ParseException {
	
		cb.name = TagName;		
		parent.addChild(cb);		
		parseParam(cb, TagName, false);
		
		parseSequence(cb);
		try {
			// Conversion runs after the children are parsed, so PeerConverter sees the whole
			// subtree of cb.
			PeerConverter.convertContent(cb);
		} catch (PeerException e) {
			throw new ParseException(e.getMessage(), st);
		}
	}
	 /**
	  * Wraps each child of table whose class is not exactly MTr in a new MTr at the same index,
	  * e.g. [mtr, mi] becomes [mtr, mtr(mtd(mi))]; one removal plus one insertion keeps the child
	  * count, so the index loop stays aligned.
	  */
	 private void fixTableRows(Box table) {
	 MTr tableRow = null;
	 for (int i = 0; i < table.getNumChildren(); i++) {
	 if
	 (!table.getChild(i).getClass().getName().equals("dormevel.schema.MTr")) {
	 Box table_child = table.removeChildAt(i);
	
	 tableRow = new MTr(table);
	
	 // The moved child is reparented before it is added to the new row.
	 table_child.setParent(tableRow);
	 tableRow.addChild(table_child);
	 // The new row's single child is then wrapped in MTd like the children of any other row.
	 fixRowCells(tableRow);
	 table.insertChildAt(tableRow, i);
	 }
	 }
	 }
	
	 /**
	  * Same scheme one level down: each child of the row whose class is not exactly MTd is
	  * replaced, in place, by an MTd that holds it.
	  */
	 private void fixRowCells(Box tr) {
	 MTd tableCell = null;
	 for (int i = 0; i < tr.getNumChildren(); i++) {
	 if
	 (!tr.getChild(i).getClass().getName().equals("dormevel.schema.MTd")) {
	 Box tr_child = tr.removeChildAt(i);
	
	 tableCell = new MTd(tr);
	
	 tr_child.setParent(tableCell);
	 tableCell.addChild(tr_child);
	
	 tr.insertChildAt(tableCell, i);
	 }
	
	 }
	 }
	

	/**
	 * Copies str, replacing each "&name;" with EntityNames.get(name); text without '&' comes back
	 * unchanged.
	 */
	private String decodeEntities(String str) {
		StringBuffer dec = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// An '&' with no ';' after it is kept as it is.
			if (c == '&' && str.indexOf(';', i) != -1) {
				int nextI = str.indexOf(';', i);
				// The looked-up name excludes both the '&' and the ';'.
				String entityRef = str.substring(i + 1, nextI);

				dec.append(EntityNames.get(entityRef));

				// Scanning resumes after the ';', e.g. "a&lt;b" becomes 'a', then
				// EntityNames.get("lt"), then 'b'.
				i = nextI;
			} else
				dec.append(c);
		}
		return dec.toString();
	}
}
