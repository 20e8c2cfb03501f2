package app.jobs.service

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import de.solbenex.onlinebanking.R
import app.mycard.menu.ProfileMenuFragment
import app.widgets.ProfileMenuItemType
import androidx.recyclerview.widget.RecyclerView
import com.soldara.cfg.hbk.mobile.Views.Activities.ServiceActivity
import com.soldara.cfg.hbk.mobile.Views.custom.ProfileCircleMenu
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The profile menu, opened as the toolbar's left button does. */
fun AppTest.openProfileMenu(main: MainActivity): View {
    main.showProfileMenu(null)
    return waitFor("the profile menu") {
        (main.supportFragmentManager.findFragmentByTag("PROFILE_MENU") as? ProfileMenuFragment)?.view
            ?.takeIf { it.findViewById<View>(R.id.profile_menu) != null }
    }
}

/** The first view under [root] whose text is [text]. */
fun findText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The row (clickable parent) that shows [text] in [activity]. */
fun AppTest.clickRow(activity: Activity, text: String) {
    val label = waitFor("a row '$text'") { findText(activity.window.decorView, text) }
    (label.parent as View).performClick()
}

/** Taps an item of the profile menu's half circle. */
fun menuItem(menu: View, type: ProfileMenuItemType) =
    menu.findViewById<ProfileCircleMenu>(R.id.profile_menu)!!.menuItems[type.ordinal].performClick()

/** The service screen, from the profile menu. */
fun AppTest.openService(main: MainActivity): ServiceActivity {
    menuItem(openProfileMenu(main), ProfileMenuItemType.SERVICE)
    return open(nextStarted(main))
}

/** The service screen's document upload. */
fun AppTest.openDocumentUpload(main: MainActivity): ServiceActivity {
    val service = openService(main)
    clickRow(service, service.getString(R.string.service_details_info_document_upload_title))
    return service
}

/** Photo field, camera option, the camera's photo taken: the photo then shows in the list. */
fun AppTest.photographDocument(service: ServiceActivity) {
    waitFor("the upload field") { service.findViewById<View>(R.id.upload_image_layout) }.performClick()
    waitFor("the photo options") { shownDialogWith(R.id.bs_option_camera) }.findViewById<View>(R.id.bs_option_camera)!!.performClick()
    val camera = waitFor("the camera") { shadowOf(service).nextStartedActivityForResult }
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
    // The camera writes its photo into the file the app handed over.
    val photo = File(service.cacheDir, ".temp").listFiles()!!.single { it.name.startsWith("ZERO_") }
    ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo)
    shadowOf(service).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
    waitFor("the photo in the list") {
        service.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount?.takeIf { it == 1 }
    }
}
