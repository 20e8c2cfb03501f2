package interceptor

/** The request-header interceptor of the API client. */
typealias HeaderInterceptor = app.net.ContentTypeInterceptor
