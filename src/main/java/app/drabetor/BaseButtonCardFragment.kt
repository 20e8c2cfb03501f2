/*
 * Base fragment for a slide-in offer card built on ButtonBasedCardBinding. It inflates the layout,
 * fills texts and images from inherited offer fields, and animates the card between a teaser state
 * and a detail state. onCreateView inflates the binding, then runs refresh, setupListeners and the
 * onViewInflated hook in that order, so a later step can override view state set by an earlier
 * one. While sliding, onSlideProgress drives alpha, scale and translation of every part from one
 * progress value, and onStarted/onFinished set the resting visibilities. measureWidth and
 * measureHeight report on-screen offsets of the image container, and subclasses plug in images and
 * the button action through the open hooks.
 */
package app.drabetor

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import app.binding.ButtonBasedCardBinding
import app.dialogs.DialogUtils
import app.dialogs.LayoutDimens
import app.dialogs.dpToPx
import app.dialogs.setAlphaAndScale
import app.dialogs.setScale
import app.dialogs.setTranslationXInstant
import app.dialogs.setTranslationYInstant
import app.widget.HtmlFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch

abstract class BaseButtonCardFragment : BaseOfferFragment() {
    /**
     * Set only in onCreateView; getBinding and every view method here throw if called earlier,
     * which is why setCardHeight checks isInitialized first.
     */
    private lateinit var binding: ButtonBasedCardBinding
    /**
     * Stays 0 until a setter or an overriding getter supplies a drawable resource; used as the
     * fallback when the teaser picture is missing or fails to load.
     */
    private var largeImageRes = 0
    private var smallImageRes = 0
    private val buttonTextRes = R.string.cash_click_call_button_text

    /**
     * Called from the card button's click listener and from performCardClick; empty here, so the
     * button does nothing unless a subclass overrides it.
     */
    protected open fun onCallRequested() {}
    open fun getLargeImageRes(): Int = largeImageRes
    open fun getSmallImageRes(): Int = smallImageRes
    open fun setLargeImageRes(resId: Int) { largeImageRes = resId }
    open fun setSmallImageRes(resId: Int) { smallImageRes = resId }
    /**
     * Runs last in onCreateView, after refresh and setupListeners, so a subclass can change
     * visibility they set.
     */
    protected open fun onViewInflated() {}

    /**
     * The open title shows and the closed title is hidden, but the small image is left untouched,
     * so its alpha from the last slide step decides whether it is seen.
     */
    override fun onStarted() {
        // show cards content
        getBinding().cardClosedTitle.visibility = View.INVISIBLE
        getBinding().cardOpenTitleContainer.visibility = View.VISIBLE
        showLargeImage()
    }

    /**
     * Mirror of onStarted; the large image keeps its current visibility and alpha.
     */
    override fun onFinished() {
        getBinding().cardClosedTitle.visibility = View.VISIBLE
        getBinding().cardOpenTitleContainer.visibility = View.INVISIBLE
        showSmallImage()
    }

    override fun onSlideProgress(progress: Float) {
        // At progress 0 the footer, button, open title and large image have full alpha and the
        // closed title and small image none; at 1 it is the reverse, and values in between blend
        // both sets.
        val invertProgress = 1.0f - progress

        // footer
        getBinding().cardFooter.setAlphaAndScale(invertProgress)

        // button
        getBinding().cardButton.setAlphaAndScale(invertProgress)

        // image container scale
        val scale = invertProgress * LayoutDimens.instance.strokeMedium
        // The product with strokeMedium is used only while it exceeds 1. For example, with a
        // strokeMedium of 2, progress 0.25 gives 1.5. Progress 0.6 gives 0.8, so it falls back to
        // 1.0, or to 1.5 while info is shown, and the container never shrinks below that base.
        if (scale > 1.toFloat()) {
            getBinding().cardImageContainer.setScale(scale)
        } else {
            val baseOpenScale = 1.0f
            getBinding().cardImageContainer.setScale(if (isInfoShown) baseOpenScale * 1.5f else baseOpenScale)
        }

        // app_card image pos
        val offsetY = if (isInfoShown) {
            contentHeight + 20
        } else contentHeight
        val bottomMargin = offsetY * invertProgress
        val y = if (isInfoShown) bottomMargin + 40 else bottomMargin

        // The horizontal shift is contentWidth at progress 0 and 0 at progress 1, moving linearly
        // in between.
        val centerImageOffset = invertProgress * contentWidth
        getBinding().cardImageContainer.setTranslationYInstant(y)
        getBinding().cardImageContainer.setTranslationXInstant(centerImageOffset)

        // app_card title (closed)
        getBinding().cardClosedTitle.setAlphaAndScale(progress)

        // app_card title (open)
        getBinding().cardOpenTitleContainer.setAlphaAndScale(invertProgress)

        // small cardImage
        getBinding().cardSmallImage.setAlphaAndScale(progress)

        // large cardImage
        getBinding().cardLargeImage.setAlphaAndScale(invertProgress)

        // show all views
        getBinding().cardClosedTitle.visibility = View.VISIBLE
        // Forcing all four views visible on every frame undoes the INVISIBLE set by
        // onStarted/onFinished, leaving alpha alone to hide the faded set during the slide.
        getBinding().cardOpenTitleContainer.visibility = View.VISIBLE
        getBinding().cardSmallImage.visibility = View.VISIBLE
        getBinding().cardLargeImage.visibility = View.VISIBLE

        // Exact float comparison: only a progress of exactly 1 scrolls back to the top, keeping
        // the horizontal scroll position; values close to 1 do not.
        if (invertProgress == 0f) {
            getBinding().scrollView.smoothScrollTo(getBinding().scrollView.scrollX, 0)
        }
    }

