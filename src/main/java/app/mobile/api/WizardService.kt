/*
 * Declares synchronous setters and getters for the wizard step, info and attempts, and suspending
 * calls for phone registration and the session token; attempts have no setter here.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginWizardInfo

interface WizardService {
    fun setWizardStep(wizardStep: Int)
    fun setWizardInfo(wizardInfo: LoginWizardInfo)
    fun getWizardAttempts(): Int
    fun getWizardStep(): Int
    suspend fun registerPhoneNumber(phoneNumber:String): Boolean
    suspend fun getSessionToken(): String
}
