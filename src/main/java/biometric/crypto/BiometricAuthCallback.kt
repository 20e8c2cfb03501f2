/*
 * Receives BiometricPrompt results and turns a successful authentication into work with the
 * authenticated cipher. In ENCRYPT mode it first reads the credentials from SecurePreferences,
 * encrypts them with that cipher and saves the wrapper where BiometricAuthenticator reads it back;
 * then, in both modes, it hands the cipher to processSuccess. Errors reported by the prompt go to
 * processError, and exceptions raised while handling success go to encryptionError.
 */
package biometric.crypto

import android.content.Context
import androidx.biometric.BiometricPrompt
import app.analytics.SecurePreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.crypto.Cipher
import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

internal class BiometricAuthCallback(
    private val context: Context,
    private val processSuccess: (cipher: Cipher) -> Unit,
    private val processError: (() -> Unit)?,
    private val specialBiometricCallbackType: BiometricOperation,
    private val encryptionError: (() -> Unit)?
) : BiometricPrompt.AuthenticationCallback(), KoinComponent {

    private var tag = javaClass.simpleName
    val cipherStorage: SecureStorage
        get() = SecureStorageFactory.create()

    // Resolved from the component's own scope if it has one, else from the root scope
    @OptIn(KoinInternalApi::class)
    val credentials: SecurePreferences by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get(SecurePreferences::class, null, null)
    }

    private fun saveEncryptedCredentials(result: BiometricPrompt.AuthenticationResult) {
        // Without a crypto object or cipher nothing is saved; an empty credential string also
        // skips saving, which leaves any earlier wrapper in place.
        result.cryptoObject?.cipher?.let { cipher ->
            val data = credentials.loadCredentials()
            if (data != "") {
                val wrapper = cipherStorage.encrypt(data, cipher)
                cipherStorage.save(
                    wrapper,
                    context,
                    "biometric_prefs_2",
                    Context.MODE_PRIVATE,
                    "ciphertext_wrapper_2"
                )
            }
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        processError?.invoke()
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        try {
            // Saving runs before processSuccess, so the stored wrapper exists by the time the
            // caller reacts; if saving throws, processSuccess is not called.
            if (specialBiometricCallbackType == BiometricOperation.ENCRYPT) {
                saveEncryptedCredentials(result)
            }
            // A null crypto object ends here without any callback being invoked.
            result.cryptoObject?.cipher?.let { cipher ->
                processSuccess(cipher)
            }
        } catch (e: Exception) {
            "Biometrics error! $e"
            FirebaseCrashlytics.getInstance().recordException(e)
            // Invoked for failures in either mode, including exceptions thrown by processSuccess
            // itself.
            encryptionError?.invoke()
        }
    }
}
