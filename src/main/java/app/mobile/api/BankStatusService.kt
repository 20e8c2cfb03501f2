/*
 * Declares one suspending call that takes no arguments and returns a CheckBankStatusResponse.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CheckBankStatusResponse

interface BankStatusService {
    suspend fun checkBankStatus(): CheckBankStatusResponse
}
