/*
 * A list adapter for transactions that diffs items in the background and also supplies section
 * headers. Pending items go under the pendingLabel header, and others are grouped by booking month
 * and year. A search keyword is passed to each row so it can highlight matches. Because the diff
 * ignores the keyword, submitTransactions forces a rebind whenever the keyword changes.
 */
package transaction.filter.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.adapters.SectionedAdapter
import app.binding.TransactionHeaderBinding
import app.binding.TransactionItemBinding
import app.dialogs.formatGermanMonthYear
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.Transaction
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionStatus

class TransactionAdapter() :
    ListAdapter<Transaction, TransactionViewHolder>(diffCallback), SectionedAdapter<SectionHeaderViewHolder> {
    private var searchKeyword: String? = null
    var pendingLabel: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding: TransactionItemBinding = TransactionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item: Transaction = getItem(position)
        holder.bind(item, searchKeyword)
    }

    /**
     * Header ids are derived from the same label onBindSectionHeader shows. Two items booked in
     * the same month give equal strings and therefore equal ids. A non-pending item with no
     * booking date gets -1.
     */
    override fun getHeaderId(position: Int): Long {
        val item: Transaction = getItem(position)
        val dateStr: String? = if (item.status  == TransactionStatus.PENDING) pendingLabel else item.bookingDate?.let {
            it.formatGermanMonthYear()
        }
        return dateStr?.hashCode()?.toLong() ?: -1
    }

    override fun onCreateSectionHeader(parent: ViewGroup): SectionHeaderViewHolder {
        val binding: TransactionHeaderBinding =
            TransactionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionHeaderViewHolder(binding)
    }

    override fun onBindSectionHeader(holder: SectionHeaderViewHolder, position: Int) {
        val item: Transaction = getItem(position)
        // This must follow the same rules as getHeaderId, or a header could show a label that does
        // not match its group.
        val dateStr: String? = if (item.status  == TransactionStatus.PENDING) pendingLabel else {
            item.bookingDate?.let { it.formatGermanMonthYear() }
        }
        holder.bind(dateStr)
    }

    fun submitTransactions(items: List<Transaction>?, keyword: String?) {
        val keywordChanged: Boolean = searchKeyword != keyword
        searchKeyword = keyword

        // A null list clears the adapter.
        submitList(items)
        // Rows whose data did not change are not rebound by the diff, so a new keyword would leave
        // old highlights in place. Every row is marked changed instead.
        if (keywordChanged && getItemCount() > 0) {
            notifyItemRangeChanged(0, getItemCount())
        }
    }


    private class TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            // Identity rests on Transaction's equals, so any change in a compared field shows up
            // as a remove plus an insert rather than an update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem.amount == newItem.amount && oldItem.type == newItem.type && oldItem.status == newItem.status && oldItem.bookingDate == newItem.bookingDate && oldItem.timestamp == newItem.timestamp && oldItem.valutaDate == newItem.valutaDate
        }
    }

    companion object {
        private val diffCallback: TransactionDiffCallback = TransactionDiffCallback()
    }
}
