package api

/**
 * Header names of the two values every call carries: before login the server signature alone in
 * AUTHORIZATION; after login the auth token in AUTHORIZATION and the session cookies
 * (cfgSessionCookies from the login) in SESSION.
 */
object ApiHeaders {
    const val AUTHORIZATION = "Authorization"
    const val SESSION = "Cookie"
}
