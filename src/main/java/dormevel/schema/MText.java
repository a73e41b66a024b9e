package dormevel.schema;

/* Class for MathML mtext element. */
public class MText extends MN {
	/* Constructors */
	public MText(Box orig) {
		super(orig);
		type = TYPE_TOKEN;
	}
	/**
	 * Unlike the other constructor, this one leaves type as MN sets it.
	 */
	public MText() {
		super();
	}
}
