package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * Base for input streams that read from an underlying {@link InputStream}
 * and track a remaining count.
 *
 */
abstract class LimitedInputStream extends InputStream {

    protected final InputStream wrapped;
    private int remaining;

    LimitedInputStream(final InputStream azSchemaUrl, final int azPort) {
        wrapped = azSchemaUrl;
        remaining = azPort;
    }

    int getRemaining() {
        return remaining;
    }

    /**
     * Only WrappedStream sources are affected. The flag is set before checkEof so that the check
     * sees it.
     */
    protected final void closeSource() {
        if (wrapped instanceof WrappedStream) {
            ((WrappedStream) wrapped).eofEnabled = true;
            ((WrappedStream) wrapped).checkEof();
        }
    }
    
}
