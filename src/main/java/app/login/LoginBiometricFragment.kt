/*
 * Runs the biometric login step. onCreateView builds a BiometricAuthenticator, shows the matching
 * icon and label, and subscribes to the view model's events. onViewCreated then starts the prompt.
 * A successful prompt hands a Cipher to decodeAndContinueLogin, which decrypts the stored value
 * and submits it through the shared LoginViewModel. Loading and error events toggle the host's
 * loading indicator or fall back to LoginOtpFragment. Any biometric failure or unavailability
 * clears settings and shows a dialog that also leads to LoginOtpFragment. binding and
 * biometricHelper are only set in onCreateView, so every other method that uses them must run
 * after it.
 */
package app.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.LoginBiometricBinding
import app.config.BiometricType
import app.config.LoadingState
import app.config.LoadingState.Status
import app.dialogs.AlertDialogs
import app.dialogs.formatDurationMillis
import app.viewmodel.Event
import app.viewmodel.LoginViewModel
import biometric.crypto.BiometricAuthenticator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import java.util.Calendar
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginBiometricFragment : BaseFragment() {

    /**
     * Scoped to the activity, so login state is shared with the other fragments hosted by the same
     * activity.
     */
    private val viewModel: LoginViewModel by activityViewModel()

    private lateinit var binding: LoginBiometricBinding
    private lateinit var biometricHelper: BiometricAuthenticator

    private val logTag = LoginBiometricFragment::class.java.toString()

    private fun decodeAndContinueLogin(
        cipher: Cipher,
    ) {
        try {
            // decrypt can throw; the catch sends every failure to the unenrolled dialog and
            // submits nothing.
            val ciphertext: String = biometricHelper.decrypt(cipher)
            // Launched in lifecycleScope, so the submission is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                viewModel.submitCredentials(ciphertext, biometricHelper.hasStoredCredentials())
            }
        } catch (e: Exception) {
            Log.d(logTag, "Biometrics error! $e")
            FirebaseCrashlytics.getInstance().recordException(e)
            showUnenrolledDialog()
        }
    }

    private fun showUnenrolledDialog() {
        // Only FINGERPRINT gets the fingerprint assets; every other type, including unknown ones,
        // gets the face assets.
        val type = biometricHelper.getBiometricType()
        val drawableId: Int
        val text: String
        when (type) {
            BiometricType.FINGERPRINT -> {
                drawableId = R.drawable.ic_fingerprint
                text = getString(R.string.fingerprint)
            }

            else -> {
                drawableId = R.drawable.ic_face_id
                text = getString(R.string.face_id)
            }
        }
        // Settings are cleared before the dialog appears; its button then replaces this fragment
        // with LoginOtpFragment.
        viewModel.clearSettings()
        AlertDialogs.showSimpleDialog(
            context = fragmentContext,
            imageSrc = drawableId,
            title = text,
            message = getString(
                R.string.login_biometric_unenrolled,
                text
            ),
            buttonText = getString(R.string.okay),
            action = {
                loginActivity.showFragment(LoginOtpFragment())
            }
        )
    }

    private fun onUsePasswordClicked(v: View) {
        loginActivity.showFragment(LoginOtpFragment())
    }

    private fun onRetryClicked(v: View) {
        authenticate()
    }

    private fun onLoginResult(account: Event<LoadingState?>) {
        // Nothing happens unless getContentIfNotHandled yields a state; statuses other than the
        // three listed are ignored.
        account.getContentIfNotHandled()?.also { loadingState ->
            when (loadingState.status) {
                Status.LOADING -> loginActivity.showLoading()
                Status.SUCCESS -> loginActivity.hideLoading()

                Status.ERROR -> handleLoginError(loadingState)

                else -> {}
            }
        }
    }

    private fun onOtpBlocked(expirationDate: Event<Calendar?>) {
        expirationDate.getContentIfNotHandled()?.also { expirationDateCalendar ->
            val remainingTime =
                formatDurationMillis(expirationDateCalendar.timeInMillis - Calendar.getInstance().timeInMillis)
            val msg = getString(
                R.string.login_otp_blocked,
                remainingTime
            )
            // notifyHostCancel runs before the generic error is launched with the formatted
            // message as its title.
            notifyHostCancel()
            viewModel.launchGenericError(customTitleText = msg)
        }
    }

    private fun authenticate() {
        // When canAuthenticate is false, no prompt is shown and the user goes straight to the
        // dialog.
        if (biometricHelper.canAuthenticate()) {
            try {
                // decodeAndContinueLogin is the success callback that receives the unlocked
                // Cipher.
                biometricHelper.authenticateToDecrypt(this, ::decodeAndContinueLogin, null)
            } catch (e: Exception) {
                Log.d(logTag, "Biometrics error! $e")
                FirebaseCrashlytics.getInstance().recordException(e)
                showUnenrolledDialog()
            }
        } else {
            showUnenrolledDialog()
        }
    }

    private fun handleLoginError(loadingState: LoadingState) {
        // Only a message exactly equal to "INVALID" clears settings; every error hides loading and
        // switches to the OTP fragment.
        if (loadingState.msg == "INVALID") {
            viewModel.clearSettings()
        }

        loginActivity.hideLoading()
        loginActivity.showFragment(LoginOtpFragment())
    }

    fun cancelAuthentication() {
        // The helper only exists once the view has been created
        if (::biometricHelper.isInitialized) {
            biometricHelper.cancelAuthentication()
        }
    }

    /**
     * Cast on every access, so this throws ClassCastException if the host is not a LoginActivity.
     */
    private val loginActivity: LoginActivity
        get() = fragmentContext as LoginActivity

    fun showBiometricType(type: BiometricType) {
        when (type) {
            BiometricType.FINGERPRINT -> {
                binding.biometricLogo.setImageResource(R.drawable.ic_fingerprint)
                binding.biometricTypeText.text = getString(R.string.fingerprint)
            }
            else -> {
                binding.biometricLogo.setImageResource(R.drawable.ic_face_id)
                binding.biometricTypeText.text = getString(R.string.face_id)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LoginBiometricBinding.inflate(inflater, container, false)
        // Must be created before showBiometricType and the later authenticate call read it.
        biometricHelper = BiometricAuthenticator(loginActivity)
        showBiometricType(biometricHelper.getBiometricType())

        binding.goToOtpText.setOnClickListener(::onUsePasswordClicked)
        binding.biometricLogo.setOnClickListener(::onRetryClicked)

        // Bound to viewLifecycleOwner, so both observers stop when the view is destroyed.
        viewModel.loginStateEvent.observe(viewLifecycleOwner, ::onLoginResult)
        viewModel.getOtpDate().observe(viewLifecycleOwner, ::onOtpBlocked)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here because onCreateView has already initialized binding and biometricHelper.
        authenticate()
    }
}
