/*
 * Shows an offer card whose button leads to the offer's target, either outside the app or in an
 * in-app web view. The target, the action type and the offer box arrive through the arguments
 * built by the factory and are read back through the inherited buttonTarget, buttonAction and
 * offerBox. The box type is checked before the action, so a COLA box always opens externally,
 * whatever its action says.
 */
package app.mycard.menu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.drabetor.BaseButtonCardFragment
import app.dialogs.hide
import app.dialogs.openExternalUrl
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTargets
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.OfferBox
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity

class OfferActionFragment: BaseButtonCardFragment() {


    override fun onViewInflated() {
        super.onViewInflated()
        getBinding().cardFooter.hide()
    }


    override fun onCallRequested() {
        super.onCallRequested()
        // Copied into a local val so the null check below smart-casts it to a non-null String.
        val target = buttonTarget
        if (target != null) {
            // Launch action
            val boxType = offerBox?.boxInfo?.boxType
            if (boxType == "COLA") {
                openExternalUrl(
                    requireContext(),
                    target
                )
                return
            }
            // EXT_LINK hands the URI to any app that handles ACTION_VIEW, and LINK opens it in
            // WebViewActivity through the URL extra. Any other action, including null, returns
            // without starting anything.
            val actionIntent = when (buttonAction) {
                DiscoverProductsTargets.EXT_LINK -> Intent(Intent.ACTION_VIEW, Uri.parse(target))
                DiscoverProductsTargets.LINK -> Intent(
                    requireContext(),
                    WebViewActivity::class.java
                )
                    .apply {
                        putExtra("URL", target)
                    }
                null -> return
                else -> return
            }
            startActivity(actionIntent)
        }
    }

    companion object OfferActionFactory {
        fun newInstance(
            offerBox: OfferBox,
            buttonAction: DiscoverProductsTargets?,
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
        ) : OfferActionFragment = OfferActionFragment().apply {
            arguments = Bundle().apply {
                // Both values go in as Serializable, so OfferBox has to implement it; a null
                // buttonAction is stored as null.
                putSerializable("offerBox", offerBox)
                putSerializable("buttonAction", buttonAction)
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
