/*
 * Holds one operator's default layout values: spacing, size limits and five booleans that the flag
 * constructor derives from a PropertyConstants mask.
 */
package dormevel.constants;

 /** Default layout properties of an operator.
  */
public class OperatorProperty implements PropertyConstants
{
    public boolean large = false;
    public boolean stretchy = false;
    public boolean movescripts = false;
    public boolean symmetric = true;
    public boolean accent = true;
    public int lspace;
    public int rspace;
    public double minsize;
    public double maxsize = 10000.0;

    public OperatorProperty()
    {
    }

    /**
     * Each boolean comes from one bit test and overrides its field default. For example, SYMMETRIC
     * alone (0x8) gives symmetric true and accent false.
     */
    public OperatorProperty(int flags, int l, int r)
    {
        lspace = l;
        rspace = r;
        large = (flags & LARGE) != 0;
        stretchy = (flags & STRETCHY) != 0;
        movescripts = (flags & MOVESCRIPTS) != 0;
        symmetric = (flags &  SYMMETRIC) != 0;
        accent = (flags & ACCENT) != 0;
    }

    /**
     * minsize and maxsize are not copied; the new object keeps their field initial values.
     */
    public OperatorProperty copy()
    {
        OperatorProperty op = new OperatorProperty();
        op.lspace = lspace;
        op.rspace = rspace;
        op.large = large;
        op.stretchy = stretchy;
        op.movescripts = movescripts;
        op.symmetric = symmetric;
        op.accent = accent;
        return op;
    }
}
