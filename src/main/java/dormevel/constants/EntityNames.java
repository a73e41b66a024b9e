/*
 * One static Hashtable, filled when the class loads, maps each entity name to a one-character
 * string; get looks there first and only then tries a numeric reference, so a listed name always
 * wins over parsing. The Greek letters are produced by offset from two base code points rather
 * than listed one by one, and every other entry goes through put. Several names share one
 * character, such as "ne" and "neq", and each is its own key.
 */
package dormevel.constants;

import java.util.Hashtable;

/**
 * Resolves entity references given without '&' and ';': a name such as "alpha", or a numeric
 * reference such as "#960" or "#x3C0". An unknown or malformed reference comes back as it was
 * written, "&name;", so the result is never null.
 */
public class EntityNames {

    /**
     * Keys are case sensitive, so "rArr" and "rarr", or "Prime" and "prime", are separate entries
     * with different characters.
     */
    static final Hashtable names = new Hashtable(200);

    static {
        // Greek letters: the lower case run starts at U+03B1 and the upper case at U+0391.
        // U+03C2 is the final sigma, which has no capital.
        String greek[] = { "alpha", "beta", "gamma", "delta", "epsilon", "zeta", "eta", "theta",
            "iota", "kappa", "lambda", "mu", "nu", "xi", "omicron", "pi", "rho", "sigmaf", "sigma",
            "tau", "upsilon", "phi", "chi", "psi", "omega" };
        // Index i gives lower case 0x3B1 + i and capital 0x391 + i; for example "pi" at index 15
        // maps to U+03C0 and "Pi" to U+03A0.
        for (int i = 0; i < greek.length; i++) {
            put(greek[i], (char)(0x3b1 + i));
            // Index 17 is "sigmaf", so the capital slot U+03A2 gets no entry, while "Sigma" at
            // index 18 still lands on U+03A3; only the first letter is upper-cased, so "Omega" is
            // U+03A9.
            if (i != 17)
                put(greek[i].substring(0, 1).toUpperCase() + greek[i].substring(1),
                    (char)(0x391 + i));
        }

        // The XML predefined entities map to their bare characters, so "amp" yields "&" itself and
        // not a reference.
        put("amp", '&');
        put("lt", '<');
        put("gt", '>');
        put("quot", '"');
        put("apos", '\'');
        put("nbsp", '\u00a0');

        // relations
        put("ne", '\u2260');
        put("neq", '\u2260');
        put("le", '\u2264');
        put("leq", '\u2264');
        put("ge", '\u2265');
        put("geq", '\u2265');
        put("equiv", '\u2261');
        put("approx", '\u2248');
        put("sim", '\u223c');
        put("prop", '\u221d');
        put("in", '\u2208');
        put("isin", '\u2208');
        put("notin", '\u2209');
        put("subset", '\u2282');
        put("subseteq", '\u2286');
        put("nsubset", '\u2284');
        put("nsubseteq", '\u2288');
        put("supset", '\u2283');
        put("supseteq", '\u2287');
        put("mid", '\u2223');
        put("perp", '\u22a5');

        // arrows
        put("to", '\u2192');
        put("rarr", '\u2192');
        put("rightarrow", '\u2192');
        put("RightArrow", '\u2192');
        put("larr", '\u2190');
        put("leftarrow", '\u2190');
        put("harr", '\u2194');
        put("uarr", '\u2191');
        put("darr", '\u2193');
        put("rArr", '\u21d2');
        put("Rightarrow", '\u21d2');
        put("implies", '\u21d2');
        put("lArr", '\u21d0');
        put("hArr", '\u21d4');
        put("iff", '\u21d4');
        put("mapsto", '\u21a6');

        // operators
        put("plusmn", '\u00b1');
        put("pm", '\u00b1');
        put("PlusMinus", '\u00b1');
        put("minus", '\u2212');
        put("times", '\u00d7');
        put("div", '\u00f7');
        put("divide", '\u00f7');
        put("middot", '\u00b7');
        put("cdot", '\u00b7');
        put("circ", '\u2218');
        put("compfn", '\u2218');
        put("setminus", '\u2216');
        put("cup", '\u222a');
        put("cap", '\u2229');
        put("neg", '\u00ac');
        put("not", '\u00ac');
        put("and", '\u2227');
        put("or", '\u2228');
        put("forall", '\u2200');
        put("exists", '\u2203');
        put("exist", '\u2203');
        put("partial", '\u2202');
        put("part", '\u2202');
        put("nabla", '\u2207');
        put("infin", '\u221e');
        put("empty", '\u2205');
        put("sum", '\u2211');
        put("prod", '\u220f');
        put("coprod", '\u2210');
        put("int", '\u222b');
        put("Int", '\u222c');
        put("tint", '\u222d');
        put("conint", '\u222e');
        put("oint", '\u222e');
        put("radic", '\u221a');
        put("prime", '\u2032');
        put("Prime", '\u2033');
        put("hellip", '\u2026');
        put("ctdot", '\u22ef');
        // U+0304 is a combining macron, not a spacing character.
        put("bar", '\u0304');

        // fences
        put("langle", '\u2329');
        // U+2329 and U+232A are among the characters FontMapper sends to drawn shapes.
        put("lang", '\u2329');
        put("rangle", '\u232a');
        put("rang", '\u232a');
        put("lfloor", '\u230a');
        put("rfloor", '\u230b');
        put("lceil", '\u2308');
        put("rceil", '\u2309');

        // spaces and invisible operators
        put("VeryThinSpace", '\u200a');
        put("ThinSpace", '\u2009');
        put("MediumSpace", '\u205f');
        // U+2061 to U+2063 are invisible operators, each reachable by a long and a short name.
        put("ApplyFunction", '\u2061');
        put("af", '\u2061');
        put("InvisibleTimes", '\u2062');
        put("it", '\u2062');
        put("InvisibleComma", '\u2063');
        put("ic", '\u2063');
    }

    /**
     * Stores the character as a one-character String, the form get hands back; putting a name that
     * already exists replaces its earlier value.
     */
    static void put(String name, char ch) {
        names.put(name, String.valueOf(ch));
    }

    /**
     * Hashtable.get throws on a null key, so name must not be null.
     */
    public static String get(String name) {
        String text = (String)names.get(name);
        if (text != null)
            return text;
        // "#960" is decimal and "#x3C0" hexadecimal.
        if (name.startsWith("#")) {
            // "#960" parses as decimal 960 and "#x3C0" as hex 0x3C0, which is also 960, so both
            // give U+03C0; a bare "#" or "#x" hands parseInt an empty string, which throws and
            // falls through.
            try {
                if (name.startsWith("#x") || name.startsWith("#X"))
                    return String.valueOf((char)Integer.parseInt(name.substring(2), 16));
                return String.valueOf((char)Integer.parseInt(name.substring(1)));
            } catch (NumberFormatException e) {
            }
        }
        // The fallback keeps the reference visible in the text; for example "foo" becomes "&foo;"
        // and "#xZZ" becomes "&#xZZ;".
        return "&" + name + ";";
    }
}
