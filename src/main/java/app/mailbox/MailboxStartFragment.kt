/*
 * Shows the mailbox as a ViewPager2 of folder pages with a tab header and a selection toolbar, all
 * driven by an activity-scoped MailboxViewModel. onCreateView inflates the binding and then calls
 * setListeners, which wires the click handlers and observes the view model's LiveData with the
 * view lifecycle. Swiping or tapping a tab reports the folder to the view model, and its
 * folderSelected event triggers the fetch. Selecting messages switches the header into selection
 * mode. From there the user can move messages between inbox and archive or share one downloaded
 * file. onResume asks the view model to refresh on every return.
 */
package app.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentMailboxStartBinding
import app.dialogs.AlertDialogs
import app.dialogs.TempFileManager
import app.mailbox.ui.MailboxFolderAdapter
import app.viewmodel.MailboxViewModel
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType.ARCHIVED
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType.INBOX
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MailboxStartFragment : BaseFragment() {
    private lateinit var binding: FragmentMailboxStartBinding
    /**
     * Scoped to the host activity, so this fragment reads the same folder and selection state as
     * any other fragment of that activity using activityViewModel.
     */
    private val viewModel: MailboxViewModel by activityViewModel()
    override val analyticsScreen: String = "account_mailbox"
    /**
     * Set only after a download started by the share button finishes, and cleared by the
     * downloadedFile observer. A file value the LiveData already holds, or redelivers to a new
     * observer, therefore opens no share sheet.
     */
    private var shareRequested = false

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Page 0 maps to the inbox and every other position maps to the archive.
        override fun onPageSelected(position: Int) {
            if (position == 0) viewModel.selectInboxFolder()
            else viewModel.selectArchiveFolder()
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun showMoveConfirmDialog() {
        // Picks the confirmation text from the active folder and the selection size. For example,
        // INBOX with 3 selected ids gives mailbox_move_many_to_archive, and ARCHIVED with 1 gives
        // mailbox_move_one_to_inbox.
        val messageId = when {
            viewModel.activeFolder.value?.type == INBOX &&
                    viewModel.selectedIds.value?.size!! > 1 -> R.string.mailbox_move_many_to_archive

            viewModel.activeFolder.value?.type == INBOX -> R.string.mailbox_move_one_to_archive

            viewModel.activeFolder.value?.type == ARCHIVED &&
                    viewModel.selectedIds.value?.size!! > 1 -> R.string.mailbox_move_many_to_inbox

            viewModel.activeFolder.value?.type == ARCHIVED -> R.string.mailbox_move_one_to_inbox
            else -> 0
        }
        // The first lambda clears the selection. The trailing lambda starts the move on the
        // fragment's lifecycle scope, and a successful result is picked up by the moveResult
        // observer.
        AlertDialogs.showSimpleDialog(
            requireContext(),
            R.drawable.ic_illustration_archiv,
            getString(messageId),
            "",
            getString(R.string.okay),
            getString(R.string.mailbox_success_dialog_extra_button),
            { viewModel.clearSelection() },
        ) {
            lifecycleScope.launch {
                viewModel.moveMessagesFromList()
            }
        }
    }

    /**
     * Returns early while no folders are loaded. With folders [INBOX, ARCHIVED] and ARCHIVED
     * requested, the index is 1 and the pager animates to that page.
     */
    private fun scrollToFolder(folderType: FolderType) {
        val folders = viewModel.folders.value ?: return
        val index = folders.indexOf(folders.firstOrNull { it.type == folderType })
        binding.mailboxViewPager.setCurrentItem(index, true)
    }

    /**
     * Restores the tab clicks and the swiping that showSelectionMode turns off, so the user can
     * change folders again.
     */
    private fun showNormalMode() {
        binding.apply {
            tabsGroup.visibility = View.VISIBLE
            selectionModeGroup.visibility = View.GONE
            selectionTitle.visibility = View.GONE

            archiveOption.setOnClickListener {
                binding.mailboxViewPager.setCurrentItem(1, true)
            }
            inboxOption.setOnClickListener {
                binding.mailboxViewPager.setCurrentItem(0, true)
            }
            mailboxViewPager.isUserInputEnabled = true
        }
    }

    /**
     * Hides the tabs and blocks tab clicks and swiping, so the folder cannot change while messages
     * are selected. The title starts with the single-message text until updateSelectionCount
     * replaces it.
     */
    private fun showSelectionMode() {
        binding.apply {
            tabsGroup.visibility = View.GONE
            selectionModeGroup.visibility = View.VISIBLE
            selectionTitle.visibility = View.VISIBLE
            selectionTitle.text = this@MailboxStartFragment.getString(R.string.mailbox_messages_one_selected)

            archiveOption.setOnClickListener(null)
            inboxOption.setOnClickListener(null)

            mailboxViewPager.isUserInputEnabled = false
        }
        // The archive button's icon shows the move direction: an inbox selection gets the archive
        // icon, and any other folder gets the unarchive icon.
        viewModel.activeFolder.value?.let { folder ->
            binding.archive.setBackgroundResource(
                if (folder.type == INBOX) R.drawable.ic_archiv
                else R.drawable.ic_unarchiv
            )
            binding.archive.isEnabled = true
        }
    }

    private fun updateSelectionCount(count: Int) {
        // A count of 3 shows mailbox_messages_selected filled with "3" and greys the share icon. A
        // count of 1 shows the single-message text and removes the tint.
        if (count > 1) {
            binding.selectionTitle.text = resources.getString(R.string.mailbox_messages_selected, count.toString())
            binding.share.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.tint_disabled_icon)
        } else {
            binding.selectionTitle.text = getString(R.string.mailbox_messages_one_selected)
            binding.share.backgroundTintList = null
        }
    }

    private fun setListeners() {
        binding.apply {
            backButton.setOnClickListener {
                (requireContext() as AppCompatActivity).onBackPressed()
            }

            archiveOption.setOnClickListener {
                binding.mailboxViewPager.setCurrentItem(1, true)
            }

            inboxOption.setOnClickListener {
                binding.mailboxViewPager.setCurrentItem(0, true)
            }

            archive.setOnClickListener {
                showMoveConfirmDialog()
            }

            share.setOnClickListener {
                // Acts only when findSelectedMessage yields a message with a fileName. The context
                // is taken before launching, while the fragment is attached, and the download runs
                // on the IO dispatcher.
                viewModel.findSelectedMessage()?.fileName?.let {
                    val context = requireContext()
                    val url = viewModel.documentUrl?.value
                    lifecycleScope.launch {
                        val file = withContext(Dispatchers.IO) {
                            TempFileManager.downloadTempFile(context, it, url)
                        }
                        // The flag is raised before the file is handed over, so the downloadedFile
                        // observer accepts this value and opens the share sheet.
                        shareRequested = true
                        viewModel.setDownloadedFile(file)
                    }
                }
            }

            mailboxViewPager.registerOnPageChangeCallback(pageChangeCallback)

            // Once laid out, jump to the folder of the already selected message (one-shot)
            root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewModel.selectedMessage.value?.let {
                        scrollToFolder(it.folderType)
                    }
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        // The active folder's tab gets bold black text and a black underline, and the other tab is
        // greyed out. Any type other than INBOX is styled as the archive tab.
        viewModel.activeFolder.observe(viewLifecycleOwner) { folder ->
            if (folder.type == INBOX) {
                binding.apply {
                    archiveOption.setTextAppearance(R.style.TextBodyGreyCenter2)
                    archiveUnderline.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.disabled_tab
                        )
                    )
                    inboxOption.setTextAppearance(R.style.TextBodyBlackCenterBold)
                    inboxUnderline.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )

                }
            } else {
                binding.apply {
                    inboxOption.setTextAppearance(R.style.TextBodyGreyCenter2)
                    inboxUnderline.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.disabled_tab
                        )
                    )
                    archiveOption.setTextAppearance(R.style.TextBodyBlackCenterBold)
                    archiveUnderline.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                }
            }
        }

        // Fetches only when getContentIfNotHandled yields a type, and only for INBOX or ARCHIVED.
        // Other types do nothing.
        viewModel.folderSelected.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { type ->
                lifecycleScope.launch {
                    when (type) {
                        INBOX -> viewModel.fetchInbox()
                        ARCHIVED -> viewModel.fetchArchive()
                        else -> Unit
                    }
                }
            }
        }

        // Each new folder list replaces the pager adapter with a fresh MailboxFolderAdapter for
        // that list.
        viewModel.folders.observe(viewLifecycleOwner) { folders ->
            binding.mailboxViewPager.adapter = MailboxFolderAdapter(this, folders)
            (binding.mailboxViewPager.adapter as MailboxFolderAdapter).notifyDataSetChanged()
        }

        // The selection flag alone decides which header mode is shown.
        viewModel.hasSelection.observe(viewLifecycleOwner) { hasSelection ->
            if (hasSelection) {
                showSelectionMode()
            } else {
                showNormalMode()
            }
        }

        // Null or empty id sets leave the title unchanged, because leaving selection mode is
        // handled by the hasSelection observer.
        viewModel.selectedIds.observe(viewLifecycleOwner) { selectedIds ->
            if (selectedIds != null && selectedIds.size > 0) {
                updateSelectionCount(selectedIds.size)
            }
        }

        // After a successful move, the active folder is fetched again so its list reflects the
        // move. A failed move triggers nothing here.
        viewModel.moveResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { success ->
                if (success) {
                    lifecycleScope.launch {
                        when (viewModel.activeFolder.value?.type) {
                            INBOX -> viewModel.fetchInbox()
                            ARCHIVED -> viewModel.fetchArchive()
                            else -> Unit
                        }
                    }

                }
            }
        }

        // The share sheet is opened only for a file that exists on disk and that this fragment's
        // share button requested.
        viewModel.downloadedFile.observe(viewLifecycleOwner) {
            if (!shareRequested) return@observe
            // Reset before the existence check, so one share tap opens at most one share sheet,
            // even when the file is missing.
            shareRequested = false
            if (it?.exists() == true) {
                val intent = TempFileManager.createShareIntent(requireContext(), it)
                (requireContext() as AppCompatActivity).startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setListeners runs, because every handler and observer
        // there touches it.
        binding = FragmentMailboxStartBinding.inflate(inflater, container, false)
        setListeners()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the share sheet.
        viewModel.refresh()
    }
}
