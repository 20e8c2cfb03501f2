/*
 * Extends BaseResponse with a nullable QesDmaIncreaseDetails payload whose setter is private to
 * this class.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class QesDmaIncreaseDetailsResponse: BaseResponse() {
    var response: QesDmaIncreaseDetails? = null
        private set
}
