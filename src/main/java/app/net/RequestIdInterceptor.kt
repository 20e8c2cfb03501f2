/*
 * Inspects each successful response and, when its body is JSON and not declared empty, parses it
 * as BaseResponse and saves its requestId under lastRequestId in KeyValueStore. The body is
 * buffered in full and read from a clone, so the response passed back still carries all its bytes.
 */
package app.net

import com.google.gson.Gson
import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.App
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import storage.KeyValueStore

class RequestIdInterceptor : Interceptor, KoinComponent {
    
    /**
     * Checks only type and subtype, so a charset parameter still matches; a null type gives false.
     */
    private fun isJson
    (type: MediaType?): Boolean = type?.let { it.type == "application" && it.subtype == "json" } == true
    
    private fun captureRequestId
    (e: ResponseBody)
    {
        // An unknown length is -1 and passes the non-zero check, so only a body declared empty is
        // skipped.
        val length = e.contentLength()
        val source = e.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body
        val buffer = source.buffer
        val contentType = e.contentType()
        
        if (length != 0L && isJson(contentType)) {
            try {
                // Reading the clone leaves the source buffer untouched for later readers.
                val clonedBuffer = buffer.clone()
                val jsonString = clonedBuffer.readUtf8()
                
                val response = Gson().fromJson(jsonString, BaseResponse::class.java)
                // A null response or missing requestId leaves the stored value as it was.
                response?.requestId?.let { requestId ->
                    KeyValueStore.getInstance(App.requireInstance()).save("lastRequestId", requestId)
                }
            } catch (e: Exception) {
                // Ignore parsing errors
            }
        }
    }
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        
        if (response.isSuccessful) {
            response.body?.let { source ->
                captureRequestId(source)
            }
        }
        
        return response
    }
}