    /**
     * Returns how far the image container's centre must move along X to reach the display centre.
     * For example, display width 1080 and a container at x 100 with width 200 give 540 - 200 =
     * 340, with positive meaning rightwards. If the context is not an Activity, the metrics keep
     * their zero width and the result is minus the container centre.
     */
    override fun measureWidth(): Float {
        val displayMetrics = DisplayMetrics()
        ((context as? Activity)?.windowManager)?.defaultDisplay?.getRealMetrics(displayMetrics)
        val widthDisplay = displayMetrics.widthPixels

        val spacerLocation = IntArray(2)
        getBinding().cardImageContainer.getLocationOnScreen(spacerLocation)

        val centerSpacerX = spacerLocation[0] + (getBinding().cardImageContainer.width / 2.toFloat())
        val centerDisplay = widthDisplay / 2.toFloat()
        return (centerDisplay - centerSpacerX)
    }

    /**
     * Vertical offset from the image container's centre to the space view's centre in screen
     * coordinates. For example, space top 800 and height 100 against container top 300 and height
     * 200 give 850 - 400 = 450, with positive meaning the space lies below.
     */
    override fun measureHeight(): Float {
        val spacerLocation = IntArray(2)
        getBinding().space.getLocationOnScreen(spacerLocation)
        val spaceTop = spacerLocation[1]

        val cardImageContainerLocation = IntArray(2)
        getBinding().cardImageContainer.getLocationOnScreen(cardImageContainerLocation)
        val cardImageContainerTop = cardImageContainerLocation[1]

        return spaceTop + (getBinding().space.height / 2.toFloat()) - (cardImageContainerTop + (getBinding().cardImageContainer.height / 2.toFloat()))
    }

    override val rootLayout get() = getBinding().root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonBasedCardBinding.inflate(inflater, container, false)

        refresh()
        setupListeners()
        onViewInflated()

