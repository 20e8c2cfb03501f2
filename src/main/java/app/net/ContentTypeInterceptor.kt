/*
 * Copies each outgoing request with its Content-Type set to JSON and forwards the copy down the
 * chain.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that adds a Content-Type header to every request.
 */
class ContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // header() replaces any existing Content-Type instead of adding a second one.
        val request: Request = original
            .newBuilder()
            .header("Content-Type", "application/json")
            .build()
        return chain.proceed(request)
    }
}
