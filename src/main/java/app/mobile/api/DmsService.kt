/*
 * Declares one suspending call sending a branch and a document list.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse

interface DmsService {
    suspend fun submitDmsComplaint(outBranchId: String, outBranchName: String, documentList: ArrayList<String>): EmptyResponse
}
