/*
 * A concrete call card that uses the limit illustration as the fallback for both the small and the
 * large image. newInstance packs the offer fields into the fragment arguments, adding
 * cardBottomMargin only when it is non-null.
 */
package app.drabetor

import android.os.Bundle
import de.solbenex.onlinebanking.R

class LimitCardFragment : CallButtonCardFragment() {
    /**
     * Both getters are overridden to return these fields, so setLargeImageRes and setSmallImageRes
     * do not change this card's fallback images.
     */
    private var largeIllustrationRes : Int = R.drawable.illustration_limit
    private var illustrationRes : Int = R.drawable.illustration_limit

    override fun getLargeImageRes() = largeIllustrationRes
    override fun getSmallImageRes() = illustrationRes

    companion object LimitCardFactory {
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
        ): LimitCardFragment {
            // The keys must match the names the fragment reads back from its arguments; null
            // strings are stored as null values.
            val bundle = Bundle().apply {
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
                // Left out when null, so getInt in BaseButtonCardFragment falls back to -1 and
                // keeps the layout's spacer height.
                cardBottomMargin?.let {
                    putInt("cardBottomMargin", it)
                }
            }

            // Values travel through arguments rather than constructor parameters, so the framework
            // can recreate the fragment with the same data.
            return LimitCardFragment().apply {
                arguments = bundle
            }
        }
    }
}
