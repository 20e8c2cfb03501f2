/*
 * Describes storage of encrypted values: persisting and loading CiphertextWrapper entries,
 * building Keystore-backed ciphers for either direction, and running one encryption or decryption
 * with a cipher that is already initialized.
 */
package biometric.crypto

import android.content.Context
import javax.crypto.Cipher

interface SecureStorage {

    fun save(
        ciphertextWrapper: CiphertextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    )

    fun load(context: Context, filename: String, mode: Int, prefKey: String): CiphertextWrapper?

    fun getEncryptCipher(keyName: String, userAuthRequired: Boolean, clearSecretKey: Boolean): Cipher
    fun decrypt(ciphertext: ByteArray, cipher: Cipher): String
    fun encrypt(plaintext: String, cipher: Cipher): CiphertextWrapper
    fun getDecryptCipher(
        keyName: String,
        initializationVector: ByteArray,
        userAuthRequired: Boolean
    ): Cipher
}
