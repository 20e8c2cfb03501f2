/*
 * Wraps Android's BiometricPrompt to lock and unlock stored credentials with a Keystore key named
 * BIOMETRIC_KEY. authenticateToEncrypt replaces that key, builds an encrypting cipher and shows a
 * prompt whose callback encrypts and saves the credentials after success. authenticateToDecrypt
 * rebuilds a decrypting cipher from the saved IV, and the caller later passes the authenticated
 * cipher to decrypt. Both paths run only when strong biometrics are available, and both record the
 * started prompt so cancelAuthentication can stop it.
 */
package biometric.crypto

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.config.BiometricType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.solbenex.onlinebanking.R
import javax.crypto.Cipher
import org.koin.core.component.KoinComponent

class BiometricAuthenticator(private val context: Context) : KoinComponent {
    /**
     * Holds the prompt started last; it stays null until an authenticate call gets past its
     * checks.
     */
    private var prompt: BiometricPrompt? = null
        private var logTag: String = javaClass.simpleName

    /**
     * Both paths use this key, so decryption relies on the key generated by the latest encryption
     * setup.
     */
    private val keyName = "BIOMETRIC_KEY"

    val cipherStorage: SecureStorage
        get() = SecureStorageFactory.create()

    /**
     * Reads the preference file and key that BiometricAuthCallback writes; the result is null when
     * nothing has been saved yet.
     */
    private fun getStoredCipherWrapper(): CiphertextWrapper? {
        return cipherStorage.load(
            context, "biometric_prefs_2", Context.MODE_PRIVATE,
            "ciphertext_wrapper_2"
        )
    }

    fun canAuthenticate(): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Any status other than BIOMETRIC_SUCCESS, such as missing hardware or no enrolled strong
        // biometric, yields false.
        val authenticationResult = biometricManager.canAuthenticate(
            BIOMETRIC_STRONG
        )
        return authenticationResult == BIOMETRIC_SUCCESS
    }

    fun cancelAuthentication() {
        prompt?.cancelAuthentication()
    }

    fun createPrompt(
        fragment: Fragment? = null,
        processSuccess: (cipher: Cipher) -> Unit,
        processError: (() -> Unit)? = null,
        specialBiometricCallbackType: BiometricOperation = BiometricOperation.DECRYPT,
        encryptionError: (() -> Unit)? = null
    ): BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(context)
        val callback = BiometricAuthCallback(
            context,
            processSuccess, processError, specialBiometricCallbackType, encryptionError
        )

        return if (fragment == null) {
            // Without a fragment the context must be an AppCompatActivity, or this cast throws.
            BiometricPrompt(context as AppCompatActivity, executor, callback)
        } else {
            BiometricPrompt(fragment, executor, callback)
        }
    }

    fun createPromptInfo(): BiometricPrompt.PromptInfo {
        // With only BIOMETRIC_STRONG allowed, androidx requires a negative button text, and
        // build() throws without it.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.bioprompt_title))
            .setDescription(context.getString(R.string.bioprompt_desc))
            .setNegativeButtonText(context.getString(de.solbenex.onlinebanking.R.string.cancel))
            .setAllowedAuthenticators(
                BIOMETRIC_STRONG
            )
            .build()
    }

    fun decrypt(cipher: Cipher): String {
        val wrapper = getStoredCipherWrapper()
        // The cipher must be initialized with the stored IV, as authenticateToDecrypt does; with
        // no stored wrapper the result is an empty string.
        return wrapper?.let { cipherStorage.decrypt(it.cipherText, cipher) } ?: ""
    }

    fun getBiometricType(): BiometricType {
        // Check which biometric hardware the device supports; fingerprint wins over face, face over iris
        val packageManager = context.packageManager
        // Reads hardware features only, so it can report a type even while canAuthenticate returns
        // false.
        val supportsFingerprint = packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
        val supportsIris = packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS)
        val supportsFace = packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)

        return when {
            supportsFingerprint -> BiometricType.FINGERPRINT
            supportsFace -> BiometricType.FACE
            supportsIris -> BiometricType.IRIS
            else -> BiometricType.NONE
        }
    }

    fun hasStoredCredentials(): Boolean {
        return getStoredCipherWrapper() != null
    }

    /**
     * Ruft ein prompt auf, welches ggf. Fingerprint oder Gesichtserkennung anzeigt
     */
    fun authenticateToDecrypt(
        fragment: Fragment?,
        processSuccess: (cipher: Cipher) -> Unit,
        processError: (() -> Unit)?
    ) {
        // If strong biometrics are unavailable or nothing is stored, no prompt appears and neither
        // callback is called; a KeyPermanentlyInvalidatedException from getDecryptCipher reaches
        // the caller after the key has already been deleted.
        if (canAuthenticate()) {
            getStoredCipherWrapper()?.let { cipherWrapper ->
                val cipher = cipherStorage.getDecryptCipher(
                    keyName,
                    cipherWrapper.initializationVector,
                    true
                )
                val decryptPrompt = createPrompt(fragment, processSuccess, processError)
                decryptPrompt.authenticate(createPromptInfo(), BiometricPrompt.CryptoObject(cipher))
                prompt = decryptPrompt
            }
        }
    }

    fun authenticateToEncrypt(
        fragment: Fragment?,
        processSuccess: (cipher: Cipher) -> Unit,
        processError: (() -> Unit)?,
        encryptionError: (() -> Unit)?
    ) {
        try {
            if (canAuthenticate()) {
                // Passing true for clearSecretKey deletes the old key and generates a new one, so
                // a wrapper saved under the old key can no longer be decrypted until a successful
                // prompt saves a new one.
                val cipher = cipherStorage.getEncryptCipher(keyName, true, true)
                val encryptPrompt = createPrompt(
                    fragment,
                    processSuccess,
                    processError,
                    BiometricOperation.ENCRYPT,
                    encryptionError
                )
                encryptPrompt.authenticate(createPromptInfo(), BiometricPrompt.CryptoObject(cipher))
                prompt = encryptPrompt
            }
        } catch (e: Exception) {
            "Biometrics error! $e"
            // Only errors raised while preparing the cipher or the prompt end here; errors after
            // authentication are handled in BiometricAuthCallback.
            FirebaseCrashlytics.getInstance().recordException(e)
            encryptionError?.invoke()
        }
    }
}
