/*
 * Exposes a Payload as a mode.ServiceHandle, forwarding certificate-info and signup calls to it
 * after a log entry, and basing identity and hashing on the payload's service id.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ServiceAccount implements mode.ServiceHandle {

    private Payload service;

    public ServiceAccount(final Payload info) {
        service = info;
    }

    @Override
    public mode.CertificateInfo getSession() {
        Log.log(3, "getEmCert");
        return service.createInfo();
    }

    @Override
    public void send(@NonNull final mode.Signup credential,
                     @Nullable final callbacks.SendCallback callback) {
        Log.log(3, "signup");
        service.submitCredential(credential, callback);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ServiceAccount) {
            // Two accounts are equal when their payloads report the same service id, even if their
            // aliases differ.
            return ((ServiceAccount) object).service.getServiceId().equals(service.getServiceId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the service id, matching equals: the result is 527 plus the id's hash, so
        // equal accounts hash alike.
        return 17 * 31 + service.getServiceId().hashCode();
    }

    @Override
    public String getServiceId() {
        Log.log(3, "getServiceId");
        return service.getServiceId();
    }

    @Override
    public String toString() {
        // Prefers the alias and falls back to the service id when the alias is empty.
        if (StringUtils.isEmpty(service.getAlias())) {
            return service.getServiceId();
        }
        return service.getAlias();
    }
}
