/*
 * Binds one transaction row. It splits the description onto two lines before its first "(",
 * highlights every case-insensitive match of the search keyword in primary green, and shows the
 * formatted amount and booking date.
 */
package transaction.filter.dialog

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionItemBinding
import app.dialogs.formatCurrency
import app.dialogs.formatGermanDate
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.Transaction
import de.solbenex.onlinebanking.R
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class TransactionViewHolder(private val binding: TransactionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Transaction, searchKeyword: String?) {
        var title: String? = item.description

        // Put the part starting at the first "(" on a new line
        if (!title.isNullOrEmpty()) {
            // Only the first "(" is used. For example, "Rent (March)" becomes "Rent " and
            // "(March)" on the next line.
            val index: Int = title.indexOf('(')
            if (index != -1) {
                val sb: StringBuilder = StringBuilder(title)
                sb.insert(index, "\n")
                title = sb.toString()
            }
        }

        // Highlight the search keyword inside the title
        if (!searchKeyword.isNullOrEmpty() && !title.isNullOrEmpty()) {
            val spannable: SpannableStringBuilder = SpannableStringBuilder(title)
            // Pattern.quote makes the keyword match literally, so characters such as "." or "(" do
            // not act as regex syntax.
            val pattern: Pattern = Pattern.compile(Pattern.quote(searchKeyword.lowercase(Locale.ROOT)))
            // Matching runs on a lowercased copy and the match offsets are applied to the original
            // text. With the keyword "ent", "Rent" gets a span covering positions 1 to 4.
            val matcher: Matcher = pattern.matcher(title.lowercase(Locale.ROOT))

            // Highlight with primary_green color
            while (matcher.find()) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            itemView.context, R.color.primary_green
                        )
                    ),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.titleText.text = spannable
        } else {
            binding.titleText.text = title
        }

        binding.valueText.text = item.amount.formatCurrency()
        // With no booking date, the date text is set to null and shows empty.
        binding.dateText.text = item.bookingDate?.let { it.formatGermanDate() }
    }
}
