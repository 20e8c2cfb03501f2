package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoResponse

interface DrabeTorService {
    suspend fun getDrabeTorBoxInfo(): BoxInfoResponse
    /**
     * This call takes no SMS code; OtpService.submitDrabeTorWithOtp takes one.
     */
    suspend fun submitDrabeTor(amount: Double): SubmitDrabeTorResponse
}
