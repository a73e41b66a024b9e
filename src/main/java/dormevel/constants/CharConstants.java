package dormevel.constants;

/**
 * Marks the classes that deal in characters and fonts; it declares no members.
 */
public interface CharConstants {
}
