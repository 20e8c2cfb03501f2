package mode;

/**
 * An action attached to an auth request and listed by Auth.getActions.
 */
public interface CallToAction {
    /**
     * Returns the label that describes this action.
     *
     * @return The label describing this action
     */
    String getLabel();

    void execute();
}
