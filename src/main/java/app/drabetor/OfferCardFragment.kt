/*
 * Offer card fragment that uses a single illustration drawable for both its large and small image.
 * Its factory packs the card texts into the arguments bundle under the same keys that
 * BaseOfferFragment reads in onCreate.
 */
package app.drabetor

import android.os.Bundle
import de.solbenex.onlinebanking.R

class OfferCardFragment() : CallButtonCardFragment() {

    override fun getLargeImageRes(): Int {
        return illustrationRes
    }

    override fun getSmallImageRes(): Int {
        return placeholderRes
    }

    private val illustrationRes: Int = R.drawable.illustration_ret

    private val placeholderRes: Int = R.drawable.illustration_ret

    companion object OfferCardFactory {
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
        ): OfferCardFragment {


            // offerBox, buttonAction, isDisabled and confirmButtonText are not put here, so
            // whatever reads this bundle gets its defaults for them.
            val args = Bundle()
            args.putString("buttonTarget", buttonTarget)
            args.putString("buttonText", buttonText)
            args.putString("teaserPicture", teaserPicture)
            args.putString("teaserText", teaserText)
            args.putString("headText", headText)
            args.putString("panelText", panelText)
            args.putString("pictureUrl", pictureUrl)
            args.putString("infoHeadline", infoHeadline)
            args.putString("infoText", infoText)
            args.putString("pictureUrl", pictureUrl)
            args.putString("infoButton", infoButton)
            // When the margin is null the key is left out, so a reader sees it as absent rather
            // than as 0.
            if(cardBottomMargin != null) {
                args.putInt("cardBottomMargin", cardBottomMargin)
            }
            val fragment = OfferCardFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
