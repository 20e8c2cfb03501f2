/*
 * Declares two suspending, argument-free calls returning commercial product and Cola info
 * responses.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ColaInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CommercialProductsResponse

interface ProductInfoService {
    suspend fun getCommercialProducts(): CommercialProductsResponse
    suspend fun getColaInfo(): ColaInfoResponse
}
