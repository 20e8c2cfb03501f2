package com.fensatia.sdk.internal;

/**
 * The service list of a registered_services_status request or a registered_services_update reply.
 */
public final class ServicesResponse {
    public ServiceInfo4[] services;
}
