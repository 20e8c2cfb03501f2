/*
 * Declares one method turning an IncomingMessage into a push.ResultType.
 */
package com.fensatia.sdk.internal;

public interface ResolverFactory {

    push.ResultType resolve(IncomingMessage aHeader);
}
