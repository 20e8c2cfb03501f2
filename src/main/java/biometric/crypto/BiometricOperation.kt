/*
 * Chooses whether a successful prompt also encrypts and saves the stored credentials.
 */
package biometric.crypto

enum class BiometricOperation {
    ENCRYPT,
    DECRYPT
}
