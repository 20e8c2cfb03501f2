/*
 * Shows an amount-entry offer panel that slides between a collapsed teaser and an expanded form,
 * backed by the activity-scoped DrabeTorViewModel that holds the amount, its validity, the OTP
 * requirement and the submitting state. onCreateView inflates the binding, applies the input
 * length filter, fills texts and images through refresh, sets the collapsed-title state and only
 * then wires the listeners and LiveData observers. Each edit passes through a text watcher that
 * normalizes the digits and pushes the amount to the view model, whose validity and OTP LiveData
 * then drive the submit button's state and label. Confirming either submits in place or, after a
 * successful SMS token request, opens a separate activity with the amount. Slide progress from the
 * base class fades, scales and moves views using offsets measured once after the first layout.
 */
package app.drabetor

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentDrabeTorNoBiccsBinding
import app.dialogs.DialogUtils
import app.dialogs.LayoutDimens
import app.dialogs.dpToPx
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.setAlphaAndScale
import app.dialogs.setScale
import app.dialogs.setTranslationXInstant
import app.dialogs.setTranslationYInstant
import app.analytics.SecurePreferences
import app.ui.TanType
import app.viewmodel.DrabeTorViewModel
import app.widget.HtmlFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soldara.cfg.hbk.mobile.Views.Activities.DrabeTorDesiredAmountActivity
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DrabeTorNoBiccsFragment : BaseOfferFragment(), KoinComponent {
    /**
     * Hides the keyboard when the amount field loses focus; attached to the field in
     * bindListeners.
     */
    private val focusListener = View.OnFocusChangeListener { _, hasFocus -> this.onFocusChange(hasFocus) }
    private lateinit var binding: FragmentDrabeTorNoBiccsBinding
    /**
     * Last amount parsed from the input field; set to 0 whenever the field is cleared.
     */
    private var amount: Int = 0
    private val viewModel: DrabeTorViewModel by activityViewModel()
    private val storage: SecurePreferences by inject()

    companion object {
        // Packs each display string into the arguments bundle under its own key; a null
        // confirmButtonText is stored as -1, so that Int key is always present.
        fun newInstance(buttonTarget: String?, buttonText: String?, teaserPicture: String?,
                        teaserText: String?, headText: String?, panelText: String?, pictureUrl: String?,
                        infoHeadline: String?, infoText: String?, infoButton: String?, confirmButtonText: Int? = null): DrabeTorNoBiccsFragment {
            val bundle = Bundle()
            bundle.putString("buttonTarget", buttonTarget)
            bundle.putString("buttonText", buttonText)
            bundle.putString("teaserPicture", teaserPicture)
            bundle.putString("teaserText", teaserText)
            bundle.putString("headText", headText)
            bundle.putString("panelText", panelText)
            bundle.putString("pictureUrl", pictureUrl)
            bundle.putString("infoHeadline", infoHeadline)
            bundle.putString("infoText", infoText)
            bundle.putString("pictureUrl", pictureUrl)
            bundle.putString("infoButton", infoButton)
            bundle.putInt("confirmButtonText", confirmButtonText ?: -1)
            val fragment = DrabeTorNoBiccsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Local fallback drawable for the large image, used when there is no picture URL or the remote
     * load fails.
     */
    var largeImageRes: Int = R.drawable.ic_cash_click_no_biccs_large
        private set

    var smallImageRes: Int = R.drawable.ic_cash_click_no_biccs_small
        private set

    /**
     * Character limit for the amount field, applied by configureAmountFilter.
     */
    private val maxLength = 2

    /**
     * Normalizes the field after each edit; only afterTextChanged does any work.
     */
    private val amountWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            // Detach while rewriting the text so the change does not re-trigger this watcher
            binding.amountInsert.removeTextChangedListener(this)
            // Strip currency symbols, separators and whitespace before parsing
            val resStr = editable.toString().replace("[\$€.,\"\\s+]".toRegex(), "")

            // Nothing left after stripping: the amount is reset to 0 and the field holds a single
            // space with the caret at the start. Example: typing "5" and deleting it gives amount
            // 0, and the error hint is rechecked against 0.
            if (resStr.isEmpty() && resStr.isBlank()) {
                amount = 0
                viewModel.updateAmount(amount)
                this@DrabeTorNoBiccsFragment.updateHintVisibility(amount)
                binding.amountInsert.setText(" ")
                binding.amountInsert.setSelection(0)
            } else {
                // Example: "07" becomes amount 7, and the field is rewritten as "7" with the caret
                // moved to its end.
                amount = resStr.trim().toInt()
                viewModel.updateAmount(amount)
                this@DrabeTorNoBiccsFragment.updateHintVisibility(amount)
                val amountStr = amount.toString()
                binding.amountInsert.setText(amountStr)
                binding.amountInsert.setSelection(amountStr.length)
            }
            // Reattached so that the next user edit is handled again.
            binding.amountInsert.addTextChangedListener(this)
        }
    }

    private fun onFocusChange(hasFocus: Boolean) {
        if (!hasFocus) {
            hideKeyboardFromFragment(this)
        }
    }

    private fun enableSubmit() {
        binding.drabeTorNoBiccsSubmitButton.isEnabled = true
        binding.drabeTorNoBiccsSubmitButton.setBackgroundResource(R.drawable.enabled_button)
    }

    private fun disableSubmit() {
        binding.drabeTorNoBiccsSubmitButton.isEnabled = false
        binding.drabeTorNoBiccsSubmitButton.setBackgroundResource(R.drawable.disabled_button)
    }

    /**
     * With maxLength 2 at most two characters fit, so the largest amount that can be typed is 99.
     */
    private fun configureAmountFilter() {
        val filter = InputFilter.LengthFilter(maxLength)

        binding.amountInsert.filters = arrayOf(filter)
    }

    override val rootLayout: ConstraintLayout get() = binding.root

    /**
     * Horizontal distance from the image container's center to the screen center, negated. The
     * first result is stored in SecurePreferences, so later calls return the stored value without
     * reading view positions. Example: screen 1080 px wide, container at x 100 with width 200: tx
     * = 100 + 100 - 540 = -440, and 440 is returned.
     */
    override fun measureWidth(): Float {
        // Reuse the horizontal offset stored by an earlier measurement
        if (storage.hasKey("CASHCLICKBIC_TX")) {
            return -storage.getFloat("CASHCLICKBIC_TX", 0f)
        }

        val displayMetrics = (context as Activity).resources.displayMetrics
        val width = displayMetrics.widthPixels

        val center = IntArray(2)
        binding.drabeTorImageContainer.getLocationOnScreen(center)
        val halfWidth = width / 2f

        val tx = binding.drabeTorImageContainer.width / 2 + center[0] - halfWidth
        storage.putFloat("CASHCLICKBIC_TX", tx)

        return -tx
    }

    /**
     * Vertical distance from the image container's center to the space view's center in screen
     * coordinates, positive when the space lies lower. Example: space top 800, height 100 gives
     * 850; container top 200, height 200 gives 300; the result is 550.
     */
    override fun measureHeight(): Float {
        val topY = IntArray(2)
        binding.space.getLocationOnScreen(topY)
        val basePoint = topY[1]

        val center = IntArray(2)
        binding.drabeTorImageContainer.getLocationOnScreen(center)
        val origin = center[1]

        val a = basePoint + binding.space.height / 2f
        val b = origin + binding.drabeTorImageContainer.height / 2f

        return a - b
    }

    protected fun bindListeners() {
        binding.root.setOnClickListener { this.onRootClick(it) }
        binding.drabeTorNoBiccsSubmitButton.setOnClickListener { this.onSubmitClick(it) }
        // View positions are only known after layout, so content is measured on the first global
        // layout pass, and only if contentWidth is still 0; the listener then removes itself so it
        // never runs again.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (contentWidth == 0f) {
                    measureContent()
                }
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        binding.drabeTorProductInfo.setOnClickListener { this.onInfoClick(it) }

        // OTP requirement changes only the submit label, amount validity enables or disables the
        // button, and a true submitting value shows the success dialog.
        viewModel.getOtpRequired().observe(viewLifecycleOwner) { this.onOtpChanged(it) }
        viewModel.getAmountValid().observe(viewLifecycleOwner) { this.onSubmitStateChanged(it) }
        viewModel.getSubmitting().observe(viewLifecycleOwner) { this.onSuccessChanged(it) }

        binding.amountInsert.addTextChangedListener(amountWatcher)
        binding.amountInsert.onFocusChangeListener = focusListener
    }

    /**
     * Progress 0 is the expanded form and 1 the collapsed teaser: form views fade with 1 -
     * progress while the closed title and small image fade in with progress. Example: at 0.25 the
     * form views sit at alpha and scale 0.75 and the closed title at 0.25.
     */
    override fun onSlideProgress(progress: Float) {
        setAlphaAndScale(binding.drabeTorNoBiccsMinimumAmount, 1f - progress)
        setAlphaAndScale(binding.amountInsert, 1f - progress)
        setAlphaAndScale(binding.drabeTorEuro, 1f - progress)
        setAlphaAndScale(binding.drabeTorNoBiccsSubmitButton, 1f - progress)
        setAlphaAndScale(binding.drabeTorProductInfo, 1f - progress)
        setAlphaAndScale(binding.productInfoTitle, 1f - progress)
        val scale = LayoutDimens.instance.strokeMedium * (1f - progress)
        // The container follows strokeMedium times the remaining progress only while that product
        // exceeds 1; below that it holds at 1, or at 1.5 when the info layout is shown.
        setScale(binding.drabeTorImageContainer, if (scale > 1f) scale else if (isInfoShown) 1.5f else 1f)
        // With the info layout shown, 15 is added to the travelled height and a constant 30
        // remains even at progress 1. Example: contentHeight 500, info shown, progress 0.5: 515 ×
        // 0.5 + 30 = 287.5.
        binding.drabeTorImageContainer.setTranslationYInstant(((if (isInfoShown) contentHeight + 15f else contentHeight) * (1f - progress) + (if (isInfoShown) 30f else 0f)))
        binding.drabeTorImageContainer.setTranslationXInstant(contentWidth * (1f - progress))

        setAlphaAndScale(binding.drabeTorNoBiccsClosedTitle, progress)

        setAlphaAndScale(binding.drabeTorNoBiccsOpenTitleContainer, 1f - progress)
        setAlphaAndScale(binding.drabeTorSmallImage, progress)
        setAlphaAndScale(binding.drabeTorLargeImage, 1f - progress)

        // All four views are made visible on every progress call, overriding the INVISIBLE state
        // set by onStarted or onFinished, so hiding during the slide relies on alpha alone.
        binding.drabeTorNoBiccsClosedTitle.visibility = View.VISIBLE
        binding.drabeTorNoBiccsOpenTitleContainer.visibility = View.VISIBLE
        binding.drabeTorSmallImage.visibility = View.VISIBLE
        binding.drabeTorLargeImage.visibility = View.VISIBLE
    }

    /**
     * Rebinds the texts, loads the remote picture into both images or falls back to the local
     * drawables, then empties the amount field and disables submit.
     */
    override fun refresh() {
        binding.drabeTorNoBiccsClosedTitle.text = teaserText
        binding.drabeTorNoBiccsOpenTitle.text = headText
        val panelFormatted = HtmlFormatter().format(panelText)
        binding.drabeTorNoBiccsOpenSubtitle.text = panelFormatted
        this.updateSubmitLabel()

        // A null infoButton leaves the info title empty.
        binding.productInfoTitle.text = infoButton ?: ""

        if (pictureUrl != null) {
            // Returning true from onLoadFailed marks the failure as handled after the fallback
            // drawable is set; returning false from onResourceReady lets Glide put the loaded
            // drawable into the target.
            Glide.with(this)
                .load(pictureUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        if (resource == null) {
                            binding.drabeTorSmallImage.setImageResource(smallImageRes)
                            return true
                        }
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.drabeTorSmallImage.setImageResource(smallImageRes)
                        return true
                    }

                }).into(binding.drabeTorSmallImage)

            // The large image is requested at the space view's layout height but never below 300
            // px. Example: a WRAP_CONTENT height of -2 requests 300.
            val height = binding.space.layoutParams.height

            Glide.with(this)
                .load(pictureUrl)
                .override(if (height > 300) height else 300)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                        if (resource == null) {
                            binding.drabeTorLargeImage.setImageResource(largeImageRes)
                            return true
                        }

                        return false

                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.drabeTorLargeImage.setImageResource(largeImageRes)
                        return true
                    }

                }).into(binding.drabeTorLargeImage)

        } else {
            binding.drabeTorSmallImage.setImageResource(smallImageRes)
            binding.drabeTorLargeImage.setImageResource(largeImageRes)
        }

        // Once amountWatcher is attached, clearing the field runs it, so amount 0 is pushed to the
        // view model; during onCreateView the watcher is not yet attached.
        binding.amountInsert.text?.clear()
        this.disableSubmit()
    }

    /**
     * Expanded state shows the open title and subtitle and hides the closed title; onFinished
     * below does the reverse.
     */
    override fun onStarted() {
        binding.drabeTorNoBiccsClosedTitle.visibility = View.INVISIBLE
        binding.drabeTorNoBiccsOpenTitle.visibility = View.VISIBLE
        binding.drabeTorNoBiccsOpenSubtitle.visibility = View.VISIBLE
    }

    override fun onFinished() {
        binding.drabeTorNoBiccsClosedTitle.visibility = View.VISIBLE
        binding.drabeTorNoBiccsOpenTitle.visibility = View.INVISIBLE
        binding.drabeTorNoBiccsOpenSubtitle.visibility = View.INVISIBLE
    }

    /**
     * Tapping outside the field closes the keyboard and moves focus to the root view.
     */
    private fun onRootClick(view: View) {
        hideKeyboardFromFragment(this)
        binding.root.requestFocus()
    }

    private fun onSubmitClick(view: View) {
        this.onConfirmButton()
    }

    /**
     * Fixed scale and offsets for the info layout. Setting isInfoShown makes later onSlideProgress
     * calls keep the 1.5 scale and the extra offsets.
     */
    override fun bindViews() {
        // Runs only while attached to a context; the dp offsets are converted with that context.
        context?.let {
            lifecycleScope.launch {
                setScale(binding.drabeTorImageContainer, 1.35f)
                binding.drabeTorNoBiccsClosedTitle.textSize = 22f
                binding.drabeTorImageContainer.translationX = dpToPx(20f, it).toFloat()
                binding.drabeTorImageContainer.translationY = dpToPx(20f, it).toFloat()
                binding.drabeTorNoBiccsClosedTitle.translationY = dpToPx(25f, it).toFloat()

                this@DrabeTorNoBiccsFragment.setInfoShown(true)
            }
        }
    }

    /**
     * With OTP exactly false the amount is submitted in place. Otherwise requestSMSToken is
     * awaited, and only when it returns true is the desired-amount activity started with the
     * amount and SMS TAN type under request code 2. A null OTP value takes the token path, and a
     * false token result does nothing.
     */
    private fun onConfirmButton() {
        lifecycleScope.launch {
            when {
                viewModel.getOtpRequired().value == false -> {
                    viewModel.submitAmount()
                }

                viewModel.requestSMSToken() -> {
                    val intent = Intent(activity, DrabeTorDesiredAmountActivity::class.java)
                    intent.putExtra(DesiredAmountKey.AMOUNT.key, viewModel.getAmount().value)
                    intent.putExtra("AMOUNT_OPTION_EXTRA", TanType.SMSTAN)
                    startActivityForResult(intent, 2)
                }
            }
        }

    }

    /**
     * Only for users reported as not eligible: the error shows when the amount exceeds
     * getMaxAmount and hides otherwise. Example: max 50 shows it for 60 and hides it for 50. With
     * null eligibility, or eligible users, the hint is left unchanged.
     */
    private fun updateHintVisibility(amount: Int) {
        viewModel.getEligibleForCredit().value?.let { isEligible ->
            if (!isEligible) {
                if (viewModel.getMaxAmount() < amount) {
                    binding.drabeTorError.visibility = View.VISIBLE
                } else {
                    binding.drabeTorError.visibility = View.GONE
                }
            }
        }
    }

    private fun onOtpChanged(required: Boolean) {
        this.updateSubmitLabel()
    }

    private fun onSubmitStateChanged(valid: Boolean) {
        when (valid) {
            true -> this.enableSubmit()
            false -> this.disableSubmit()
        }
    }

    /**
     * The success dialog's OK action resets the form through onFinishedClick.
     */
    private fun onSuccessChanged(success: Boolean) {
        if (success) {
            val string = getString(R.string.cash_click_desired_amount_success)
            val ok = getString(R.string.okay)

            DialogUtils.showSimpleDialog(fragmentContext, R.drawable.ic_success, string, "", ok, action = { this.onFinishedClick() })
        }
    }

    /**
     * The form is reset first, then the view model's submitting state.
     */
    private fun onFinishedClick() {
        hideKeyboardFromFragment(this)
        refresh()

        viewModel.resetSubmitting()
    }

    /**
     * Without a confirmButtonText the dialog gets a null positive label.
     */
    private fun onInfoClick(view: View) {
        val positive = confirmButtonText?.let { getString(it) }
        this.showInfoDialog(infoHeadline, infoText, positive)
    }

    /**
     * Only a true OTP value selects the SMS TAN label; false or a not-yet-loaded null selects the
     * no-SMS label.
     */
    private fun updateSubmitLabel() {
        val submitText = getString(when (viewModel.getOtpRequired().value) {
            true -> R.string.request_sms_tan
            else -> R.string.cash_click_button_no_sms
        })

        binding.drabeTorNoBiccsSubmitButton.text = submitText
    }


    /**
     * Binding must exist before any helper runs; refresh precedes bindListeners so its field clear
     * does not reach the watcher, and onFinished starts the panel with only the closed title
     * visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDrabeTorNoBiccsBinding.inflate(inflater, container, false)

        this.configureAmountFilter()
        this.refresh()
        this.onFinished()
        this.bindListeners()

        binding.amountInsert.requestFocus()
        binding.amountInsert.setSelection(0)

        return binding.root
    }

    /**
     * Requests the OTP status on every resume, in a coroutine tied to the fragment's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            viewModel.getOtpStatus()
        }
    }

    /**
     * Fetches card box info once each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            viewModel.getCardBoxInfo()
        }
    }
}
