package app.jobs.errors

import android.view.View
import android.widget.TextView
import app.jobs.service.findText
import app.jobs.service.openDocumentUpload
import app.jobs.service.photographDocument
import org.robolectric.shadows.ShadowDialog
import app.start.AppTest
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MaintenanceActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.TechnicalErrorActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ErrorJobsTest : AppTest() {
    /** Q3: the bank refuses the upload (session ended): the generic error shows; the progress dialog is gone. */
    @Test
    fun uploadRefusedShowsGenericError() {
        val service = openDocumentUpload(logInToMain())
        photographDocument(service)
        server.reset()
        service.findViewById<View>(R.id.send_documents_button)!!.performClick()
        waitFor("the generic error") { findText(service.findViewById(R.id.snackBarHolder)!!, service.getString(R.string.generic_error)) }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.rating_bar) == null && it.window!!.decorView.let { d -> findText(d, service.getString(R.string.service_details_document_upload_success_title)) != null } })
    }

    /** Q1: a technical fault of the bank shows the error page; retry goes back home, once the bank answers again. */
    @Test
    fun technicalErrorThenRetry() {
        val main = logInToMain { server.outage("T001") }
        val error = open<TechnicalErrorActivity>(nextStarted(main))
        server.outage(null)
        error.findViewById<View>(R.id.primary_button)!!.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(error).component!!.className)
    }

    /** Q2: the bank out of service: the error page's second button leads to the maintenance notice, closed by its button. */
    @Test
    fun maintenanceNotice() {
        val main = logInToMain { server.outage("503") }
        val error = open<TechnicalErrorActivity>(nextStarted(main))
        error.findViewById<View>(R.id.secondary_button)!!.performClick()
        val notice = open<MaintenanceActivity>(nextStarted(error))
        assertEquals(notice.getString(R.string.maintenance_error_title), notice.findViewById<TextView>(R.id.title)!!.text.toString())
        notice.findViewById<View>(R.id.primary_button)!!.performClick()
        assertTrue(notice.isFinishing)
    }
}
