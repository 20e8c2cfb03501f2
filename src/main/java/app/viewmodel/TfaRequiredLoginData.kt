/*
 * Pairs an auth token with session cookie text as one value-compared record.
 */
package app.viewmodel

data class TfaRequiredLoginData(
        val authToken: String,
        val sessionCookies: String
)
