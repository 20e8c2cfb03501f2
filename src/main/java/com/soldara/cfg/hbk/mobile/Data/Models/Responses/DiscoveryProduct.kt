/*
 * Holds one discovery product: teaser, info and main texts, picture references, a product type,
 * and an action with its target. It implements Serializable, and its two enum fields are
 * serializable as well.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import java.io.Serializable

data class DiscoveryProduct(
    val action: DiscoverProductsTargets,
    val button: String,
    val headline: String,
    val infoButton: String,
    val infoHeadline: String,
    val infoText: String,
    val picture: String,
    val productType: DiscoverProductsTypes,
    val smallPicture: String,
    val target: String,
    val teaserHeadline: String,
    val teaserPicture: String,
    val teaserText: String,
    val text: String,
    val textFooter: String
)  : Serializable
