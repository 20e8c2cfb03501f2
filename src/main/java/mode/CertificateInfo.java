package mode;

/**
 * The device certificate (eCert) that represents a service, obtained from ServiceHandle.getSession.
 */
public interface CertificateInfo {
    /**
     * Returns the ID of the eCert.
     *
     * @return The eCert ID
     */
    String getEmCertId();
}
