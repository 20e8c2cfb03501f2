package app.net

import com.google.gson.Gson
import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import core.AppContext
import storage.KeyValueStore
import zb.d0_2
import zb.e0
import zb.w_2
import zb.x_2

class RequestIdInterceptor : w_2, ad.a_2 {
    
    /**
     * Matches type and subtype only. A null type gives false.
     */
    private fun isJson
    (type: x_2?): Boolean = type?.let { it.h() == "application" && it.g() == "json" } == true
    
    private fun captureRequestId
    (e: e0)
    {
        val length = e.d()
        val source = e.g()
        // Loads the whole body into the source's buffer, so reading a clone leaves the body there
        // for later readers.
        source.X(Long.MAX_VALUE) // Buffer the entire body
        val buffer = source.I()
        val contentType = e.e()
        
        if (length != 0L && isJson(contentType)) {
            try {
                val clonedBuffer = buffer.clone()
                val jsonString = clonedBuffer.E()
                
                val response = Gson().fromJson(jsonString, BaseResponse::class.java)
                response?.getRequestId()?.let { requestId ->
                    KeyValueStore.getInstance(AppContext.context).save("lastRequestId", requestId)
                }
            } catch (e: Exception) {
                // Ignore parsing errors
            }
        }
    }
    
    override fun a(chain: w_2.a_2): d0_2 {
        val response = chain.a(chain.i())
        
        // Only successful responses are inspected.
        if (response.m()) {
            response.a()?.let { source ->
                captureRequestId(source)
            }
        }
        
        return response
    }
}
