package interceptor

/** Sends the user back to login when the server answers 403 during a session. */
typealias SessionInterceptor = app.net.UnauthorizedInterceptor
