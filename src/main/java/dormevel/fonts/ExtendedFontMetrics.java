package dormevel.fonts;

import java.io.InputStream;
import java.io.StreamTokenizer;
import java.util.Hashtable;

public class ExtendedFontMetrics {
    Hashtable charInfos;

    public ExtendedFontMetrics(Hashtable h) {
        this.charInfos = h;
    }

    public CharInfo getInfo(ExtendedChar c) {
        // A copy, because drawing writes x and y into the CharInfo. A character with no entry
        // throws NullPointerException.
        return ((CharInfo)charInfos.get(new Character(c.ch))).copy();
    }

    /**
     * Any exception stops loading, and the entries read so far are kept.
     */
    public void load(InputStream in) {
    StreamTokenizer st = new StreamTokenizer(in);
    st.commentChar('#'); // Ignore line comments
    try {
        st.nextToken();
        while (st.ttype != StreamTokenizer.TT_EOF) {
        CharInfo i = new CharInfo();
/*
    Each entry consists of
       <char num>        integer
       <h place offset>  integer
       <v place offset>  integer
       <pixel ascent>    integer
       <pixel descent>   integer
       <pixel width>     integer
*/
    
        char c = (char)st.nval;
        st.nextToken();
        i.hoffset = (int)st.nval;
        st.nextToken();
        i.voffset = (int)st.nval;
        st.nextToken();
        i.ascent = (int)st.nval;
        st.nextToken();
        i.descent = (int)st.nval;
        st.nextToken();
        i.w = (int)st.nval;
        // The height is derived: an ascent of 9 and a descent of 3 give h=12.
        i.h = i.ascent+i.descent;
        charInfos.put(new Character(c), i);
        st.nextToken();
        }
    } catch (Exception e) {
    }
    }
}
