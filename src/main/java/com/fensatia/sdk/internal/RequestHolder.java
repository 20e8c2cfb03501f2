package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * A context request ready to be sent: the JWT header and context of the pushed context packet,
 * the device certificate's common name, the time stamps, the answered handset and SG queries, and
 * the transform that encrypts to the device certificate.
 */
public final class RequestHolder {
    public String jwtHeaderJson;
    public String contextId;
    public String commonName;
    public long tsgTimestamp;
    public long timestamp;
    public Map<String, RequestEntry> queriesHandset;
    public Map<String, RequestEntry> queriesSg;
    public NamedTransform cipher;

    /**
     * The answer of one query source: the values it reported and its status.
     */
    public static final class RequestEntry {
        public Map<String, String> values;
        public ServiceKey info;
    }
}
