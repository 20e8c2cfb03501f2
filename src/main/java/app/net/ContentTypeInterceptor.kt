package app.net

import zb.c0_2
import zb.d0_2
import zb.w_2

/**
 * Interceptor that adds a Content-Type header to every request.
 */
class ContentTypeInterceptor : w_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        // Sends a rebuilt request with the header set, in place of the original.
        val original: c0_2 = chain.i()
        val request: c0_2 = original
            .h()
            .a("Content-Type", "application-json")
            .b()
        return chain.a(request)
    }
}
