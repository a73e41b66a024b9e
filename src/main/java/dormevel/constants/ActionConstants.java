package dormevel.constants;

/**
 * Marks the maction classes; it declares no members.
 */
public interface ActionConstants {
}
