/*
 * Adapts a KeyPath to the byte source that StringEscaper reads, forwarding each call unchanged.
 */
package com.fensatia.sdk.internal;

final class ByteSourceAdapter implements StringEscaper.ByteSource
{
	final KeyPath bytes;

	ByteSourceAdapter(final KeyPath bytes) {
		super();
		this.bytes = bytes;
	}

	@Override
	public final byte byteAt(final int n) {
		return this.bytes.byteAt(n);
	}

	@Override
	public final int size() {
		return this.bytes.size();
	}
}
