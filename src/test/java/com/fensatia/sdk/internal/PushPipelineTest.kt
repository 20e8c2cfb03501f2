package com.fensatia.sdk.internal

import android.app.Application
import mode.SdkError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import push.PushMessageResult
import push.RequestEvent
import push.ResponseSink

/**
 * The push pipeline SdkClient.getAuthorizer builds (HandlerPipelineFactory with the real type mapper), fed the data
 * map of a push. SdkClient itself cannot be built here: its key store and start-up read hidden strings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushPipelineTest {
    private val seen = mutableListOf<String>()
    private val pipeline = HandlerPipelineFactory(
        { id ->
            seen += "service $id"
            object : mode.ServiceHandle {
                override fun getSession(): mode.CertificateInfo? = null
                override fun getServiceId() = id
                override fun send(signup: mode.Signup, callback: callbacks.SendCallback?) {}
            }
        },
        object : Connectable {
            override fun connect(callback: callbacks.ConnectCallback?) { seen += "connect" }
            override fun isConnected() = false
            override fun disconnect() {}
        },
        { payload -> seen += "auth $payload" },
        EventTypeMapper(),
        { _, id -> seen += "submit $id" },
    ).createPipeline()

    private fun push(data: Map<String, String>) = pipeline.bindMessage(RequestEvent(data), object : ResponseSink {
        override fun onSuccess(result: PushMessageResult) { seen += "handled" }
        override fun onError(error: SdkError) { seen += "error ${error.name}" }
    })

    @Test
    fun pushOfTheAppIsLeftToIt() {
        push(mapOf("title" to "Neue Nachricht", "text" to "Sie haben Post", "context" to "inbox"))
        assertEquals(listOf("error UNRECOGNIZED_PUSH_MESSAGE"), seen)
    }

    @Test
    fun authorisationPushGoesToThePayloadHandlerThenConnects() {
        push(mapOf("encrypted_payload" to "a.b.c.d.e", "uuid" to "5f0c7a52-1d2e-4c37-9a61-0b8f2e4d9c11"))
        assertEquals(listOf("auth a.b.c.d.e", "service 5f0c7a52-1d2e-4c37-9a61-0b8f2e4d9c11", "handled", "connect"), seen)
    }
}
