package com.fensatia.sdk.internal;

/**
 * Outcome of one EnvironmentChecker step: the code it was given, the result it found (the code
 * itself when nothing was found) and an optional detail line.
 */
final class CheckResult {
    private final int code;
    private final int result;
    private final String detail;

    CheckResult(int code, int result, String detail) {
        this.code = code;
        this.result = result;
        this.detail = detail;
    }

    final int getCode() {
        return this.code;
    }

    final int getResult() {
        return this.result;
    }

    final String getDetail() {
        return this.detail;
    }
}
