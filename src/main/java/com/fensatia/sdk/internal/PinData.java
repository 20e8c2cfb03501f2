package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

/**
 * One URL's cached pin row while it is moved between translators: the version and the
 * fingerprint map.
 */
final class PinData {
    String version;
    Map<String, Set<String>> fingerprint;
}
