package dormevel.constants;

/**
 * Default value and unit code of each attribute id, indexed like Printable.attribute_names. A
 * default is used when neither the box nor any enclosing mstyle gives a value.
 */
public interface AttributeConstants {

    /**
     * Indexed by attribute id, five to a line as the trailing notes show. An entry must be added
     * here and in hasUnits at the same index, or every later attribute takes another's default and
     * unit. An empty string means no default. Entries 18 and 19 (rquote) are each a double quote,
     * and 42 and 43 give the fences "(" and ")".
     */
    public static final String[] defaultValue = {
        "", "normal", "", "TimesRoman", "black",          //  0 fontsize ..  4 color
        "", "", "", "", "infinity",                       //  5 lspace ..  9 maxsize
        "1", "", "", "", "",                              // 10 minsize .. 14 width
        "", "", "white", "\"", "\"",                      // 15 height .. 19 rquote
        "", "false", "", "", "1",                         // 20 scriptlevel .. 24 linethickness
        "", "", "", "", "axis",                           // 25 subscriptshift .. 29 align
        "baseline", "center", "1", "0.8", "none",         // 30 rowalign .. 34 rowlines
        "none", "none", "0.4 0.5", "true", "true",        // 35 columnlines .. 39 equalcolumns
        "1", "1", "(", ")", "",                           // 40 rowspan .. 44 separator
        "", "", "closed", "", "false",                    // 45 other .. 49 filled
        "", "", ",", "", "",                              // 50 type .. 54 definitionURL
        "", "", "", "", "",                               // 55 encoding .. 59 scope
        "", "", "", "", "",                               // 60 edge .. 64 class
        "", ""                                            // 65 style, 66 id
    };

    /**
     * How Box.getAttribute converts a value: 'v' to vertical units, 'h' to horizontal ems, 'p' to
     * integer points; 'b' leaves it as it is.
     */
    public static final char[] hasUnits = {
        'p', 'b', 'b', 'b', 'b', 'h', 'h', 'b', 'b', 'v',  //  0 fontsize ..  9 maxsize
        'v', 'b', 'b', 'b', 'h', 'v', 'v', 'b', 'b', 'b',  // 10 minsize .. 19 rquote
        'b', 'b', 'b', 'b', 'v', 'v', 'v', 'b', 'b', 'b',  // 20 scriptlevel .. 29 align
        'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b',  // 30 rowalign .. 39 equalcolumns
        'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b',  // 40 rowspan .. 49 filled
        'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b', 'b',  // 50 type .. 59 scope
        'b', 'b', 'b', 'b', 'b', 'b', 'b'                  // 60 edge .. 66 id
    };
}
