package app.config

import java.util.Calendar

/**
 * The hash uses OkHttp's "sha256/<base64>" pin format. isProd defaults to false, which keeps a pin
 * out of the expiry check.
 */
data class CertPinning(
    val domain: String,
    val hash: String,
    val expiryDate: Calendar,
    val isProd: Boolean = false,
) {
    /** The host pattern and pins in the shape OkHttp's CertificatePinner.Builder.add takes. */
    val pattern: String
        get() = domain
    val pins: Array<String>
        get() = arrayOf(hash)
}
