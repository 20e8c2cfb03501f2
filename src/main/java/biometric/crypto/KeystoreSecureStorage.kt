/*
 * Implements SecureStorage with an AES-256 key in the Android Keystore, used in GCM mode without
 * padding. Keys are looked up by name and generated on first use. The encrypting cipher picks its
 * own IV, which encrypt copies into the CiphertextWrapper, and getDecryptCipher needs that IV
 * back. Wrappers are persisted as Gson JSON strings in SharedPreferences. When a key error makes a
 * key unusable, the key is deleted before the exception is rethrown, so the next encryption setup
 * starts with a fresh key.
 */
package biometric.crypto

import android.content.Context
import android.util.Log
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.google.gson.Gson
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.text.Charsets.UTF_8

internal class KeystoreSecureStorage : SecureStorage {

    private val keySize = 256
    private val provider = "AndroidKeyStore"
    private val blockMode = KeyProperties.BLOCK_MODE_GCM
    private val padding = KeyProperties.ENCRYPTION_PADDING_NONE
    private val algorithm = KeyProperties.KEY_ALGORITHM_AES


    /**
     * Failures are only logged and a missing key is left alone, so callers carry on as if deletion
     * succeeded.
     */
    private fun deleteKey(keyName: String) {
        try {
            val keyStore = KeyStore.getInstance(provider)
            // The Android Keystore must be loaded, with a null parameter, before its entries can
            // be read.
            keyStore.load(null)
            keyStore.getKey(keyName, null)?.let {
                keyStore.deleteEntry(keyName)
            }
        } catch (e: Exception) {
            Log.e(
                SecureStorage::class.java.toString(),
                "Error deleting secret key: $e"
            )
        }
    }

    private fun getCipherInstance(): Cipher {
        // Yields the transformation AES/GCM/NoPadding.
        val transformation = "$algorithm/$blockMode/$padding"
        return Cipher.getInstance(transformation)
    }

    private fun getOrCreateKey(keyName: String, userAuthRequired: Boolean): SecretKey {
        val keyStore = KeyStore.getInstance(provider)
        keyStore.load(null)
        // An existing key is returned as it is, whatever userAuthRequired says now; the flag only
        // shapes newly generated keys.
        return keyStore.getKey(keyName, null) as SecretKey?
            ?: KeyGenerator.getInstance(algorithm, provider).apply {
                init(
                    KeyGenParameterSpec.Builder(
                        keyName,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).setBlockModes(blockMode)
                        .setEncryptionPaddings(padding)
                        .setKeySize(keySize)
                        .setUserAuthenticationRequired(userAuthRequired).build()
                )
            }.generateKey()
    }

    override fun save(
        ciphertextWrapper: CiphertextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ) {
        val json = Gson().toJson(ciphertextWrapper)
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value for a following load.
        context.getSharedPreferences(filename, mode).edit().putString(prefKey, json).apply()
    }

    override fun load(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ): CiphertextWrapper? {
        val json = context.getSharedPreferences(filename, mode).getString(prefKey, null)
        // A missing entry yields a null string, for which Gson returns null.
        return Gson().fromJson(json, CiphertextWrapper::class.java)
    }

    override fun getEncryptCipher(
        keyName: String,
        userAuthRequired: Boolean,
        clearSecretKey: Boolean
    ): Cipher {
        try {
            if (clearSecretKey) {
                deleteKey(keyName)
            }
            return getCipherInstance().apply {
                // No IV is supplied, so the Keystore generates a fresh one during init.
                init(Cipher.ENCRYPT_MODE, getOrCreateKey(keyName, userAuthRequired))
            }
        } catch (keyExc: UnrecoverableKeyException) {
            deleteKey(keyName)
            throw keyExc
        }
    }

    override fun decrypt(ciphertext: ByteArray, cipher: Cipher): String {
        // doFinal also checks the GCM tag and throws if the ciphertext, IV or key do not match.
        return String(cipher.doFinal(ciphertext), UTF_8)
    }

    override fun encrypt(plaintext: String, cipher: Cipher): CiphertextWrapper {
        return CiphertextWrapper(
            cipher.doFinal(plaintext.toByteArray(UTF_8)),
            cipher.iv
        )
    }

    override fun getDecryptCipher(
        keyName: String,
        initializationVector: ByteArray,
        userAuthRequired: Boolean
    ): Cipher {
        return try {
            getCipherInstance().apply {
                val secretKey = getOrCreateKey(keyName, userAuthRequired)
                // Spezifikation definieren
                val gcmParamSpec = GCMParameterSpec(128, initializationVector)
                init(Cipher.DECRYPT_MODE, secretKey, gcmParamSpec)
            }
        } catch (keyInvalidExc: KeyPermanentlyInvalidatedException) {
            deleteKey(keyName)
            throw keyInvalidExc
        }
    }
}
