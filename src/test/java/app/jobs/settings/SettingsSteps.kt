package app.jobs.settings

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import de.solbenex.onlinebanking.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Log-in, then SettingsActivity as the profile menu's "settings" item starts it. (MainActivity's start tab does not
 * build yet: fragment_start's card1 is a bare View where StartFragment binds the bottom-sheet puller, so the profile
 * menu cannot be reached by its toolbar icon.)
 */
fun AppTest.openSettings(afterLogin: () -> Unit = {}): SettingsActivity {
    logIn("0123456789", "Sommer2024")
    afterLogin()
    return open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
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
    waitFor("the secret questions") { settings.findViewById<TextView>(R.id.mastercard_question)?.takeIf { it.hasOnClickListeners() } }.performClick()
    val list = waitFor("the question list") { ShadowDialog.getLatestDialog()?.findViewById<ListView>(R.id.list) }
    list.adapter.getView(0, null, list).findViewById<View>(R.id.mastercard_question_item)!!.performClick()
    settings.findViewById<EditText>(R.id.mastercard_answer)!!.setText(answer)
    settings.findViewById<View>(R.id.mastercard_button)!!.performClick()
}
