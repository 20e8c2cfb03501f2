/*
 * Turns a context packet into a request and sends it once a connection is up. submit looks up the
 * payload for the key, then asks the store to sync both query maps with the packet's TTL. The
 * snapshot callback fills a request holder from the packet, the certificate and the current time.
 * The holder travels inside a connect callback, and the payload's pipeline runs with a session
 * handler over it only when the connect succeeds.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.internal.Log as SdkLog
import mode.SdkError

internal class ContextSubmitter(
    private val contextStore: SyncHandler,
    private val signer: CertificateManager,
    private val requestBuilder: NamedLookup,
    private val connection: Connectable
) : ResultListener {

    override fun submit(packet: ContextDto, s: String) {
        val payload: Payload = requestBuilder.find(s)

        contextStore.onSyncComplete(
            packet.queriesHandset,
            packet.queriesSg,
            packet.ttlSeconds,
            object : SyncHandler.ResultListener {
                override fun onSnapshot(
                    handsetQueries: Map<String, RequestHolder.RequestEntry?>,
                    sgQueries: Map<String, RequestHolder.RequestEntry?>
                ) {
                    // The request is built only inside this callback, so it carries the synced
                    // snapshot maps rather than the packet's raw queries.
                    this@ContextSubmitter.sendRequest(packet, handsetQueries, sgQueries, payload)
                }
            }
        )
    }

    private fun createCallback(payload: Payload, holder: RequestHolder): callbacks.ConnectCallback {
        return object : callbacks.ConnectCallback {
            override fun onSuccess() {
                payload.buildPipeline()
                    .link(SessionHandler(payload, holder, ServiceKey()))
                    .run()
            }

            override fun onError(error: SdkError?) {
                SdkLog.logRaw(Log.ERROR, error.toString())
            }
        }
    }

    fun sendRequest(
        packet: ContextDto,
        handsetQueries: Map<String, RequestHolder.RequestEntry?>,
        sgQueries: Map<String, RequestHolder.RequestEntry?>,
        payload: Payload
    ) {
        val holder = RequestHolder()
        holder.jwtHeaderJson = packet.jwtHeaderJson
        holder.contextId = packet.contextId

        val cert = signer.getCertificate()
        holder.commonName = cert?.commonName ?: null

        holder.tsgTimestamp = packet.tsgTimestamp
        // Whole seconds by integer division, e.g. 123456 ms gives 123.
        holder.timestamp = System.currentTimeMillis() / 1000L
        holder.queriesHandset = handsetQueries
        holder.queriesSg = sgQueries
        holder.cipher = CipherTransform(signer.getCertificate(), DigestAlgorithm())

        connection.connect(createCallback(payload, holder))
    }
}
