/*
 * A custom toolbar view built from an inflated layout with a title, a background, a back button
 * and an optional action button. The init block attaches the layout and then applies the XML
 * attributes. The public setters let code change the same parts later. For the colour and the
 * image setters, both the XML path and the public setters treat -1 as "not set" and leave the
 * current value alone, except that the action button is hidden.
 */
package de.solbenex.olbfoundation.views.toolbar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import styleable.ToolbarAttrs
import viewbinding.ToolbarBinding

/**
 * The constructor needs a non-null AttributeSet, so the view is meant to be created from XML,
 * where the attributes are read once in init.
 */
class OLBFoundationToolbar(context: Context, attributeSet: AttributeSet):
    ConstraintLayout(context, attributeSet) {
    /**
     * The layout is inflated with attachToParent set to false and added by hand in init. This
     * property runs before init, so the binding exists when init uses it.
     */
    private val binding = ToolbarBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    /**
     * The root must be added before the attributes are applied. The attribute setters write
     * straight into the binding's child views.
     */
    init {
        addView(binding.root)
        setAttrs(attributeSet)
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setTitleStyle(style: Int) {
        binding.title.setTextAppearance(style)
    }

    fun setBgColor(color: Int) {
        // -1 means "no colour given", so the current background stays as it is.
        if (color != -1) binding.background.setBackgroundColor(color)
    }

    /**
     * The button's visibility follows the argument. A valid resource shows the button, and -1
     * hides it with GONE, so it takes no space in the layout.
     */
    fun setActionButtonImage(drawable: Int) {
        if (drawable != -1) {
            binding.actionButton.setImageDrawable(context.getDrawable(drawable))
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.GONE
        }
    }

    /**
     * Unlike the action button, the back button is never hidden. -1 only keeps whatever image it
     * already has.
     */
    fun setBackButtonImage(drawable: Int) {
        if (drawable != -1) {
            binding.backButton.setImageDrawable(context.getDrawable(drawable))
        }
    }

    /**
     * Each call replaces the earlier click listener, so only the most recent action runs.
     */
    fun setBackButtonAction(action: () -> Unit) {
        binding.backButton.setOnClickListener {

            action()
        }
    }

    fun setActionButtonAction(action: () -> Unit) {
        binding.actionButton.setOnClickListener {

            action()
        }
    }

    /**
     * The styled attributes are read with no default style attribute and no default style
     * resource. Only values from the XML tag and the theme apply.
     */
    private fun setAttrs(attributes: AttributeSet) {
        val attr = context.theme.obtainStyledAttributes(
            attributes,
            ToolbarAttrs.toolbarStyleable,
            0,
            0
        )
        setBgColor(attr)
        setBackButtonImage(attr)
        setTitleUI(attr)
        setTitleStyle(attr)
        setActionButtonImage(attr)
        // The TypedArray is recycled last because every helper above reads from it. Reading from
        // it after recycle is not allowed.
        attr.recycle()
    }

    private fun setBgColor(attr: TypedArray) {
        // -1 is the fallback used when the attribute is missing, and it is checked the same way as
        // in the public setter.
        val bgColor = attr.getColor(ToolbarAttrs.bgColor, -1)
        if (bgColor != -1) binding.background.setBackgroundColor(bgColor)
    }

    private fun setBackButtonImage(attr: TypedArray) {
        val logo = attr.getResourceId(ToolbarAttrs.backButtonImage, -1)
        if (logo != -1) binding.backButton.setImageDrawable(context.getDrawable(logo))
    }

    private fun setTitleUI(attr: TypedArray) {
        // getString gives null when the attribute is absent, which leaves the title text empty.
        val title = attr.getString(ToolbarAttrs.title)
        binding.title.text = title
    }

    private fun setTitleStyle(attr: TypedArray) {
        val titleStyle = attr.getResourceId(ToolbarAttrs.titleStyle, -1)
        binding.title.setTextAppearance(titleStyle)
    }

    private fun setActionButtonImage(attr: TypedArray) {
        val actionImage = attr.getResourceId(ToolbarAttrs.actionButtonImage, -1)
        // An action button appears only when the XML names an image. Otherwise it starts out GONE.
        if (actionImage != -1) {
            binding.actionButton.setImageDrawable(context.getDrawable(actionImage))
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.GONE
        }
    }

}
