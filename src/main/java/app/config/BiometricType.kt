/*
 * Enumerates biometric methods, with NONE standing for no biometric.
 */
package app.config

enum class BiometricType {
    IRIS,
    FACE,
    FINGERPRINT,
    NONE
}
