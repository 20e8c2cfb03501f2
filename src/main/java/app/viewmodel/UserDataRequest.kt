/*
 * Wraps an UpdateUserDataForm as an OtpRequest and returns it unchanged from getData.
 */
package app.viewmodel

import com.soldara.cfg.hbk.mobile.Data.Models.UpdateUserDataForm

class UserDataRequest(private val data: UpdateUserDataForm): OtpRequest {
    fun getData(): UpdateUserDataForm {
        return data
    }
}
