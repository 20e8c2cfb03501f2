package mode;

/**
 * A text box of an {@link Auth}, into which the user types a reply.
 */
public interface TextInput {
    /**
     * Returns the text typed into this box; empty until the user types.
     */
    String getHint();
}
