/*
 * Shows a paged tutorial as a dialog, optionally over a blurred bitmap background, with a tab
 * strip linked to a view pager. The page list is built once, in a fixed order, and shared by the
 * adapter and the tab listener, so tab positions match list indices. Changing tabs logs an
 * analytics action and switches which of two close buttons is shown. Every close path may hand a
 * drabetor-open context to MainActivity, depending on boxContent, and then dismisses. Set
 * blurImageBitmap and boxContent before the view is created and before closing.
 */
package app.mycard.menu

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import app.analytics.AnalyticsTracker
import app.binding.DialogTutorialBinding
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tutorial.PageType
import tutorial.TutorialPage
import tutorial.TutorialPagerAdapter

class TutorialFragment : DialogFragment() {

    companion object {}

    lateinit var binding: DialogTutorialBinding
    /**
     * Used only if it is set before onCreateView runs; otherwise the dialog window keeps its
     * default background.
     */
    lateinit var blurImageBitmap: Bitmap
    /**
     * When this is null, closing only dismisses the dialog.
     */
    var boxContent: BoxInfoContent? = null
    private lateinit var adapter: TutorialPagerAdapter
    /**
     * Filled on the first call to getTutorialItems and reused after that, so indices stay the same
     * between the adapter and the tab listener.
     */
    private var tutorialItems = ArrayList<TutorialPage>()

    private fun initViews() {
        binding.closeBtnLeft.setOnClickListener {
            openDrabetorAndDismiss()
        }

        binding.closeBtn.setOnClickListener {
            openDrabetorAndDismiss()
        }

        adapter = TutorialPagerAdapter(getTutorialItems(), this)
        binding.viewPager.adapter = adapter
        // The configuration lambda is empty, so the tabs carry no text or icon.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

        }.attach()

        // The listener below reports only later tab changes, so the first page is logged here
        // directly.
        AnalyticsTracker.shared.trackAction("wizard_1")

        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The event name uses the one-based page number, so position 2 reports
                    // "wizard_3".
                    AnalyticsTracker.shared.trackAction("wizard_${it.position + 1}")
                }
                tab?.let {
                    // With the list built below, TOP_RIGHT is at index 5, so only the sixth page
                    // shows the left button, and index 6 (SPECIAL) goes back to the right one. If
                    // no page had that type, find would return null, indexOf(null) would give -1,
                    // and no tab would match.
                    if (it.position == getTutorialItems().indexOf(getTutorialItems().find { it.type == PageType.TOP_RIGHT })) {
                        showFinishButton()
                    } else {
                        showNextButton()
                    }
                } ?: showNextButton()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }

        })
    }

    private fun openDrabetorAndDismiss() {
        // The dialog is always dismissed. Drabetor opens only if some box
        // is a visible CASHCL.
        boxContent?.let { content ->
            content.offerBox.firstOrNull {
                // Only the first box that matches is used, and it must be both CASHCL and visible.
                it.boxInfo.getBoxTypeData() == BoxType.CASHCL && it.boxInfo.visible
            }?.let {
                (requireActivity() as MainActivity)
                    .handleNotificationContext(NotificationContext.CONTEXT_PRODUCT_DRABETOR_OPEN.contextString)
            }
        }

        dismiss()
    }

    private fun showFinishButton() {
        // Visibility and isEnabled change together, so the hidden button, which still takes layout
        // space as INVISIBLE, cannot receive clicks.
        binding.closeBtn.visibility = View.INVISIBLE
        binding.closeBtn.isEnabled = false

        binding.closeBtnLeft.visibility = View.VISIBLE
        binding.closeBtnLeft.isEnabled = true
    }

    private fun showNextButton() {
        binding.closeBtn.visibility = View.VISIBLE
        binding.closeBtn.isEnabled = true

        binding.closeBtnLeft.visibility = View.INVISIBLE
        binding.closeBtnLeft.isEnabled = false
    }

    private fun getTutorialItems(): ArrayList<TutorialPage> {
        // The list is built lazily because getString needs the fragment to be attached; the first
        // call comes from initViews during onCreateView.
        if (tutorialItems.size == 0) {
            tutorialItems = ArrayList()
            tutorialItems.add(TutorialPage(getString(R.string.tutorial_side), PageType.SIDE))
            tutorialItems.add(
                TutorialPage(
                    getString(R.string.tutorial_bottom_left),
                    PageType.BOTTOM_LEFT
                )
            )
            tutorialItems.add(
                TutorialPage(
                    getString(R.string.tutorial_bottom_middle),
                    PageType.BOTTOM_MIDDLE
                )
            )
            tutorialItems.add(
                TutorialPage(
                    getString(R.string.tutorial_bottom_right),
                    PageType.BOTTOM_RIGHT
                )
            )
            tutorialItems.add(TutorialPage(getString(R.string.tutorial_top_left), PageType.TOP_LEFT))
            tutorialItems.add(
                TutorialPage(
                    getString(R.string.tutorial_top_right),
                    PageType.TOP_RIGHT
                )
            )
            tutorialItems.add(
                TutorialPage(
                    getString(R.string.tutorial_special),
                    PageType.SPECIAL
                )
            )
        }

        return tutorialItems
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The background is set before inflation, and only when both the bitmap and the dialog
        // window exist.
        if (this::blurImageBitmap.isInitialized && dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(
                BitmapDrawable(resources, blurImageBitmap)
            )
        }
        binding = DialogTutorialBinding.inflate(inflater, container, false)
        initViews()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog there is no window to animate.
        if (dialog == null) {
            return
        }
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_fade)
    }

    fun closeTutorial() {
        boxContent?.let {
            // Drabetor opens only if the first box, the one the special page shows, is a visible CASHCL.
            if (it.offerBox.firstOrNull()?.boxInfo?.let { box -> box.getBoxTypeData() == BoxType.CASHCL && box.visible } == true) {
                (requireActivity() as MainActivity).handleNotificationContext(
                    NotificationContext.CONTEXT_PRODUCT_DRABETOR_OPEN.contextString
                )
            }
        }

        // Dismiss after a short delay
        lifecycleScope.launch {
            // The dismiss runs in lifecycleScope, so it is cancelled if the fragment's lifecycle
            // is destroyed during the 800 ms delay.
            delay(800)
            dismiss()
        }
    }
}
