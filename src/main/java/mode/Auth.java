package mode;

import java.util.List;

/**
 * A read-only view of one authentication request. SdkClient.sendAuthAnswer accepts only the SDK's
 * own AuthChallenge implementation and rejects others with IllegalArgumentException.
 */
@SuppressWarnings("UnusedDeclaration")
public interface Auth {
    /**
     * Retrieves the unique ID attached to this Auth request
     *
     * @return The ID of this auth request
     */
    String getId();

    /**
     * Returns the description of this Auth request.
     *
     * @return The description of this auth request
     */
    String getDescription();

    /**
     * Returns the text of this Auth request.
     *
     * @return The prompt text
     */
    String getText();

    /**
     * Returns the list of {@link Attribute}s of this auth request.
     *
     * @return The list of attributes contained in this auth request
     */
    List<Attribute> getButtons();

    /**
     * Returns the list of actions that apply to this auth request.
     *
     * @return The list of actions of this request
     */
    List<CallToAction> getActions();

    /**
     * Returns the processing mode of this auth.
     *
     * @return The type of Auth this request is for
     */
    ProcessingMode getType();
}
