/*
 * CodedWriter that returns itself for fork and counting writers. It writes a message by converting
 * it through asObject and toDerObject. Any failure is rethrown without being declared, including
 * the IOException raised for null.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

public final class ObjectWriter extends CodedWriter {

    public ObjectWriter(final OutputStream out) {
        super(out);
    }

    @Override
    final CodedWriter forkWriter() {
        return this;
    }

    @Override
    final CodedWriter newCountingWriter() {
        return this;
    }

    @Override
    public final void writeMessage(BytesProvider object) {
        try {
            if (object == null)
                throw new IOException("null object detected");
            object.asObject().toDerObject().writeTo(this);
        } catch (Throwable thrown) {
            // rethrow always throws; the outer throw is there only to satisfy the compiler.
            throw rethrow(thrown);
        }
    }

    /** Rethrows {@code thrown} unchanged, also when it is a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
