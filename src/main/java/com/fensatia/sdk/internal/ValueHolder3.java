/*
 * An immutable holder for one string; getValue returns it unchanged while advancing two shared
 * static counters kept in 0..127.
 */
package com.fensatia.sdk.internal;

public final class ValueHolder3
{
	private static int counterA = 0;

	private static int counterB = 1;
	private final String value;

	public ValueHolder3(String value)
	{
		this.value = value;
	}

	public final String getValue()
	{
		int counter = counterB+91;
		counterA = counter%128;
		int parity = counter%2;

		String value = this.value;
		counter = counterA+55;
		counterB = counter%128;
		int parityB = counter%2;

		return value;
	}
}
