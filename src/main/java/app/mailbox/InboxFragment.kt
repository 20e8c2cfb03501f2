/*
 * Shows the inbox messages of the activity-scoped MailboxViewModel, sorted newest first, and shows
 * inbox-specific empty-state text when there are none. Every inboxMessages emission rebuilds the
 * adapter through setMessages, which runs first and hides the empty-state views. This means
 * onMessagesLoaded only has to reveal them for an empty list. A change of hasSelection redraws the
 * current rows without building a new adapter.
 */
package app.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentMailboxListBinding
import app.mailbox.ui.MailboxMessageAdapter
import app.viewmodel.MailboxViewModel
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MailboxMessage
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InboxFragment : BaseFragment() {

    private lateinit var binding: FragmentMailboxListBinding
    private lateinit var adapter: MailboxMessageAdapter
    /**
     * Obtained from the activity, so selection made here is seen by ArchiveFragment and the other
     * way round.
     */
    private val viewModel: MailboxViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must exist before observeData, because the observer callbacks read it.
        binding = FragmentMailboxListBinding.inflate(inflater, container, false)
        this.observeData()
        return binding.root
    }

    private fun observeData() {
        // Registered against viewLifecycleOwner, so the callbacks never reach a binding whose view
        // has been destroyed.
        viewModel.inboxMessages.observe(viewLifecycleOwner, this::onMessagesLoaded)
        viewModel.hasSelection.observe(viewLifecycleOwner, this::onRefreshChanged)
    }

    private fun onMessagesLoaded(messages: ArrayList<MailboxMessage>?) {
        setMessages(messages)
        // null and non-empty lists both end with the empty state hidden; only an empty list shows
        // the inbox empty text.
        if (messages == null) {
            binding.emptyImage.visibility = View.GONE
            binding.emptyTitle.visibility = View.GONE
            binding.emptySubtitle.visibility = View.GONE
        } else if (messages.isEmpty()) {
            showEmptyState()
        }
    }

    /**
     * Redraws every row whenever hasSelection changes. The Boolean itself is not read. It does
     * nothing until adapter has been set by setMessages.
     */
    private fun onRefreshChanged(refresh: Boolean?) {
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    private fun showEmptyState() {
        binding.emptyTitle.text = getString(R.string.mailbox_empty_inbox_title)
        binding.emptySubtitle.text = getString(R.string.mailbox_empty_inbox_subtitle)
        binding.emptyImage.visibility = View.VISIBLE
        binding.emptyTitle.visibility = View.VISIBLE
        binding.emptySubtitle.visibility = View.VISIBLE
    }

    private fun setMessages(messages: ArrayList<MailboxMessage>?) {
        binding.emptyImage.visibility = View.GONE
        binding.emptyTitle.visibility = View.GONE
        binding.emptySubtitle.visibility = View.GONE
        // sortWith reorders the emitted list itself rather than a copy.
        messages?.sortWith(NewestFirstComparator())
        // A new adapter is built on every emission, and a null list is replaced by an empty one so
        // the adapter never receives null.
        adapter = MailboxMessageAdapter(messages ?: arrayListOf(), viewModel)
        binding.mailboxList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private class NewestFirstComparator : java.util.Comparator<MailboxMessage> {
        /**
         * Reversed order: createdOn values 9 and 5 sort as 9 then 5, and a null createdOn, which
         * compareValues ranks lowest, sorts last.
         */
        override fun compare(a: MailboxMessage, b: MailboxMessage): Int =
            compareValues(b.createdOn, a.createdOn)
    }
}