        // see if the incoming arguments contain card height
        getArguments()?.getInt("cardBottomMargin", -1)?.takeIf { it > 0 }?.also {
            // Reached only for a positive cardBottomMargin argument; a missing key reads as -1,
            // and 0 or negative values are ignored, leaving the layout's own spacer height.
            setCardHeight(it)
        }
        return getBinding().root
    }

    protected open fun setupListeners() {
        // One-shot: the listener removes itself after the first global layout, calling
        // measureContent only if contentWidth is still 0, so sizes are measured once the views are
        // laid out.
        getBinding().root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (contentWidth == 0.toFloat()) {
                    measureContent()
                }
                getBinding().root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        getBinding().cardButton.setOnClickListener { onCallRequested() }

        // check if app_card contains info elements
        val infoHeadline = this.infoHeadline
        // The info row is shown only when headline, text and button label are all non-empty; any
        // null or empty one hides it.
        if (infoHeadline.isNullOrEmpty()) {
            getBinding().cardInfoLayout.visibility = View.GONE
        } else {
            val infoText = this.infoText
            if (infoText.isNullOrEmpty()) {
                getBinding().cardInfoLayout.visibility = View.GONE
            } else {
                val infoButton = this.infoButton
                if (infoButton.isNullOrEmpty()) {
                    getBinding().cardInfoLayout.visibility = View.GONE
                } else {
                    getBinding().cardInfoLayout.visibility = View.VISIBLE
                    val formatter = HtmlFormatter()
                    val formattedInfoText: CharSequence = if (formatter.containsHtml(infoText)) {
                        // SDK above M means API 24 and later, where the fromHtml overload with
                        // flags exists; older versions use the deprecated single-argument form,
                        // and text without HTML passes through unchanged.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY)
                        } else @Suppress("DEPRECATION") Html.fromHtml(infoText)
                    } else {
                        infoText
                    }

                    val buttonText = confirmButtonText
                    // confirmButtonText is taken as a string resource id, falling back to
                    // R.string.okay when null; the string is resolved once here, not on each
                    // click.
                    val defaultOkButtonText = getString(buttonText ?: R.string.okay)

                    getBinding().cardInfoLayout.setOnClickListener {
                        // The headline's non-null assertion holds because this branch is only
                        // reached when the headline is non-empty.
                        DialogUtils.showSimpleDialog(
                            requireContext(),
                            null,
                            infoHeadline!!,
                            formattedInfoText,
                            defaultOkButtonText,
                            null,
                            null,
                            false,
                            null
                        )
                    }
                }
            }
        }
        // Runs at the end of every setupListeners call, after the info row has its final
        // visibility; a subclass overriding setupListeners reaches it only through super.
        onContentReady()
    }

    protected open fun onContentReady() { /* No Op. */ }

    private fun showLargeImage() {
        getBinding().cardLargeImage.visibility = View.VISIBLE
    }

    private fun showSmallImage() {
        getBinding().cardSmallImage.visibility = View.VISIBLE
    }

    /**
     * Writes the current offer fields into the existing binding; it is called from onCreateView
     * before any listener is set up.
     */
    override fun refresh() {
        // A null teaser text is formatted as an empty string rather than skipped.
        getBinding().cardClosedTitle.text = HtmlFormatter().format(teaserText ?: "")
        getBinding().cardOpenTitle.text = headText

        val panelText = this.panelText
        if (panelText != null) {
            val formatter = HtmlFormatter()
            if (formatter.containsHtml(panelText)) {
                getBinding().cardMessage.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Html.fromHtml(panelText, Html.FROM_HTML_MODE_LEGACY)
                } else @Suppress("DEPRECATION") Html.fromHtml(panelText)
            } else {
                getBinding().cardMessage.text = panelText
            }
        } else {
            // Hidden when panelText is null; this method never sets cardMessage back to VISIBLE.
            getBinding().cardMessage.visibility = View.GONE
        }
        val infoButton = this.infoButton
        getBinding().cardInfoTitle.text = if (infoButton.isNullOrEmpty()) "" else infoButton
        getBinding().cardButton.text = buttonText ?: ""
        val target = teaserPicture
        // The same teaserPicture is loaded twice, at Glide's default size into the small image and
        // with a size override into the large image. A null picture skips Glide and shows both
        // fallback drawables.
        target?.let {
            val smallImageSize: Int
            Glide.with(this)
                .load(it)
                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if(resource == null) {
                            // Load fallback image
                            getBinding().cardSmallImage.setImageResource(getSmallImageRes())
                            return true
                        }
                        // Returning false lets Glide place the drawable into the small image
                        // itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Load fallback image
                        getBinding().cardSmallImage.setImageResource(getSmallImageRes())
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own error handling to the target, and the fallback drawable set just
                        // before stays.
                        return true
                    }
                })
                .into(getBinding().cardSmallImage)

            // The override size is at least 300 px: a spacer height of 450 gives 450, while 200,
            // or a negative MATCH_PARENT or WRAP_CONTENT value, gives 300.
            val spacerHeight = getBinding().space.layoutParams.height
            if (spacerHeight <= 300) {
                smallImageSize = 300
            } else {
                smallImageSize = spacerHeight
            }

            Glide.with(this)
                .load(it)
                .override(smallImageSize)
                .addListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if(resource == null) {
                            // Load fallback image
                            getBinding().cardLargeImage.setImageResource(getLargeImageRes())
                            return true
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Load fallback image
                        getBinding().cardLargeImage.setImageResource(getLargeImageRes())
                        return true
                    }
                })
                .into(getBinding().cardLargeImage)
        } ?: run {
            // Load fallback images
            getBinding().cardSmallImage.setImageResource(getSmallImageRes())
            getBinding().cardLargeImage.setImageResource(getLargeImageRes())
        }
    }

    /**
     * Applies a fixed pose: the container is scaled 1.5 and shifted 20 dp right and down, and the
     * closed title is shifted 25 dp down at 18 sp. It then marks info as shown. Nothing happens
     * without a context, and the block runs in lifecycleScope on the main thread, so it is dropped
     * once the lifecycle is destroyed.
     */
    override fun bindViews() {
        context?.let {
            lifecycleScope.launch {
                getBinding().cardImageContainer.setScale(1.5f)
                getBinding().cardImageContainer.setTranslationY(dpToPx(20.0f, context = it).toFloat())
                getBinding().cardImageContainer.setTranslationX(dpToPx(20.0f, context = it).toFloat())
                getBinding().cardClosedTitle.setTranslationY(dpToPx(25.0f, context = it).toFloat())
                getBinding().cardClosedTitle.textSize = 18f

                setInfoShown(true)
            }
        }
    }

    protected fun getBinding(): ButtonBasedCardBinding = binding

    /**
     * Simulates a tap on the card button, which ends in onCallRequested just like a user click.
     */
    fun performCardClick() {
        getBinding().cardButton.performClick()
    }

    /**
     * Sets the height of the bottom margin spacer, if the view has been created.
     */
    fun setCardHeight(height: Int) {
        // Before onCreateView the height is dropped; onCreateView itself applies a positive
        // cardBottomMargin argument.
        if (this::binding.isInitialized) {
            getBinding().bottomMarginSpacer.layoutParams.height = height
        }
    }

}
