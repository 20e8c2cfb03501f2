/*
 * Shows a DispoClick teaser card whose button opens the DispoClick web page in a separate holder
 * activity. It fills BaseButtonCardFragment's image hooks with one illustration, hides the footer
 * after inflation and turns the button call into an activity start. The factory packs the card
 * texts into fragment arguments.
 */
package app.mycard.menu

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.drabetor.BaseButtonCardFragment
import app.config.WebLinks
import app.config.WebRoute
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import de.solbenex.onlinebanking.R

class DispoClickFragment:BaseButtonCardFragment() {

    private var illustrationRes = R.drawable.illustration_dispoclick
    private var secondaryIllustrationRes = R.drawable.illustration_dispoclick

    override fun getLargeImageRes(): Int {
        return illustrationRes
    }

    override fun getSmallImageRes(): Int {
        return secondaryIllustrationRes
    }

    override fun onViewInflated() {
        getBinding().cardFooter.visibility = View.GONE
    }


    override fun onCallRequested() {
        // Navigation starts a new activity instead of running a fragment transaction, so the card
        // itself stays in place.
        openWebView(WebRoute.DISPOCLICK)
    }

    private fun openWebView(route: WebRoute) {
        val clickIntent = Intent(activity, GenericWebViewHolderActivity::class.java)
        // The extra carries the enum constant's name, not its key, under the key WebLinks
        // supplies, so the holder activity has to look the route up by name.
        clickIntent.putExtra(WebLinks.getWebPageKey(), route.name)
        startActivity(clickIntent)
    }

    companion object DispoClickFactory {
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
        ) : DispoClickFragment = DispoClickFragment().apply {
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
                // Stored only when a margin is given; a null margin leaves the key absent.
                cardBottomMargin?.let { putInt("cardBottomMargin", it) }
            }
        }

    }
}
