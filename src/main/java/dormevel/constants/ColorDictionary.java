/*
 * The table is filled once, when the class loads. Lookups must use the exact lower-case name,
 * because Hashtable keys match exactly. Each value is a six-digit hex string with no leading '#'.
 */
package dormevel.constants;

import java.util.Hashtable;

/**
 * The sixteen HTML colour names, in lower case, mapped to their "rrggbb" hex values.
 */
public class ColorDictionary {

    /**
     * Raw Hashtable, so a caller casts each value to String; 16 is the starting capacity for the
     * entries put below.
     */
    public static final Hashtable ColorTable = new Hashtable(16);

    static {
        ColorTable.put("black", "000000");
        ColorTable.put("silver", "c0c0c0");
        ColorTable.put("gray", "808080");
        ColorTable.put("white", "ffffff");
        ColorTable.put("maroon", "800000");
        ColorTable.put("red", "ff0000");
        ColorTable.put("purple", "800080");
        ColorTable.put("fuchsia", "ff00ff");
        ColorTable.put("green", "008000");
        ColorTable.put("lime", "00ff00");
        ColorTable.put("olive", "808000");
        ColorTable.put("yellow", "ffff00");
        ColorTable.put("navy", "000080");
        ColorTable.put("blue", "0000ff");
        ColorTable.put("teal", "008080");
        ColorTable.put("aqua", "00ffff");
    }
}
