/*
 * Bottom-sheet base that shows one offer card, chosen from a box's type, inside the frame layout
 * of its binding. showBox either refreshes the current child when it still matches, or builds a
 * new card into pendingFragment. That card is swapped in at once when the sheet is added, and
 * otherwise by onViewCreated. boxType remembers the last type handled, so the next showBox can
 * choose between refresh and replace. The page, sheet index and slide progress setters forward
 * their values to whichever child sits in the frame.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.mycard.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTargets
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType.*
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.OfferBox
import de.solbenex.onlinebanking.R
import app.binding.FirstCardContentBinding
import app.drabetor.BaseButtonCardFragment
import app.drabetor.BaseOfferFragment
import app.drabetor.DrabeTorNoBiccsFragment
import app.drabetor.DrabeTorStartFragment
import app.drabetor.InfoCardFragment
import app.drabetor.LimitCardFragment
import app.drabetor.OfferCardFragment
import app.viewmodel.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

abstract class OfferBoxSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FirstCardContentBinding
    /**
     * Type last handled by showBox; NONE until the first call, and left unchanged by types that
     * fall to the else branch.
     */
    private var boxType = BoxType.NONE
    /**
     * Passed to each new card except the two CASHCL ones; null until setSheetIndex runs.
     */
    private var sheetIndex: Int? = null
    /**
     * onCreateView resets this to 4, and showBox skips its commit-and-bind step while it equals 3.
     */
    private var pageIndex: Int = 0
    /**
     * Card built while the sheet was not added, held until onViewCreated or a later showBox on an
     * added sheet places it.
     */
    private var pendingFragment: BaseOfferFragment? = null

    // View model shared with the hosting activity
    private val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved through Koin into the activity's ViewModelStore, so the activity keeps the
        // instance. The lazy has no locking, and requireActivity throws if the sheet is not
        // attached on first access.
        val owner: ViewModelStoreOwner = requireActivity()
        val viewModelStore = owner.viewModelStore
        val extras: CreationExtras = defaultViewModelCreationExtras
        resolveViewModel(
            MainViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    abstract fun onBoxInfo(data: BoxInfoContent)

    fun getBoxType(): BoxType {
        return boxType
    }

    /**
     * commit is asynchronous, so the new child cannot be found by id until the transaction runs;
     * commitPendingFragment forces it first.
     */
    protected fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(
                binding.firstCardContentFrameLayout.id
                , fragment
            )
            .commit()
    }

    /**
     * For each handled type, a still-suitable child is refreshed in place; otherwise a new card is
     * built from the box's texts, pictures and targets. With commitPending set and pageIndex not
     * 3, the transaction runs at once and the card binds its views.
     */
    protected fun showBox(data: BoxInfoContent, offerBox: OfferBox, commitPending: Boolean = false) {

        var button: String? = offerBox.boxInfo.buttonTarget
        var buttonTxt: String? = offerBox.boxInfo.buttonText
        var headerTxt: String? = offerBox.boxInfo.headText
        var panelTxt: String? = offerBox.boxInfo.panelText
        var infoHeadline: String? = offerBox.boxInfo.infoHeadline
        var infoTxt: String? = offerBox.boxInfo.infoText
        var infoButton: String? = offerBox.boxInfo.infoButton
        var teaserTxt: String? = offerBox.boxInfo.teaserText
        var pictureTeaser: String? = offerBox.boxInfo.teaserPicture
        var picture: String? = offerBox.boxInfo.picture
        var buttonAction: DiscoverProductsTargets? = offerBox.boxInfo.buttonAction

        var fragment: BaseOfferFragment? = null

        // Only an added sheet is asked for its child; otherwise fragment stays null and every
        // handled type builds a new card. isAdded is already true before onCreateView, so binding
        // must be set by then through setBinding.
        if (isAdded) {
            fragment = childFragmentManager.findFragmentById(binding.firstCardContentFrameLayout.id) as? BaseOfferFragment
        }

        when (offerBox.boxInfo.getBoxTypeData()) {
            LIMIT -> {
                // The same-type check uses boxType, not the child's class; a repeat LIMIT box only
                // calls refresh, which takes none of the new texts.
                if (fragment != null && boxType == LIMIT) {
                    fragment.refresh()
                } else {
                    pendingFragment = LimitCardFragment.newInstance(
                        button,
                        buttonTxt,
                        pictureTeaser,
                        teaserTxt,
                        headerTxt,
                        panelTxt,
                        picture,
                        infoHeadline,
                        infoTxt,
                        infoButton,
                        sheetIndex
                    )
                }
                // Set even when only refreshing, so the next call compares against this type.
                boxType = LIMIT
            }
            RET -> {
                if (fragment != null && boxType == RET) {
                    fragment.refresh()
                } else {
                    pendingFragment = OfferCardFragment.newInstance(
                        button,
                        buttonTxt,
                        pictureTeaser,
                        teaserTxt,
                        headerTxt,
                        panelTxt,
                        picture,
                        infoHeadline,
                        infoTxt,
                        infoButton,
                        sheetIndex
                    )
                }
                boxType = RET
            }
            INFO -> {
                if (fragment != null && boxType == INFO) {
                    fragment.refresh()
                } else {
                    pendingFragment = InfoCardFragment.newInstance(
                        button,
                        buttonTxt,
                        pictureTeaser,
                        teaserTxt,
                        headerTxt,
                        panelTxt,
                        picture,
                        infoHeadline,
                        infoTxt,
                        infoButton,
                        sheetIndex
                    )
                }
                boxType = INFO
            }
            CASHCL -> {

                // Both bounds are inclusive. Example: availableAmount 30 with eligibleForCredit
                // false gives DrabeTorNoBiccsFragment. An amount of 60, or eligibility not false,
                // gives DrabeTorStartFragment.
                if (data.availableAmount.takeIf { it >= 10 && it <= 50 } != null && data.eligibleForCredit == false) {
                    // Here the child's class decides instead of boxType, so switching between the
                    // two CASHCL cards replaces the child even while boxType is already CASHCL.
                    if (fragment == null || fragment !is DrabeTorNoBiccsFragment) {
                        pendingFragment = DrabeTorNoBiccsFragment.newInstance(
                            button,
                            buttonTxt,
                            pictureTeaser,
                            teaserTxt,
                            headerTxt,
                            panelTxt,
                            picture,
                            infoHeadline,
                            infoTxt,
                            infoButton
                        )
                    } else {
                        fragment.refresh()
                    }
                } else {
                    if (fragment == null || fragment !is DrabeTorStartFragment) {
                        pendingFragment = DrabeTorStartFragment.newInstance(
                            offerBox,
                            button,
                            buttonTxt,
                            pictureTeaser,
                            teaserTxt,
                            headerTxt,
                            panelTxt,
                            picture,
                            infoHeadline,
                            infoTxt,
                            infoButton
                        )
                    } else {
                        fragment.refresh()
                    }
                }
                boxType = CASHCL
            }
            CDM -> {
                if (fragment != null && boxType == CDM) {
                    fragment.refresh()
                } else {
                    pendingFragment = DispoClickFragment.newInstance(
                        button,
                        buttonTxt,
                        pictureTeaser,
                        teaserTxt,
                        headerTxt,
                        panelTxt,
                        picture,
                        infoHeadline,
                        infoTxt,
                        infoButton,
                        sheetIndex
                    )
                }
                boxType = CDM
            }
            CARDACTIVATE -> {
                if (fragment != null && boxType == CARDACTIVATE) {
                    fragment.refresh()
                } else {
                    pendingFragment = CardActivateFragment.newInstance(
                        button,
                        buttonTxt,
                        pictureTeaser,
                        teaserTxt,
                        headerTxt,
                        panelTxt,
                        picture,
                        infoHeadline,
                        infoTxt,
                        infoButton,
                        sheetIndex
                    )
                }
                boxType = CARDACTIVATE
            }
            GENERIC -> {
                // Unlike the other types, a GENERIC child already shown is left as it is, with no
                // refresh call.
                if (fragment == null || boxType != GENERIC) {
                    val cardFragment = OfferActionFragment.newInstance(
                        offerBox,
                        buttonAction,
                        button,
                        buttonTxt,
                        pictureTeaser,
                        teaserTxt,
                        headerTxt,
                        panelTxt,
                        picture,
                        infoHeadline,
                        infoTxt,
                        infoButton,
                        sheetIndex
                    )

                    // Matched on the boxType string rather than getBoxTypeData(); a COLA box gets
                    // the same illustration for both image sizes.
                    if (offerBox.boxInfo.boxType == "COLA") {
                        cardFragment.setSmallImageRes(R.drawable.illustration_cola)
                        cardFragment.setLargeImageRes(R.drawable.illustration_cola)
                    }

                    pendingFragment = cardFragment
                }
                boxType = GENERIC
            }
            else -> Unit
        }
        // This also places a card left pending by an earlier call made while the sheet was
        // detached, even when this call fell to the else branch.
        if (pendingFragment != null && isAdded) {
            // fragment is repointed so the bind step below works on the new card, not the replaced
            // child.
            fragment = pendingFragment

            showFragment(fragment!!)
            pendingFragment = null
        }

        // When no card was placed, fragment is still the current child or null, so bindViews runs
        // again on the existing card.
        if (commitPending && pageIndex != 3)
            commitPendingFragment(fragment)
    }

    /**
     * executePendingTransactions finishes the queued replace so the card is attached before
     * bindViews; a detached sheet does nothing.
     */
    private fun commitPendingFragment(fragment: BaseOfferFragment?) {
        if (isAdded) {
            childFragmentManager.executePendingTransactions()
            fragment?.bindViews()
        }
    }

    /**
     * The card click is triggered only for a BaseButtonCardFragment child. binding must be set
     * before this, setPageIndex or setProgress is called, or the lateinit access throws.
     */
    fun refreshChild() {
        val childFragment = childFragmentManager?.findFragmentById(binding.firstCardContentFrameLayout.id)
        if (childFragment is BaseButtonCardFragment) {
            childFragment.performCardClick()
        }
    }

    /**
     * Stored before forwarding, so later showBox calls see the new page too.
     */
    fun setPageIndex(index: Int) {
        pageIndex = index
        val childFragment = childFragmentManager?.findFragmentById(binding.firstCardContentFrameLayout.id)
        if (childFragment is BaseOfferFragment) {
            childFragment.setState(index)
        }
    }

    /**
     * onCreateView replaces a binding supplied here with a fresh inflation.
     */
    fun setBinding(binding: FirstCardContentBinding) {
        this.binding = binding
    }

    fun getBinding(): FirstCardContentBinding {
        return this.binding
    }

    /**
     * The index is stored for cards built later. The current child gets the height only when it is
     * an OfferActionFragment and the sheet is added.
     */
    fun setSheetIndex(index: Int) {
        sheetIndex = index
        if (isAdded) {
            val childFragment =
                childFragmentManager?.findFragmentById(binding.firstCardContentFrameLayout.id)
            if (childFragment is OfferActionFragment) {
                childFragment.setCardHeight(index)
            }
        }
    }

    /**
     * Only a BaseOfferFragment child receives the slide progress.
     */
    fun setProgress(progress: Float) {
        val childFragment = childFragmentManager?.findFragmentById(binding.firstCardContentFrameLayout.id)
        if (childFragment is BaseOfferFragment) {
            childFragment.onSlideProgress(progress)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        this.binding = FirstCardContentBinding.inflate(inflater, container, false)

        // Each new view starts at page 4, so a showBox with commitPending binds right away until
        // setPageIndex sets 3.
        pageIndex = 4

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The frame now exists, so a card that showBox queued before the sheet was added can be
        // placed.
        pendingFragment?.let { fragment ->
            showFragment(fragment)
            pendingFragment = null
        }
    }
}
