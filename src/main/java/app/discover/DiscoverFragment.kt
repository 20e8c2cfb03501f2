/*
 * Shows a list of discover products and, when one is tapped, fills a bottom-sheet card with its
 * HTML headline, body and footer, a teaser image or fallback illustration, an action button and an
 * optional info link. The view model feeds loading, error-dialog, product-list and
 * QES-availability LiveData, which the fragment observes from onCreateView onward. The card's
 * action button dispatches on the product's action and target to a phone call, an in-app function,
 * a web view or an external URL. A QES limit increase runs from the adapter through the view model
 * and an activity-result contract, then back to the view model for confirmation and a result
 * dialog. A deep-link string stored with setPendingNotification is resolved only once a non-empty
 * product list has arrived.
 */
package app.discover

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DiscoverFragmentBinding
import app.binding.DiscoverInfoDialogBinding
import app.dialogs.DialogUtils
import app.dialogs.GenericErrorInfo
import app.dialogs.openExternalUrl
import app.brivevex.RedirectOutcome
import app.toolbar.ToolbarState
import app.ui.BaseActivity
import app.viewmodel.Event
import app.widget.ImageLoadCallbacks
import app.widget.SafeClickListener
import app.widget.illustrationFor
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTargets
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTypes
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoveryProduct
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import com.soldara.cfg.hbk.mobile.Views.custom.CollapsibleToolbar
import de.solbenex.onlinebanking.R
import app.config.NotificationUrlMapper
import app.config.WebLinks
import app.config.WebRoute
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dialog.CustomAlertDialog
import viewmodels.homepage.DiscoverViewModel

class DiscoverFragment : BaseFragment() {

    private lateinit var binding: DiscoverFragmentBinding

    private lateinit var collapsibleToolbar: CollapsibleToolbar

    private lateinit var adapter: DiscoverAdapter

    /**
     * Bottom sheet that hosts the product card; it starts hidden and skips the collapsed state, so
     * it is only ever hidden or expanded.
     */
    private lateinit var cardBehaviour: BottomSheetBehavior<ConstraintLayout>

    /**
     * Product shown on the card; onProductActionClick reads its target, so it must be set by
     * showProductCard before the action button can do anything.
     */
    private var selectedProduct: DiscoveryProduct? = null

    /**
     * Deep-link string waiting for products; handlePendingNotification and openProductByType clear
     * it once it has been handled.
     */
    private var pendingNotification: String? = null

    /**
     * Number kept across the permission request, so that dialPhoneNumber can still use it when
     * onRequestPermissionsResult arrives later.
     */
    private var phoneNumber: String? = null

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started; outcomes from the QES redirect come back to onQesWebResult.
     */
    private val transactionLauncher = registerForActivityResult(
        RedirectContract()
    ) { outcome ->
        onQesWebResult(outcome)
    }

    private val viewModel: DiscoverViewModel by viewModel()

    /**
     * Matched in onRequestPermissionsResult to pick out the CALL_PHONE request made by
     * checkCallPermission.
     */
    private val callPermissionRequestCode = 42

    init {
        // Class.toString yields the word class followed by the fully qualified name, so that full
        // string becomes the screen name.
        screenName = DiscoverFragment::class.java.toString()
    }

    private var discoverAnalyticsScreen = "discover"

    override val analyticsScreen: String?
        get() = discoverAnalyticsScreen

    private var toolbarState = ToolbarState.NONE

    private val viewModelInternal: DiscoverViewModel
        get() = viewModel

    /**
     * Shows the product's info headline and text with a single OK button; the secondary button is
     * hidden and has no action.
     */
    private val onInfoButtonClick = { creditProduct: DiscoveryProduct, _: View ->
        showInfoDialog(
            showSecondaryButton = false,
            headline = creditProduct.infoHeadline,
            text = creditProduct.infoText,
            positiveText = getString(R.string.okay),
            secondaryText = "",
            positiveAction = { },
            secondaryAction = null,
        )
    }

