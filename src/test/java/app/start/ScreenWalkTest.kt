package app.start

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.widgets.ProfileMenuItemType
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import com.soldara.cfg.hbk.mobile.Views.custom.ProfileCircleMenu
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The way in by touch from the start on a phone of 360 x 740 dp: each control the walk uses is shown, not 0 px, inside
 * the screen, and a touch at its centre does what the control is for.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest : AppTest() {

    @Test
    fun signInTutorialTabsAndProfileMenuByTouch() {
        noBiometrics()
        val login = launchToLogin()
        for ((field, text) in listOf(R.id.loginAccountNumberEdit to ACCOUNT, R.id.loginPasswordEdit to PASSWORD)) {
            val edit = waitFor("the login form") { login.findViewById<EditText>(field) }
            touch(edit)
            assertTrue("a touch focuses ${name(edit)}", edit.hasFocus())
            edit.setText(text)
        }
        touch(login.findViewById<View>(R.id.loginButton)!!)
        val main = open<MainActivity>(nextStarted(login))

        val tutorial = waitFor("the tutorial") { main.supportFragmentManager.findFragmentByTag("TUTORIAL_FRAGMENT") as? DialogFragment }
        touch(waitFor("the tutorial's button") { tutorial.view?.findViewById<View>(R.id.closeBtn)?.takeIf { it.isShown } })
        waitFor("the tutorial closed") { true.takeUnless { tutorial.isAdded } }

        for ((tab, screen) in listOf(R.id.discover to "DiscoverFragment", R.id.transactions to "TransactionsTabFragment", R.id.home to "StartFragment")) {
            touch(main.findViewById<View>(tab)!!)
            waitFor("the tab $screen") { main.supportFragmentManager.findFragmentById(R.id.main_frame)?.takeIf { it.javaClass.simpleName == screen } }
        }

        touch(waitFor("the profile icon") { main.findViewById<View>(R.id.left_icon)?.takeIf { it.isShown } })
        val menu = waitFor("the profile menu") {
            (main.supportFragmentManager.findFragmentByTag("PROFILE_MENU") as? DialogFragment)?.view?.findViewById<ProfileCircleMenu>(R.id.profile_menu)?.takeIf { it.isShown }
        }
        touch(menu.menuItems[ProfileMenuItemType.SETTINGS.ordinal]!!)
        assertEquals(SettingsActivity::class.java.name, nextStarted(main).component?.className)
    }

    /** A finger's tap at the centre of [view], once it is laid out: it must be shown, have a size and lie inside its window. */
    private fun touch(view: View) {
        waitForRequests()
        val at = IntArray(2).also(view::getLocationInWindow)
        val window = view.rootView
        assertTrue("${name(view)} is shown", view.isShown)
        assertTrue("${name(view)} has a size: ${view.width} x ${view.height}", view.width > 0 && view.height > 0)
        assertTrue("${name(view)} at ${at.toList()} lies inside the window ${window.width} x ${window.height}",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        waitForRequests()
    }

    private fun name(view: View) = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
}
