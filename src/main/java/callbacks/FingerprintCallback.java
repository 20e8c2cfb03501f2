package callbacks;

/**
 * The callback handed to a FingerprintListener with the Signature of one fingerprint prompt.
 */
public interface FingerprintCallback {
}
