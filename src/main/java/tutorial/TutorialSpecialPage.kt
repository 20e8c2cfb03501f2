/*
 * Shows the SPECIAL tutorial page: its text plus a bottom-sheet card that can host an offer
 * fragment built from the parent TutorialFragment's box content. onCreateView inflates the layout,
 * configures the card's BottomSheetBehavior and starts a coroutine that commits an offer fragment
 * into the card frame, but only when the first offer box is of type CASHCL. A shared callback
 * passes the card's expanded and collapsed states and its slide progress on to that child, and it
 * closes the tutorial when the sheet reaches full offset. Taps on the card, its puller or the
 * child's root layout expand a collapsed card.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.TutorialSpecialBinding
import app.drabetor.BaseOfferFragment
import app.drabetor.DrabeTorNoBiccsFragment
import app.drabetor.DrabeTorStartFragment
import app.dialogs.dpToPx
import app.mycard.menu.TutorialFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TutorialSpecialPage (tutorialPage: TutorialPage? = null): Fragment() {

    /** The page is kept in the arguments, so a fragment that the system rebuilds shows it again. */
    private val page by lazy { requireArguments().getSerializable("page") as TutorialPage }

    /** The pager adds its pages to the TutorialFragment's own fragment manager, so it is the parent. */
    private val tutorialFragment get() = requireParentFragment() as TutorialFragment

    init {
        tutorialPage?.let { arguments = Bundle().apply { putSerializable("page", it) } }
    }

    /**
     * This callback is registered only on cardBehaviour, in initCard; the equality checks below
     * still confirm the sheet before passing anything to the child.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

            // Half-expanded is not kept as a resting state: reaching it pushes the sheet straight
            // on to fully expanded.
            if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                print(newState)
            }

            // An expanded card is passed on to the child offer fragment, and the return skips the
            // collapsed check below.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                if (BottomSheetBehavior.from(bottomSheet) == cardBehaviour) {
                    setChildState(BottomSheetBehavior.STATE_EXPANDED)
                    return
                }
            }


            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                if (BottomSheetBehavior.from(bottomSheet) == cardBehaviour) {
                    setChildState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

        }

        // slideOffset is 0 when collapsed and 1 when expanded, so the offset is inverted: 0.25
        // becomes 0.75. A negative value below collapsed, such as -0.5, would give 1.5, so the
        // result is clamped to 1. The child only receives these updates while the card is not
        // already expanded.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (cardBehaviour.state != BottomSheetBehavior.STATE_EXPANDED) {
                var offset = 1 - slideOffset
                if (offset > 1) {
                    offset = 1f
                }
                slideChildCard(offset)
            }

            // Reaching full offset ends the tutorial through the parent fragment.
            if (slideOffset == 1f) {
                tutorialFragment.closeTutorial()
            }
        }
    }

    /**
     * The offer fragment is looked up in the card frame on every call; before one is committed the
     * lookup is null and the call is skipped.
     */
    private fun slideChildCard(slideOffset: Float) {
        (childFragmentManager.findFragmentById(binding.card1.firstCardFrame.id) as BaseOfferFragment?)?.onSlideProgress(slideOffset)
    }

    private fun setChildState(state: Int) {
        (childFragmentManager.findFragmentById(binding.card1.firstCardFrame.id) as BaseOfferFragment?)?.setState(state)
    }

    /**
     * Assigned in onCreateView before the callback is registered, so the callback can read it
     * safely.
     */
    private lateinit var cardBehaviour: BottomSheetBehavior<ConstraintLayout>
    private lateinit var card2Behaviour: BottomSheetBehavior<ConstraintLayout>
    private lateinit var binding: TutorialSpecialBinding
    /**
     * Set only by the coroutine in initCard, and only for a CASHCL offer box.
     */
    private lateinit var card: BaseOfferFragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TutorialSpecialBinding.inflate(inflater, container, false)

        cardBehaviour = BottomSheetBehavior.from(binding.card1.root)
        card2Behaviour = BottomSheetBehavior.from(binding.card2.root)

        // The card ends up collapsed. The callback is not yet added at this point, so neither
        // assignment reaches a child fragment.
        cardBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        cardBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED

        binding.text.text = page.text

        initCard()
        setupClicks()

        return binding.root
    }

    private fun initCard() {
        // With fit-to-contents off, expandedOffset keeps a 72 dp gap above the expanded card and
        // halfExpandedRatio applies.
        cardBehaviour.isFitToContents = false
        cardBehaviour.isHideable = false
        cardBehaviour.expandedOffset = dpToPx(72f, requireContext())
        cardBehaviour.addBottomSheetCallback(bottomSheetCallback)
        cardBehaviour.skipCollapsed = true
        cardBehaviour.halfExpandedRatio = 0.1f
        // Neither sheet can be dragged, so the card moves only through code and the click
        // listeners.
        cardBehaviour.isDraggable = false
        card2Behaviour.isDraggable = false

        // Runs on the fragment's lifecycle scope. Each early return leaves the card frame empty
        // and the page text unchanged.
        lifecycleScope.launch {
            val boxContent = tutorialFragment.boxContent

            if (boxContent == null) {
                return@launch
            }

            if (boxContent.offerBox.isEmpty()) {
                return@launch
            }

            val offerBox = boxContent.offerBox.first()

            if (offerBox.boxInfo.getBoxTypeData() != BoxType.CASHCL) {
                return@launch
            }

            // Extra text is appended to the page text only when a CASHCL offer will be shown.
            binding.text.text = page.text + getString(R.string.tutorial_special_drabetor)

            val buttonTarget = offerBox.boxInfo.buttonTarget
            val buttonText = offerBox.boxInfo.buttonText
            val headText = offerBox.boxInfo.headText
            val panelText = offerBox.boxInfo.panelText
            val infoHeadline = offerBox.boxInfo.infoHeadline
            val infoText = offerBox.boxInfo.infoText
            val infoButton = offerBox.boxInfo.infoButton
            val teaserText = offerBox.boxInfo.teaserText
            val teaserPicture = offerBox.boxInfo.teaserPicture
            val logoUrl = offerBox.boxInfo.picture
            val availableAmount = boxContent.availableAmount
            val eligibleForCredit = boxContent.eligibleForCredit

            // The NoBiccs variant is chosen only for an amount from 10.0 to 50.0 inclusive without
            // credit eligibility. For example, 30.0 with no eligibility picks it, while 30.0 with
            // eligibility, or 60.0, picks the start fragment.
            card =
                if (availableAmount >= 10.0 && availableAmount <= 50.0 && !eligibleForCredit) {
                    DrabeTorNoBiccsFragment.newInstance(
                        buttonTarget,
                        buttonText,
                        teaserPicture,
                        teaserText,
                        headText,
                        panelText,
                        logoUrl,
                        infoHeadline,
                        infoText,
                        infoButton
                    )
                } else {
                    DrabeTorStartFragment.newInstance(
                        offerBox,
                        buttonTarget,
                        buttonText,
                        teaserPicture,
                        teaserText,
                        headText,
                        panelText,
                        logoUrl,
                        infoHeadline,
                        infoText,
                        infoButton,
                        true
                    )
                }

            val tr = childFragmentManager.beginTransaction()
            tr.replace(binding.card1.firstCardFrame.id, card).commit()

            // Applies the replace at once rather than on a later main-thread pass.
            childFragmentManager.executePendingTransactions()

            // Suspends for 10 ms, letting the main thread run queued work before the card is
            // touched again.
            delay(10)

            // Switching the visibility to GONE and back to VISIBLE requests a fresh layout pass
            // for the card with its new content.
            binding.card1.root.visibility = View.GONE
            binding.card1.root.visibility = View.VISIBLE

            // Taps on the child's root layout go to the child rather than to the card root, so
            // they need their own expand handling.
            card.rootLayout.setOnClickListener {
                if (cardBehaviour.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    cardBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun setupClicks() {
        binding.card1.root.setOnClickListener {
            onRootClick(it)
        }

        binding.card1.puller.setOnClickListener {
            onCardButtonClick(it)
        }
    }

    /**
     * Only a collapsed card reacts to a tap, by expanding; a tap on an expanded card does nothing.
     */
    private fun onRootClick(view: View) {
        if (cardBehaviour.state == BottomSheetBehavior.STATE_COLLAPSED) {
            cardBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The puller behaves the same as the card root: it expands the card only when it is collapsed.
     */
    private fun onCardButtonClick(view: View) {
        if (cardBehaviour.state == BottomSheetBehavior.STATE_COLLAPSED) {
            cardBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
