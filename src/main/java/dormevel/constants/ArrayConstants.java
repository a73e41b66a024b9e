package dormevel.constants;

/**
 * Marks the table classes; it declares no members.
 */
public interface ArrayConstants {
}
