/*
 * Shows the second delivered offer in its own box, and stays empty when fewer than two offers
 * exist.
 */
package app.mycard.menu

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent

class SecondOfferFragment():OfferBoxSheet(){


    override fun onBoxInfo(data: BoxInfoContent) {

        val offerForThisBox = data.offerBox

        if (offerForThisBox.size <2) {
            return
        }
        showBox(data, offerForThisBox[1])
    }

}
