package app.mycard.cardcontrol

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardControlItemBinding
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardControl

/**
 * One card-control row: the switch is on while the control is not blocked. A tap flips the
 * control's blocked flag and hands the row position to onClick with a callback that undoes the
 * change.
 */
class CardControlHolder(
    private val binding: CardControlItemBinding,
    private val onClick: (Int, () -> Unit) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(cardControl: CardControl) {
        binding.title.text = cardControl.getCardControlKeyMapping()
        // The listener is removed while the state is set, so binding never sends an update.
        binding.switchSetting.setOnCheckedChangeListener(null)
        binding.switchSetting.isChecked = !cardControl.blocked
        binding.switchSetting.setOnCheckedChangeListener { _, isChecked ->
            val previouslyBlocked = cardControl.blocked
            cardControl.blocked = !isChecked
            onClick(bindingAdapterPosition) { restore(cardControl, previouslyBlocked) }
        }
    }

    /**
     * Puts the control and its switch back to the state before the tap, without a new update.
     */
    private fun restore(cardControl: CardControl, blocked: Boolean) {
        cardControl.blocked = blocked
        bind(cardControl)
    }

    fun setEnabled(enabled: Boolean) {
        binding.switchSetting.isEnabled = enabled
    }
}
