package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Returns ServiceLookup matches for the given macaddrs list and ssid.
 */
public interface ServiceMatcher {
    List<ServiceLookup.ServiceMatch> match(List<KeyValueMessage> macaddrs, String ssid);
}
