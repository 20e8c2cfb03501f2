/*
 * Shows the first delivered offer and flags whether it is the only one; an empty list instead
 * removes whatever fragment occupies the first card frame.
 */
package app.mycard.menu

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent

class OfferBoxesFragment(private val tutorial: Boolean = false) : OfferBoxSheet() {

    override fun onBoxInfo(data: BoxInfoContent) {
        val offers = data.offerBox
        if (offers.isEmpty()) {
            // childFragmentManager throws when the fragment is not attached, so in that case the
            // removal is skipped.
            if (isAdded) {
                val placeholderFragment = childFragmentManager.findFragmentById(getBinding().firstCardContentFrameLayout.id)
                if (placeholderFragment != null) {
                    childFragmentManager.beginTransaction()
                        .remove(placeholderFragment)
                        .commit()
                }
            }
            return
        }

        val offer = offers.first()
        val oneAvailable = offers.size == 1
        showBox(data, offer, oneAvailable)
    }
}
