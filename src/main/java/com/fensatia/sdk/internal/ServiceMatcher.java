package com.fensatia.sdk.internal;

import java.util.List;

import actions.ServiceMatch;

/**
 * Returns the call-to-action matches for the given synced items and service id.
 */
public interface ServiceMatcher {
    List<ServiceMatch> match(List<KeyValueMessage> macaddrs, String ssid);
}
