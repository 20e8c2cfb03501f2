/*
 * A checked exception carrying no message, cause or extra state.
 */
package com.fensatia.sdk.internal;

public final class CheckException extends Exception
{

	public CheckException()
	{
	}
}
