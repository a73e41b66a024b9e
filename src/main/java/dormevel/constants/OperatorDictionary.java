/*
 * Builds a shared table from operator strings to default layout properties once, at class load,
 * and hands out copies of them on request. The static block fills the table through the two
 * addOperator overloads, each storing a flag mask and left and right spacing as an
 * OperatorProperty. Single characters become one-character keys. lookUp tries the exact key, then
 * the key without a "_pre_" or "_post_" prefix, and falls back to a fixed default, so it returns
 * no null for a non-null key.
 */
package dormevel.constants;

import java.util.Hashtable;

/**
 * A hashmap of MathML operators and their default properties
 */
public class OperatorDictionary implements PropertyConstants, CharConstants
{
    /**
     * Keys are strings and values are OperatorProperty instances. The shown code writes to this
     * table only from the static block, and lookUp hands out copies, so the stored entries act as
     * templates.
     */
    static Hashtable operators;

    /**
     * Matches MathML operator string with default properties
     */
    static {
        // The initial capacity is only a sizing hint; Hashtable grows past it if more entries are
        // added.
        operators = new Hashtable(180);

        // infix operators and relations
        addOperator("+", PLAIN, 3, 3);
        addOperator("/", PLAIN, 3, 3);
        addOperator("-", PLAIN, 3, 3);
        addOperator("=", PLAIN, 3, 3);
        addOperator("<", PLAIN, 3, 3);
        addOperator(">", PLAIN, 3, 3);
        // Char arguments go through the char overload, which keys the entry by a one-character
        // string, so a char and the equal one-character string address the same entry.
        addOperator('\u2260', PLAIN, 3, 3);
        addOperator('\u2245', PLAIN, 3, 3);
        addOperator('\u2247', PLAIN, 3, 3);
        addOperator('\u2261', PLAIN, 3, 3);
        addOperator('\u223c', PLAIN, 3, 3);
        addOperator('\u2243', PLAIN, 3, 3);
        addOperator('\u2248', PLAIN, 3, 3);
        addOperator('\u221d', PLAIN, 3, 3);
        addOperator('\u00b1', PLAIN, 3, 3);
        addOperator('\u22ca', PLAIN, 3, 3);
        addOperator('\u22c9', PLAIN, 3, 3);
        addOperator('\u00d7', PLAIN, 3, 3);
        addOperator('\u2228', PLAIN, 3, 3);
        addOperator("xor", PLAIN, 3, 3);

        // parallel, divides, perpendicular, angle
        addOperator('\u2225', PLAIN, 2, 2);
        addOperator('\u2226', PLAIN, 2, 2);
        addOperator('\u2223', PLAIN, 2, 2);
        addOperator('\u2224', PLAIN, 2, 2);
        addOperator('\u22a5', PLAIN, 3,3);
        addOperator('\u22a4', PLAIN,3,3);
        addOperator('\u2220', PLAIN, 3, 3);

        // binary operators
        addOperator('\u00b7', PLAIN, 3, 3);
        addOperator('\u00f7', PLAIN, 3, 3);
        addOperator('\u2218', PLAIN, 3, 3);
        addOperator('\ue251', PLAIN, 3, 3);
        addOperator('\u2022', PLAIN, 3, 3);
        addOperator('\u25a1', PLAIN, 3, 3);
        addOperator('\uee26', PLAIN, 3, 3);
        addOperator('\u25a0', PLAIN, 3, 3);
        addOperator('\u2234', PLAIN, 3, 3);
        addOperator('\u2235', PLAIN, 3, 3);

        // nabla and arrows
        addOperator('\u2207', PLAIN, 2, 1);
        addOperator('\u2190', PLAIN, 3, 3);
        addOperator('\u21d0', PLAIN, 4, 4);
        addOperator('\u2192', PLAIN, 3, 3);
        addOperator('\u21d2', PLAIN, 3, 3);
        addOperator('\u21d4', PLAIN, 4, 4);
        addOperator('\uf502', PLAIN, 4, 4);
        addOperator('\u2194', PLAIN, 3, 3);
        addOperator('\u21a6', PLAIN, 4, 3);
        addOperator('\uf51c', PLAIN, 3, 3);
        addOperator('\uf51d', PLAIN, 3, 3);
        addOperator('\u21aa', PLAIN, 3, 3);
        addOperator('\u21a9', PLAIN, 3, 3);
        addOperator('\u2191', PLAIN, 3, 3);
        addOperator('\u21d1', PLAIN, 3, 3);
        addOperator('\u2193', PLAIN, 3, 3);
        addOperator('\u21d3', PLAIN, 3, 3);
        addOperator('\u2195', PLAIN, 3, 3);
        addOperator('\u21d5', PLAIN, 3, 3);
        addOperator('\u2197', PLAIN, 3, 3);
        addOperator('\u2198', PLAIN, 3, 3);
        addOperator('\u2196', PLAIN, 3, 3);
        addOperator('\u2199', PLAIN, 3, 3);

        // set relations
        addOperator('\u2282',PLAIN,2, 2);
        addOperator('\u2286', PLAIN, 2, 2);
        addOperator('\u2283', PLAIN, 2, 2);
        addOperator('\u2287', PLAIN, 2, 2);
        addOperator('\u2208', PLAIN, 2, 2);
        addOperator('\u220b', PLAIN, 2, 2);
        addOperator('\u2209', PLAIN, 2, 2);
        addOperator('\u2284', PLAIN, 2, 2);
        addOperator('\u2288', PLAIN, 2, 2);
        addOperator('\u2285', PLAIN, 2, 2);
        addOperator('\u2289', PLAIN, 2, 2);
        // This key was already added above with the same flags and spacing; Hashtable.put replaces
        // the earlier value, so the entry is unchanged.
        addOperator('\u2282', PLAIN, 2, 2);
        addOperator('\u2216', PLAIN, 3, 2);
        addOperator('\uee10', PLAIN, 3, 2);

        // other
        addOperator('\ufffd', PLAIN, 0, 0);
        addOperator('\uf362', PLAIN, 0, 0);

        // fences
        addOperator("(", STRETCHY | SYMMETRIC, 1, 0);
        addOperator(")", STRETCHY | SYMMETRIC, 0, 1);
        addOperator("[", STRETCHY | SYMMETRIC, 2, 1);
        addOperator("]", STRETCHY | SYMMETRIC, 1, 2);
        addOperator("{", STRETCHY | SYMMETRIC, 2, 1);
        addOperator("}", STRETCHY | SYMMETRIC, 1, 2);
        addOperator("|", STRETCHY | SYMMETRIC, 1, 1);
        addOperator('\uee17', STRETCHY | SYMMETRIC, 1, 1);

        // These four omit SYMMETRIC, so their entries report symmetric as false.
        addOperator('\u230a', STRETCHY, 2, 1);
        addOperator('\u230b', STRETCHY, 1, 2);
        addOperator('\u2308', STRETCHY, 2, 1);
        addOperator('\u2309', STRETCHY, 1, 2);

        addOperator('\u2329', STRETCHY | SYMMETRIC, 1, 1);
        addOperator('\u232a', STRETCHY | SYMMETRIC, 1, 1);

        // punctuation and dots
        addOperator("\\", PLAIN, 0, 0);
        addOperator(",", PLAIN, 0, 2);
        addOperator(";", PLAIN, 0, 2);
        addOperator(":", PLAIN, 1, 2);
        addOperator("!", PLAIN, 0, 0);
        addOperator('\u2026', PLAIN, 0, 0);
        addOperator('\u22ef', PLAIN, 0, 0);
        addOperator('\u22ee', PLAIN, 0, 0);
        addOperator('\u22f1', PLAIN, 0, 0);

        // accent-like operators
        addOperator('\u0304', STRETCHY | ACCENT, 0, 0);
        addOperator('\u21c0', STRETCHY | ACCENT, 0, 0);
        addOperator('\u0302', STRETCHY | ACCENT, 0, 0);
        addOperator('\u030c', STRETCHY | ACCENT, 0, 0);
        addOperator('\u0307', ACCENT, 0, 0);
        addOperator('\u0308', ACCENT, 0, 0);
        addOperator('\uf612', STRETCHY | ACCENT, 0, 0);
        addOperator('\uf613', STRETCHY | ACCENT, 0, 0);
        addOperator('\u0303', STRETCHY | ACCENT, 0, 0);

        // primes and musical signs
        addOperator('\u2032', PLAIN, 0, 2);
        addOperator('\u266f', PLAIN, 0, 2);
        addOperator('\u266e', PLAIN, 0, 2);
        addOperator('\u266d', PLAIN, 0, 2);

        // prefix operators
        addOperator('\u2203', PLAIN, 2, 1);
        addOperator('\u2204', PLAIN, 2, 1);
        addOperator('\u2200', PLAIN, 2, 1);
        addOperator('\u00ac', PLAIN, 2, 1);

        // prefix: DifferentialD
        addOperator("d", PLAIN, 2, 0);
        addOperator("D", PLAIN, 2, 1);
        addOperator('\u2202', PLAIN, 2, 1);

        // prefix forms of signs and large operators
        addOperator("_pre_-", PLAIN, 2, 0);
        addOperator("_pre_+", PLAIN, 2, 0);
        addOperator("_pre_" + '\u2297', LARGE | MOVESCRIPTS, 0, 2);
        addOperator("_pre_" + '\u2295', LARGE | MOVESCRIPTS, 0, 2);
        addOperator("_pre_" + '\u222a', LARGE | MOVESCRIPTS, 0, 2);
        addOperator("_pre_" + '\u2229', LARGE | MOVESCRIPTS, 0, 2);

        // Spacing may be negative; addOperator and the constructor store the values as given, with
        // no range check.
        addOperator('\u222b', LARGE, 0, -1);
        addOperator('\u222c', LARGE, -1, -1);
        addOperator('\u222d', LARGE, -1, -1);

        // LARGE | MOVESCRIPTS is 0x1 | 0x4 = 0x5, which sets both large and movescripts.
        addOperator('\u2211', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u2297', LARGE | MOVESCRIPTS, 1, 1);
        addOperator('\u2295', LARGE | MOVESCRIPTS, 1, 1);
        addOperator('\u222a', LARGE | MOVESCRIPTS, 1, 1);
        addOperator('\u2229', LARGE | MOVESCRIPTS, 1, 1);
        addOperator('\u2210', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u222e', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u220f', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u2227', LARGE | MOVESCRIPTS, 1, 2);

        addOperator('\uee07', LARGE, 0, -1);
        addOperator('\uee21', LARGE, -1, -1);
        addOperator('\uee22', LARGE, -1, -1);

        addOperator('\uee05', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\uee09', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\uee0a', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u22c3', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u22c2', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\u22c0', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\uee18', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\uee08', LARGE | MOVESCRIPTS, 1, 2);
        addOperator('\uee06', LARGE | MOVESCRIPTS, 1, 2);

        addOperator('\uf6bd', PLAIN, 1, 2);
        addOperator('\uf79b', PLAIN, 1, 2);
        addOperator('\uf792', PLAIN, 1, 2);

        // limit-like functions
        addOperator("inf", MOVESCRIPTS, 1, 3);
        addOperator("sup", MOVESCRIPTS, 1, 3);
        addOperator("lim", MOVESCRIPTS, 1, 3);
        addOperator("limsup", MOVESCRIPTS, 1, 3);
        addOperator("liminf", MOVESCRIPTS, 1, 3);
        addOperator("max", MOVESCRIPTS, 1, 3);
        addOperator("min", MOVESCRIPTS, 1, 3);

        // order relations
        addOperator('<', PLAIN, 3, 3);
        addOperator('>', PLAIN, 3, 3);
        addOperator('\u226e', PLAIN, 3, 3);
        addOperator('\u226f', PLAIN, 3, 3);
        addOperator('\u2264', PLAIN, 3, 3);
        addOperator('\u2265', PLAIN, 3, 3);
        addOperator('\u2270', PLAIN, 3, 3);
        addOperator('\u2271', PLAIN, 3, 3);
        addOperator('\u226a', PLAIN, 3, 3);
        addOperator('\u226b', PLAIN, 3, 3);
        addOperator('\u227a', PLAIN, 3, 3);
        addOperator('\u227b', PLAIN, 3, 3);
        addOperator('\u2280', PLAIN, 3, 3);
        addOperator('\u2281', PLAIN, 3, 3);
        addOperator('\u227c', PLAIN, 3, 3);
        addOperator('\u227d', PLAIN, 3, 3);
        addOperator('\u22e0', PLAIN, 3, 3);
        addOperator('\u22e1', PLAIN, 3, 3);
        addOperator('\u25b3', PLAIN, 3, 3);
        addOperator('\u25bd', PLAIN, 3, 3);
        addOperator('\u22b3', PLAIN, 3, 3);
        addOperator('\u22b2', PLAIN, 3, 3);
    }

    /**
     * Get operator's default properties.
     */
    public static OperatorProperty lookUp(String op)
    {
        // First tries the key exactly as given. Hashtable.get throws NullPointerException on a
        // null key, so op must not be null.
        OperatorProperty prop = (OperatorProperty)operators.get(op);
        if (prop == null) {
            String tmpop = op;
            // The length check demands at least one character after the prefix, so "_pre_" alone
            // misses both lookups and gets the default. A key such as "_post_+" has no entry of
            // its own and resolves to the "+" entry, (3, 3).
            if (op.length() > 5 && op.substring(0, 5).equals("_pre_")) {
                tmpop = op.substring(5);
            } else if (op.length() > 6 && op.substring(0,6).equals("_post_")) {
                tmpop = op.substring(6);
            }
            // When neither prefix matched, tmpop still equals op, and this second lookup simply
            // misses again.
            prop = (OperatorProperty)operators.get(tmpop);
            if (prop == null) {
                // Unknown operators get symmetric true with all other flags false, left spacing 1
                // and right spacing 3. This is a fresh object, so it needs no copy.
                return new OperatorProperty(SYMMETRIC, 1, 3);
            }
        }
        // Returning a copy lets callers change the result without altering the shared entry that
        // later lookups return.
        return prop.copy();
    }

    /**
     * Add operator string and associated props into the operators hashmap.
     */
    private static void addOperator(String str, int flags, int l, int r)
    {
        operators.put(str, new OperatorProperty(flags, l, r));
    }
    private static void addOperator(char ch, int flags, int l, int r)
    {
        // String.valueOf turns the char into a one-character string, so char and string
        // registrations share one key space.
        addOperator(String.valueOf(ch), flags, l, r);
    }
}
