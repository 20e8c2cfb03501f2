package mode;

/**
 * Version details of the SDK, available from SdkClient.getInfo even before an instance has been
 * created.
 */
@SuppressWarnings("UnusedDeclaration")
public interface Info {
    /**
     * Returns the version of this SDK.
     *
     * @return Version of this SDK
     */
    String getVersion();
}
