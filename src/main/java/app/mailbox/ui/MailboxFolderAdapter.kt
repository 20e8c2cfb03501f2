/*
 * Supplies a ViewPager2 with one page per mailbox folder, choosing the page class from the
 * folder's type alone.
 */
package app.mailbox.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.mailbox.ArchiveFragment
import app.mailbox.InboxFragment

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MailboxFolder

class MailboxFolderAdapter(fragment: Fragment, private val folders: ArrayList<MailboxFolder>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = folders.size

    override fun createFragment(position: Int): Fragment {
        // Only INBOX gets an inbox page; every other folder type falls back to ArchiveFragment,
        // and no folder data reaches the fragment.
        return if (folders[position].type == FolderType.INBOX) InboxFragment()
        else ArchiveFragment()
    }
}
