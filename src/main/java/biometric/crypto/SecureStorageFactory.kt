/*
 * Returns a new KeystoreSecureStorage on every call.
 */
package biometric.crypto

internal object SecureStorageFactory {
    fun create(): SecureStorage {
        return KeystoreSecureStorage()
    }
}
