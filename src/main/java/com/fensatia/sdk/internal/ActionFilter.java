package com.fensatia.sdk.internal;

import mode.Auth;
import mode.ProcessingMode;

/**
 * Gives the processing mode of an auth.
 */
public interface ActionFilter {
    ProcessingMode transform(Auth auth);
}
