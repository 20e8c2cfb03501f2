package app.jobs.card

import android.app.Activity
import android.view.View
import app.mycard.menu.MyCardMenuFragment
import app.widgets.MyCardMenuItemType
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.custom.CardPanInputView
import com.soldara.cfg.hbk.mobile.Views.mycard.bradelor.BradeLorActivity
import com.soldara.cfg.hbk.mobile.Views.mycard.cardcontrol.CardControlActivity
import de.solbenex.onlinebanking.R

/** The toolbar's right icon on the start tab, once the account data has built the menu. */
fun AppTest.openMyCardMenu(main: MainActivity): MyCardMenuFragment {
    waitFor("the account data") { runCatching { main.mycardMenuFragment }.getOrNull() }
    main.findViewById<View>(R.id.right_icon)!!.performClick()
    return waitFor("the my-card menu") { main.mycardMenuFragment.takeIf { it.isResumed } }
}

/** Log-in, the my-card menu from the toolbar's right icon, then the menu [item]: the screen it starts. */
inline fun <reified T : Activity> AppTest.openFromMyCardMenu(item: MyCardMenuItemType): T {
    val main = logInToMain()
    val items = listOf(R.id.MenuItem1, R.id.MenuItem2, R.id.MenuItem3, R.id.MenuItem4)
    openMyCardMenu(main).requireView().findViewById<View>(items[item.ordinal])!!.performClick()
    return open(waitFor("${T::class.java.simpleName} started") {
        org.robolectric.Shadows.shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == T::class.java.name }
    })
}

/** The web page a GenericWebViewHolderActivity screen has loaded (the bank web), waited for. */
fun AppTest.loadedPage(screen: android.app.Activity): String {
    val web = waitFor("the web view") { screen.findViewById<android.webkit.WebView>(R.id.start_webview) }
    return waitFor("a page loaded") { org.robolectric.Shadows.shadowOf(web).lastLoadedUrl }
}

/** H3's start: "card PIN" in card control opens BradeLorActivity; its info step loaded, continue. */
fun AppTest.openCardPinChange(): BradeLorActivity {
    val control = openFromMyCardMenu<CardControlActivity>(MyCardMenuItemType.CARDCONTROL)
    waitFor("the card PIN button") { control.findViewById<View>(R.id.card_pin)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
    val screen: BradeLorActivity = open(nextStarted(control))
    waitFor("continue enabled") { stepView(screen, "BradeLorInfoFragment")?.findViewById<View>(R.id.continue_btn)?.takeIf { it.isEnabled } }.performClick()
    return screen
}

/** The view of a BradeLorActivity step (its fragments stack in one frame, tagged by class name), once resumed. */
fun stepView(screen: androidx.fragment.app.FragmentActivity, tag: String): View? =
    screen.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }?.view

/** H3's card-number step: the digits asked for (of positions 7-16, the first six are not asked), typed in. */
fun typeAskedPanDigits(step: View, pan: String) {
    val boxes = listOf(R.id.input_linear_layout_one, R.id.input_linear_layout_two, R.id.input_linear_layout_three)
        .flatMap { row -> step.findViewById<android.view.ViewGroup>(row)!!.let { g -> (0 until g.childCount).map(g::getChildAt) } }
        .filterIsInstance<CardPanInputView>()
    boxes.forEachIndexed { i, box ->
        if (box.inputType == model.CardPanInputType.INPUT) box.binding.inputEditText.setText(pan[6 + i].toString())
    }
}

/** H3's new-PIN step: the PIN typed twice, then continue. */
fun typeNewPin(step: View, pin: String) {
    step.findViewById<android.widget.EditText>(R.id.pin_input_1)!!.setText(pin)
    step.findViewById<android.widget.EditText>(R.id.pin_input_2)!!.setText(pin)
    step.findViewById<View>(R.id.continue_btn)!!.performClick()
}
