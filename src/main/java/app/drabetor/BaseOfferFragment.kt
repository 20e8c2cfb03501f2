/*
 * Base for offer fragments that take all their display data from the arguments bundle. onCreate
 * copies each bundle entry into a protected property with a private setter, so subclasses can read
 * these values but not reassign them. Subclasses supply the layout, the measuring and the start
 * and finish hooks. setState sends state codes to those hooks, measureContent caches the sizes the
 * measure hooks return, and showInfoDialog shows a dialog that falls back to string resources.
 */
package app.drabetor

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.DialogUtils
import app.widget.HtmlFormatter
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTargets
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.OfferBox
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment

abstract class BaseOfferFragment : BaseFragment(){

    abstract val rootLayout: ConstraintLayout

    /**
     * Set only by measureContent; stays 0 until that runs while the fragment is added.
     */
    var contentWidth: Float = 0f; private set

    var contentHeight: Float = 0f; private set

    /**
     * Holds the last value passed to setState.
     */
    private var setProgress = 0

    abstract fun bindViews()

    abstract fun measureWidth(): Float

    abstract fun measureHeight(): Float

    protected abstract fun onStarted()

    protected abstract fun onFinished()

    abstract fun refresh()

    abstract fun onSlideProgress(progress: Float)

    private var infoShown = false

    /**
     * Read-only view of infoShown; only setInfoShown changes it.
     */
    protected val isInfoShown: Boolean
        get() = infoShown

    protected var offerBox: OfferBox? = null
        private set
    protected var buttonTarget: String? = null
        private set
    protected var buttonAction: DiscoverProductsTargets? = null
        private set
    protected var buttonText: String? = null
        private set
    protected var teaserPicture: String? = null
        private set
    protected var teaserText: String? = null
        private set
    protected var headText: String? = null
        private set
    protected var pictureUrl: String? = null
        private set
    protected var panelText: String? = null
        private set
    protected var infoHeadline: String? = null
        private set
    protected var infoText: String? = null
        private set
    protected var infoButton: String? = null
        private set
    protected var disabled: Boolean? = null
        private set
    protected var confirmButtonText: Int? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every read uses a null-safe call, so without an arguments bundle all these properties
        // stay null, disabled included; the bundle is read before super.onCreate runs.
        offerBox = arguments?.getSerializable("offerBox") as OfferBox?
        buttonTarget = arguments?.getString("buttonTarget", null)
        buttonAction =
            arguments?.getSerializable("buttonAction") as DiscoverProductsTargets?
        buttonText = arguments?.getString("buttonText", null)
        teaserPicture = arguments?.getString("teaserPicture", null)
        teaserText = arguments?.getString("teaserText", null)
        headText = arguments?.getString("headText", null)
        panelText = arguments?.getString("panelText", null)
        pictureUrl = arguments?.getString("pictureUrl", null)
        infoHeadline = arguments?.getString("infoHeadline", null)
        infoText = arguments?.getString("infoText", null)
        infoButton = arguments?.getString("infoButton", null)
        // With a bundle present, a missing isDisabled key gives false rather than null.
        disabled = arguments?.getBoolean("isDisabled", false)
        // -1 marks that no confirm text was given: a missing key returns -1, which becomes null,
        // while any other stored value is kept.
        val confirmButtonTextDefault = -1
        confirmButtonText =
            arguments?.getInt("confirmButtonText", confirmButtonTextDefault)
        if (confirmButtonText == confirmButtonTextDefault) {
            confirmButtonText = null
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Stores the state, then calls onStarted for 3 and onFinished for 4; any other value is only
     * stored.
     */
    fun setState(state: Int) {
        setProgress = state
        when(state) {
            3 ->  onStarted()
            4 -> onFinished()
        }
    }

    protected fun setInfoShown(infoShown: Boolean) {
        this.infoShown = infoShown
    }

    /**
     * When the fragment is not added, nothing is measured and the previous width and height stay
     * as they were.
     */
    protected fun measureContent() {
        if (isAdded) {
            this.contentWidth = measureWidth()
            this.contentHeight = measureHeight()
        }
    }

    /**
     * Only infoText is checked for HTML; if it has markup it is shown as formatted text, otherwise
     * as the plain string.
     */
    protected fun showInfoDialog(headText: String?, infoText: String?, buttonText: String?) {
        var content: CharSequence? = infoText
        if (HtmlFormatter().containsHtml(infoText)) {
            content = HtmlFormatter().fromHtml(infoText)
        }
    // Each null argument falls back to a string resource (the dialog title, the description or the
    // okay label), and the button has no action attached.
    DialogUtils.showSimpleDialog(fragmentContext, null,
            (if (headText == null) getString(R.string.cash_click_info_dialog_title) else headText),
            if (content == null) getString(R.string.cash_click_info_dialog_description) else content,
            (if (buttonText == null) getString(R.string.okay) else buttonText), action = null)
    }

}
