package app.jobs.settings

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.CompoundButton
import app.jobs.service.menuItem
import app.jobs.service.openProfileMenu
import org.junit.Assert.assertFalse
import app.start.AppTest
import app.widgets.ProfileMenuItemType
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import de.solbenex.onlinebanking.R
import org.robolectric.android.controller.ActivityController

/** Log-in ([afterLogin] runs before home opens), then the profile menu's "settings" item. */
fun AppTest.openSettings(afterLogin: () -> Unit = {}): SettingsActivity = settingsScreen(afterLogin).get()

/** As [openSettings], the settings screen's controller. */
fun AppTest.settingsScreen(afterLogin: () -> Unit = {}): ActivityController<SettingsActivity> {
    val main = logInToMain(afterLogin = afterLogin)
    menuItem(openProfileMenu(main), ProfileMenuItemType.SETTINGS)
    return build(nextStarted(main))
}

/** The settings list's row whose title is [title], once the list is loaded ([nth] for repeated titles). */
fun AppTest.settingsRow(settings: SettingsActivity, title: Int, nth: Int = 0): View {
    val text = settings.getString(title)
    return waitFor("the settings row \"$text\"") {
        val list = settings.findViewById<RecyclerView>(R.id.settings_rv) ?: return@waitFor null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
            .getOrNull(nth)
    }
}

/** Taps a redirect row of the settings list. */
fun AppTest.tapRow(settings: SettingsActivity, title: Int) {
    settingsRow(settings, title).findViewById<View>(R.id.title)!!.performClick()
}

/** K3: "3D setup", the first question of the list, [answer], then the activate/update button. */
fun AppTest.enterSecretQuestion(settings: SettingsActivity, answer: String) {
    tapRow(settings, R.string.settings_security_3D_setup)
    answerSecretQuestion(settings, answer)
}

/** On the Mastercard screen: the first question of the list, [answer], then the activate/update button. */
fun AppTest.answerSecretQuestion(settings: SettingsActivity, answer: String) {
    waitFor("the secret questions") { settings.findViewById<TextView>(R.id.mastercard_question)?.takeIf { it.hasOnClickListeners() } }.performClick()
    val list = waitFor("the question list") { shownDialogWith(R.id.list)?.findViewById<ListView>(R.id.list) }
    list.adapter.getView(0, null, list).findViewById<View>(R.id.mastercard_question_item)!!.performClick()
    settings.findViewById<EditText>(R.id.mastercard_answer)!!.setText(answer)
    settings.findViewById<View>(R.id.mastercard_button)!!.performClick()
}

/** On a fingerprint device: the biometric switch turned on and confirmed by SMS code. */
fun AppTest.switchBiometricOn(): SettingsActivity {
    val settings = openSettings { fingerprintDevice() }
    val toggle = settingsRow(settings, R.string.settings_security_biometric_setup).findViewById<CompoundButton>(R.id.switch_setting)!!
    assertFalse(toggle.isChecked)
    toggle.performClick()
    confirmWithSms(settings, "FINGERPRINT_SETTINGS")
    return settings
}
