package com.fensatia.sdk.internal;

/**
 * IntegrityChecker's answer: a code (0 when nothing was found) and, when the native report
 * carried them, its six detail fields.
 */
public final class ServiceResponse {
    private final int version;
    private final int code;
    private final String[] fields;

    ServiceResponse(int version, int code, String... fields) {
        this.version = version;
        this.code = code;
        this.fields = fields;
    }

    public final int getCode() {
        return this.code;
    }
}
