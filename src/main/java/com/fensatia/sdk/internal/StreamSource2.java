/*
 * Resource handle whose content can be opened as a plain InputStream or as a DataInputStream.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface StreamSource2 extends ResourceHandle {
    InputStream openStream() throws IOException;

    DataInputStream getDataInputStream() throws IOException;
}
