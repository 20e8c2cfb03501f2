/*
 * Holds two CipherParameters values in public, mutable fields.
 */
package com.fensatia.sdk.internal;

public final class Pair2 {
	public CipherParameters first;
	public CipherParameters second;

	public Pair2(CipherParameters first, CipherParameters second) {
		this.first = first;
		this.second = second;
	}
}
