/*
 * A mutable holder pairing a name with a value; both start null.
 */
package com.fensatia.sdk.internal;

public final class KeyValuePair
{
	public String name;
	public String value;
}
