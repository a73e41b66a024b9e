/*
 * Rebuilds content-markup nodes as presentation boxes. convertContent dispatches on the element
 * type: most operator tokens become an MO through convertOperator, token elements become leaves
 * through convertToLeaf, and APPLY goes to convertApply, which lays out the operands around the
 * operator held in child 0. Each builder first creates the replacement box and calls makePeer,
 * which gives the box a peer recording the element's name, type, data, attributes and children and
 * reparents those children to the box. It then moves or inserts children and finally puts the box
 * in the parent's slot at cb.box_id. convertApply relies on child 0 already carrying a peer, which
 * convertOperator, convertToLeaf or the attach-only branch for APPLY-only operators provide.
 */
package dormevel.parser.mathml;

import dormevel.constants.AttributeConstants;
import dormevel.schema.Box;
import dormevel.schema.ContentBox;
import dormevel.schema.MFrac;
import dormevel.schema.MI;
import dormevel.schema.MMultiscripts;
import dormevel.schema.MN;
import dormevel.schema.MO;
import dormevel.schema.MOver;
import dormevel.schema.MRoot;
import dormevel.schema.MRow;
import dormevel.schema.MSqrt;
import dormevel.schema.MSub;
import dormevel.schema.MSubsup;
import dormevel.schema.MSup;
import dormevel.schema.MTable;
import dormevel.schema.MTd;
import dormevel.schema.MTr;
import dormevel.schema.MUnder;
import dormevel.schema.Peer;

/**
   This class processes a <code>Peer</code> after its children have
   been converted to <code>Box</code>'s, and surgically replaces it
   by a <code>Box</code> with the corresponding presentation.
*/

public class PeerConverter implements MathMLConstants, AttributeConstants {
    
