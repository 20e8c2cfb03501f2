/*
 * A RecyclerView holder for a section header that shows one title line. A null title leaves the
 * text empty.
 */
package transaction.filter.dialog

import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionHeaderBinding

class SectionHeaderViewHolder(private val binding: TransactionHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String?) {
        binding.titleText.text = title
    }
}
