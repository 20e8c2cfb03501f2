/*
 * An unchecked exception carrying only a message, usable only within this package.
 */
package com.fensatia.sdk.internal;

final class InternalException extends RuntimeException
{

	InternalException(String message)
	{
		super(message);
	}
}
