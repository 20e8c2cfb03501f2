package app.jobs.personal

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.start.ACCOUNT
import app.jobs.service.menuItem
import app.jobs.service.openProfileMenu
import app.start.AppTest
import app.widgets.ProfileMenuItemType
import com.soldara.cfg.hbk.mobile.Views.Activities.PersonalDataActivity
import de.solbenex.onlinebanking.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL

/** Logs the onboarded customer in and opens the personal data from the profile menu. */
fun AppTest.openPersonalData(): PersonalDataActivity {
    val main = logInToMain()
    menuItem(openProfileMenu(main), ProfileMenuItemType.PERSONAL_DATA)
    val activity: PersonalDataActivity = open(nextStarted(main))
    waitFor("the personal data") {
        activity.findViewById<TextView>(R.id.first_name_value)?.text?.takeIf { it.isNotEmpty() }
    }
    return activity
}

fun TextView?.shown(): String = this?.text?.toString().orEmpty()

fun <T : View> AppTest.view(activity: Activity, id: Int, what: String): T =
    waitFor(what) { activity.findViewById<T>(id)?.takeIf { it.isShown } }

/** The title of the dialog shown last, once one is showing. */
fun AppTest.dialogTitle(): String = waitFor("a dialog") { shownDialogText(R.id.infoDialogTitle) }

/** What the bank server stores for the customer: GET /stub/otp, /stub/email or /stub/customer. */
fun AppTest.stub(what: String): JsonObject =
    JsonParser.parseString(URL(AppTest.server.url() + "stub/$what?account=$ACCOUNT").readText()).asJsonObject
