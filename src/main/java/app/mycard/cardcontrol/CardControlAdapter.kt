package app.mycard.cardcontrol

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.CardControlItemBinding
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardControl

/**
 * Lists the card's controls as switches. onClick gets the row position and a callback that
 * restores the row.
 */
class CardControlAdapter(private val onClick: (Int, () -> Unit) -> Unit) :
    ListAdapter<CardControl, CardControlHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardControlHolder {
        val binding = CardControlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardControlHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: CardControlHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CardControl>() {
            override fun areItemsTheSame(oldItem: CardControl, newItem: CardControl): Boolean =
                oldItem.controlType == newItem.controlType

            override fun areContentsTheSame(oldItem: CardControl, newItem: CardControl): Boolean =
                oldItem == newItem
        }
    }
}
