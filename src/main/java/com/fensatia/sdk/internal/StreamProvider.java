/*
 * A ResourceHandle that also hands out a plain output stream and a data output stream; either call
 * may throw IOException.
 */
package com.fensatia.sdk.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface StreamProvider extends ResourceHandle {

	public OutputStream getOutputStream()
		throws IOException;

	public DataOutputStream getDataOutputStream()
		throws IOException;
}
