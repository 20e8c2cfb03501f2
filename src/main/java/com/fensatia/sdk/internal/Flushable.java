package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Joins the StreamProvider and StreamSource2 contracts and adds flush2, which may fail with an
 * IOException.
 */
public interface Flushable extends StreamProvider, StreamSource2 { void flush2() throws IOException;
}
