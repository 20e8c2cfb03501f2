/*
 * A checked IOException subtype that carries only a message.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class ProtocolIOException extends IOException {

	public ProtocolIOException(final String msg) {
		super(msg);
	}
}
