package mode;

/**
 * All possible SDK error messages.
 */
public enum SdkError {

    /**
     * App PIN was dismissed by the user
     */
    APP_PIN_DISMISSED("App PIN was dismissed by user"),

    /**
     * No button was selected when processing {@link mode.Auth}
     */
    AUTH_NO_BUTTON_SELECTED("A Button must be set"),

    /**
     * The App PIN was not set for {@link mode.Auth}
     */
    AUTH_NO_PIN_SET("A PIN is required"),

    /**
     * The {@link mode.Auth} is invalid
     */
    AUTH_INVALID("An invalid auth was received"),

    /**
     * The {@link mode.Auth} was already answered
     */
    AUTH_ALREADY_ANSWERED("Auth was already answered"),

    /**
     * Failed to establish a connection
     */
    CONNECTION_FAILED("Unable to establish a connection"),

    /**
     * The field length exceeds the maximum size
     */
    FIELD_EXCEEDS_MAX_SIZE(""),

    /**
     * A field was not set
     */
    FIELD_NOT_SET(""),

    /**
     * The maximum amount of trust token scopes has been reached.
     */
    MAXIMUM_SCOPES_REACHED("The maximum amount of trust token scopes has been reached"),

    /**
     * The operation has timed out
     */
    OPERATION_TIMED_OUT("The operation has timed out"),

    /**
     * The operation is not supported
     */
    OPERATION_NOT_SUPPORTED("The SG does not support the operation"),

    /**
     * There was a remote error
     */
    OPERATION_REMOTE_ERROR(""),

    /**
     * There is no data connection available
     */
    SDK_NO_DATA("No data connection is currently available"),

    /**
     * The SDK is disconnected and must be connected to perform the operation.
     */
    SDK_DISCONNECTED("Transakt SDK must be connected to perform this operation"),

    /**
     * The OTP functionality is currently unavailable
     */
    SERVICE_OTP_UNAVAILABLE("OTP functionality is currently unavailable"),

    /**
     * The service is not currently available
     */
    SERVICE_UNAVAILABLE("The service is currently unavailable"),

    /**
     * The service must be registered to perform the operation
     */
    SERVICE_UNREGISTERED("The service must be registered to perform this operation"),

    /**
     * The service does not support the operation
     */
    UNSUPPORTED_VERSION("The service does not support this operation"),

    /**
     * The {@link mode.Auth} call to action was invalid
     */
    CALL_TO_ACTION_INVALID("An invalid call to action was received"),

    /**
     * The {@link mode.Auth} call to action is unsupported
     */
    UNSUPPORTED_CALL_TO_ACTION_TYPE("An unsupported call to action was received"),

    /**
     * An unrecognized push message was received
     */
    UNRECOGNIZED_PUSH_MESSAGE("An unrecognized push message was received"),

    /**
     * The received payload is malformed
     */
    MALFORMED_PAYLOAD("A malformed payload was received"),

    /**
     * No certificate is available.
     */
    CERTIFICATE_UNAVAILABLE("No certificate available"),

    /**
     * General error for Presence Attestation errors.
     */
    PRESENCE_ATTESTATION_GENERAL(""),

    /**
     * The presence attestation token signature could not be created.
     */
    PRESENCE_ATTESTATION_SIGNATURE_CREATION_FAILURE("An error occurred during the presence attestation token signature creation"),

    /**
     * The presence attestation could not be sent to the server.
     */
    PRESENCE_ATTESTATION_PAYLOAD_FAILURE("An error occurred while sending the presence attestation to the server"),

    /**
     * A Feature Use Accounting Event could not be sent.
     */
    FEATURE_USE_ACCOUNTING_EVENT_ERROR("An error occurred while trying to send a Feature Use Accounting Event");

    /**
     * Not final, because setMessage can replace it. Each enum constant is one shared object, so a
     * change is seen by every user of that constant for the rest of the process.
     */
    private String message;

    SdkError(String message) {
        this.message = message;
    }

    /**
     * Entries such as FIELD_EXCEEDS_MAX_SIZE, FIELD_NOT_SET, OPERATION_REMOTE_ERROR and
     * PRESENCE_ATTESTATION_GENERAL start with an empty message. This setter is the only way to
     * give them text.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the current message and not the constant name, so use name() when a stable
     * identifier is needed. For the entries that start empty, this returns an empty string until
     * setMessage is called.
     */
    @Override
    public final String toString() {
        return message;
    }
}
