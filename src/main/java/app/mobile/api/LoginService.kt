/*
 * Declares a suspending login call and a non-suspending getter for wizard info that may be null.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginWizardInfo

interface LoginService {
    suspend fun login(accountNumber: String, password: String): LoginResponse
    fun getLoginWizardInfo(): LoginWizardInfo?
}
