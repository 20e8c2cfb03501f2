/*
 * Turns connect and disconnect into jobs queued on the executor, where each becomes a state
 * transition on the client. The connection check is the one call that reads the client directly on
 * the calling thread.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.Log as SdkLog
import mode.ConnectionConstants

/**
 * Connects and disconnects the client on the executor.
 */
internal class ConnectionManager(
    executor: DerivedMarker,
    private val client: SdkContext
) : Connectable {

    private val executor: DerivedMarker = executor

    override fun connect(callback: callbacks.ConnectCallback?) {
        SdkLog.logRaw(Log.DEBUG, "connect")
        // connect returns before the transition runs, and the callback, which may be null, is
        // passed on to the transition rather than called here.
        executor.execute(object : Runnable {
            override fun run() {
                client.transition(
                    ConnectionConstants.ConnectionAction.CONNECTING,
                    ConnectionConstants.ConnectionEvent.CONNECT_CALLED,
                    callback
                )
            }
        })
    }

    override fun isConnected(): Boolean {
            SdkLog.logRaw(Log.DEBUG, "isConnected")
            return client.isConnected
        }

    override fun disconnect() {
        SdkLog.logRaw(Log.DEBUG, "disconnect")
        // No callback is passed, so this method gives the caller no signal of when the disconnect
        // has run.
        executor.execute(object : Runnable {
            override fun run() {
                client.transition(
                    ConnectionConstants.ConnectionAction.DISCONNECTING,
                    ConnectionConstants.ConnectionEvent.DISCONNECT_CALLED
                )
            }
        })
    }
}
