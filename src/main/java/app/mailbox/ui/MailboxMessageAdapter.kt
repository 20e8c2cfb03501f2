/*
 * Binds a list of mailbox messages to rows, restoring each recycled row's selection state from the
 * shared view model before filling its content.
 */
package app.mailbox.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.MailboxItemBinding
import app.viewmodel.MailboxViewModel

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MailboxMessage

class MailboxMessageAdapter(
    mailboxItems: ArrayList<MailboxMessage>,
    private val viewModel: MailboxViewModel
) :
    RecyclerView.Adapter<MailboxMessageViewHolder>() {

    /**
     * Keeps the caller's list itself, not a copy, so changes to it appear once the adapter is
     * notified.
     */
    private val messages: ArrayList<MailboxMessage> = mailboxItems

    override fun onBindViewHolder(holder: MailboxMessageViewHolder, position: Int) {
        val message = messages[position]

        // Selection state is set before bind because bind draws the icon from the holder's mode.
        // If hasSelection holds no value, the recycled holder keeps its earlier mode.
        viewModel.hasSelection.value?.apply {
            if (this) {
                holder.enterSelectionMode()
                viewModel.selectedIds.value?.apply {
                    // If selectedIds holds no value, the holder keeps the selected flag left over
                    // from its previous row.
                    holder.setSelected(this.contains(message.MId))
                }
            } else {
                holder.exitSelectionMode()
            }
        }

        holder.bind(message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailboxMessageViewHolder {
        val binding = MailboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MailboxMessageViewHolder(binding, viewModel)
    }

    override fun getItemCount(): Int = messages.size

}
