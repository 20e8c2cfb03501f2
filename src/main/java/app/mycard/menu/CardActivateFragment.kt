/*
 * Presents a card-activation teaser whose button orders a new card and then reports the outcome in
 * a dialog. It plugs into BaseButtonCardFragment by supplying both image resources, hiding the
 * footer once inflated and handling the button call. The request goes through the activity-scoped
 * MainViewModel, and the result comes back through its getCardRequested stream, which is observed
 * from onViewCreated. On success a confirmation dialog appears and its button reloads card box
 * info; on failure the view model shows its generic error.
 */
package app.mycard.menu

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.drabetor.BaseButtonCardFragment
import app.dialogs.DialogUtils
import app.viewmodel.MainViewModel
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CardActivateFragment:BaseButtonCardFragment() {

    /**
     * Scoped to the hosting activity, so the request sent here and the result observed below go
     * through the same view model instance that other screens of that activity share.
     */
    private val viewModel by activityViewModel<MainViewModel>()

    /**
     * Both image getters return this same drawable, so the large and small layouts show one
     * illustration.
     */
    private var illustrationRes = R.drawable.illustration_cardactivation
    private var placeholderRes = R.drawable.illustration_cardactivation


    override fun getLargeImageRes(): Int {
        return illustrationRes
    }

    override fun getSmallImageRes(): Int {
        return placeholderRes
    }

    override fun onViewInflated() {
        getBinding().cardFooter.visibility = View.GONE
    }

    override fun onCallRequested() {
        // Launched in lifecycleScope, so the request is cancelled if the fragment is destroyed
        // before it finishes.
        lifecycleScope.launch () {
            viewModel.requestNewCard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and registered
        // again when the view is recreated.
        viewModel.getCardRequested().observe(viewLifecycleOwner) { success ->
            onActivationResult(success)
        }
    }


    private fun onActivationResult(success: Boolean) {
        if (success) {
            // The three positional nulls fill the parameters that sit between buttonText and
            // action.
            DialogUtils.showSimpleDialog(
                context = requireContext(),
                imageSrc = R.drawable.ic_success,
                title = getString(R.string.card_activate_success_title),
                message = getString(R.string.card_activate_success_message),
                buttonText = getString(R.string.card_activate_success_button),
                null,
                null,
                null,
                action = {
                    lifecycleScope.launch() {
                        viewModel.getCardBoxInfo()
                    }}
            )
        } else {
            viewModel.launchGenericError(onDismissAction = {})
        }
    }


    companion object CardActivateFactory {
        fun newInstance(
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
            cardBottomMargin: Int?
        ) : CardActivateFragment = CardActivateFragment().apply {
            // cardBottomMargin is written only when non-null, so a missing key means no margin was
            // given rather than a margin of zero.
            arguments = Bundle().apply {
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
                cardBottomMargin?.let { putInt("cardBottomMargin", it) }
            }
        }

    }
}
