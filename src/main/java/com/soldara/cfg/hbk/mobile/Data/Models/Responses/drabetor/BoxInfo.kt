/*
 * Describes one box's texts, pictures, button and visibility, and turns its boxType string into a
 * BoxType. getBoxTypeData returns NONE for an empty string, the matching constant for an exact
 * name, and GENERIC for anything else, storing the result in convertedBoxType. Because that field
 * is a constructor property of a data class, it takes part in equals, hashCode and copy.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTargets

import java.io.Serializable

data class BoxInfo(
    private var convertedBoxType: BoxType = BoxType.NONE,
    val boxType: String,
    val buttonAction: DiscoverProductsTargets,
    val buttonTarget: String,
    val buttonText: String,
    val headText: String,
    val infoButton: String,
    val infoHeadline: String,
    val infoText: String,
    val panelText: String,
    val picture: String,
    val teaserPicture: String,
    val teaserText: String,
    val visible: Boolean
) : Serializable {

    fun getBoxTypeData(): BoxType {
        // An empty string returns NONE without writing convertedBoxType, so an earlier stored
        // value stays.
        if (boxType.isEmpty())
            return BoxType.NONE
        return try {
            BoxType.valueOf(boxType).also {
                convertedBoxType = it
            }
        } catch (e: IllegalArgumentException) {
            convertedBoxType = BoxType.GENERIC
            BoxType.GENERIC
        }
    }
}
