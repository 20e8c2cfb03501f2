/*
 * Supplies the current Config2; SdkClient.getConfig returns one obtained from SdkContext.
 */
package mode;

public interface ConfigSource {
    Config2 getConfig();
}
