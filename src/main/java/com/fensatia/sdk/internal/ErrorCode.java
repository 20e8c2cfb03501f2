package com.fensatia.sdk.internal;

/**
 * Fixed set of error codes, each with a format template taking %s or %d.
 */
public final class ErrorCode {
    private static int initCounter;
    private static int stateCounter = 1;
    /**
     * NONE is the only code with a null template.
     */
    public static final ErrorCode NONE = new ErrorCode(0, null);
    public static final ErrorCode FORMATTED = new ErrorCode(1, "%s");
    public static final ErrorCode NOT_FOUND = new ErrorCode(5, "%s not found");
    public static final ErrorCode INVALID_ATTRIBUTE = new ErrorCode(1000, "Invalid value given for attribute '%s'");
    public static final ErrorCode INVALID_ALGORITHM = new ErrorCode(1001, "Invalid value '%s' given for attribute 'algorithm'");
    public static final ErrorCode INVALID_KEY_SIZE = new ErrorCode(1002, "Invalid value '%d' given for attribute 'key_size'");
    public static final ErrorCode INVALID_SIGNATURE_ALGORITHM = new ErrorCode(1003, "Invalid value '%s' given for attribute 'signature_algorithm'");
    public final int code;
    public final String messageTemplate;

    static {
        int i = initCounter + 81;
        stateCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * Private, so only the constants declared here exist.
     */
    private ErrorCode(int code, String messageTemplate) {
        this.code = code;
        this.messageTemplate = messageTemplate;
    }
}
