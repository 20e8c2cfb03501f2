package app.tfa

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.dialogs.DialogUtils
import app.mobile.api.OtpOperationCode
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * Shared base for the one-time-code steps. It runs a 30-second resend countdown in information,
 * colours error and tracks how many code requests remain. Subclasses supply both views and the
 * operation code.
 */
abstract class TfaBaseFragment : BaseFragment() {

    private val timeoutMillis: Long = 30000 // 30 seconds
    lateinit var timer: CountDownTimer
    var timerRunning = false
    var remainingMillis: Long = 0

    /**
     * Only shown inside the error message text. This class never changes it.
     */
    var numberOfTries = 3
    /**
     * Starts at 3. Only startCountdown lowers it, by one per countdown started.
     */
    var numberOfRequests = 3
        private set

    abstract val information: TextView

    abstract val error: TextView

    abstract val requestType: OtpOperationCode

    open fun sendOtp(
        action: (() -> Unit)? = null
    ) {
        // The address and email changes use the shared PERSONAL_DATA_CHANGE code for the error
        // dialog. Every other operation uses its own code.
        val code = when(requestType) {
            OtpOperationCode.PERSONAL_DATA_CHANGE_ADDRESS, OtpOperationCode.PERSONAL_DATA_CHANGE_EMAIL -> {
                OtpOperationCode.PERSONAL_DATA_CHANGE
            }
            else -> requestType
        }
        DialogUtils.showOperationCountdownDialog(requireContext(), code) {
            action?.invoke()
        }
    }

    fun showErrorMessage() {
        // Shown only while a countdown is running and at least one request is left. Otherwise the
        // view keeps its current state.
        if (numberOfRequests >= 1 && timerRunning) {
            val message = getString(R.string.tfa_errorMessage, numberOfTries)
            val spannableString = SpannableString(message)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_2_cf_secondary_dark_hot_pink_t)),
                0,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            error.text = spannableString
            error.visibility = View.VISIBLE
        }
    }

    fun buildOneTryLeftMessage(): SpannableString {
        val message = getString(R.string.tfa_one_try_left)
        val spannableString = SpannableString(message)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_2_cf_secondary_dark_hot_pink_t)),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun setTryAgainLink(textView: TextView, action: () -> Unit): SpannableString {
        val linkText = getString(R.string.tfa_try_again)
        val spannableString = SpannableString(linkText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The action runs in the fragment's lifecycleScope, so it is cancelled once the
                // fragment is destroyed.
                lifecycleScope.launch {
                    action.invoke()
                }
                error.visibility = View.GONE
                widget.invalidate()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.color_grey)
                ds.isUnderlineText = true
            }
        }

        spannableString.setSpan(clickableSpan, 0, linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.apply {
            // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent
            // highlight stops the link area from being tinted when pressed.
            highlightColor = Color.TRANSPARENT
            linksClickable = true
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableString
        }
        return spannableString
    }

    // Try again with tries message appended (when timer expires)
    fun setTryAgainWithTriesLink(textView: TextView, action: () -> Unit): SpannableString {
        val tryAgainText = getString(R.string.tfa_try_again)
        val triesText = getString(R.string.tfa_tries_text, numberOfRequests)
        // The link is on the first line and the remaining-requests text is on the second. The span
        // below covers only the first line.
        val fullText = "$tryAgainText\n$triesText"

        val spannableString = SpannableString(fullText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                lifecycleScope.launch {
                    action.invoke()
                }
                error.visibility = View.GONE
                widget.invalidate()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.color_grey)
                ds.isUnderlineText = true
            }
        }

        // Only make "Try again" clickable
        spannableString.setSpan(clickableSpan, 0, tryAgainText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Unlike setTryAgainLink, this does not set textView.text. The caller assigns the returned
        // string.
        textView.apply {
            highlightColor = Color.TRANSPARENT
            linksClickable = true
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Highlight the remaining tries number when only one is left
        highlightLastTry(spannableString)

        return spannableString
    }



    fun startCountdown(repeatRequestAction: () -> Unit) {
        // Format the initial time to show "mm:ss" format (00:30 immediately)
        val timeString = formatTimerText(timeoutMillis)
        information.text = timeString

        // Set the CountDownTimer to update every second
        timer = object : CountDownTimer(timeoutMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerRunning = true
                // Ticks can still arrive after the fragment is detached. Views and getString are
                // touched only while it is added.
                if (isAdded) {
                    remainingMillis = millisUntilFinished  // Save the remaining time
                    val updatedTimeString = formatTimerText(millisUntilFinished)
                    information.text = updatedTimeString  // Update the timer display
                }
            }

            override fun onFinish() {
                timerRunning = false
                if (isAdded) {
                    // When the countdown finishes, display "Try again" link depending on error status
                    if (error.visibility != View.VISIBLE) {
                        information.text = setTryAgainWithTriesLink(information, repeatRequestAction)
                    } else {
                        // If there's an error message, show only the "Try again" link
                        information.text = setTryAgainLink(information, repeatRequestAction)
                    }
                }
            }
        }
        timer.start()
        // Each countdown started uses up one request. Starting from 3, the count reaches 0 after
        // three countdowns.
        numberOfRequests--
    }

    // Format the timer display to include both the remaining time and tries left in mm:ss format
    fun formatTimerText(millisUntilFinished: Long): SpannableString {
        // getString and requireContext need an attached fragment, so a detached fragment gets an
        // empty text.
        if (!isAdded) {
            return SpannableString("")
        }
        // Integer division drops the fraction. For example, 29400 ms gives 29, shown as "00:29",
        // and 5900 ms gives 5, shown as "00:05". The minutes always read 00 because the timeout is
        // 30 seconds.
        val secondsLeft = (millisUntilFinished / 1000)
        val timeFormatted = if (secondsLeft < 10) {
            "00:0$secondsLeft"  // Format to show as 00:0X for single-digit seconds
        } else {
            "00:$secondsLeft"  // Format to show as 00:XX for two-digit seconds
        }

        // Tries message is only shown if no error is present
        val triesMessage = getString(R.string.tfa_tries_text, numberOfRequests)
        val timerMessage = getString(R.string.tfa_timer_text, timeFormatted)
        // While the error message is visible, only the timer line is shown.
        val fullText = if (error.visibility != View.VISIBLE) {
            "${timerMessage}\n${triesMessage}"
        } else {
            "${timerMessage}"
        }

        val spannableString = SpannableString(fullText)

        // Highlight only the time part (timeFormatted)
        val timeStart = spannableString.indexOf(timeFormatted)
        val timeEnd = timeFormatted.length + timeStart
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_2_cf_secondary_dark_hot_pink_t)),
            timeStart,
            timeEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Highlight the last try if applicable (only show when there's no error)
        if (error.visibility == View.GONE) {
            highlightLastTry(spannableString)
        }

        return spannableString
    }

    fun highlightLastTry(spannableString: SpannableString) {
        getString(R.string.tfa_tries_text, numberOfRequests)

        // Last occurrence of the tries number in the text
        val triesStart = spannableString.lastIndexOf(numberOfRequests.toString())
        val triesEnd = numberOfRequests.toString().length + triesStart + 1

        // Highlight the last try (1 try left)
        if (numberOfRequests == 1) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_2_cf_secondary_dark_hot_pink_t)),
                triesStart,
                triesEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is assigned only in startCountdown, so it may never have been set. Cancelling
        // stops any further tick or finish callbacks.
        if (::timer.isInitialized) {
            timer.cancel()
        }
    }

}
