/*
 * Shows one mailbox message whose attachment is downloaded and rendered in place. On view creation
 * the activity-scoped view model is asked to fetch the document location and mark messages, and
 * each documentUrl emission starts a background download into a temp file. The downloaded file is
 * then loaded into the document view, and a blank loading dialog stays up until loading ends,
 * fails or no file is obtained. The back, share and archive buttons all act on the view model's
 * selected message; going back and moving a message both reset the folder type and delete the
 * downloaded file.
 */
package app.mailbox

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentMailboxMessageBinding
import app.dialogs.AlertDialogs
import app.dialogs.TempFileManager
import app.viewmodel.MailboxViewModel
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.concurrent.thread

class MailboxMessageFragment : BaseFragment() {
    private lateinit var binding: FragmentMailboxMessageBinding
    /**
     * Scoped to the host activity, so the selected message, URL and downloaded file are shared
     * with other fragments of that activity.
     */
    private val viewModel: MailboxViewModel by viewModel(ownerProducer = { requireActivity() })
    private var loadingDialog: AlertDialog? = null
    private var attachmentOpened = false


    private fun showMoveDialog() {
        // A message with no selection or a non-inbox folder counts as not inbox, so the title
        // offers moving it to the inbox.
        val isInbox = viewModel.selectedMessage.value?.folderType == FolderType.INBOX

        AlertDialogs.showSimpleDialog(
            context = fragmentContext,
            imageSrc = R.drawable.ic_illustration_archiv,
            title = if (isInbox) getString(R.string.mailbox_move_one_to_archive) else getString(R.string.mailbox_move_one_to_inbox),
            message = "",
            buttonText = getString(R.string.okay),
            extraButtonText = getString(R.string.mailbox_success_dialog_extra_button),
            extraButtonAction = {
                viewModel.clearSelection()
            },
            action = {
                lifecycleScope.launch {
                    // The move finishes before the selection is read, so the folder type set
                    // afterwards comes from the message as it is after moveMessage returns.
                    viewModel.moveMessage()
                    viewModel.selectedMessage.value?.let {
                        viewModel.setFolderType(it.folderType)
                        viewModel.deleteDownloadedFile()
                    }
                }
            }
        )
    }

    private fun openAttachment() {
        notifyHostConfirm()
        // The file is downloaded off the main thread
        thread {
            // If there is no selection or no file name, the elvis branch still dismisses the
            // loading dialog.
            viewModel.selectedMessage.value?.fileName?.let { file ->
                val downloadedFile = TempFileManager.downloadTempFile(requireContext(), file, viewModel.documentUrl?.value)
                if (downloadedFile != null && downloadedFile.exists()) {
                    // Feeds the downloadedFile observer, whose load callbacks close the loading
                    // dialog.
                    viewModel.setDownloadedFile(downloadedFile)
                }
                else {
                    notifyHostCancel()
                }
            } ?: notifyHostCancel()
        }
    }


    private fun bindListeners() {
        // Every emission triggers a fresh download and a new loading dialog.
        viewModel.documentUrl.observe(viewLifecycleOwner) {
            openAttachment()
        }
        viewModel.downloadedFile.observe(viewLifecycleOwner) { file ->
            if (file != null && file.exists()) {
                // Opens at page 0 with swiping turned off; both success and error close the
                // loading dialog, while a null or missing file leaves it alone.
                binding.messageContent.fromFile(file)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableSwipe(false)
                    .swipeHorizontal(true)
                    .onLoad { notifyHostCancel() }
                    .onError { notifyHostCancel() }
                    .load()
            }
        }
        binding.backButton.setOnClickListener {
            viewModel.selectedMessage.value?.let {
                viewModel.setFolderType(it.folderType)
                viewModel.deleteDownloadedFile()
            }
        }
        binding.share.setOnClickListener {
            // Does nothing until a download exists.
            viewModel.downloadedFile.value?.let { file ->
                attachmentOpened = true
                val shareIntent = TempFileManager.createShareIntent(requireContext(), file)
                (requireContext() as Activity).startActivity(shareIntent)
            }
        }
        binding.archive.setOnClickListener {
            showMoveDialog()
        }
    }

    /**
     * An inbox message shows the archive icon; any other folder, or no selection, shows the
     * unarchive icon.
     */
    private fun updateArchiveIcon() {
        binding.archive.setBackgroundResource(
            if (viewModel.selectedMessage.value?.folderType == FolderType.INBOX) {
                R.drawable.ic_archiv
            } else {
                R.drawable.ic_unarchiv
            }
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMailboxMessageBinding.inflate(inflater, container, false)
        lifecycleScope.launch {
            // markMessages starts only after fetchDocumentLocation returns, since both run in one
            // coroutine.
            viewModel.fetchDocumentLocation()
            viewModel.markMessages()
        }
        attachmentOpened = false
        updateArchiveIcon()
        bindListeners()
        return binding.root
    }

    override fun notifyHostConfirm() {
        // Closes any earlier dialog first so that replacing the reference cannot leave an old
        // dialog on screen.
        notifyHostCancel()
        loadingDialog = AlertDialogs.showBlankDialog(fragmentContext)
        loadingDialog!!.show()
    }

    override fun notifyHostCancel() {
        // Does nothing when no dialog was created or it is already closed.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
