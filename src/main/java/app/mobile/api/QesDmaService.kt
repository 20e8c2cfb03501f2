/*
 * Declares suspending calls that read, start and confirm a QES DMA increase.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.QesDmaIncreaseDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.StartQesDmaIncreaseProcessResponse

interface QesDmaService {

    suspend fun getQesDmaIncreaseDetails(): QesDmaIncreaseDetailsResponse
    /**
     * offerDate is nullable, so the signature allows a start without an offer date.
     */
    suspend fun startQesDmaIncrease(offerDate: String?): StartQesDmaIncreaseProcessResponse
    suspend fun confirmQesDmaIncrease(): BaseResponse
}
