/*
 * Holds the login payload: auth token, session cookies, user info, first-login and tracking flags,
 * and the server timestamp; loginWizardSteps is its only nullable field.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.User

data class LoginContent(val accountTracked: Boolean,
                        val authToken: String,
                        val cfgSessionCookies: String,
                        val firstLogin: Boolean,
                        val loginInfo: User,
                        val loginWizardSteps: LoginWizardInfo?,
                        val serverTimeStamp: Long) {
}
