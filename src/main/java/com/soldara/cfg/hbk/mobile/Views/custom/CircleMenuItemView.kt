/*
 * Builds a menu row from an inflated binding that holds an icon with a badge, a title and a
 * subtitle, and fills it from XML attributes when the view is created. When the icon-side
 * attribute is LEFT, constraint sets applied at construction move the icon to the parent's end and
 * end-align the texts; otherwise the inflated layout is kept. After creation, callers can change
 * the subtitle, toggle the badge, or call disable, which greys the title, can swap the subtitle
 * and icon, and pins the text block to the top. A separate menu-enabled flag sits beside the
 * View's own enabled state and is read back through isMenuEnabled.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.binding.CircleMenuItemBinding
import app.dialogs.ClearableConstraintSet
import app.dialogs.ConstraintSide
import app.dialogs.dpToPx
import app.dialogs.hide
import app.dialogs.show
import app.styleable.StyleableAttrs
import de.solbenex.onlinebanking.R

class CircleMenuItemView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Menu-enabled flag read by isMenuEnabled; disable clears it together with View.isEnabled,
     * while setMenuEnabled changes only this flag.
     */
    private var enabled: Boolean = true
    /**
     * Inflated without attaching so init can add the root itself; every child view is reached
     * through this binding.
     */
    private val binding = CircleMenuItemBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Kept as a field so getMIcon can hand this same ImageView to callers.
     */
    private val icon: ImageView = binding.itemIcon

    /**
     * The order matters because the icon-side attribute is used as an index into values(), so 0
     * means LEFT and 1 means RIGHT.
     */
    enum class IconSide {
        LEFT, RIGHT
    }

    init {
        addView(binding.root)
        setAttrs(attributeSet)
    }

    private fun setAttrs(attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, StyleableAttrs.CircleMenuItemView, 0, 0)
        // Attribute positions in StyleableAttrs.CircleMenuItemView are 0 icon, 1 description, 2
        // icon side and 3 title; missing strings or drawable come back null and leave the inflated
        // values in place.
        val title = typedArray.getString(3)
        val description = typedArray.getString(1)
        val icon = typedArray.getDrawable(0)
        // The default of 1 maps to RIGHT and keeps the inflated layout; a value outside 0..1 makes
        // the values() lookup throw.
        val iconSide = typedArray.getInt(2, 1)
        val visibleIconSide = IconSide.values()[iconSide]
        if (visibleIconSide == IconSide.LEFT) {
            // Moves the icon to the end and aligns the texts to the right;
            // each connect uses the set's margin when one is set
            with(ClearableConstraintSet()) {
                clone(binding.root)
                clearSide(binding.iconBg.id, ConstraintSide.START)
                clearSide(binding.iconBg.id, ConstraintSide.END)
                clearSide(binding.itemTextLayout.id, ConstraintSide.START)
                clearSide(binding.itemTextLayout.id, ConstraintSide.END)
                margin?.let {
                    connect(binding.iconBg.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, it)
                } ?: connect(binding.iconBg.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                // Sets the margin for the connects that follow, so the text block, title and
                // subtitle sit 8dp, converted to pixels, from their anchors.
                margin = 8f.dpToPx(context)
                margin?.let {
                    connect(binding.itemTextLayout.id, ConstraintSet.END, binding.iconBg.id, ConstraintSet.START, it)
                } ?: connect(binding.itemTextLayout.id, ConstraintSet.END, binding.iconBg.id, ConstraintSet.START)
                margin?.let {
                    connect(binding.itemTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, it)
                } ?: connect(binding.itemTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                margin?.let {
                    connect(binding.itemSubtitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, it)
                } ?: connect(binding.itemSubtitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                applyTo(binding.root)
            }

            // Cloned from itemTextLayout, so this set edits the title and subtitle constraints
            // inside that layout and pins both to its end.
            with(ClearableConstraintSet()) {
                clone(binding.itemTextLayout)
                clearSide(binding.itemTitle.id, ConstraintSide.START)
                clearSide(binding.itemTitle.id, ConstraintSide.END)
                clearSide(binding.itemSubtitle.id, ConstraintSide.START)
                clearSide(binding.itemSubtitle.id, ConstraintSide.END)
                margin?.let {
                    connect(binding.itemTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, it)
                } ?: connect(binding.itemTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                margin?.let {
                    connect(binding.itemSubtitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, it)
                } ?: connect(binding.itemSubtitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                applyTo(binding.itemTextLayout)
            }

            // Right gravity aligns the text lines inside their views to match the end anchoring.
            binding.itemTitle.gravity = Gravity.RIGHT
            binding.itemSubtitle.gravity = Gravity.RIGHT
        }
        title?.let {
            binding.itemTitle.text = it
        }
        description?.let {
            binding.itemSubtitle.text = it
        }
        icon?.let {
            // this.icon names the ImageView field, because the local val icon above shadows it.
            this.icon.setImageDrawable(it)
        }

        // Recycled only after every value has been read; the typed array must not be used
        // afterwards.
        typedArray.recycle()
    }

    /**
     * Takes a string resource id and replaces only the subtitle, leaving the title as it is.
     */
    fun setTextRes(text: Int) {
        binding.itemSubtitle.setText(text)
    }

    fun showBadge() {
        binding.itemIconBadge.show()
    }

    fun hideBadge() {
        binding.itemIconBadge.hide()
    }

    /**
     * Both arguments are resource ids, and 0 keeps the current subtitle or icon; for example,
     * disable(0, someIcon) greys the title and swaps the icon but keeps the subtitle.
     */
    fun disable(text: Int, icon: Int) {
        // Disables the View itself and also clears the menu flag.
        isEnabled = false
        enabled = false

        binding.itemTitle.setTextColor(ContextCompat.getColor(context, R.color.disabled_title))
        if (text != 0) {
            binding.itemSubtitle.setText(text)
        }
        if (icon != 0) {
            binding.itemIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        }
        with(ClearableConstraintSet()) {
            clone(binding.root)
            // Clearing both vertical sides and reconnecting only TOP moves the text block from its
            // inflated vertical anchoring to 8dp below the parent's top.
            clearSide(
                binding.itemTextLayout.id,
                ConstraintSide.TOP
            )
            clearSide(
                binding.itemTextLayout.id,
                ConstraintSide.BOTTOM
            )
            margin = 8f.dpToPx(context)
            margin?.let {
                connect(
                    binding.itemTextLayout.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP, it
                )
            } ?: connect(
                binding.itemTextLayout.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            applyTo(binding.root)
        }
        // Inside the text layout the subtitle loses its start anchor and is pinned to the end with
        // a 3dp margin.
        with(ClearableConstraintSet()) {
            clone(binding.itemTextLayout)
            clearSide(binding.itemSubtitle.id, ConstraintSide.START)
            clearSide(binding.itemSubtitle.id, ConstraintSide.END)
            margin = 3f.dpToPx(context)
            margin?.let {
                connect(
                    binding.itemSubtitle.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    it
                )
            } ?: connect(
                binding.itemSubtitle.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            applyTo(binding.itemTextLayout)
        }
    }

    /**
     * Changes only the flag, not View.isEnabled, and does not undo the title color or layout
     * changes made by disable.
     */
    fun setMenuEnabled(isMenuEnabled: Boolean) {
        enabled = isMenuEnabled
    }

    fun isMenuEnabled(): Boolean {
        return enabled
    }

    fun getMIcon(): ImageView {
        return icon
    }
}
