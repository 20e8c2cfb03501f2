/*
 * Rejects any snapshot whose type is empty before the matcher sees it. For any other snapshot, the
 * matcher alone decides.
 */
package com.fensatia.sdk.internal

class AuthRequestFilter(private val matcher: Matcher2) : RequestFilter {
    override fun accepts(snapshot: Snapshot) = when {
        snapshot.type.isEmpty() -> false
        else -> matcher.matches(snapshot)
    }
}
