/*
 * Extends BaseResponse with a nullable GetCommercialProductsContent payload that is null by
 * default.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class CommercialProductsResponse : BaseResponse() {
    var response: GetCommercialProductsContent? = null
}