    /**
     * Builds a non-cancelable dialog, so it can only be closed with its buttons; each button first
     * runs its action and then dismisses. An empty or null headline or text leaves the layout's
     * own text in place. The HTML strings use FROM_HTML_MODE_LEGACY on API 24 and above and the
     * single-argument fromHtml below that.
     */
    private fun showInfoDialog(
        showSecondaryButton: Boolean,
        headline: String?,
        text: String?,
        positiveText: String,
        secondaryText: String,
        positiveAction: () -> Unit,
        secondaryAction: (() -> Unit)?,
    ): AlertDialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.WrapEverythingDialog)
        val dialogBinding = DiscoverInfoDialogBinding.inflate(LayoutInflater.from(context))
        builder.setCancelable(false)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialogBinding.dialogPositive.setOnClickListener {
            positiveAction()
            dialog.dismiss()
        }
        dialogBinding.dialogNegative.setOnClickListener {
            secondaryAction?.invoke()
            dialog.dismiss()
        }
        if (!headline.isNullOrEmpty()) {
            dialogBinding.title.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Html.fromHtml(headline, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(headline)
            }
        }
        if (!text.isNullOrEmpty()) {
            dialogBinding.body.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(text)
            }
        }
        dialogBinding.dialogPositive.text = positiveText
        dialogBinding.dialogNegative.text = secondaryText
        // The negative button still gets its listener and label, but it is shown only when
        // showSecondaryButton is true.
        dialogBinding.dialogNegative.visibility = if (showSecondaryButton) View.VISIBLE else View.GONE
        dialog.show()
        // transparent window so only the custom layout is visible
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    /**
     * Must run after setupRecyclerView, because the product and QES observers write to the
     * adapter, and after cardBehaviour is created, because the card listeners change its state.
     */
    private fun addListeners(){
        viewModelInternal.getLoadingState().observe(
            viewLifecycleOwner, ::onBusyChanged
        )

        viewModelInternal.getLoading().observe(
            viewLifecycleOwner, ::onSwitchChanged
        )

        viewModelInternal.getErrorDialog().observe(
            viewLifecycleOwner, ::notifyHostEvent
        )

        viewModelInternal.getDiscoverProducts().observe(
            viewLifecycleOwner, ::onProductsLoaded
        )

        viewModelInternal.getQesAvailable().observe(
            viewLifecycleOwner, ::onLimitIncreaseChanged
        )

        binding.card.root.setOnClickListener { view ->
            onCardCloseClick(view)
        }

        collapsibleToolbar.setRightClickListener(
            SafeClickListener(
                onSafeClick = {
                    if (toolbarState == ToolbarState.NONE) toolbarState =
                        ToolbarState.SHOW else toolbarState = ToolbarState.NONE
                    collapsibleToolbar.setRightBadgeState(toolbarState)
                })
        )


        // Both toolbar handlers cast the host to MainActivity, so this fragment must be hosted
        // there.
        collapsibleToolbar.setLeftClickListener(
            SafeClickListener(
                onSafeClick = {
                    (activity as MainActivity).showProfileMenu(null)
                })
        )

        // replaces the badge-toggling listener set above
        collapsibleToolbar.setRightClickListener(
            SafeClickListener(
                onSafeClick = {
                    (activity as MainActivity).showMyCardMenu(null)
                })
        )

        // Tapping the dimmed backdrop behind the card hides the sheet, which also hides the
        // backdrop through the sheet callback.
        binding.blackBackground.setOnClickListener { onCardDismissClick(it) }

    }

    /**
     * The event's content is read through getContentIfNotHandled, so a null result leaves the
     * host's state unchanged.
     */
    private fun onBusyChanged(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let { busy ->
            if (busy) notifyHostConfirm() else notifyHostCancel()
        }
    }

    /**
     * Turns the host's error dialogs on or off; when the context is not a BaseActivity, nothing
     * happens.
     */
    private fun onSwitchChanged(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let { enabled ->
            (context as? BaseActivity)?.errorDialogsEnabled = enabled
        }
    }

    private fun notifyHostEvent(info: GenericErrorInfo) {
        (context as? BaseActivity)
            ?.showGenericError(info)
    }

    /**
     * A pending deep link needs products to match against, so it is handled only after a non-empty
     * list has been submitted.
     */
    private fun onProductsLoaded(list: List<DiscoveryProduct>) {
        adapter.submitItems(list)

        if (list.isNotEmpty()) {
            handlePendingNotification()
        }
    }

    /**
     * When the view model has no QES details, a null limit difference is passed on to the adapter.
     */
    private fun onLimitIncreaseChanged(showLimitIncrease: Boolean) {
        val details = viewModelInternal.getQesDetails()
        adapter.setLimitIncrease(showLimitIncrease, details?.limitDifference)
    }

    /**
     * The host's busy state is cleared for every outcome, but only SUCCESS goes on to the
     * confirmation step; null or other outcomes stop here.
     */
    private fun onQesWebResult(result: RedirectOutcome?) {
        notifyHostCancel()

        if (result == RedirectOutcome.SUCCESS) {
            confirmQesDmaIncreaseProcess()
        }
    }

    /**
     * Last step of the limit-increase flow started in onIncreaseLimitClick; the view model reports
     * back through the error or success dialog.
     */
    private fun confirmQesDmaIncreaseProcess() {
        lifecycleScope.launch {
            viewModelInternal.confirmQesDmaIncreaseProcess(
                errorCallback = ::showQesErrorDialog,
                successCallback = { showQesSuccessDialog() },
            )
        }
    }

    private fun showQesSuccessDialog() {
        CustomAlertDialog(requireContext())
            .withTitle(R.string.qes_success_dialog_title)
            .withMessage(R.string.qes_success_dialog_message)
            .withSecondaryButton(R.string.success_button)
            .withIcon(R.drawable.ic_success)
            .show()
    }

    private fun onCardCloseClick(view: View) {
        cardBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The click lambda looks the product up by position in the view model's current list, so that
     * list must be non-null and in the same order as the adapter's items.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        adapter = DiscoverAdapter(
            requireContext(),
            viewModelInternal.getDiscoverProducts().value ?: arrayListOf(),
            ::onIncreaseLimitClick,
        ) { position ->
            val product = viewModelInternal.getDiscoverProducts().value!![position]
            showProductCard(product)
        }

        binding.recyclerView.adapter = adapter
    }

    /**
     * Finds a product whose productType name matches the type, ignoring case, and opens its card.
     * For example, type CASHCA with showCard true is rewritten to the CASHCL type, so the search
     * matches CASHCL products instead. With no match, a deep-link error dialog is shown. The
     * pending notification is cleared in every case, including a null or empty type.
     */
    private fun openProductByType(type: String?, showCard: Boolean = false) {

        if (!type.isNullOrEmpty()) {
            var codedTypeOrAction = type

            if (type.equals(DiscoverProductsTypes.CASHCA.type, true) && showCard) {
                codedTypeOrAction = DiscoverProductsTypes.CASHCL.type.lowercase()
            }


            val product = adapter.items.find {
                // Products without a productType name can never match.
                if (it.productType?.name.isNullOrEmpty()) return@find false

                val productTypeCodedOrAction = it.productType?.name

                if (codedTypeOrAction.equals(DiscoverProductsTypes.CASHCL.type, true)) {
                    productTypeCodedOrAction.equals(DiscoverProductsTypes.CASHCL.type, true)
                } else {
                    productTypeCodedOrAction.equals(type, true)
                }
            }
            if (product != null) {
                showProductCard(product, showCard)
            } else {
                DialogUtils.showDeeplinkErrorDialog(requireContext())
            }
        }
        pendingNotification = null
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission, which
     * checkCallPermission ensures beforehand.
     */
    private fun dialPhoneNumber() {
        if (!phoneNumber.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)))
        }
    }

    /**
     * Three outcomes: if the permission is granted, dial now; if Android says to show a rationale,
     * only show a toast and do not dial; otherwise request the permission and dial later from
     * onRequestPermissionsResult.
     */
    private fun checkCallPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                )
            ) {
                Toast.makeText(
                    requireContext(),
                    "User denied permission to make the call",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                requestPermissions(
                    arrayOf<String>(Manifest.permission.CALL_PHONE),
                    callPermissionRequestCode
                )
            }
        } else {
            dialPhoneNumber()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        // Dials only for this fragment's request code and only when the first (and only) requested
        // permission was granted; a denial or an empty result does nothing.
        if ((requestCode == callPermissionRequestCode) && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhoneNumber()
        }
    }

    /**
     * Fills each part of the card from the product, hiding parts with no content, and expands the
     * sheet. With mustExecuteAction set, the action button's click is also triggered, so a deep
     * link can run the product's action at once.
     */
    private fun showProductCard(product: DiscoveryProduct, mustExecuteAction: Boolean = false) {
        selectedProduct = product

        val headlineView = binding.card.headline

        if (!product.headline.isNullOrEmpty()) {
            headlineView.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Html.fromHtml(
                    product.headline,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(product.headline)
            }
            headlineView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the headline's space in the layout, unlike the GONE used for the
            // image and footer.
            headlineView.visibility = View.INVISIBLE
        }

        val imageView = binding.card.teaserImage
        if (!product.teaserPicture.isNullOrEmpty()) {
            Glide
                .with(this)
                .load(product.teaserPicture)
                .listener(
                    ImageLoadCallbacks(
                        onError = {
                            binding.card.teaserImage.visibility =
                                if (product.illustrationFor() != 0) {
                                    // illustrationFor returns 0 when the product has no
                                    // illustration, so 0 hides the image instead.
                                    binding.card.teaserImage.setImageResource(product.illustrationFor())
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            cardBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
                        },
                        onSuccess = {
                            binding.card.teaserImage.post { expandCard() }
                        },
                    )
                )
                .into(binding.card.teaserImage)
            imageView.visibility = View.VISIBLE
        } else if (product.illustrationFor() != 0) {
            binding.card.teaserImage.setImageResource(product.illustrationFor())
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }

        val textView = binding.card.textBody
        if (!product.text.isNullOrEmpty()) {
            binding.card.textBody.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Html.fromHtml(
                    product.text,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(product.text)
            }

            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.INVISIBLE
        }

        val footerView = binding.card.textFooter
        if (!product.textFooter.isNullOrEmpty()) {
            binding.card.textFooter.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Html.fromHtml(
                    product.textFooter,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(product.textFooter)
            }
            footerView.visibility = View.VISIBLE
        } else {
            footerView.visibility = View.GONE
        }

        val buttonView = binding.card.actionButton
        // A product needs both a button label and an action other than NONE to show its button.
        if (!product.button.isNullOrEmpty() && ( product.action != DiscoverProductsTargets.NONE)) {
            binding.card.actionButton.text = product.button
            buttonView.visibility = View.VISIBLE
        } else {
            buttonView.visibility = View.GONE
        }
        // The listener is set even when the button is hidden, so the performClick below still runs
        // the action.
        binding.card.actionButton.setOnClickListener { onProductActionClick(product, it) }

        val infoLinkView = binding.card.infoLayout
        // The info link depends on infoHeadline; infoButton only supplies its label and, when
        // empty, leaves the existing label as it is.
        if (product.infoHeadline.isNullOrEmpty()) {
            infoLinkView.visibility = View.GONE
        } else {
            if (!product.infoButton.isNullOrEmpty()) {
                binding.card.productInfoTitle.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Html.fromHtml(product.infoButton,Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(product.infoButton)
                }
            }
            binding.card.infoLayout.setOnClickListener { onInfoButtonClick(product, it) }
            infoLinkView.visibility = View.VISIBLE
        }

        cardBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED)

        if (mustExecuteAction) {
            binding.card.actionButton.performClick()
        }

    }

    private fun expandCard() {
        cardBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun onCardDismissClick(view: View) {
        cardBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Stops when no product is selected or its target is empty. The action comes from the product
     * passed in, while the target is read from selectedProduct; showProductCard sets both from the
     * same product.
     */
    private fun onProductActionClick(creditProduct: DiscoveryProduct, view: View) {
        selectedProduct?.let {
            if (it.target.isNullOrEmpty()) return
        } ?: return

        when (creditProduct.action) {
            DiscoverProductsTargets.NONE -> return
            // The target is used as the phone number, both in the confirmation title and for
            // dialling.
            DiscoverProductsTargets.CALL -> {
                DialogUtils.showConfirmDialog(
                    context = requireContext(),
                    imageSrc = null,
                    title = selectedProduct!!.target,
                    text = null,
                    positiveText = resources.getString(R.string.cash_click_call_button_confirm_text),
                    negativeText = resources.getString(R.string.cancel),
                    positiveAction = {
                        phoneNumber = selectedProduct!!.target
                        checkCallPermission()
                    },
                    {}
                )
            }

            DiscoverProductsTargets.FUNC -> {
                // Matched in lower case against the CDM box key, box.cashcl and cola; any other
                // target does nothing.
                when (selectedProduct!!.target.lowercase()) {
                    BoxType.CDM.key.lowercase() -> {
                        openWebViewHolder(WebRoute.DISPOCLICK)
                    }

                    "box.cashcl" -> {
                        val main = (requireActivity() as MainActivity);
                        main.handleNotificationContext(
                            NotificationContext.CONTEXT_PRODUCT_DRABETOR_OPEN.contextString
                        )
                    }

                    "cola" -> handleColaFunc()
                }
            }

            // Both link kinds open the target the same way, through openExternalUrl.
            DiscoverProductsTargets.LINK,
            DiscoverProductsTargets.EXT_LINK,
                -> openExternalUrl(
                context = requireContext(),
                url = selectedProduct!!.target
            )
        }
    }

    /**
     * The left badge is shown only while the view model reports inbox messages.
     */
    fun updateToolbarState() {
        val badgeState =
            if (viewModelInternal.hasInboxMessages()) ToolbarState.SHOW else ToolbarState.NONE
        collapsibleToolbar.setLeftBadgeState(badgeState)
    }

    private fun openWebViewHolder(route: WebRoute) {
        val intent = Intent(activity, GenericWebViewHolderActivity::class.java)
        // The activity receives the route's enum name under WebLinks.webPageKey.
        intent.putExtra(WebLinks.webPageKey, route.name)
        startActivity(intent)
    }

    private fun showQesErrorDialog() {
        CustomAlertDialog(requireContext())
            .withTitle(R.string.qes_error_dialog_title)
            .withMessage(R.string.qes_error_dialog_message)
            .withIcon(R.drawable.ic_qes_failure)
            .withSecondaryButton(R.string.close_button)
            .show()
    }

    private fun handleColaFunc() {
        lifecycleScope.launch {
            // A null result from the view model triggers its generic error; any other value is
            // opened as an external URL.
            viewModelInternal.getColaInfo {
                if (it == null) {
                    viewModelInternal.launchGenericError()
                } else {
                    openExternalUrl(requireContext(), it)
                }
            }

        }
    }

    /**
     * Resolves the stored deep link against the loaded products. For example, a notification that
     * contains the CASHCALL context string has that string removed, and the rest is used as the
     * phone number for a call confirmation. Notifications for products fall into the empty branch
     * and stay pending, so that branch runs again on the next non-empty product list. Unknown
     * values are cleared and shown as a deep-link error.
     */
    private fun handlePendingNotification() {
        pendingNotification?.let { notification ->
            when {
                notification.contains(NotificationContext.CONTEXT_PRODUCT_CASHCALL.contextString) -> {
                    phoneNumber = notification.replace(
                        NotificationContext.CONTEXT_PRODUCT_CASHCALL.contextString, ""
                    )
                    DialogUtils.showConfirmDialog(
                        context = requireContext(),
                        imageSrc = null,
                        title = phoneNumber.orEmpty(),
                        text = null,
                        positiveText = resources.getString(R.string.cash_click_call_button_confirm_text),
                        negativeText = resources.getString(R.string.cancel),
                        positiveAction = {
                            checkCallPermission()
                        },
                        null
                    )

                    pendingNotification = null
                }

                notification == NotificationContext.CONTEXT_PRODUCT_DRABETOR.contextString -> {
                    // openProductByType clears the pending notification itself.
                    openProductByType(DiscoverProductsTypes.CASHCL.name)
                }

                notification == NotificationUrlMapper.productsUrl ||
                        notification == NotificationContext.NOTIFICATION_CONTEXT_PRODUCTS.contextString -> {
                        // do nothing on products notification
                }
                notification.startsWith(NotificationUrlMapper.discoverSearchPrefix) -> {
                    // the product search parameters are carried in the URL fragment
                    val uri = Uri.parse(notification)
                    // The fragment is parsed as a URI of its own, so that parameters written after
                    // a question mark in it can be read as query parameters.
                    val uriAsQuery = Uri.parse(uri.fragment)
                    val searchParameter = uriAsQuery.getQueryParameter("s")
                    val action = uriAsQuery.getQueryParameter("action")
                    // The card's action runs automatically when an action parameter is present,
                    // whatever its value.
                    openProductByType(searchParameter, action != null)
                }
                else -> {
                    pendingNotification = null
                    DialogUtils.showDeeplinkErrorDialog(requireContext())
                }
            }
        }
    }

    /**
     * The view model prepares the input for the QES redirect, and the launcher starts it; the
     * result comes back to onQesWebResult.
     */
    private fun onIncreaseLimitClick() {
        lifecycleScope.launch {
            viewModelInternal.startLimitProcessForQes {
                transactionLauncher.launch(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DiscoverFragmentBinding.inflate(inflater, container, false)

        collapsibleToolbar = binding.toolbar

        var titleText = resources.getString(R.string.discover_title)
        val boldText = resources.getString(R.string.discover_title_bold)
        val str = titleText
        // Assumes discover_title contains discover_title_bold; otherwise indexOf returns -1 and
        // setSpan rejects the range.
        val startIndexOfBold = titleText.indexOf(boldText)
        val endIndexOfBold = startIndexOfBold + boldText.length
        val spannableBold = SpannableString(str)
        spannableBold.setSpan(StyleSpan(Typeface.BOLD), startIndexOfBold, endIndexOfBold, 0)

        cardBehaviour = BottomSheetBehavior.from(binding.card.root)
        cardBehaviour.skipCollapsed = true
        // The card starts hidden, and the callback below shows the dark backdrop in every other
        // state.
        cardBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        cardBehaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                binding.blackBackground.visibility =
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) View.GONE else View.VISIBLE
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        collapsibleToolbar.setSpannableTitle(spannableBold)

        // The adapter must exist before addListeners registers observers that write to it.
        setupRecyclerView()
        addListeners()

        lifecycleScope.launch {
            // Loading starts only after all observers are registered, so the screen receives the
            // first products and states.
            viewModelInternal.initializeViewModel()
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Cancels any pending teaser load, so that its callbacks no longer touch the card after
        // the view is gone.
        Glide.with(this).clear(binding.card.teaserImage)

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Updates the inbox badge on every resume, since messages may change while the screen is
        // away.
        updateToolbarState()
    }

    /**
     * Only stores the value; it is acted on when the next non-empty product list arrives.
     */
    fun setPendingNotification(value: String?) {
        pendingNotification = value
    }

}
