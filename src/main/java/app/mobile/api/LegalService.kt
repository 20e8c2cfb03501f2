/*
 * Declares one suspending, argument-free call returning a LegalInfoResponse.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LegalInfoResponse

interface LegalService {
    suspend fun getLegalInfo() : LegalInfoResponse
}