    /**
     * Every branch that builds a box ends by placing it in cb's parent at cb.box_id, so the
     * content box leaves the tree while its peer keeps the element. The default branch, and CN
     * values other than those tested, leave cb untouched. Children must already be converted,
     * because several branches read child peers by name.
     */
    static final void convertContent(ContentBox cb) throws PeerException {
	switch(cb.type) {
	case NE:
	    // Operator strings, entity references included, are stored verbatim as MO data.
	    convertOperator(cb, "&neq;");
	    break;
	case EQ:
	    convertOperator(cb, "=");
	    break;
	case LT:
	    convertOperator(cb, "&lt;");
	    break;
	case LEQ:
	    convertOperator(cb, "&leq;");
	    break;
	case GT:
	    convertOperator(cb, "&gt;");
	    break;
	case GEQ:
	    convertOperator(cb, "&geq;");
	    break;
	case NOTIN:
	    convertOperator(cb, "&notin;");
	    break;
	case NOTSUBSET:
	    convertOperator(cb, "&nsubset;");
	    break;
	case NOTPRSUBSET:
	    convertOperator(cb, "&nsubseteq;");
	    break;
	case IN:
	    convertOperator(cb, "&in;");
	    break;
	case SUBSET:
	    convertOperator(cb, "&subseteq;");
	    break;
	case PRSUBSET:
	    convertOperator(cb, "&subset;");
	    break;
	case TENDSTO:
	    convertOperator(cb, "&to;");
	    break;
	case INVERSE:
	case EXP:
	case FACTORIAL:
	case POWER:
	case ROOT:
	case DIFF:
	case PARTIALDIFF:
	case TOTALDIFF:
	case MOMENT:
	case SELECT:
	case TRANSPOSE:
	case QUOTIENT:
	case ABS:
	case CONJUGATE:
	    // these are handled by the enclosing <APPLY>; only attach a peer
	    cb.my_peer = new Peer(cb.name, cb.type, cb.content_type);
	    cb.my_peer.setAttributeVec(cb.getAttributeVec());
	    break;
	case DIV:
	    convertOperator(cb, "&div;");
	    break;
	case DIVIDE:
	    convertOperator(cb, "/");
	    break;
	case MINUS:
	    convertOperator(cb, "-");
	    break;
	case REM:
	    // The spaces in " mod", " and " and " or " are kept in the MO data and set the words apart
	    // from the operands.
	    convertOperator(cb, " mod");
	    break;
	case PLUS:
	    convertOperator(cb, "+");
	    break;
	case TIMES:
	    convertOperator(cb, "&times;");
	    break;
	case MAX:
	case MIN:
	case GCD:
	case LN:
	case LOG:
	case SIN:
	case COS:
	case TAN:
	case SEC:
	case COSEC:
	case COTAN:
	case SINH:
	case COSH:
	case TANH:
	case SECH:
	case COSECH:
	case COTANH:
	case ARCSIN:
	case ARCCOS:
	case ARCTAN:
	case MEAN:
	case MEDIAN:
	case MODE:
	    // These functions show their own element name as operator text.
	    convertOperator(cb, cb.name);
	    break;
	case INT:
	    convertOperator(cb, "&int;");
	    break;
	case SUM:
	    convertOperator(cb, "&sum;");
	    break;
	case PRODUCT:
	    convertOperator(cb, "&prod;");
	    break;
	case LIMIT:
	    convertOperator(cb, "lim");
	    break;
	case SDEV:
	    convertOperator(cb, "&sigma;");
	    break;
	case VAR:
	    // SDEV and VAR both show a sigma; convertApply later raises the VAR application to the
	    // power 2.
	    convertOperator(cb, "&sigma;");
	    break;
	case DETERMINANT:
	    convertOperator(cb, "det");
	    break;
	case NOT:
	    convertOperator(cb, "&neg;");
	    break;
	case IMPLIES:
	    convertOperator(cb, "&implies;");
	    break;
	case AND:
	    convertOperator(cb, " and ");
	    break;
	case OR:
	    convertOperator(cb, " or ");
	    break;
	case XOR:
	    convertOperator(cb, "xor");
	    break;
	case SETDIFF:
	    convertOperator(cb, "&setminus;");
	    break;
	case UNION:
	    convertOperator(cb, "&cup;");
	    break;
	case INTERSECT:
	    convertOperator(cb, "&cap;");
	    break;
	case CI:
	    convertToLeaf(cb);
	    break;
	case CN: {
	    // cn_type selects the layout, and an empty value is handled as real, so a plain number
	    // becomes an MN leaf.
	    String cn_type = cb.getAttribute(50);
	    if (cn_type.equals("") ||    // default type is real
		cn_type.equals("real") ||
		cn_type.equals("constant")) {
		convertToLeaf(cb);
	    }
	    else if (cn_type.equals("integer")) {
		// When expon has a value, the number becomes a subscripted pair: data "101" with expon "2"
		// gives an MSub with base 101 and subscript 2.
		String expon = cb.getAttribute(51);
		if (expon.equals("")) {
		    convertToLeaf(cb);
		}
		else {
		    // Make sub-expression with number and base
		    Box b = new MSub(cb.getParent());
		    makePeer(cb, b);
		    Box base = new MN(b);
		    base.addData(cb.adata);
		    b.addChild(base);
		    Box exp = new MN(b);
		    exp.addData(expon);
		    b.addChild(exp);
		    // The box enters the tree last; makePeer has already reparented cb's children to b.
		    cb.getParent().setChild(b, cb.box_id);
		}
	    }
	    else if (cn_type.equals("rational")) {
		Box b = new MFrac(cb.getParent());
		makePeer(cb, b);
		// Data "3<sep/>4" splits into "3" and "4", giving a fraction with numerator 3 and
		// denominator 4.
		String[] num_denom = splitSeparator(cb.adata);
		Box num = new MN(b);
		num.addData(num_denom[0]);
		b.addChild(num);
		Box denom = new MN(b);
		denom.addData(num_denom[1]);
		b.addChild(denom);
		cb.getParent().setChild(b, cb.box_id);
	    }
	    else if (cn_type.equals("complex-cartesian")) {
		// The same kind of data, "3<sep/>4", gives the row 3 + 4 i, with the plus and the i as
		// fixed boxes.
		Box b = new MRow(cb.getParent());
		makePeer(cb, b);
		String[] real_imag = splitSeparator(cb.adata);
		Box mn1 = new MN(b);
		mn1.addData(real_imag[0]);
		b.addChild(mn1);
		Box mo = new MO(b);
		mo.addData("+");
		b.addChild(mo);
		Box mn2 = new MN(b);
		mn2.addData(real_imag[1]);
		b.addChild(mn2);
		Box mi = new MI(b);
		mi.addData("i");
		b.addChild(mi);
		cb.getParent().setChild(b, cb.box_id);
	    }
	    else if (cn_type.equals("complex-polar")) {
		Box b = new MRow(cb.getParent());
		makePeer(cb, b);
		// Data "3<sep/>4" becomes Polar(3, 4), with the modulus first and the argument second.
		String[] mod_arg = splitSeparator(cb.adata);
		Box mi_polar = new MI(b);
		mi_polar.addData("Polar");
		b.addChild(mi_polar);
		Box mo_open = new MO(b);
		mo_open.addData("(");
		b.addChild(mo_open);
		Box mn_mod = new MN(b);
		mn_mod.addData(mod_arg[0]);
		b.addChild(mn_mod);
		Box mo_comma = new MO(b);
		mo_comma.addData(",");
		b.addChild(mo_comma);
		Box mn_arg = new MN(b);
		mn_arg.addData(mod_arg[1]);
		b.addChild(mn_arg);
		Box mo_close = new MO(b);
		mo_close.addData(")");
		b.addChild(mo_close);
		cb.getParent().setChild(b, cb.box_id);
	    }
	    // any other CN type is left unconverted
	    break;
	}
	case APPLY:
	    convertApply(cb);
	    break;
	case FN:
	    convertToLeaf(cb);
	    break;
	case LAMBDA: {
	    // verify that all but the last child are bound variables
	    for (int i = 0; i < cb.getNumChildren() - 1; i++) {
		if (cb.getChild(i).my_peer == null || !cb.getChild(i).my_peer.name.equals("ci")
		    && !cb.getChild(i).my_peer.name.equals("bvar"))
		    throw new PeerException("All but last child of <LAMBDA> must be <BVAR>'s.");
	    }
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    // Child 0 comes first, then each middle child after a comma, then the mapsto and the body:
	    // children x, y, body give "x , y mapsto body", and x, body gives "x mapsto body".
	    mrow.addChild(cb.getChild(0));
	    // insert sequence of bound variables separated by commas.
	    int num_children = cb.getNumChildren();
	    for (int i = 1; i < num_children - 1; i++) {
		Box c = new MO(mrow);
		c.addData(",");
		mrow.addChild(c);
		mrow.addChild(cb.getChild(i));
	    }
	    Box c = new MO(mrow);    //insert \mapsto
	    c.addData("&mapsto;");
	    mrow.addChild(c);
	    mrow.addChild(cb.getChild(num_children - 1));
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case INTERVAL: {
	    if (cb.getNumChildren() != 2) throw
		new PeerException("An <INTERVAL> must have exactly two children.");
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    // closure picks the fences. Null, or any value other than the three tested, keeps the
	    // closed default, so "open-closed" on a and b gives "(a , b]".
	    String closure = cb.getAttribute(47);
	    String[] fences = new String[2];
	    fences[0] = "[";
	    fences[1] = "]";
	    if (closure != null) {
		if (closure.toLowerCase().equals("open")) {
		    fences[0] = "(";
		    fences[1] = ")";
		}
		else if (closure.toLowerCase().equals("open-closed")) {
		    fences[0] = "(";
		}
		else if (closure.toLowerCase().equals("closed-open")) {
		    fences[1] = ")";
		}
	    }
	    Box open = new MO(mrow);
	    open.addData(fences[0]);
	    mrow.addChild(open);
	    mrow.addChild(cb.getChild(0));
	    Box comma = new MO(mrow);
	    comma.addData(",");
	    mrow.addChild(comma);
	    mrow.addChild(cb.getChild(1));
	    Box close = new MO(mrow);
	    close.addData(fences[1]);
	    mrow.addChild(close);
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case LIST: {
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    Box open = new MO(mrow);
	    open.addData("{");
	    mrow.addChild(open);
	    // Child 0 is read without a count check, so a LIST needs at least one child; children a,
	    // b, c give { a , b , c }.
	    mrow.addChild(cb.getChild(0));
	    for (int i = 1; i < cb.getNumChildren(); i++) {
		Box comma = new MO(mrow);
		comma.addData(",");
		mrow.addChild(comma);
		mrow.addChild(cb.getChild(i));
	    }
	    Box close = new MO(mrow);
	    close.addData("}");
	    mrow.addChild(close);
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case MATRIX: {
	    for (int i = 0; i < cb.getNumChildren(); i++) {
		// Every child must already be a converted MATRIXROW, meaning a box whose peer is named
		// matrixrow, before the rows move into the table.
		if (cb.getChild(i).my_peer == null || !cb.getChild(i).my_peer.name.equals("matrixrow"))
		    throw new PeerException("All children of <MATRIX> must be <MATRIXROW>'s.");
	    }
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    Box open = new MO(mrow);
	    open.addData("[");
	    mrow.addChild(open);
	    MTable table = new MTable(mrow);
	    // All rows go into one MTable, bracketed as [ table ].
	    move_children(cb, table, 0, -1);
	    mrow.addChild(table);
	    Box close = new MO(mrow);
	    close.addData("]");
	    mrow.addChild(close);
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case MATRIXROW: {
	    Box row = new MTr(cb.getParent());
	    makePeer(cb, row);
	    // Each child of the row gets its own MTd cell, so a row with children a and b becomes two
	    // cells.
	    for (int i = 0; i < cb.getNumChildren(); i++) {
		MTd cell = new MTd(row);
		move_children(cb, cell, i, i + 1);
		row.addChild(cell);
	    }
	    cb.getParent().setChild(row, cb.box_id);
	    break;
	}
	case SET: {
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    Box open = new MO(mrow);
	    open.addData("{");
	    mrow.addChild(open);
	    Box first = cb.getChild(0);
	    // The first child must carry a peer here. Otherwise, the first later child that is a
	    // condition or has no peer is preceded by a bar, and every other child by a comma: x, y,
	    // cond gives { x , y | cond }.
	    if (!first.my_peer.name.toLowerCase().equals("condition")) {
		boolean before_condition = true;
		mrow.addChild(cb.getChild(0));
		for (int i = 1; i < cb.getNumChildren(); i++) {
		    if (before_condition && (cb.getChild(i).my_peer == null
					     || cb.getChild(i).my_peer.name.equals("condition"))) {
			Box bar = new MO(mrow);
			bar.addData("|");
			mrow.addChild(bar);
			before_condition = false;
		    }
		    else {
			Box comma = new MO(mrow);
			comma.addData(",");
			mrow.addChild(comma);
		    }
		    mrow.addChild(cb.getChild(i));
		}
	    }
	    else {
		// A leading condition is shown alone; any further children appear only in the peer.
		mrow.addChild(first);
	    }
	    Box close = new MO(mrow);
	    close.addData("}");
	    mrow.addChild(close);
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case VECTOR: {
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    // placeholder so that the parentheses start after the first real child
	    mrow.addChild(new Box());
	    // wrapInParentheses puts the open paren at index 1 and keeps child 0 outside. The
	    // placeholder stands in for that head and is then removed, so a, b becomes ( a , b ).
	    move_children(cb, mrow, 0, -1);
	    wrapInParentheses(mrow);
	    mrow.removeChildAt(0);
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case CONDITION: {
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    // Only the ci form lays out the remaining children. For reln or apply, child 0 is shown by
	    // itself and the other children appear only in the peer.
	    if (cb.getChild(0).my_peer != null && (cb.getChild(0).my_peer.name.equals("reln")
						    || cb.getChild(0).my_peer.name.equals("apply")
						    || cb.getChild(0).my_peer.name.equals("ci"))) {
		mrow.addChild(cb.getChild(0));
		if (cb.getChild(0).my_peer.name.equals("ci")) {
		    System.out.println("Children of <CONDITION> now use <RELN> or <APPLY> instead of <CI>.");
		    boolean before_e = true;
		    // Children before the first e, or before the first child without a peer, take commas,
		    // and that child takes a bar. ci children must come before e children or the check
		    // below throws, so ci x, ci y, e gives "x , y | e".
		    for (int i = 1; i < cb.getNumChildren(); i++) {
			if (before_e && (cb.getChild(i).my_peer == null
					 || cb.getChild(i).my_peer.name.equals("e"))) {
			    Box bar = new MO(mrow);
			    bar.addData("|");
			    mrow.addChild(bar);
			    before_e = false;
			}
			else {
			    Box comma = new MO(mrow);
			    comma.addData(",");
			    mrow.addChild(comma);
			}
			if (cb.getChild(i).my_peer != null && (before_e && !cb.getChild(i).my_peer.name.equals("ci")
			    || !before_e && !cb.getChild(i).my_peer.name.equals("e")))
			    throw new PeerException("Children of <CONDITION> must be <CI>'s followed by <E>'s.");
			mrow.addChild(cb.getChild(i));
		    }
		}
		cb.getParent().setChild(mrow, cb.box_id);
		break;
	    }
	    // Reached only when child 0 has no peer or another name, since the ci, reln and apply
	    // paths break out above.
	    throw new PeerException("The child of <CONDITION> must be a <RELN> or an <APPLY>.");
	}
	case DECLARE: {
	    MRow mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    // The declaration shows as an empty row; its children exist only in the peer that makePeer
	    // built.
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	// Only a first child with content_type BINARY_REL or NARY_REL is accepted. That relation is
	// repeated between the operands, so a, b, c give a = b = c.
	case RELN: {
	    if (cb.getChild(0).my_peer != null
		&& (cb.getChild(0).my_peer.content_type == BINARY_REL || cb.getChild(0).my_peer.content_type == NARY_REL)) {
		MRow mrow = new MRow(cb.getParent());
		makePeer(cb, mrow);
		// Child 0, the relation, is not moved in; repeatOperator inserts copies of it between the
		// operands.
		move_children(cb, mrow, 1, -1);
		repeatOperator(mrow, cb.getChild(0));
		cb.getParent().setChild(mrow, cb.box_id);
		break;
	    }
	    throw new PeerException("The first child of <RELN> must be a relation.");
	}
	// These must have exactly one child. They then share the plain-row wrapping with BVAR.
	case LOWLIMIT:
	case UPLIMIT:
	case DEGREE:
	case LOGBASE:
	    if (cb.getNumChildren() != 1) throw
		new PeerException("<" + cb.name + "/> must have exactly one child.");
	    // fall through
	case BVAR: {
	    Box parent = cb.getParent();
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    mrow.my_peer.empty = false;
	    move_children(cb, mrow, 0, -1);
	    parent.setChild(mrow, cb.box_id);
	    break;
	}
	case SEMANTICS: {
	    Box mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    // Only child 0 of SEMANTICS is displayed; the annotation children are kept in the peer
	    // alone.
	    mrow.addChild(cb.getChild(0));
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case ANNOTATION:
	case XML_ANNOTATION: {
	    MRow mrow = new MRow(cb.getParent());
	    makePeer(cb, mrow);
	    move_children(cb, mrow, 0, -1);
	    cb.getParent().setChild(mrow, cb.box_id);
	    break;
	}
	case COMPOSE:
	    convertOperator(cb, "&circ;");
	    break;
	case IDENT:
	    convertOperator(cb, "id");
	    break;
	case FORALL:
	    convertOperator(cb, "&forall;");
	    break;
	case EXISTS:
	    convertOperator(cb, "&exists;");
	    break;
	default:
	    break;
	}
    }
    
    // Convert operator tag to a string
    final static void convertOperator(ContentBox cb, String op) {
	// makePeer reparents any children of cb to the MO, but only the operator text is displayed.
	Box parent = cb.getParent();
	Box opbox = new MO(parent);
	makePeer(cb, opbox);
	opbox.addData(op);
	parent.setChild(opbox, cb.box_id);
    }

    // Replace a token element by an MI or MO holding its data, or by an MROW holding its children.
    final static void convertToLeaf(ContentBox cb) 
    {
	Box parent = cb.getParent();
	Box ci;
	if (cb.getNumChildren() == 0) {
	    // A childless element becomes an MI holding its data, except a cn, which becomes an MN, and
	    // an fn, which becomes an MO. An element with children becomes an MROW of those children.
	    if (cb.type == CN)
		ci = new MN(parent);
	    else if (cb.type != FN)
		ci = new MI(parent);
	    else ci = new MO(parent);
	    ci.addData(cb.adata);
	}
	else {
	    ci = new MRow(parent);
	    move_children(cb, ci, 0, -1);	
	}
	// makePeer reparents cb's children to ci once more, matching the move above, and records them
	// in the peer.
	makePeer(cb, ci);
	ci.my_peer.empty = false;
	parent.setChild(ci, cb.box_id);
    }
	
    /**
     * Lays out INT, SUM and PRODUCT applications. Child 0 is the operator and the last child is
     * the expression; lowlimit, condition, uplimit and bvar children in between are picked up by
     * name. When one kind repeats the last one wins, and a condition and a lowlimit share the
     * lower slot. Example: sum with bvar i, lowlimit 1, uplimit n and expression a gives an
     * MSubsup of the sum sign with subscript "i = 1" and superscript n, then a thin space, then a.
     */
    final static void convertLimitOperator(ContentBox cb, int type) {
	Box low = null;
	Box high = null;
	Box ind = null;
	Box qual;
	Box parent = cb.getParent();
	Box mrow = new MRow(parent);
	makePeer(cb, mrow);
	for (int i = 1; i < cb.getNumChildren(); i++) {
	    qual = cb.getChild(i);
	    if (qual.my_peer != null) {
		if (qual.my_peer.name.equals("lowlimit")) low = qual;
		else if (qual.my_peer.name.equals("condition")) low = qual;
		else if (qual.my_peer.name.equals("uplimit")) high = qual;
		else if (qual.my_peer.name.equals("bvar")) ind = qual;
	    }
	}
	// Without any limit the operator stands alone, with no scripts.
	if (low == null && high == null) {
	    Box op = cb.getChild(0);
	    op.setParent(mrow);
	    mrow.addChild(op);
	}
	else {
	    // make sub/superscript
	    Box subsupscript = new MSubsup(mrow);
	    Box eq_int = cb.getChild(0);
	    eq_int.setParent(subsupscript);
	    subsupscript.addChild(eq_int);
	    if (low != null) {  // first check if there is a subscript
		// For types other than INT, a bvar with a lowlimit gives a subscript such as "i = 1". A
		// condition is shown without the variable.
		if (type != INT && ind != null && !low.my_peer.name.equals("condition")) {   // then display variable name for non-int ops
		    Box subscript = new MRow(subsupscript);
		    ind.setParent(subscript);
		    subscript.addChild(ind);//add index var+value
		    Box mo = new MO(subscript);
		    mo.addData("=");
		    subscript.addChild(mo);
		    low.setParent(subscript);
		    subscript.addChild(low);
		    low = subscript;
		}
		else low.setParent(subsupscript);
	    }
	    else low = new MRow(subsupscript);
	    subsupscript.addChild(low);
	    if (high != null) high.setParent(subsupscript);  // now check if there's a superscript
	    else high = new MRow(subsupscript);
	    subsupscript.addChild(high);
	    mrow.addChild(subsupscript);
	}
	Box space = new MI(mrow);
	space.addData("&VeryThinSpace;");
	mrow.addChild(space);
	// The expression is always taken from the last child, whatever qualifiers come before it.
	Box expression = cb.getChild(cb.getNumChildren() - 1);
	expression.setParent(mrow); 
	mrow.addChild(expression);
	// For INT with a bvar, "d x" follows the expression after a thin space.
	if (ind != null && type == INT)   // print dx for integral
	{
	    Box mi = new MI(mrow);
	    mi.addData("&VeryThinSpace;");
	    mrow.addChild(mi);    // add thin space to keep int and d together
	    Box d = new MI(mrow);
	    d.addData("d");
	    mrow.addChild(d);  // add "d"
	    ind.setParent(mrow);
	    mrow.addChild(ind);   // add "x" etc.
	}
	parent.setChild(mrow, cb.box_id);
    }
    
    /**
     * Lays out DIFF and PARTIALDIFF applications. The scan pairs each bvar with a degree, found
     * either as the bvar's second child or as the child right after the bvar, and stores the pairs
     * in variables with the variable in the even slot and the degree (null when absent) in the odd
     * slot. One derivative fraction is emitted per variable, then a thin space, then the
     * expression: the last child when child 1 is a bvar, otherwise child 1.
     */
    final static void convertBvarOperator(ContentBox operator, int type) {
	Box[] variables;
	Box bvar;
	int num_children = operator.getNumChildren();
	// Two slots per child always give enough room, since each child adds at most one variable.
	variables = new Box[2 * num_children];
	Box parent = operator.getParent();
	Box mrow = new MRow(parent);
	makePeer(operator, mrow);
	int i = 1;
	int num_vars = 0;  // now extract variable names and their degrees and put them in the array
        while (i < num_children) {
	    // Skips forward to the next bvar. If none remains, bvar ends as the last child read, and
	    // the check below stores nothing for it.
	    do {
		bvar = operator.getChild(i);
		i++;
	    } while (!bvar.my_peer.name.equals("bvar") && i < num_children);
	    if (bvar.my_peer.name.equals("bvar")) // got bvar
	    {
		variables[2 * num_vars] = bvar.getChild(0);
		num_vars++;
		// A degree nested in the bvar fills the odd slot of the variable just counted, which is
		// index 2 * num_vars - 1 after the increment.
		if (bvar.getNumChildren() > 1 && bvar.getChild(1).my_peer.name.equals("degree"))
		    variables[2 * num_vars - 1] = bvar.getChild(1);
	    }
	    if (i < num_children) // <DEGREE> outside of <BVAR>
	    {
		Box deg = operator.getChild(i);
		if (deg.my_peer.name.equals("degree")) {
		    variables[2 * num_vars - 1] = deg;
		    i++;
		}
	    }
	}
	for (int j = 0; j < num_vars; j++)
	{
	    // For a bvar x with no degree, this appends d over d x.
	    mrow.addChild(makeDerivativeFraction(mrow, variables[2 * j], variables[2 * j + 1], type));
	}
	Box mi = new MI(mrow);
	mi.addData("&ThinSpace;");  
	mrow.addChild(mi);  //add a thin space;
	if (operator.getChild(1).my_peer.name.equals("bvar")) {
	    mrow.addChild(operator.getChild(num_children - 1)); // retrieve last argument
	    operator.getChild(num_children - 1).setParent(mrow);
	}
	else  {
	    mrow.addChild(operator.getChild(1));
	    operator.getChild(1).setParent(mrow); 
	}
	parent.setChild(mrow, operator.box_id);
    }
    
    /**
     * Builds d over d x when there is no degree. With degree n it builds d^n over an MSup of the
     * row (d, thin space, x) raised to a copy of n. The copy is needed because the degree box
     * already sits in the numerator and each box has one parent.
     */
    final static MFrac makeDerivativeFraction(Box parent, Box variable, Box degree, int type) {
	Box denominator;
	MFrac mfrac = new MFrac(parent);
	if (degree == null) {
	    addDifferentialSymbol(mfrac, type);
	    denominator = new MRow(mfrac);  // put the entire denominator into mrow
	    // The numerator and the denominator row each get their own symbol box; the variable
	    // follows the symbol in the denominator.
	    addDifferentialSymbol(denominator, type);
	    denominator.addChild(variable);
	    variable.setParent(denominator);
	}
	else {
	    Box numerator = new MSup(mfrac);  //make numerator
	    denominator = new MSup(mfrac);  //make denominator
	    addDifferentialSymbol(numerator, type);
	    numerator.addChild(degree);  
	    degree.setParent(numerator);
	    mfrac.addChild(numerator);
	    Box mrow = new MRow(denominator);
	    addDifferentialSymbol(mrow, type);
	    Box mi = new MI(mrow);
	    mi.addData("&VeryThinSpace;");
	    mrow.addChild(mi);
	    mrow.addChild(variable);
	    variable.setParent(mrow);
	    denominator.addChild(mrow);
	    Box v1 = degree.getCopy();
	    denominator.addChild(v1);
	    v1.setParent(denominator);
	}
	mfrac.addChild(denominator);
	return mfrac;
    }

    /**
     * TOTALDIFF gives "D", PARTIALDIFF gives ∂, and every other type gives "d".
     */
    final static void addDifferentialSymbol(Box mfrac, int type) {
	// The symbol is appended after any children the box already has, so callers add it before the
	// variable or degree.
	Box mi =  new MI(mfrac);
	if (type == TOTALDIFF) mi.addData("D");
	else if (type == PARTIALDIFF) mi.addData("&partial;");
	else mi.addData("d");
	mfrac.addChild(mi);
    }

    // process an <apply>
    final static void convertApply(ContentBox cb) throws PeerException {
	Box parent = cb.getParent();
	Box primary_op;
	// An APPLY with no children becomes an empty row.
	if (cb.getNumChildren() == 0) {
	    MRow mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	primary_op = cb.getChild(0);
	// A child 0 without a peer is treated as a plain function head: f, a, b become f ( a , b ).
	if (primary_op.my_peer == null) {
	    MRow mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    move_children(cb, mrow, 0, -1);
	    wrapInParentheses(mrow);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	// Cases that return build their own box. Cases that break share the infix layout at the end of
	// the method, and default leaves the APPLY unchanged.
	switch(primary_op.my_peer.type) {
	case INVERSE: {
	    if (cb.getNumChildren() != 2)
		throw new PeerException("In <APPLY>:  The function <INVERSE/> must be followed by one more child.");
	    // Example: applying the inverse to f gives an MSup of f with the number -1.
	    Box msup = new MSup(parent);
	    makePeer(cb, msup);
	    Box c2 = cb.getChild(1);
	    c2.setParent(msup);
	    msup.addChild(c2);
	    Box minus_one = new MN(msup);
	    minus_one.addData("-1");
	    msup.addChild(minus_one);
	    parent.setChild(msup, cb.box_id);
	    return;
	}
	case EXP:
	case TRANSPOSE: {
	    if (cb.getNumChildren() != 2)
		throw new PeerException("In <APPLY>:  The function <" +
					primary_op.my_peer.name + "/> must be followed by one more child.");
	    Box result;
	    if (cb.getNumChildren() == 1) {
		result = new MRow(parent);
		makePeer(cb, result);
		if (primary_op.my_peer.type == EXP) {
		    Box word = new MO(result);
		    word.addData("exp");
		    result.addChild(word);
		}
		else {
		    Box word = new MO(result);
		    word.addData("tr");
		    result.addChild(word);
		}
		wrapInParentheses(result);
	    }
	    else {
		// EXP gives e raised to the operand; TRANSPOSE gives the operand raised to t.
		result = new MSup(parent);
		makePeer(cb, result);
		if (primary_op.my_peer.type == EXP) {
		    Box e = new MI(result);
		    e.addData("e");
		    result.addChild(e);
		    Box c2 = cb.getChild(1);
		    c2.setParent(result);
		    result.addChild(c2);
		}
		else {
		    Box c2 = cb.getChild(1);
		    c2.setParent(result);
		    result.addChild(c2);
		    Box t = new MI(result);
		    t.addData("t");
		    result.addChild(t);
		}
	    }
	    parent.setChild(result, cb.box_id);
	    return;
	}
	case FACTORIAL: {
	    if (cb.getNumChildren() != 2)
		throw new PeerException("In <APPLY>:  The function <FACTORIAL/> must be followed by one more child.");
	    // n becomes the row "n !".
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    Box c2 = cb.getChild(1);
	    c2.setParent(mrow);
	    mrow.addChild(c2);
	    Box n = new MO(mrow);
	    n.addData("!");
	    mrow.addChild(n);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	// These binary operators need exactly two operands and then use the infix layout at the end of
	// the method.
	case DIV:
	case DIVIDE:
	case IMPLIES:
	case SETDIFF:
	    if (cb.getNumChildren() != 3)
		throw new PeerException("In <APPLY>:  The function <" +
					primary_op.my_peer.name + "/> must be followed by two more children.");
	    break;
	case MINUS:
	    // Two operands give a - b through repeatOperator. A single operand gives -a, with the
	    // operator box itself placed in front.
	    if (cb.getNumChildren() == 3) {  // binary minus
		MRow mrow = new MRow(parent);
		makePeer(cb, mrow);
		move_children(cb, mrow, 1, -1);
		repeatOperator(mrow, primary_op);
		parent.setChild(mrow, cb.box_id);
		return;
	    }
	    if (cb.getNumChildren() == 2) {  // unary minus
		Box mrow = new MRow(parent);
		makePeer(cb, mrow);
		move_children(cb, mrow, 1, -1);
		mrow.insertChildAt(primary_op, 0);
		parent.setChild(mrow, cb.box_id);
		return;
	    }
	    throw new PeerException("In <APPLY>:  The function <MINUS/> must be followed by one or two children.");
	case POWER: {
	    if (cb.getNumChildren() != 3)
		throw new PeerException("In <APPLY>:  The function <" +
					primary_op.my_peer.name + "/> must be followed by two more children.");
	    // MSup takes the base and then the exponent in child order, so power with a and b shows
	    // a^b.
	    MSup msup = new MSup(parent);
	    makePeer(cb, msup);
	    move_children(cb, msup, 1, -1);
	    parent.setChild(msup, cb.box_id);
	    return;
	}
	case REM: {
	    if (cb.getNumChildren() != 3)
		throw new PeerException("In <APPLY>:  The function <REM/> must be followed by exactly two children.");
	    // Shows a mod (b): operand 1, then the operator box holding " mod", then operand 2 in
	    // parentheses. makePeer already reparented these children to mrow, so no setParent is
	    // needed.
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    mrow.addChild(cb.getChild(1));
	    mrow.addChild(cb.getChild(0));
	    Box open = new MO(mrow);
	    open.addData("(");
	    mrow.addChild(open);
	    mrow.addChild(cb.getChild(2));
	    Box close = new MO(mrow);
	    close.addData(")");
	    mrow.addChild(close);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	// Associative operators take any number of operands and use the shared infix layout.
	case PLUS:
	case TIMES:
	case AND:
	case OR:
	case XOR:
	case UNION:
	case INTERSECT:
	case COMPOSE:
	    break;
	case LN:
	case SIN:
	case COS:
	case TAN:
	case SEC:
	case COSEC:
	case COTAN:
	case SINH:
	case COSH:
	case TANH:
	case SECH:
	case COSECH:
	case COTANH:
	case ARCSIN:
	case ARCCOS:
	case ARCTAN:
	case DETERMINANT:
	    // Unary functions need exactly one argument and then share the f(args) layout with the
	    // n-ary functions below.
	    if (cb.getNumChildren() != 2)
		throw new PeerException("In <APPLY>:  The unary operator  <" +
					primary_op.my_peer.name + "/> must be followed by exactly one more child.");
	    // fall through
	case MAX:
	case MIN:
	case GCD:
	case MEAN:
	case SDEV:
	case MEDIAN:
	case MODE:
	case FN: {
	    // The operator and its arguments move together, and wrapInParentheses keeps child 0
	    // outside: max, a, b gives max ( a , b ).
	    MRow mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    move_children(cb, mrow, 0, -1);
	    wrapInParentheses(mrow);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case ROOT:
	    if (cb.getNumChildren() >= 2 && cb.getNumChildren() <= 3) {
		Box root;
		// Without a degree child this is a square root of child 1; with one it is an MRoot with
		// the radicand first and the index second.
		if (findQualifier(cb) == null) {  // no degree => sqrt
		    root = new MSqrt(parent);
		    makePeer(cb, root);
		    move_children(cb, root, 1, 2);
		}
		else {
		    root = new MRoot(parent);
		    makePeer(cb, root);
		    // When the degree comes first, the two are added in swapped order so the radicand is
		    // still child 0 of the MRoot; otherwise they are already in order.
		    if (cb.getChild(1).my_peer.name.equals("degree")) { // derive which argument represents degree and which the radicand
			root.addChild(cb.getChild(2));
			root.addChild(cb.getChild(1));
		    }
		    else {
			move_children(cb, root, 1, 3);
		    }
		}
		parent.setChild(root, cb.box_id);
		return;
	    }
	    throw new PeerException("In <APPLY>:  The function <ROOT/> must be followed by one or two more children.");
	case LOG: {
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    // The base is the first logbase or degree child.
	    Box base = findQualifier(cb);
	    if (base == null) {
		// Without a base, the operator and child 1 are shown side by side.
		move_children(cb, mrow, 0, 2);
	    }
	    else {
		// The argument is child 2 when child 1 is the base, otherwise child 1: children log,
		// logbase 2, x give log subscripted by 2, followed by x.
		int argument = 1;
		try {
		    if (cb.getChild(1).my_peer.name.equals("logbase")
			|| cb.getChild(1).my_peer.name.equals("degree"))
			argument = 2;
		}
		catch (Exception e) {
		    // child without a peer: the argument stays at position 1
		}
		Box msub = new MSub(mrow);
		msub.addChild(cb.getChild(0));
		cb.getChild(0).setParent(msub);
		msub.addChild(base);
		base.setParent(msub);
		mrow.addChild(msub);
		mrow.addChild(cb.getChild(argument));
		cb.getChild(argument).setParent(mrow);
	    }
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case INT:
	case SUM:
	case PRODUCT:
	    convertLimitOperator(cb, primary_op.my_peer.type);
	    return;
	case DIFF:
	case PARTIALDIFF:
	    convertBvarOperator(cb, primary_op.my_peer.type);
	    return;
	case TOTALDIFF: {
	    // Shows D, or D raised to the degree, followed by child 1.
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    Box degree = findQualifier(cb);
	    if (degree == null) {
		addDifferentialSymbol(mrow, primary_op.my_peer.type);
	    }
	    else {
		Box msup = new MSup(mrow);
		addDifferentialSymbol(msup, primary_op.my_peer.type);
		msup.addChild(degree);
		degree.setParent(msup);
		mrow.addChild(msup);
	    }
	    move_children(cb, mrow, 1, 2);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case LIMIT: {
	    Box low = null;
	    Box ind = null;
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    for (int i = 1; i < cb.getNumChildren(); i++) {
		Box qual = cb.getChild(i);
		if (qual.my_peer != null) {
		    if (qual.my_peer.name.equals("lowlimit")) low = qual;
		    else if (qual.my_peer.name.equals("condition")) low = qual;
		    else if (qual.my_peer.name.equals("bvar")) ind = qual;
		}
	    }
	    // The under-script needs both a lower qualifier and a bvar. A lowlimit shows as "x
	    // rightarrow a" under lim, while a condition shows alone; the expression is the last
	    // child.
	    if (low != null && ind != null) {
		Box munder = new MUnder(mrow);
		move_children(cb, munder, 0, 1);
		Box under = new MRow(munder);
		if (low.my_peer.name.equals("lowlimit")) {
		    under.addChild(ind);
		    ind.setParent(under);
		    Box arrow = new MO(under);
		    arrow.addData("&rightarrow;");
		    under.addChild(arrow);
		}
		under.addChild(low);
		low.setParent(under);
		munder.addChild(under);
		mrow.addChild(munder);
		move_children(cb, mrow, cb.getNumChildren() - 1, -1);
	    }
	    else {
		// Otherwise only the operator and child 1 are shown.
		move_children(cb, mrow, 0, 2);
	    }
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case MOMENT: {
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    // Angle brackets enclose child 1, raised to the degree when one is present.
	    Box open = new MO(mrow);
	    open.addData("&langle;");
	    mrow.addChild(open);
	    Box degree = findQualifier(cb);
	    if (degree == null) {
		move_children(cb, mrow, 1, 2);
	    }
	    else {
		Box msup = new MSup(mrow);
		move_children(cb, msup, 1, 2);
		msup.addChild(degree);
		degree.setParent(msup);
		mrow.addChild(msup);
	    }
	    Box close = new MO(mrow);
	    close.addData("&rangle;");
	    mrow.addChild(close);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case VAR: {
	    // The operator and arguments are wrapped as sigma ( a , b ), and that row is raised to 2.
	    Box msup = new MSup(parent);
	    makePeer(cb, msup);
	    MRow mrow = new MRow(msup);
	    msup.addChild(mrow);
	    move_children(cb, mrow, 0, -1);
	    wrapInParentheses(mrow);
	    Box two = new MN(msup);
	    msup.addChild(two);
	    two.addData("2");
	    parent.setChild(msup, cb.box_id);
	    return;
	}
	case SELECT: {
	    if (cb.getNumChildren() < 3)
		throw new PeerException("In <APPLY>:  The function <SELECT/> must be followed by two or more children.");
	    Box multiscripts = new MMultiscripts(parent);
	    makePeer(cb, multiscripts);
	    // MMultiscripts takes a base followed by subscript and superscript pairs. Child 2 becomes
	    // the first subscript and each empty Box fills a superscript slot, so select with A, i, j
	    // gives A with subscripts i and j.
	    multiscripts.addChild(cb.getChild(1));
	    multiscripts.addChild(cb.getChild(2));
	    multiscripts.addChild(new Box(multiscripts));
	    for (int i = 3; i < cb.getNumChildren(); i++) {
		multiscripts.addChild(cb.getChild(i));
		multiscripts.addChild(new Box(multiscripts));
	    }
	    parent.setChild(multiscripts, cb.box_id);
	    return;
	}
	case QUOTIENT: {
	    if (cb.getNumChildren() != 3)
		throw new PeerException("In <APPLY>:  The function <QUOTIENT/> must be followed by exactly two children.");
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    Box open = new MO(mrow);
	    // Floor brackets enclose a fraction of the two operands.
	    open.addData("&lfloor;");
	    mrow.addChild(open);
	    Box mfrac = new MFrac(mrow);
	    mfrac.addChild(cb.getChild(1));
	    mfrac.addChild(cb.getChild(2));
	    mrow.addChild(mfrac);
	    Box close = new MO(mrow);
	    close.addData("&rfloor;");
	    mrow.addChild(close);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case ABS: {
	    if (cb.getNumChildren() != 2)
		throw new PeerException("In <APPLY>:  The function <ABS/> must be followed by one more child.");
	    Box mrow = new MRow(parent);
	    makePeer(cb, mrow);
	    Box open = new MO(mrow);
	    open.addData("|");
	    mrow.addChild(open);
	    Box c2 = cb.getChild(1);
	    c2.setParent(mrow);
	    mrow.addChild(c2);
	    Box close = new MO(mrow);
	    close.addData("|");
	    mrow.addChild(close);
	    parent.setChild(mrow, cb.box_id);
	    return;
	}
	case CONJUGATE: {
	    if (cb.getNumChildren() != 2)
		throw new PeerException("In <APPLY>:  The function <CONJUGATE/> must be followed by one more child.");
	    // The operand is placed under a bar in an MOver.
	    Box mover = new MOver(parent);
	    makePeer(cb, mover);
	    Box c2 = cb.getChild(1);
	    c2.setParent(mover);
	    mover.addChild(c2);
	    Box bar = new MO(mover);
	    bar.setAttribute(7, "true");
	    bar.addData("&bar;");
	    mover.addChild(bar);
	    parent.setChild(mover, cb.box_id);
	    return;
	}
	default:
	    return;
	}
	// binary and n-ary operators: put the operator between the operands
	MRow mrow = new MRow(parent);
	makePeer(cb, mrow);
	move_children(cb, mrow, 1, -1);
	repeatOperator(mrow, primary_op);
	parent.setChild(mrow, cb.box_id);
    }    

    // Give the new box a peer describing the content element, and hand the element's children to that peer.
    final static void makePeer(ContentBox cb, Box box) {
	// The peer takes cb's name, type, content type and data. The attribute vector goes from cb to
	// the box, and then from the box to the peer.
	Peer peer = new Peer(cb.name, cb.type, cb.content_type);
	box.my_peer = peer;
	peer.addData(cb.adata);
	box.setAttributeVec(cb.getAttributeVec());
	peer.setAttributeVec(box.getAttributeVec());
	// Every child of cb is reparented to box here, so callers that only addChild these children
	// afterwards need no setParent. Callers that put a child into a nested box call setParent
	// again.
	for (int i = 0; i < cb.getNumChildren(); i++) {
	    Box child = cb.getChild(i);
	    child.setParent(box);
	    peer.addChild(child);
	}
    }

    // Move children [start, end) of source_box to target_box; end == -1 means all remaining children.
    final static void move_children(Box source_box, Box target_box, int start, int end){
	Box m;
	// Example: start 1 and end -1 on a box with four children move children 1, 2 and 3.
	if (end == -1) end = source_box.getNumChildren();
	for (int i = start; i < end; i++) {
	    // Only reads are made on source_box; the child's parent and target_box are what change.
	    m = source_box.getChild(i);
	    m.setParent(target_box);
	    target_box.addChild(m);
	}
    }

    // Find the first <degree> or <logbase> child after the operator, or null if there is none.
    final static Box findQualifier(Box cb) {
	Box qualifier = null;
	// Starts at 1 to skip the operator, so children root, degree, x return the degree box. Setting
	// i to the count ends the loop on a match, which keeps a later non-qualifier from resetting
	// the result to null.
	for (int i = 1; i < cb.getNumChildren(); i++) {
	    qualifier = cb.getChild(i);
	    if (qualifier.my_peer == null) {
		qualifier = null;
	    }
	    else if (!qualifier.my_peer.name.equals("degree") && !qualifier.my_peer.name.equals("logbase")) {
		qualifier = null;
	    }
	    else {
		i = cb.getNumChildren();
	    }
	}
	return qualifier;
    }

    // Put parentheses around the arguments following child 0 and separate them by commas.
    final static void wrapInParentheses(Box mrow) {
	Box open = new MO(mrow);
	open.addData("(");
	// Example: [f, a, b, c] becomes [f, (, a, b, c], commas go in at indexes 4 and 3, and the
	// close gives f ( a , b , c ). One argument gets no comma, and with no argument the result is
	// f ( ).
	mrow.insertChildAt(open, 1);
	int last = mrow.getNumChildren() - 1;
	if (last > 2) {
	    // Working from the back means each insertion does not shift the positions still to be
	    // filled.
	    for (int i = last; i > 2; i--) {
		Box comma = new MO(mrow);
		comma.addData(",");
		mrow.insertChildAt(comma, i);
	    }
	}
	Box close = new MO(mrow);
	close.addData(")");
	mrow.addChild(close);
    }

    // Insert a copy of the operator between each pair of operands.
    final static void repeatOperator(Box mrow, Box operator) {
	// Copies have their peer cleared, so only the original operator box carries the peer. Example:
	// [a, b, c] gets a copy at index 2 and then at 1, giving a op b op c; a single operand gets no
	// operator.
	Box copy = operator.getCopy();
	copy.my_peer = null;
	for (int i = mrow.getNumChildren() - 1; i > 0; i--) {
	    mrow.insertChildAt(copy, i);
	    // A fresh copy is made after each insertion, so no box is inserted twice.
	    copy = copy.getCopy();
	}
    }

    // Split data of the form "a<sep/>b" into its two parts.
    private final static String[] splitSeparator(String data) {
	String[] parts = new String[2];
	// Its 6 characters are skipped, so "3<sep/>4" gives "3" and "4"; without "<sep/>" the second
	// part is empty.
	int sep = data.indexOf("<sep/>");
	parts[0] = sep == -1 ? data : data.substring(0, sep);
	parts[1] = sep == -1 ? "" : data.substring(sep + 6);
	return parts;
    }
}
