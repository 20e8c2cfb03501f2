/*
 * Shows the start screen: a header with the available amount, an overdraft meter and the user
 * name, beneath two draggable bottom-sheet cards that each host a child offer fragment.
 * onCreateView binds the views and registers observers on the activity-scoped MainViewModel.
 * onResume starts a data load, configures both sheets and sets the inbox badge. The first
 * account-details update sets up the cards again and requests card box info. Box info then shows
 * or hides each card, passes the data to the children, runs any pending notification route and,
 * after a delay, opens a visible card or shows the tutorial. Sheet callbacks fade the header while
 * a card slides and pass progress and settled state to the child in that card's frame.
 */
package app.mycard.menu

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.UserDataContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import com.soldara.cfg.hbk.mobile.Views.custom.CollapsibleToolbar
import app.analytics.SecurePreferences
import app.binding.FragmentStartBinding
import app.config.Destination
import app.config.EnvironmentConfig
import app.config.WebLinks
import app.dialogs.LayoutDimens
import app.dialogs.UpdateResult
import app.dialogs.dpToPx
import app.dialogs.formatCurrencySigned
import app.dialogs.setAlphaAndScale
import app.toolbar.ToolbarState
import app.viewmodel.MainViewModel
import app.widget.SafeClickListener
import fragments.base.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import de.solbenex.onlinebanking.R

class StartFragment : BaseFragment(), KoinComponent {

    /**
     * Assigned in onCreateView; every method below dereferences it, so none may run before the
     * view is created.
     */
    private lateinit var binding: FragmentStartBinding
    private lateinit var collapsibleToolbar: CollapsibleToolbar
    /**
     * Both behaviors come from the card roots in onCreateView; the setup methods then configure
     * them and attach the callbacks below.
     */
    private lateinit var firstCardBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var secondCardBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Created only on the first setup call and reused afterwards, so each later replace
     * transaction puts the same instance back into its frame.
     */
    private lateinit var firstCardFragment: OfferBoxesFragment
    private lateinit var secondCardFragment: SecondOfferFragment
    /**
     * Set through setPendingRoute and handed to MainActivity on the next box-info update, then
     * cleared so a route runs at most once.
     */
    private var pendingRoute: String? = null
    /**
     * Limits the automatic opening of a card to the first box-info update after the tutorial has
     * been seen.
     */
    private var tutorialShown = false
    /**
     * Guards the one-time card setup and box reload in bindAccountDetails.
     */
    private var contentLoaded = false
    private val settings: SecurePreferences by inject()
    private val viewModel: MainViewModel by activityViewModel()

