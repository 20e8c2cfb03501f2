/*
 * Pairs a BoxInfo with its PredefinedData in one Java-serializable value.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import java.io.Serializable

data class OfferBox(
        val boxInfo: BoxInfo,
        val predefinedData: PredefinedData
) : Serializable
