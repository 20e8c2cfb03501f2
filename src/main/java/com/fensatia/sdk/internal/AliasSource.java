package com.fensatia.sdk.internal;

import java.util.List;

/**
 * A record store manager that can also list the names of the stores it holds.
 */
public interface AliasSource extends ConfigSource {
    List<String> getAliases();
}
