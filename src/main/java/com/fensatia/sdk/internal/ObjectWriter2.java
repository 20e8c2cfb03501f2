/*
 * Writes a BytesProvider to the underlying stream by taking its base element and letting that
 * element write itself through this writer; a null provider fails with an IOException that leaves
 * the method unchecked.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link CodedWriter} for writing elements.
 */
public final class ObjectWriter2 extends CodedWriter {

    public ObjectWriter2(OutputStream output) {
        super(output);
    }

    @Override
    public final void writeMessage(BytesProvider data) {
        try {
            if (data == null) {
                throw new IOException("null object detected");
            } else {
                data.asObject().asBase().writeTo(this);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
