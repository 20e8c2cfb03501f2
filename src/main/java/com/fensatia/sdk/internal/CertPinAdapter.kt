/*
 * Writes certificate pins through DataWriter and checks them through RequestFilter, both under
 * Credentials.CERT_PINS.
 */
package com.fensatia.sdk.internal

internal class CertPinAdapter(private val pinStore: RequestFilter, private val store: DataWriter) : PinStore {

    override fun storePin(certPin: String) {
        store.send(certPin, Credentials.CERT_PINS)
    }

    override fun verify(serviceId: String, certPin: String?): Boolean {
        if (serviceId.isEmpty()) {
            return false
        }
        // A null pin is checked as an empty value. An empty serviceId has already returned false
        // above.
        val entry = StoredEntry(serviceId, Credentials.CERT_PINS, certPin ?: "")
        return pinStore.accepts(entry)
    }
}