    private val firstCardCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A half expanded card is pushed back to collapsed
            if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                // Because of this, a card only comes to rest expanded or collapsed.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                print(newState)
            }
            // The settled state constant, not a page number, goes to the child in card 1's frame
            // as its page index (STATE_EXPANDED is 3, STATE_COLLAPSED is 4).
            if (newState == BottomSheetBehavior.STATE_EXPANDED && BottomSheetBehavior.from(bottomSheet) == firstCardBehavior) {
                updateCardFragment(BottomSheetBehavior.STATE_EXPANDED, 1)
                return
            }
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && BottomSheetBehavior.from(bottomSheet) == firstCardBehavior) {
                updateCardFragment(BottomSheetBehavior.STATE_COLLAPSED, 1)
            }
        }

        // slideOffset is 0 at the peek height and 1 when fully expanded. With offset 0.25, the
        // toolbar text gets alpha 0.25 and the header 0.75. Offsets below 0 give values above 1,
        // which are clamped to 1.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (firstCardBehavior.state == BottomSheetBehavior.STATE_EXPANDED && BottomSheetBehavior.from(bottomSheet) == secondCardBehavior) {
                return
            }
            collapsibleToolbar.setTextAlpha(slideOffset)
            var sheetAlpha = 1 - slideOffset
            sheetAlpha = if (sheetAlpha > 1) 1f else sheetAlpha
            // Every view referenced by the info group fades and scales together. The amount meter
            // is scaled separately, and the child fragment receives the same value as its
            // progress.
            binding.info.group.referencedIds.forEach {
                binding.info.group.rootView.findViewById<View>(it)?.setAlphaAndScale(sheetAlpha)
            }
            binding.info.amountMeter.applyScale(sheetAlpha)
            notifyCardFragment(sheetAlpha, 1)
        }
    }

    /**
     * Mirrors firstCardCallback but reports to the child in card 2's frame.
     */
    private val secondCardCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A half expanded card is pushed back to collapsed
            if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                print(newState)
            }
            if (newState == BottomSheetBehavior.STATE_EXPANDED && BottomSheetBehavior.from(bottomSheet) == secondCardBehavior) {
                updateCardFragment(BottomSheetBehavior.STATE_EXPANDED, 2)
                return
            }
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && BottomSheetBehavior.from(bottomSheet) == secondCardBehavior) {
                updateCardFragment(BottomSheetBehavior.STATE_COLLAPSED, 2)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // While card 2 is fully expanded, its own slide events leave the header untouched.
            if (secondCardBehavior.state == BottomSheetBehavior.STATE_EXPANDED && BottomSheetBehavior.from(bottomSheet) == secondCardBehavior) {
                return
            }
            collapsibleToolbar.setTextAlpha(slideOffset)
            var sheetAlpha = 1 - slideOffset
            sheetAlpha = if (sheetAlpha > 1) 1f else sheetAlpha
            binding.info.group.referencedIds.forEach {
                binding.info.group.rootView.findViewById<View>(it)?.setAlphaAndScale(sheetAlpha)
            }
            binding.info.amountMeter.applyScale(sheetAlpha)
            notifyCardFragment(sheetAlpha, 2)
        }
    }

    /**
     * Converted from dp to pixels when each sheet is configured.
     */
    private val expandedOffset = 72f
    private val collapsedOffset = 60f
    /**
     * The binding and both behaviors are assigned before setListeners, whose observers and click
     * handlers use them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStartBinding.inflate(inflater, container, false)
        collapsibleToolbar = binding.toolbar
        collapsibleToolbar.resetTextAlpha()
        firstCardBehavior = BottomSheetBehavior.from(binding.card1.root)
        secondCardBehavior = BottomSheetBehavior.from(binding.card2.root)

        val account = EnvironmentConfig.currentUser
        // For WINTERGREENP1 logins the balance meter is hidden; bindAccountDetails repeats the
        // same check.
        val wintergreenAccount = account?.accountType == LoginAccountType.WINTERGREENP1
        if (wintergreenAccount) {
            hideBalanceMeter()
        }
        setListeners()
        hidePlaceholder()
        return binding.root
    }

    /**
     * Every returning activity triggers a reload of the card box info. Only result code 2 with a
     * finish-reason extra moves card 1: SUCCESS collapses it and CANCEL expands it. Any other
     * reason or code leaves both sheets as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launch {
            viewModel.getCardBoxInfo()
        }
        if (resultCode == 2 && data != null) {
            when (data.getStringExtra(LayoutDimens.instance.finishReasonKey)) {
                UpdateResult.SUCCESS.name -> {
                    firstCardBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                UpdateResult.CANCEL.name -> {
                    firstCardBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * The refresh indicator is switched on inside the coroutine after getStartInfo, and the
     * reminder observer in setListeners switches it off. Both cards are configured again on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            viewModel.getStartInfo()
            binding.info.swipeRefreshLayout.isRefreshing = true
        }
        setupFirstCard()
        setupSecondCard()
        updateToolbarState()
    }

    override val analyticsScreen: String
        get() = homeScreen

    init {
        // Class.toString yields "class " followed by the qualified name, for example "class
        // app.mycard.menu.StartFragment".
        screenName = StartFragment::class.java.toString()
    }

    /**
     * Peek heights need measured sizes, so they are computed in a one-shot global layout listener.
     * Example: root 2000 px, info 900, toolbar 150 and 27 dp = 81 px at density 3 give a first
     * peek of 869 px and a second of 434 px (integer division). The listener fires after
     * setupSecondCard has set the second sheet's expanded offset, which is added to its peek and
     * passed to the first card's child.
     */
    private fun setupFirstCard() {
        binding.info.infoHeight.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                firstCardBehavior.peekHeight = binding.root.height - binding.info.infoHeight.height -
                    binding.toolbar.height - 27f.dpToPx(fragmentContext)
                secondCardBehavior.peekHeight = firstCardBehavior.peekHeight / 2
                firstCardFragment.setSheetIndex(secondCardBehavior.peekHeight + secondCardBehavior.expandedOffset)
                binding.info.infoHeight.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // With fitToContents off, the sheet honours expandedOffset and has a half-expanded
        // position, which the callback bounces back to collapsed.
        firstCardBehavior.isFitToContents = false
        firstCardBehavior.isHideable = false
        firstCardBehavior.expandedOffset = expandedOffset.dpToPx(fragmentContext)
        firstCardBehavior.addBottomSheetCallback(firstCardCallback)
        firstCardBehavior.skipCollapsed = true
        // The half-expanded position lies at 10% of the parent height for card 1 and 20% for card
        // 2.
        firstCardBehavior.halfExpandedRatio = 0.1f
        if (!::firstCardFragment.isInitialized) {
            firstCardFragment = OfferBoxesFragment()
        }
        showCardFragment(firstCardFragment, 1)
    }

    private var homeScreen: String = "home"

    private fun setupSecondCard() {
        secondCardBehavior.isFitToContents = false
        secondCardBehavior.isHideable = false
        secondCardBehavior.expandedOffset = expandedOffset.dpToPx(fragmentContext)
        secondCardBehavior.addBottomSheetCallback(secondCardCallback)
        secondCardBehavior.skipCollapsed = true
        secondCardBehavior.halfExpandedRatio = 0.2f
        if (!::secondCardFragment.isInitialized) {
            secondCardFragment = SecondOfferFragment()
        }
        showCardFragment(secondCardFragment, 2)
    }

    /**
     * Does nothing when the fragment is detached. commitAllowingStateLoss does not throw if the
     * state was already saved, but the change may then be lost when the state is restored.
     */
    private fun showCardFragment(fragment: Fragment, index: Int) {
        if (!isAdded) return
        val container = if (index == 1) binding.card1.firstCardFrame.id else binding.card2.secondCardFrameLayout.id
        childFragmentManager.beginTransaction()
            .replace(container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Returns silently while no fragment sits in the frame. Any fragment that is there must
     * implement OfferBoxSheet, or the cast throws.
     */
    private fun updateCardFragment(pageIndex: Int, cardIndex: Int) {
        if (!isAdded) return
        val frameId = if (cardIndex == 1) R.id.first_card_frame_layout else R.id.second_card_frame_layout
        val sheet = childFragmentManager.findFragmentById(frameId) ?: return
        (sheet as OfferBoxSheet).setPageIndex(pageIndex)
    }

    /**
     * progress is the header alpha from onSlide: 1 at the peek height and 0 when expanded.
     */
    private fun notifyCardFragment(progress: Float, cardIndex: Int) {
        if (!isAdded) return
        val frameId = if (cardIndex == 1) R.id.first_card_frame_layout else R.id.second_card_frame_layout
        val sheet = childFragmentManager.findFragmentById(frameId) ?: return
        (sheet as OfferBoxSheet).setProgress(progress)
    }

    private var toolbarState = ToolbarState.NONE
    /**
     * Called on every resume, so the left badge follows the current inbox state.
     */
    fun updateToolbarState() {
        val messages = viewModel.hasInboxMessages()
        val state = if (messages) ToolbarState.SHOW else ToolbarState.NONE
        collapsibleToolbar.setLeftBadgeState(state)
    }

    fun hideBalanceMeter() {
        // INVISIBLE keeps the group's space, so the layout and the peek-height measurement do not
        // shift.
        binding.info.wintergreenGroup.visibility = View.INVISIBLE
    }

    private fun reloadContentCards() {
        lifecycleScope.launch {
            viewModel.getCardBoxInfo()
        }
    }

    private fun hidePlaceholder() {
        binding.info.versionNumber.visibility = View.GONE
    }

    /**
     * Progress is the share of the overdraft in use. With a limit of 1000 and 600 available, it is
     * (1000 − 600) / 1000 × 100 = 40. A positive balance or a zero limit gives 0; the zero-limit
     * check also avoids dividing by zero. Values between 0 and 4 are raised to 4, so with 990
     * available, 1 becomes 4.
     */
    fun bindAccountAmounts(data: AccountDetailsContent) {
        val zeroLimit = data.overdraftLimit == 0f
        binding.info.maxVal.text = data.overdraftLimit.formatCurrencySigned() //max
        binding.info.minVal.text = data.accountBalance.formatCurrencySigned(true) // balance
        binding.info.amountMeter.setMinAmount(0f)
        binding.info.amountMeter.setMaxAmount(data.overdraftLimit)
        var progress = if (zeroLimit || data.accountBalance > 0) 0f else
            ((data.overdraftLimit - data.availableAmount) / data.overdraftLimit * 100).coerceIn(0f, 100f)
        if (progress < 4f && progress > 0) progress = 4f
        binding.info.amountMeter.setProgress(progress)
        if (zeroLimit) showZeroLimitText()
    }

    /**
     * The clickable phrase is located with indexOf, so zero_limit must contain
     * zero_limit_underline_bold; otherwise start is −1 and setSpan throws. A tap on the phrase
     * opens WebViewActivity with the ordinal of FEEDBACK_NO_REASON as its view type.
     */
    private fun showZeroLimitText() {
        binding.info.zeroLimitGroup.visibility = View.GONE
        binding.info.amountMeter.hideLabels()

        val fullText = getString(R.string.zero_limit)
        val clickableText = getString(R.string.zero_limit_underline_bold)
        val start = fullText.indexOf(clickableText)
        val end = start + clickableText.length

        val spannableString = SpannableStringBuilder(fullText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), WebViewActivity::class.java).apply {
                    putExtra(WebLinks.getViewTypeKey(), Destination.FEEDBACK_NO_REASON.ordinal)
                }
                startActivity(intent)
            }
        }

        spannableString.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
        binding.info.zeroLimitCopy.movementMethod = LinkMovementMethod.getInstance()
        binding.info.zeroLimitCopy.setText(spannableString, TextView.BufferType.SPANNABLE)
        binding.info.zeroLimitCopy.visibility = View.VISIBLE
    }

    /**
     * The box type is compared with card 1's type first, then card 2's. On a match, the other card
     * is collapsed and the matching one expanded 1200 ms later on the main looper. The method
     * returns true at once when this is scheduled and false when neither card matches. Both child
     * fragments must already exist, because the lateinit fields are read.
     */
    fun openCardSheet(boxType: BoxType, withOpenOrders: Boolean = false): Boolean {
        return when (boxType) {
            firstCardFragment.getBoxType() -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    settleSheets(secondCardBehavior, firstCardBehavior, withOpenOrders, firstCardFragment)
                }, 1200)
                true
            }
            secondCardFragment.getBoxType() -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    settleSheets(firstCardBehavior, secondCardBehavior, withOpenOrders, secondCardFragment)
                }, 1200)
                true
            }
            else -> false
        }
    }

    /**
     * Only settled sheets toggle; taps during dragging or settling are ignored.
     */
    private fun toggleSheet(behavior: BottomSheetBehavior<ConstraintLayout>) {
        when (behavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.STATE_EXPANDED -> behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The other sheet is collapsed before the target expands. withOpenOrders additionally asks the
     * target's child to refresh.
     */
    private fun settleSheets(
        firstBehavior: BottomSheetBehavior<*>,
        secondBehavior: BottomSheetBehavior<*>,
        withOpenOrders: Boolean,
        offerBoxSheet: OfferBoxSheet,
    ) {
        firstBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        secondBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        if (withOpenOrders) { offerBoxSheet.refreshChild() }
    }

    private fun bindUserName(it: UserDataContent) {
        // Joins first name and surname with a space and ends with an exclamation mark.
        val name = "${it.firstName} ${it.surname}!"
        binding.info.userName.text = name
    }

    /**
     * Shows the formatted available amount in both the toolbar title and the header.
     */
    private fun bindAccountDetails(it: AccountDetailsContent) {
        val balance = it.availableAmount
        val formattedBalance = balance.formatCurrencySigned()
        collapsibleToolbar.setTitle(formattedBalance)
        binding.info.availableAmount.setText(formattedBalance)
        val account = EnvironmentConfig.currentUser
        val wintergreenAccount = account?.accountType == LoginAccountType.WINTERGREENP1
        if (wintergreenAccount) {
            hideBalanceMeter()
        } else {
            bindAccountAmounts(it)
        }
        // Only the first update after the view is created sets the cards up again and requests box
        // info; later updates only rebind the amounts.
        if (!contentLoaded) {
            setupFirstCard()
            setupSecondCard()
            contentLoaded = true
            reloadContentCards()
        }
    }

    private fun setListeners() {
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view registers fresh ones.
        viewModel.getAccountDetails().observe(viewLifecycleOwner) {
            bindAccountDetails(it)
        }

        viewModel.getUserData().observe(viewLifecycleOwner) {
            bindUserName(it)
        }

        viewModel.getReminderUpdated().observe(viewLifecycleOwner, {
            binding.info.swipeRefreshLayout.isRefreshing = false
        })

        // Flips toolbarState between NONE and SHOW and shows the result on the right badge.
        collapsibleToolbar.setRightClickListener(SafeClickListener {
            toolbarState = when (toolbarState) {
                ToolbarState.NONE -> ToolbarState.SHOW
                ToolbarState.SHOW -> ToolbarState.NONE
            }
            collapsibleToolbar.setRightBadgeState(toolbarState)
        })

        collapsibleToolbar.setLeftClickListener(SafeClickListener {
            (activity as MainActivity).showProfileMenu(null)
        })

        collapsibleToolbar.setLeftLongClickListener {
            (activity as MainActivity).showTutorial()
            // Returning true consumes the long press, so no normal click follows it.
            true
        }

        collapsibleToolbar.setRightClickListener(SafeClickListener {
            (activity as MainActivity).showMyCardMenu(null)
        })

        // Tapping a card's root toggles it between collapsed and expanded.
        binding.card1.root.setOnClickListener { toggleSheet(firstCardBehavior) }
        binding.card2.root.setOnClickListener { toggleSheet(secondCardBehavior) }

        // Pull-to-refresh reloads the start info; the reminder observer ends the spinner.
        binding.info.swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                viewModel.getStartInfo()
            }
        }

        // An empty box list collapses and hides card 1, yet its child still receives the data.
        // Card 2 appears only with at least two boxes. With one box, card 1 is shown, card 2 is
        // hidden and secondVisible stays false.
        viewModel.getBoxInfo().observe(viewLifecycleOwner) { boxInfoContent ->
            if (boxInfoContent.offerBox.size < 1) {
                lifecycleScope.launch {
                    firstCardBehavior.state =
                        BottomSheetBehavior.STATE_COLLAPSED
                    binding.card1.root.visibility = View.GONE
                }
            } else {
                binding.card1.root.visibility = View.VISIBLE
            }
            val offerBox = boxInfoContent.offerBox
            firstCardFragment.onBoxInfo(boxInfoContent)
            // False when the list is empty or the first box is flagged not visible.
            val firstVisible = offerBox.firstOrNull()?.boxInfo?.visible ?: false
            var secondVisible = false
            if (offerBox.size < 2) {
                binding.card2.root.visibility = View.GONE
            } else {
                binding.card2.root.visibility = View.VISIBLE
                secondCardFragment.onBoxInfo(boxInfoContent)
                secondVisible = offerBox[1].boxInfo.visible
            }
            // The route waits until box data has arrived and is passed only when the host is a
            // MainActivity.
            pendingRoute?.let { route ->
                (requireActivity() as? MainActivity)?.handleNotificationContext(route)
                pendingRoute = null
            }
            lifecycleScope.launch {
                // The 500 ms pause gives the visibility and layout changes above time to apply
                // before a sheet is moved.
                delay(500)
                // Once the tutorial was seen, open the first visible card; otherwise show the tutorial
                when {
                    // The stored TUTORIAL flag must exist and be true. The first visible card is
                    // preferred, and card 2 opens only when card 1's box is not visible.
                    settings.hasKey("TUTORIAL") && settings.getBoolean("TUTORIAL", false) -> {
                        if (!tutorialShown) {
                            if (firstVisible) {
                                firstCardBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                            if (secondVisible && !firstVisible) {
                                secondCardBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                            tutorialShown = true
                        }
                    }
                    else -> {
                        (activity as MainActivity).showTutorial()
                        // The flag is stored after showTutorial, so later updates take the branch above.
                        settings.putBoolean("TUTORIAL", true)
                    }
                }
            }
        }
    }

    /**
     * Stores a route for the next box-info update; passing null cancels one that is waiting.
     */
    fun setPendingRoute(route: String?) {
        pendingRoute = route
    }
}
