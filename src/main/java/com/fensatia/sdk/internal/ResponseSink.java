/*
 * Extends Command so that connect, after the superclass connects, also opens a session with an
 * empty byte array; flush2 does nothing.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class ResponseSink extends Command implements Flushable {

	public ResponseSink() throws IOException {
	}

	@Override
	public final ResourceHandle connect(Session json, String s, int i, boolean z) throws IOException {
		ResourceHandle n = super.connect(json, s, i, z);
		openSession(new byte[0]);
		return n;
	}

	@Override
	public final void flush2() {

	}
}
