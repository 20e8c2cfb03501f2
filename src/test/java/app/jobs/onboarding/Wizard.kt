package app.jobs.onboarding

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.drabetor.Onboarding2FAFragment
import app.onboarding.ConfigurationSuccessFragment
import app.onboarding.OnboardingStepFragment
import app.onboarding.email.ConfirmEmailFragment
import app.onboarding.password.OnboardingPwFragment
import app.start.AppTest
import com.google.gson.JsonObject
import com.soldara.cfg.hbk.mobile.Views.Activities.OnboardingActivity
import com.soldara.cfg.hbk.mobile.Views.custom.CustomPinEditText
import de.solbenex.onlinebanking.R
import onboarding.card.OnboardingCardFragment
import onboarding.card.OnboardingCardPinFragment
import onboarding.phone.OnboardingPhoneFragment
import org.junit.Before
import ui.onboarding.MastercardFragment

/** The seeded customer with onboarding to do, walked through the wizard the way a user does. */
const val NEW_ACCOUNT = "0987654321"
const val NEW_PASSWORD = "Start12345"
const val NEW_PAN = "5232987698765432"

/** Shared steps of the onboarding tests: each waits for the screen it acts on. */
abstract class WizardTest : AppTest() {
    lateinit var onboarding: OnboardingActivity

    /** As a test device, no biometrics (a test that wants them switches them on). */
    @Before
    fun deviceSetUp() {
        noBiometrics()
    }

    /** The customer's state as the bank server holds it (stub endpoint /stub/customer). */
    fun customer(): JsonObject = customer(NEW_ACCOUNT)

    /** The wizard step on screen once it is [type]. */
    fun <T : Fragment> step(type: Class<T>): T = waitFor("step ${type.simpleName}") {
        onboarding.supportFragmentManager.findFragmentById(R.id.onboarding_frame)
            ?.takeIf { type.isInstance(it) && it.view != null }?.let { type.cast(it) }
    }

    fun <V : View> Fragment.view(id: Int): V = requireView().findViewById(id)!!

    /** Clicks a button once it is enabled. */
    fun Fragment.click(id: Int) {
        waitFor("button enabled") { view<View>(id).takeIf { it.isEnabled } }.performClick()
    }

    /** C1: login with onboarding to do opens the wizard on its intro. */
    fun startWizard(): OnboardingStepFragment {
        onboarding = open(logIn(NEW_ACCOUNT, NEW_PASSWORD))
        return step(OnboardingStepFragment::class.java)
    }

    /** C2 → C4: intro "start", the mobile number sent, the SMS code entered. */
    fun registerPhone(number: String = "176 98 76 543") {
        startWizard().click(R.id.onboarding_intro_start)
        val phone = step(OnboardingPhoneFragment::class.java)
        waitFor("phone input") { phone.requireView().findViewById<EditText>(R.id.onboarding_phone_provide_input) }.setText(number)
        phone.click(R.id.onboarding_phone_provide_send_button)
        val tfa = waitFor("SMS code step") {
            phone.childFragmentManager.fragments.filterIsInstance<Onboarding2FAFragment>().firstOrNull { it.view != null }
        }
        val code = waitFor("SMS code") { server.lastOtp(NEW_ACCOUNT, "ACTIVATE_OTP") }
        tfa.view<CustomPinEditText>(R.id.tfa_code_input).setCode(code)
        tfa.click(R.id.tfa_submit)
    }

    /** C3: the new password typed twice and sent. */
    fun setPassword(password: String) {
        val pw = step(OnboardingPwFragment::class.java)
        pw.view<EditText>(R.id.onboarding_pw_input1).setText(password)
        waitFor("rules checked") { true }
        pw.view<EditText>(R.id.onboarding_pw_input2).setText(password)
        pw.click(R.id.onboarding_pw_button)
    }

    /** C6: the e-mail address entered and sent. */
    fun confirmEmail(email: String) {
        val mail = step(ConfirmEmailFragment::class.java)
        mail.view<EditText>(R.id.onboarding_email_edit).setText(email)
        mail.view<View>(R.id.onboarding_email_button).performClick()
    }

    /** C7: a security question picked from the server's list and answered. */
    fun enrolMastercard(answer: String): MastercardFragment {
        val mc = step(MastercardFragment::class.java)
        val question = mc.view<TextView>(R.id.onboarding_mastercard_question)
        waitFor("secret questions") { mc.view<View>(R.id.mastercard_question_group).let { question.hasOnClickListeners() }.takeIf { it } }
        question.performClick()
        val list = waitFor("question list") { shownDialogWith(R.id.list)?.findViewById<ListView>(R.id.list) }
        list.adapter.getView(1, null, list).findViewById<View>(R.id.mastercard_question_item)!!.performClick()
        mc.view<EditText>(R.id.onboarding_mastercard_answer).setText(answer)
        mc.click(R.id.onboarding_mastercard_button)
        return mc
    }

    fun skipMastercard() {
        step(MastercardFragment::class.java).view<View>(R.id.onboarding_mastercard_skip).performClick()
    }

    /** C8: the asked digits of the card number (those after the six masked ones; [digit] gives each by position). */
    fun enterCardDigits(digit: (Int) -> Char = { NEW_PAN[it] }): OnboardingCardFragment {
        val card = step(OnboardingCardFragment::class.java)
        val inputs = ArrayList<View>()
        for (layout in listOf(R.id.input_linear_layout_one, R.id.input_linear_layout_two, R.id.input_linear_layout_three)) {
            val group = card.view<android.view.ViewGroup>(layout)
            for (i in 0 until group.childCount) inputs.add(group.getChildAt(i))
        }
        // Of the ten digits after the masked ones, the asked ones show an input.
        inputs.forEachIndexed { i, input ->
            if (input.findViewById<View>(R.id.card_view)!!.visibility == View.VISIBLE) {
                input.findViewById<EditText>(R.id.input_edittext)!!.setText(digit(6 + i).toString())
            }
        }
        card.click(R.id.onboarding_submit_button)
        return card
    }

    /** C8: the card number checked, then the new ePIN twice. */
    fun setCardPin(pin: String) {
        enterCardDigits()
        val pinStep = step(OnboardingCardPinFragment::class.java)
        if (pinStep.view<View>(R.id.inputs_linear_layout).visibility == View.GONE) pinStep.click(R.id.onboarding_submit_button)
        pinStep.view<EditText>(R.id.onboarding_pin_input1).setText(pin)
        pinStep.view<EditText>(R.id.onboarding_pin_confirm_input).setText(pin)
        pinStep.click(R.id.onboarding_submit_button)
    }

    fun success(): ConfigurationSuccessFragment = step(ConfigurationSuccessFragment::class.java)
}
