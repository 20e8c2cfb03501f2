/*
 * StatusInfo subtype marking a server error; the code and detail that onServerError reads are
 * inherited.
 */
package com.fensatia.sdk.internal;

public final class ServerError extends StatusInfo {
}
