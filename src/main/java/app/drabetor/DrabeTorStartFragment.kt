/*
 * Shows an offer card whose image and two titles animate between a closed and an open look as a
 * slide offset changes. measureWidth and measureHeight report how far the image centre sits from
 * its target point, and onSlideProgress scales the base class's contentWidth and contentHeight by
 * how closed the panel is. onCreateView assigns the binding before refresh and setClickListeners
 * run, since both read it. Offer buttons and the choose-amount control open
 * DrabeTorDesiredAmountActivity, the buttons passing a preset amount.
 */
package app.drabetor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.analytics.SecurePreferences
import app.binding.DrabeTorStartBinding
import app.dialogs.LayoutDimens
import app.dialogs.dpToPx
import app.dialogs.setAlphaAndScale
import app.dialogs.setScale
import app.dialogs.setTranslationXInstant
import app.dialogs.setTranslationYInstant
import app.viewmodel.MainViewModel
import app.widget.HtmlFormatter
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.OfferBox
import com.soldara.cfg.hbk.mobile.Views.Activities.DrabeTorDesiredAmountActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DrabeTorStartFragment : BaseOfferFragment(), KoinComponent {

    /**
     * Keeps the measured horizontal offset so later measurements can reuse it without reading the
     * layout again.
     */
    private val cashStore: SecurePreferences by inject()
    private val viewModel: MainViewModel by activityViewModel()
    private lateinit var binding: DrabeTorStartBinding

    // Horizontal offset of the image centre from the screen centre, cached after the first measurement
    override fun measureWidth(): Float = run {
            // The stored value is image centre minus screen centre, and both branches return its
            // negation. Example: a width of 1080 puts the screen centre at 540; an image at left
            // 700 with width 200 has centre 800, so 260 is stored and -260 returned.
            val key = "DRABETOR_TX"
            if (cashStore.hasKey(key)) {
                -cashStore.getFloat(key, 0.0F)
            } else {
                // Needs the fragment to be attached to an Activity, because casting a null context
                // to Activity throws.
                val context = context as Activity
                val displayMetrics = context.resources.displayMetrics
                val width = displayMetrics.widthPixels
                val imageLocation = IntArray(2)
                // Screen location and width read zero until the view has been laid out, so this
                // branch needs a finished layout.
                binding.drabeTorImage.getLocationOnScreen(imageLocation)
                val imageLeft = imageLocation[0]
                val imageW = binding.drabeTorImage.width
                val screenCenterX = width / 2f
                val imageCenterX = imageW / 2 + imageLeft
                val tx = imageCenterX - screenCenterX
                cashStore.putFloat(key, tx)
                -tx
            }
        }

    override val rootLayout: ConstraintLayout
        get() {
            return binding.cardBackgroundLayout
        }

    /**
     * Returns the vertical distance from the image centre to the centre of the space view, in
     * screen pixels. Example: space top 400 and height 100 give 450; image top 300 and height 200
     * give 400; the result is 50.
     */
    override fun measureHeight(): Float {
            val starLoc = IntArray(2)
            binding.space.getLocationOnScreen(starLoc)
            val starCY = starLoc[1] + binding.space.height / 2f
            val imageLoc = IntArray(2)
            binding.drabeTorImage.getLocationOnScreen(imageLoc)
            val imageCY = imageLoc[1] + binding.drabeTorImage.height / 2f
            return starCY - imageCY
        }

    /**
     * Shows the open title and the image background; onFinished reverses both.
     */
    override fun onStarted() {
        binding.drabeTorStartClosedTitle.visibility = View.INVISIBLE
        binding.drabeTorStartOpenTitle.visibility = View.VISIBLE
        binding.drabeTorImage.showBackground()
    }

    override fun refresh() {
        setupButtons()
        // A null infoButton shows an empty title, and the info row is hidden when the value is
        // null or empty.
        binding.drabeTorStartClosedTitle.text = teaserText
        binding.drabeTorStartOpenTitle.text = headText
        binding.chooseAmountDescription.text = HtmlFormatter().format(panelText)
        binding.cardInfoTitle.text = infoButton ?: ""
        binding.cardInfoLayout.visibility =
            if (infoButton.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setupButtons() {
        // Buttons are shown only when offerBox, predefinedData and buttons are all non-null;
        // tapping one passes its amount on.
        offerBox?.predefinedData?.buttons?.let { buttons ->
            binding.drabeTorImage.showButtons(buttons) { startDesiredAmountActivity(it) }
        }
    }

    private fun startDesiredAmountActivity(amount: Double) {
        val intent = Intent(activity, DrabeTorDesiredAmountActivity::class.java)
        intent.putExtra(DesiredAmountKey.AMOUNT.key, amount)
        // Uses request code 2, the same code onOpenAmountClick uses without an amount extra.
        startActivityForResult(intent, 2)
    }

    private fun onCardClick() {
        // confirmButtonText is a string resource id; when it is null, null is passed for the
        // button text.
        showInfoDialog(infoHeadline, infoText, confirmButtonText?.let { getString(it) })
    }

    private fun onOpenAmountClick() {
        startActivityForResult(Intent(activity, DrabeTorDesiredAmountActivity::class.java), 2)
    }

    override fun onFinished() {
        binding.drabeTorStartClosedTitle.visibility = View.VISIBLE
        binding.drabeTorStartOpenTitle.visibility = View.INVISIBLE
        binding.drabeTorImage.hideBackground()
    }

    override fun bindViews() {
        // Does nothing when the fragment has no context. The coroutine runs on lifecycleScope's
        // main-thread dispatcher and is cancelled with the fragment. The 1.35 scale matches the
        // resting scale onSlideProgress uses while isInfoShown is set.
        context?.let { ctx ->
            lifecycleScope.launch {
                setScale(binding.drabeTorImage, 1.35f)
                binding.drabeTorImage.translationY = dpToPx(20f, ctx).toFloat()
                binding.drabeTorImage.translationX = dpToPx(20f, ctx).toFloat()
                binding.drabeTorStartClosedTitle.translationY = dpToPx(25f, ctx).toFloat()
                binding.drabeTorStartClosedTitle.textSize = 22f
                // This flag changes the resting scale and vertical offset used by onSlideProgress.
                setInfoShown(true)
            }
        }
    }

    protected fun setClickListeners() {
        // This listener fires once: after the first layout it measures content only if
        // contentWidth is still zero, then removes itself so later layouts do not measure again.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (contentWidth == 0f) measureContent()
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // disabled must be non-null here; when it is true, no click listeners are attached.
        if (!disabled!!) {
            binding.cardInfoLayout.setOnClickListener { onCardClick() }
            binding.chooseAmount.setOnClickListener { onOpenAmountClick() }
        }
    }

    override fun onSlideProgress(slideOffset: Float) {
        // closedOffset runs from 1 down to 0 as slideOffset runs from 0 to 1.
        val closedOffset = 1f - slideOffset
        setAlphaAndScale(binding.chooseAmountDescription, closedOffset)
        setAlphaAndScale(binding.chooseAmount, closedOffset)
        setAlphaAndScale(binding.cardInfoLayout, closedOffset)
        // When the product is at most 1, the image falls back to its resting scale: 1.35 while
        // isInfoShown is set, otherwise 1. For example, at closedOffset 0 the product is 0, so the
        // resting scale applies.
        val scale = (LayoutDimens.strokeMedium * closedOffset).let {
            if (it <= 1f) (if (isInfoShown) 1.35f else 1f) else it
        }
        setScale(binding.drabeTorImage, scale)
        val ty =
            if (isInfoShown) (contentHeight + 20f) * closedOffset + 40f else contentHeight * closedOffset
        val tx = contentWidth * closedOffset
        binding.drabeTorImage.setTranslationYInstant(ty)
        binding.drabeTorImage.setTranslationXInstant(tx)
        setAlphaAndScale(binding.drabeTorStartClosedTitle, slideOffset)
        setAlphaAndScale(binding.drabeTorStartOpenTitle, closedOffset)
        // Both titles stay visible while sliding so that alpha alone cross-fades them; onStarted
        // and onFinished later hide one of them.
        binding.drabeTorStartClosedTitle.visibility = View.VISIBLE
        binding.drabeTorStartOpenTitle.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DrabeTorStartBinding.inflate(inflater, container, false)
        refresh()
        setClickListeners()
        return binding.root
    }

    companion object {
        fun newInstance(
            offerBox: OfferBox,
            buttonTarget: String?,
            buttonText: String?,
            teaserPicture: String?,
            teaserText: String?,
            headText: String?,
            panelText: String?,
            pictureUrl: String?,
            infoHeadline: String?,
            infoText: String?,
            infoButton: String?,
            isDisabled: Boolean = false,
            confirmButtonText: Int? = null,
        ): DrabeTorStartFragment {
            // The arguments are stored under string keys, and a null confirmButtonText is stored
            // as -1.
            return DrabeTorStartFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("offerBox", offerBox)
                    putString("buttonTarget", buttonTarget)
                    putString("buttonText", buttonText)
                    putString("teaserPicture", teaserPicture)
                    putString("teaserText", teaserText)
                    putString("headText", headText)
                    putString("panelText", panelText)
                    putString("pictureUrl", pictureUrl)
                    putString("infoHeadline", infoHeadline)
                    putString("infoText", infoText)
                    putString("pictureUrl", pictureUrl)
                    putString("infoButton", infoButton)
                    putBoolean("isDisabled", isDisabled)
                    putInt("confirmButtonText", confirmButtonText ?: -1)
                }
            }
        }
    }

}
