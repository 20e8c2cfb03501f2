package interceptor

/** Keeps the requestId of each successful JSON response. */
typealias ResponseInterceptor = app.net.RequestIdInterceptor
