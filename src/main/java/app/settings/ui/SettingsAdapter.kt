/*
 * Shows a settings list in a RecyclerView, with one view holder class for each MenuItemType. The
 * enum ordinal is the view type. onCreateViewHolder uses it to pick a binding, and
 * onBindViewHolder casts both the holder and the item by the same type, so each item's type must
 * match its subclass. Holders read resources through the adapter's context. Toggle holders drop
 * their switch listener when they are recycled, so a reused switch does not call the previous
 * item's action.
 */
package app.settings.ui

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.EnderSettingBinding
import app.binding.SettingsRedirectItemBinding
import app.binding.SettingsTitleItemBinding
import app.binding.SettingsToggleItemBinding
import app.dialogs.setGroupOnClickListener
import app.viewmodel.ActionMenuItem
import app.viewmodel.MenuItem
import app.viewmodel.MenuItemType
import app.viewmodel.TitleItem
import app.viewmodel.ToggleItem
import app.viewmodel.TransactionItem
import de.solbenex.onlinebanking.R

/**
 * Shows MenuItem entries, using one view holder class for each MenuItemType.
 */
class SettingsAdapter(private val context: Context, private var items: ArrayList<MenuItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * onCreateViewHolder compares against these same ordinals, so reordering the enum still keeps
     * both sides in step.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    /**
     * The casts throw ClassCastException if, for example, a TOGGLE item is not a ToggleItem. Any
     * other type leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        when (items[index].type) {
            MenuItemType.TITLE -> (holder as TitleViewHolder).bindTitle(items[index] as TitleItem)
            MenuItemType.REDIRECT -> (holder as RedirectViewHolder).bindRedirect(items[index] as ActionMenuItem)
            MenuItemType.TOGGLE -> (holder as ToggleViewHolder).bindToggle(items[index] as ToggleItem)
            MenuItemType.ENDER -> (holder as EnderViewHolder).bindEnder(items[index] as TransactionItem)
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TITLE, REDIRECT or TOGGLE gets an EnderViewHolder.
        return if (viewType == MenuItemType.TITLE.ordinal) {
            // attachToRoot is false because RecyclerView attaches the view itself, while parent
            // still supplies the layout params.
            val binding = SettingsTitleItemBinding.inflate(LayoutInflater.from(context), parent, false)
            TitleViewHolder(binding)
        } else if (viewType == MenuItemType.REDIRECT.ordinal) {
            val binding = SettingsRedirectItemBinding.inflate(LayoutInflater.from(context), parent, false)
            RedirectViewHolder(binding)
        } else if (viewType == MenuItemType.TOGGLE.ordinal) {
            val binding = SettingsToggleItemBinding.inflate(LayoutInflater.from(context), parent, false)
            ToggleViewHolder(binding)
        } else {
            val binding = EnderSettingBinding.inflate(LayoutInflater.from(context), parent, false)
            EnderViewHolder(binding)
        }
    }

    /**
     * bindToggle sets isChecked before it attaches a new listener, so a listener left in place
     * would fire the old item's action during the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ToggleViewHolder)?.unbindListener()
    }

    private inner class TitleViewHolder(private val binding: SettingsTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * These capture the layout's initial visibilities so that a reused holder can restore
         * them.
         */
        private val defaultIconVisibility = binding.actionIcon.visibility
        private val defaultErrorVisibility = binding.errorText.visibility

        fun bindTitle(setting: TitleItem) {
            binding.apply {
                titleText.text = context.getString(setting.title)
                // An item with no action hides the icon but keeps its space (INVISIBLE), so the
                // layout does not shift.
                if (setting.action == null) {
                    actionIcon.visibility = View.INVISIBLE
                } else {
                    actionIcon.visibility = defaultIconVisibility
                }
                // LinkMovementMethod makes links in the error message tappable, and the
                // transparent highlight hides the tap highlight.
                if (setting.hasError) {
                    errorText.text = setting.errorMessage
                    errorText.highlightColor = Color.TRANSPARENT
                    errorText.setLinksClickable(true)
                    errorText.isClickable = true
                    errorText.movementMethod = LinkMovementMethod.getInstance()
                    errorText.visibility = View.VISIBLE
                } else {
                    // Clearing the text stops a recycled holder from showing the previous item's
                    // error.
                    errorText.text = null
                    errorText.visibility = defaultErrorVisibility
                }
            }
        }
    }

    private inner class ToggleViewHolder(private val binding: SettingsToggleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * These capture the layout's track and title colors so the enabled branch can restore them
         * after a disabled item changed them.
         */
        private val defaultTrack = binding.switchSetting.trackDrawable
        private val defaultTitleColors = binding.title.textColors

        fun bindToggle(setting: ToggleItem) {
            binding.apply {
                title.text = context.getString(setting.title)
                separator.visibility = if (setting.separator) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                // Clickability is reset on every bind. The disabled branch below can still force
                // it to false.
                switchSetting.isClickable = !setting.blockToggle
                switchSetting.isChecked = setting.initialState
                switchSetting.setOnCheckedChangeListener { buttonView, isChecked ->
                    onToggleChanged(
                        setting,
                        buttonView,
                        isChecked
                    )
                }
                // A subtitle of -1 means there is none. getText keeps any styling in the resource.
                if (setting.subTitle != -1) {
                    subtitle.visibility = View.VISIBLE
                    subtitle.text = context.getText(setting.subTitle)
                } else {
                    subtitle.visibility = View.GONE
                }

                if (setting.isDisabled) {
                    switchSetting.trackDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.disabled_track
                    )
                    title.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.disabled_title
                        )
                    )
                    switchSetting.isClickable = false
                } else {
                    switchSetting.trackDrawable = defaultTrack
                    title.setTextColor(defaultTitleColors)
                }
            }
        }

        private fun onToggleChanged(
            setting: ToggleItem,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // Only the new checked state is passed on to the item's action.
            setting.action(isChecked)
        }

        fun unbindListener() {
            binding.apply {
                switchSetting.setOnCheckedChangeListener(null)
            }
        }
    }

    private inner class RedirectViewHolder(private val binding: SettingsRedirectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bindRedirect(setting: ActionMenuItem) {
            binding.apply {
                // The title is a string resource id taken from the item.
                title.text = context.getString(setting.getTitle())
                separator.visibility = if (setting.isSeparator()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                redirectGroup.setGroupOnClickListener { onRedirectClick(setting, it) }
            }
        }

        private fun onRedirectClick(setting: ActionMenuItem, view: View) {
            // getAction returns a function, which is then called with no arguments.
            setting.getAction()()
        }
    }

    private inner class EnderViewHolder(private val binding: EnderSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindEnder(transactionItem: TransactionItem) {
            binding.apply {
                // The title is resolved from a resource id, while transactInfo is shown as it is.
                title.text = context.getString(transactionItem.title)
                info.text = transactionItem.transactInfo
            }
        }
    }
}
