/*
 * A full-screen dialog that dims the screen and shows a round tooltip over the host's discover
 * tab. Tapping the tooltip opens that tab, and tapping the backdrop dismisses the dialog. The
 * tooltip is built and positioned during onCreateView but stays hidden until a posted runnable
 * shows it. onViewCreated first saves the current system UI visibility value and sets a highlight
 * status bar colour; that value is restored in onDestroy.
 */
package transaction.filter.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import app.binding.TransactionsEmptyDialogBinding
import app.dialogs.dpToPx
import app.dialogs.getStatusBarHeight
import app.dialogs.systemUiVisibility
import app.dialogs.setStatusBarColor
import app.dialogs.setSystemUiVisibility
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import de.solbenex.onlinebanking.R

class DiscoverTooltipFragment : DialogFragment() {

    // Variables
    private val highlightColor: Int = R.color.primary_green
    /**
     * This holds the system UI visibility value saved in registerCallback, not a callback. It
     * stays null if the view was never created, and then nothing is restored.
     */
    private var callbackId: Int? = null
    lateinit var binding: TransactionsEmptyDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.fullScreenDialog
        )
    }

    // MARK: - UI lifecycle and logic
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TransactionsEmptyDialogBinding.inflate(inflater, container, false)
        positionTooltip()

        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerCallback()
    }

    override fun onDestroy() {
        callbackId?.let { setSystemUiVisibility(it) }
        super.onDestroy()
    }

    private fun positionTooltip() {
        // Without a MainActivity host, no tooltip is added and no click listeners are set, so the
        // backdrop does not dismiss the dialog.
        val activity = activity as? MainActivity ?: return
        val discoverTab = activity.discoverBounds()
        val appContext = requireContext()

        // The tooltip is a square 75dp on each side. At a density of 2 that is 150px, so half of
        // it is 75px.
        val tooltipSize = (75f).dpToPx(appContext)
        val statusBarHeight = activity.getStatusBarHeight()

        val tooltipText = TextView(
            /* context = */ requireContext(),
             /* attrs = */ null,
              /* defStyleAttr = */ 0,
               /* defStyleRes = */ R.style.TabbarSelected4
        )

        // Setup layout parameters
        val layoutParams = ViewGroup.LayoutParams(tooltipSize, tooltipSize)

        tooltipText.run {
            this.layoutParams = layoutParams
            x = discoverTab.exactCenterX() - tooltipSize / 2f
            // The tooltip is centred on the tab and moved up by the status bar height. For
            // example, with a tab centre of (540, 1800), a status bar of 50px and a 150px tooltip,
            // it lands at x=465, y=1675.
            y = discoverTab.exactCenterY() - tooltipSize / 2f - statusBarHeight
            text = requireContext().getString(R.string.bottom_nav_discover_title)

            background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_bottom_right_highlight
            )
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // The 18dp bottom padding, together with bottom gravity, sits the label near the lower
            // edge of the highlight drawable.
            setPadding(0, 0, 0, (18f).dpToPx(appContext))
            visibility = View.GONE
        }

        // Add to hierarchy
        binding.root.run {
            addView(tooltipText)
            // This lays the root out again with its current bounds so the new child gets measured
            // and placed.
            layout(left, top, right, bottom)
        }

        // Listeners
        tooltipText.setOnClickListener(::onTooltipClicked)
        binding.backgroundFrame.setOnClickListener(::dismissOnClick)

        // The reveal runs on the next message loop, after onViewCreated has set the highlight
        // colour. As a result, the dim colour set here is the one that stays on the status bar.
        binding.backgroundFrame.post {
            showTooltipIfAttached(tooltipText)
        }
    }

    private fun showTooltipIfAttached(textView: TextView) {
        // The runnable can run after the dialog was dismissed. It touches the views only while the
        // fragment is still added.
        if (context != null && isAdded) {
            binding.backgroundFrame.setBackgroundColor(requireContext().getColor(R.color.color_black_alpha60))
            setStatusBarColor(R.color.color_black_alpha60)
            textView.visibility = View.VISIBLE
        }
    }
    /**
     *  Remembers the current value for restoring it later and applies the highlight color to the status bar.
     */
    private fun registerCallback() {

        // The value is saved before the status bar colour changes, so onDestroy can put back what
        // was there when the dialog opened.
        callbackId = systemUiVisibility
        setStatusBarColor(highlightColor)

    }

    // MARK: - Listeners
    private fun onTooltipClicked(view: View) {
        // The dialog closes before the host switches tabs. The switch is skipped if the host is
        // not a MainActivity.
        dismiss()
        val activity = activity as? MainActivity
        activity?.selectDiscoverTab()
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    companion object {
        val tag: String = DiscoverTooltipFragment::class.java.simpleName
    }
}
