/*
 * Resolves a service id into a ServiceAccount built from the record storage.loadService returns,
 * with no caching.
 */
package com.fensatia.sdk.internal

import mode.ServiceHandle

class NotificationRepository(
    private val storage: SdkContext
) : ItemResolver {
    override fun resolve(serviceId: String): ServiceHandle {
        val serviceRecord = storage.loadService(serviceId)
        val service = ServiceAccount(serviceRecord)
        return service
    }
}
