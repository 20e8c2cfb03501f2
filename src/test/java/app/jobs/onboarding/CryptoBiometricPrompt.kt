package app.jobs.onboarding

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.util.concurrent.Executor

/**
 * The device's biometric prompt with its crypto object: a confirmed prompt hands back the CryptoObject it was
 * shown with (Robolectric's ShadowBiometricPrompt answers success without one, so no cipher reaches the app).
 */
@Implements(BiometricPrompt::class)
class CryptoBiometricPrompt {
    @Implementation
    protected fun authenticate(
        crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        confirm = {
            confirm = null
            executor.execute {
                callback.onAuthenticationSucceeded(
                    BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
            }
        }
    }

    companion object {
        /** The user's finger on the sensor for the prompt on screen (null while none is shown, and once used). */
        var confirm: (() -> Unit)? = null

        @Resetter
        @JvmStatic
        fun reset() {
            confirm = null
        }
    }
}
