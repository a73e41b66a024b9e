package dormevel.constants;

/** Bitfield for operator properties
 */
public interface PropertyConstants
{
    /**
     * These values are single bits meant to be combined with |; PLAIN is zero, so it adds no flag
     * when combined with others.
     */
    public static final int PLAIN = 0;

    // Is the operator symbol large?
    public static final int LARGE = 0x1;

    // Can the operator be stretched?
    public static final int STRETCHY = 0x2;

    // If an operator has subscripts or superscripts, should the scripts be
    // positioned above or below it, or like regular scripts?
    public static final int MOVESCRIPTS = 0x4;

    // Should the operator be symmetric about the axis?
    public static final int SYMMETRIC = 0x8;

    // Should the operator be treated as an accent when it is part of the
    // underscript or overscript of another operator?
    public static final int ACCENT = 0x10;
}
