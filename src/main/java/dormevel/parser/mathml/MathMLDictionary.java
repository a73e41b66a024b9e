/*
 * Builds two lookup tables from MathML names to int codes once, when the class loads. elementTypes
 * maps element names to the MathMLConstants element codes, and attributeTypes maps attribute names
 * to codes written as literals from 0 to 66. Several names are aliases that share one code, so a
 * code cannot be turned back into a unique name. getAttribute lowers its argument before the
 * lookup and returns -1 for null or unknown names. Both table references are static final, so
 * neither can be reassigned after the static initializer runs.
 */
package dormevel.parser.mathml;

import java.util.Hashtable;

import dormevel.constants.AttributeConstants;

/**
 * The MathML Dictionary class holds the mappings from MathML strings
 * to the MathML element/attribute constants.
 */
public class MathMLDictionary implements MathMLConstants, AttributeConstants {

    /**
     * Mapping of strings to MathML element constants.
     */
    static final Hashtable elementTypes;
    /**
     * Keys are lowercase attribute names and values are Integer codes. Every code from 0 to 66
     * appears at least once, so the -1 that getAttribute returns never matches a real attribute.
     */
    static final Hashtable attributeTypes;

    static {
        // Create and initialize the type mappings
        elementTypes = new Hashtable(120);
        // Every element constant from 1 to 197 gets at least one name here, and the category codes
        // from 200 up get none. All keys are lowercase and Hashtable matches keys exactly, so a
        // lookup of "MRow" misses where "mrow" finds 12.
        elementTypes.put("math", new Integer(MATH));
        elementTypes.put("mi", new Integer(MI));
        elementTypes.put("mn", new Integer(MN));
        elementTypes.put("mo", new Integer(MO));
        elementTypes.put("mtext", new Integer(MTEXT));
        elementTypes.put("mspace", new Integer(MSPACE));
        elementTypes.put("ms", new Integer(MS));
        elementTypes.put("mstyle", new Integer(MSTYLE));
        elementTypes.put("merror", new Integer(MERROR));
        elementTypes.put("mphantom", new Integer(MPHANTOM));
        elementTypes.put("mrow", new Integer(MROW));
        elementTypes.put("mfrac", new Integer(MFRAC));
        elementTypes.put("msqrt", new Integer(MSQRT));
        elementTypes.put("mroot", new Integer(MROOT));
        elementTypes.put("msub", new Integer(MSUB));
        elementTypes.put("msup", new Integer(MSUP));
        elementTypes.put("msubsup", new Integer(MSUBSUP));
        elementTypes.put("mmultiscripts", new Integer(MMULTISCRIPTS));
        elementTypes.put("none", new Integer(NONE));
        // Two spellings share MPRESCRIPTS, so input using either one gets the same code, 71.
        elementTypes.put("prescripts", new Integer(MPRESCRIPTS));
        elementTypes.put("mprescripts", new Integer(MPRESCRIPTS));
        elementTypes.put("munder", new Integer(MUNDER));
        elementTypes.put("mover", new Integer(MOVER));
        elementTypes.put("munderover", new Integer(MUNDEROVER));
        elementTypes.put("mtable", new Integer(MTABLE));
        elementTypes.put("mtr", new Integer(MTR));
        elementTypes.put("mtd", new Integer(MTD));
        elementTypes.put("maction", new Integer(MACTION));
        elementTypes.put("mfenced", new Integer(MFENCED));
        elementTypes.put("maligngroup", new Integer(MALIGNGROUP));
        elementTypes.put("malignmark", new Integer(MALIGNMARK));
        elementTypes.put("mpadded", new Integer(MPADDED));
        // The content names start here. Each maps to its constant from the 100 band, for example
        // "plus" to 122.
        elementTypes.put("ne", new Integer(NE));
        elementTypes.put("eq", new Integer(EQ));
        elementTypes.put("lt", new Integer(LT));
        elementTypes.put("leq", new Integer(LEQ));
        elementTypes.put("gt", new Integer(GT));
        elementTypes.put("geq", new Integer(GEQ));
        elementTypes.put("notin", new Integer(NOTIN));
        elementTypes.put("notsubset", new Integer(NOTSUBSET));
        elementTypes.put("notprsubset", new Integer(NOTPRSUBSET));
        elementTypes.put("in", new Integer(IN));
        elementTypes.put("subset", new Integer(SUBSET));
        elementTypes.put("prsubset", new Integer(PRSUBSET));
        elementTypes.put("tendsto", new Integer(TENDSTO));
        elementTypes.put("inverse", new Integer(INVERSE));
        elementTypes.put("sep", new Integer(SEP));
        elementTypes.put("exp", new Integer(EXP));
        elementTypes.put("factorial", new Integer(FACTORIAL));
        elementTypes.put("div", new Integer(DIV));
        elementTypes.put("divide", new Integer(DIVIDE));
        // "over" is an alias, so it and "divide" both give 118.
        elementTypes.put("over", new Integer(DIVIDE));
        elementTypes.put("minus", new Integer(MINUS));
        elementTypes.put("power", new Integer(POWER));
        elementTypes.put("rem", new Integer(REM));
        elementTypes.put("quotient", new Integer(QUOTIENT));
        // "idiv" and "quotient" both give 190.
        elementTypes.put("idiv", new Integer(QUOTIENT));
        elementTypes.put("plus", new Integer(PLUS));
        elementTypes.put("times", new Integer(TIMES));
        elementTypes.put("max", new Integer(MAX));
        elementTypes.put("min", new Integer(MIN));
        elementTypes.put("gcd", new Integer(GCD));
        elementTypes.put("root", new Integer(ROOT));
        elementTypes.put("ln", new Integer(LN));
        elementTypes.put("log", new Integer(LOG));
        elementTypes.put("int", new Integer(INT));
        elementTypes.put("diff", new Integer(DIFF));
        elementTypes.put("partialdiff", new Integer(PARTIALDIFF));
        elementTypes.put("totaldiff", new Integer(TOTALDIFF));
        elementTypes.put("sum", new Integer(SUM));
        elementTypes.put("product", new Integer(PRODUCT));
        elementTypes.put("limit", new Integer(LIMIT));
        elementTypes.put("sin", new Integer(SIN));
        elementTypes.put("cos", new Integer(COS));
        elementTypes.put("tan", new Integer(TAN));
        elementTypes.put("sec", new Integer(SEC));
        // The short and long trigonometric spellings share codes: "csc" and "cosec" give 141,
        // "cot" and "cotan" give 142, and the hyperbolic pairs below do the same.
        elementTypes.put("csc", new Integer(COSEC));
        elementTypes.put("cosec", new Integer(COSEC));
        elementTypes.put("cot", new Integer(COTAN));
        elementTypes.put("cotan", new Integer(COTAN));
        elementTypes.put("sinh", new Integer(SINH));
        elementTypes.put("cosh", new Integer(COSH));
        elementTypes.put("tanh", new Integer(TANH));
        elementTypes.put("sech", new Integer(SECH));
        elementTypes.put("csch", new Integer(COSECH));
        elementTypes.put("cosech", new Integer(COSECH));
        elementTypes.put("coth", new Integer(COTANH));
        elementTypes.put("cotanh", new Integer(COTANH));
        elementTypes.put("arcsin", new Integer(ARCSIN));
        elementTypes.put("arccos", new Integer(ARCCOS));
        elementTypes.put("arctan", new Integer(ARCTAN));
        elementTypes.put("moment", new Integer(MOMENT));
        elementTypes.put("mean", new Integer(MEAN));
        elementTypes.put("sdev", new Integer(SDEV));
        elementTypes.put("var", new Integer(VAR));
        // "variance" is an alias for "var", so both give 155.
        elementTypes.put("variance", new Integer(VAR));
        elementTypes.put("median", new Integer(MEDIAN));
        elementTypes.put("mode", new Integer(MODE));
        elementTypes.put("select", new Integer(SELECT));
        // "selector" and "select" both give 158.
        elementTypes.put("selector", new Integer(SELECT));
        elementTypes.put("determinant", new Integer(DETERMINANT));
        elementTypes.put("transpose", new Integer(TRANSPOSE));
        elementTypes.put("not", new Integer(NOT));
        elementTypes.put("implies", new Integer(IMPLIES));
        elementTypes.put("and", new Integer(AND));
        elementTypes.put("or", new Integer(OR));
        elementTypes.put("xor", new Integer(XOR));
        elementTypes.put("setdiff", new Integer(SETDIFF));
        elementTypes.put("union", new Integer(UNION));
        elementTypes.put("intersect", new Integer(INTERSECT));
        elementTypes.put("ci", new Integer(CI));
        elementTypes.put("cn", new Integer(CN));
        elementTypes.put("apply", new Integer(APPLY));
        elementTypes.put("fn", new Integer(FN));
        elementTypes.put("lambda", new Integer(LAMBDA));
        elementTypes.put("interval", new Integer(INTERVAL));
        elementTypes.put("list", new Integer(LIST));
        elementTypes.put("matrix", new Integer(MATRIX));
        elementTypes.put("matrixrow", new Integer(MATRIXROW));
        elementTypes.put("set", new Integer(SET));
        elementTypes.put("vector", new Integer(VECTOR));
        elementTypes.put("condition", new Integer(CONDITION));
        elementTypes.put("declare", new Integer(DECLARE));
        elementTypes.put("reln", new Integer(RELN));
        // The one-letter name "e" is mapped to RELN as well, so looking up "e" gives 182 and not a
        // constant of its own.
        elementTypes.put("e", new Integer(RELN));
        elementTypes.put("lowlimit", new Integer(LOWLIMIT));
        elementTypes.put("uplimit", new Integer(UPLIMIT));
        elementTypes.put("bvar", new Integer(BVAR));
        elementTypes.put("degree", new Integer(DEGREE));
        elementTypes.put("semantics", new Integer(SEMANTICS));
        elementTypes.put("annotation", new Integer(ANNOTATION));
        elementTypes.put("xmlannotation", new Integer(XML_ANNOTATION));
        // Both the hyphenated "annotation-xml" and "xmlannotation" give 189. The hyphen is part of
        // the key, so it must match exactly.
        elementTypes.put("annotation-xml", new Integer(XML_ANNOTATION));
        elementTypes.put("compose", new Integer(COMPOSE));
        elementTypes.put("abs", new Integer(ABS));
        elementTypes.put("conjugate", new Integer(CONJUGATE));
        elementTypes.put("logbase", new Integer(LOGBASE));
        elementTypes.put("ident", new Integer(IDENT));
        elementTypes.put("forall", new Integer(FORALL));
        elementTypes.put("exists", new Integer(EXISTS));

        // Mapping of strings to MathML attribute constants
        attributeTypes = new Hashtable(67);
        attributeTypes.put("fontsize", new Integer(0));
        attributeTypes.put("fontweight", new Integer(1));
        attributeTypes.put("fontstyle", new Integer(2));
        // "fontstyle" and "fontslant" share code 2, so an attribute map keyed by code cannot tell
        // which one the input used.
        attributeTypes.put("fontslant", new Integer(2));
        attributeTypes.put("fontfamily", new Integer(3));
        attributeTypes.put("color", new Integer(4));
        // "color" and "fontcolor" share code 4, in the same way that the style pair shares 2.
        attributeTypes.put("fontcolor", new Integer(4));
        attributeTypes.put("lspace", new Integer(5));
        attributeTypes.put("rspace", new Integer(6));
        attributeTypes.put("stretchy", new Integer(7));
        attributeTypes.put("symmetric", new Integer(8));
        attributeTypes.put("maxsize", new Integer(9));
        attributeTypes.put("minsize", new Integer(10));
        attributeTypes.put("largeop", new Integer(11));
        attributeTypes.put("moveablelimits", new Integer(12));
        attributeTypes.put("form", new Integer(13));
        attributeTypes.put("width", new Integer(14));
        attributeTypes.put("height", new Integer(15));
        attributeTypes.put("depth", new Integer(16));
        attributeTypes.put("background", new Integer(17));
        attributeTypes.put("lquote", new Integer(18));
        attributeTypes.put("rquote", new Integer(19));
        attributeTypes.put("scriptlevel", new Integer(20));
        attributeTypes.put("displaystyle", new Integer(21));
        attributeTypes.put("scriptsizemultiplier",
                new Integer(22));
        attributeTypes.put("scriptminsize", new Integer(23));
        attributeTypes.put("linethickness", new Integer(24));
        attributeTypes
                .put("subscriptshift", new Integer(25));
        attributeTypes.put("superscriptshift", new Integer(
                26));
        attributeTypes.put("accentunder", new Integer(27));
        attributeTypes.put("accent", new Integer(28));
        attributeTypes.put("align", new Integer(29));
        attributeTypes.put("rowalign", new Integer(30));
        attributeTypes.put("columnalign", new Integer(31));
        attributeTypes.put("rowspacing", new Integer(32));
        attributeTypes.put("columnspacing", new Integer(33));
        attributeTypes.put("rowlines", new Integer(34));
        attributeTypes.put("columnlines", new Integer(35));
        attributeTypes.put("frame", new Integer(36));
        attributeTypes.put("framespacing", new Integer(37));
        attributeTypes.put("equalrows", new Integer(38));
        attributeTypes.put("equalcolumns", new Integer(39));
        attributeTypes.put("rowspan", new Integer(40));
        attributeTypes.put("columnspan", new Integer(41));
        attributeTypes.put("open", new Integer(42));
        attributeTypes.put("close", new Integer(43));
        attributeTypes.put("separators", new Integer(52));
        attributeTypes.put("actiontype", new Integer(46));
        attributeTypes.put("other", new Integer(45));
        attributeTypes.put("closure", new Integer(47));
        attributeTypes.put("type", new Integer(50));
        attributeTypes.put("base", new Integer(51));
        attributeTypes.put("edge", new Integer(60));
        attributeTypes.put("groupalign", new Integer(61));
        attributeTypes
                .put("alignmentscope", new Integer(62));
        attributeTypes.put("fence", new Integer(53));
        attributeTypes.put("separator", new Integer(44));
        attributeTypes.put("selection", new Integer(63));
        attributeTypes.put("encoding", new Integer(55));
        attributeTypes.put("nargs", new Integer(56));
        attributeTypes.put("occurrence", new Integer(57));
        attributeTypes.put("order", new Integer(58));
        attributeTypes.put("scope", new Integer(59));
        attributeTypes.put("definition", new Integer(54));
        // "definition" and "definitionURL" share code 54; names are looked up lowered.
        attributeTypes.put("definitionurl", new Integer(54));
        attributeTypes.put("class", new Integer(64));
        attributeTypes.put("style", new Integer(65));
        attributeTypes.put("id", new Integer(66));
        attributeTypes.put("filled", new Integer(49));
        attributeTypes.put("overlap", new Integer(48));
    }

    /**
     * Returns the code for an attribute name written in any letter case, or -1 when the name is
     * null or not in the table.
     */
    static int getAttribute(String s) {

        // The null check comes first so that toLowerCase is never called on null. containsKey runs
        // before get, so the cast and intValue below never meet a missing entry.
        if (s != null && attributeTypes.containsKey(s.toLowerCase())) {
            // For example, "LineThickness" is lowered to "linethickness" and yields 24, and
            // "definitionURL" yields 54, while "thickness" fails containsKey and yields -1.
            return ((Integer) attributeTypes.get(s.toLowerCase())).intValue();
        } else
            return -1;

    }
}
