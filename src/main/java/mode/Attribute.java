package mode;

/**
 * A name and value pair, and Auth.getButtons returns a list of these.
 */
public interface Attribute {
    /**
     * Retrieves the name of the attribute
     *
     * @return The attribute name
     */
    String getName();

    /**
     * Retrieves the value of the attribute
     *
     * @return The attribute value
     */
    String getValue();
}
