package mode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A handle to one service, obtained from SdkClient.getService with a 36-character ID.
 */
public interface ServiceHandle {
    /**
     * Returns the {@link CertificateInfo} that represents this service
     *
     * @return The {@link CertificateInfo} that represents this service
     */
    CertificateInfo getSession();

    /**
     * Returns the ID of this service.
     *
     * @return The service ID
     */
    String getServiceId();

    /**
     * The signup must not be null, but the callback may be.
     */
    void send(@NonNull Signup signup, @Nullable callbacks.SendCallback callback);

}
