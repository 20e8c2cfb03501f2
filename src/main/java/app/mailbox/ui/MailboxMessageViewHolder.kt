/*
 * Renders one mailbox message row and turns taps into view model actions. Outside selection mode a
 * click opens the message, while a click in selection mode, a long click or an icon tap changes
 * the row's selection. The adapter sets the mode and selected flag before calling bind, which then
 * draws either a type icon or a check icon. Each change flips a local flag and reports the same
 * message id to the view model.
 */
package app.mailbox.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.binding.MailboxItemBinding
import app.dialogs.formatDate
import app.dialogs.parseMonthYear
import app.viewmodel.MailboxViewModel

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MailboxMessage
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MessageType

import de.solbenex.onlinebanking.R

class MailboxMessageViewHolder(
    private val binding: MailboxItemBinding,
    private val viewModel: MailboxViewModel
) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener, View.OnLongClickListener {

    /**
     * Set only in bind, so click handlers depend on bind having run first.
     */
    private lateinit var message: MailboxMessage
    private var selected: Boolean = false
    private var selectionMode = false

    init {
        binding.root.apply {
            setOnClickListener(this@MailboxMessageViewHolder)
            setOnLongClickListener(this@MailboxMessageViewHolder)
            isLongClickable = true
        }
    }

    override fun onClick(v: View) {
        if (!selectionMode) {
            viewModel.selectMessage(message)
            return
        }
        // The local flag and the view model are flipped together so both stay in step.
        selected = !selected
       updateSelectionIcon()
       viewModel.toggleSelection(message.MId)
    }

    override fun onLongClick(v: View): Boolean {
        // A long click only selects and never deselects. Returning true consumes the event, so no
        // click follows it.
        if (!selected) {
            selected = true
            updateSelectionIcon()
            viewModel.toggleSelection(message.MId)
        }
        return true
    }

    fun enterSelectionMode() {
        selectionMode = true
    }

    /**
     * Leaving selection mode also clears the flag, so the row shows unselected next time unless
     * setSelected says otherwise.
     */
    fun exitSelectionMode() {
        selectionMode = false
        selected = false
    }

    fun setSelected(value: Boolean) {
        selected = value
    }

    fun bind(item: MailboxMessage) {
        message = item
        updateIcon()
        binding.itemTitle.text = formatTitle(item.uiTitle, item.createdOn, item.msgSubject)
        binding.itemDate.text = item.createdOn.formatDate("dd.MM.yyyy")
        binding.newIcon.visibility = if (!item.msgRead) View.VISIBLE else View.GONE
    }

    private fun formatTitle(uiTitle: String, createdOn: Long, msgSubject: MessageType): String {
        if (msgSubject != MessageType.BANK_STMT) return uiTitle

        // For example, "Statement- 03" splits into "Statement" and "03", giving "Statement " plus
        // parseMonthYear("03", creation year). Text after a second "- " is dropped.
        val uiTitleParts = uiTitle.split("- ")
        if (uiTitleParts.size >= 2) {
            val date = createdOn.formatDate("yyyy")!!
            val subject = uiTitleParts[1]
            return "${uiTitleParts[0]} ${parseMonthYear(subject, date)}"
        }
        return uiTitle
    }

    private fun updateIcon() {
        if (selectionMode) {
            updateSelectionIcon()
        } else {
            binding.itemIcon.setPadding(0, 0, 0, 0)
            binding.itemIcon.setImageResource(
                when (message.msgSubject) {
                    MessageType.BANK_STMT -> R.drawable.ic_mailbox_green
                    MessageType.LEGAL -> R.drawable.ic_mailbox_dark_green
                    MessageType.NEWSLETTER -> R.drawable.ic_mailbox_light_green_icon
                    MessageType.OTHER -> R.drawable.ic_mailbox_blue_icon
                }
            )
        }

        // clicking the icon always toggles the selection of this item
        binding.itemIcon.setOnClickListener {
            toggleSelection(it)
        }
    }

    private fun toggleSelection(it: View) {
        selected = !selected
        updateSelectionIcon()
        viewModel.toggleSelection(message.MId)
    }

    private fun updateSelectionIcon() {
        // Check icons get 5 px padding while type icons get none, so each icon path sets its own
        // padding.
        binding.itemIcon.setPadding(5,5,5,5)
        val selectedIcon =
            if(selected)
                R.drawable.ic_mailbox_check
            else
                R.drawable.ic_mailbox_check_unselected
        binding.itemIcon.setImageResource(selectedIcon)
    }
}
