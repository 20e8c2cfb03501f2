package mode;

/**
 * A value handed to the app for display; its toString shows its fields.
 */
public interface Displayable {
}
