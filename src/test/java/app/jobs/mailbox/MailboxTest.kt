package app.jobs.mailbox

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.jobs.discover.rowWith
import app.jobs.discover.rows
import app.jobs.discover.rowsOf
import app.jobs.discover.textsOf
import app.mailbox.ArchiveFragment
import app.mailbox.InboxFragment
import app.mailbox.MailboxMessageFragment
import app.mailbox.MailboxStartFragment
import app.start.AppTest
import com.google.gson.JsonObject
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Views.Activities.MailboxActivity
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MailboxTest : AppTest() {

    /** The mailbox as an inbox push opens it: through splash, login and the home screen. */
    private fun openMailbox(): MailboxActivity {
        val main = logInToMain(Bundle().apply {
            putString("context", NotificationContext.NOTIFICATION_CONTEXT_INBOX.contextString)
        })
        return open(nextStarted(main))
    }

    private fun list(mailbox: MailboxActivity, folder: Class<out Fragment>): () -> RecyclerView? = {
        mailbox.supportFragmentManager.fragments.filterIsInstance<MailboxStartFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.firstOrNull { folder.isInstance(it) }
            ?.view?.findViewById(R.id.mailbox_list)
    }

    private fun message(id: String): JsonObject =
        customer()
            .getAsJsonArray("messages").map { it.asJsonObject }.first { it["id"].asString == id }

    private fun okDialog(text: String) = waitFor("the dialog '$text'") {
        shownDialogWith { it.findViewById<android.widget.TextView>(R.id.infoDialogTitle)?.text?.toString() == text }
    }

    /** I1: inbox newest first, the archive on its tab; opening the mailbox resets the inbox counter at the bank. */
    @Test
    fun readInboxAndArchive() {
        val mailbox = openMailbox()
        val inbox = rowsOf(2, list(mailbox, InboxFragment::class.java))
        assertTrue(inbox.toString(), inbox[0].contains("Kontoauszug April 2025"))
        assertTrue(inbox.toString(), inbox[1].contains("Änderung der Geschäftsbedingungen"))
        mailbox.findViewById<View>(R.id.archive_option)!!.performClick()
        val archive = rowsOf(1, list(mailbox, ArchiveFragment::class.java))
        assertTrue(archive.toString(), archive.single().contains("Kontoauszug Februar 2025"))
        val seed = "2025-04-20"
        waitFor("the inbox counter reset") {
            customer()
                .getAsJsonObject("notifications")["counterInboxLastUpdate"].asString.takeIf { it != seed }
        }
    }

    /** I2 + I3: a tapped message opens and is marked read at the bank; its PDF is downloaded and shared. */
    @Test
    fun openMessageAndShareAttachment() {
        val mailbox = openMailbox()
        rowWith("Kontoauszug April 2025", list(mailbox, InboxFragment::class.java)).performClick()
        waitFor("the message view") {
            mailbox.supportFragmentManager.fragments.filterIsInstance<MailboxMessageFragment>().firstOrNull()?.view
        }
        waitFor("the message marked read") { message("M-1001")["read"].asBoolean.takeIf { it } }

        val pdf = java.io.File(mailbox.cacheDir, ".temp/Kontoauszug_2025-04.pdf")
        waitFor("the attachment downloaded") { pdf.takeIf { it.length() > 0 } }
        val shared: Intent = waitFor("the share intent") {
            mailbox.findViewById<View>(R.id.share)!!.performClick()
            org.robolectric.Shadows.shadowOf(mailbox).nextStartedActivity
        }
        assertEquals(Intent.ACTION_SEND, shared.action)
        @Suppress("DEPRECATION")
        val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("de.solbenex.onlinebanking.provider", uri.authority)
        assertEquals(pdf.name, uri.lastPathSegment)
        assertEquals("%PDF", String(pdf.readBytes(), 0, 4))
    }

    /** I4: a long-pressed message is moved to the archive after the confirmation; the inbox reloads without it. */
    @Test
    fun moveMessageToArchive() {
        val mailbox = openMailbox()
        val inbox = list(mailbox, InboxFragment::class.java)
        rowsOf(2, inbox)
        rowWith("Änderung der Geschäftsbedingungen", inbox).performLongClick()
        waitFor("selection mode") { mailbox.findViewById<View>(R.id.selection_mode_group)?.takeIf { it.visibility == View.VISIBLE } }
        mailbox.findViewById<View>(R.id.archive)!!.performClick()
        okDialog(mailbox.getString(R.string.mailbox_move_one_to_archive)).findViewById<View>(R.id.infoDialogButton)!!.performClick()
        waitFor("the message archived") { message("M-1002")["folder"].asString.takeIf { it == "ARCHIVED" } }
        val rows = waitFor("the inbox reloaded") { inbox()?.let { rows(it) }?.takeIf { it.size == 1 }?.map { textsOf(it) } }
        assertTrue(rows.toString(), rows.single().contains("Kontoauszug April 2025"))
    }
}
