/*
 * Defines fixed status values, each an integer code with a message, and two factories that build a
 * ServiceKey from either a status or a query error plus a detail string. Codes and messages are
 * set once in static initializers and exposed as final fields.
 */
package com.fensatia.sdk.internal;

public final class ReportTypes {
    public static final ReportTypes NONE;
    public static final ReportTypes PERMISSIONS_REQUIRED;
    public static final ReportTypes SERVICE_DISABLED;
    public static final ReportTypes TIMEOUT;
    private static int stateA;
    private static int stateB;
    public final int code;
    public final String message;

    static {
        stateA = 1;
        // NONE has no message, so a ServiceKey built from it has a null label.
        NONE = new ReportTypes(0, null);
        SERVICE_DISABLED = new ReportTypes(201, "Warning: service is disabled");
        PERMISSIONS_REQUIRED = new ReportTypes(202, "Warning: permissions required");
        TIMEOUT = new ReportTypes(302, "Error: timeout");
        int step = stateA + 61;
        stateB = step % 128;
        boolean odd = step % 2 != 0;
        if (odd) {
            throw null;
        }
    }

    private ReportTypes(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The detail fills the single %s of the error's format. For example, QUERY_PARAMETER_MISSING
     * with "token" gives code 103 and label "Query parameter missing: token", and a null detail is
     * printed as the text null.
     */
    public static ServiceKey fromError(QueryError status, String msg) {
        ServiceKey info = new ServiceKey();
        info.code = status.code;
        info.label = String.format(status.messageFormat, msg);
        int count = stateB;
        int step = count + 89;
        stateA = step % 128;
        int parity = step % 2;
        return info;
    }

    /**
     * Copies the code and message unchanged into a new ServiceKey.
     */
    public static ServiceKey fromStatus(ReportTypes status) {
        ServiceKey info = new ServiceKey();
        info.code = status.code;
        info.label = status.message;
        int step = stateA + 89;
        stateB = step % 128;
        int parity = step % 2;
        return info;
    }

    /**
     * Query failures carry a format string rather than a fixed message, so the failing item or
     * parameter can be named in the label.
     */
    public static final class QueryError {
        public static final QueryError QUERY_ITEM_UNSUPPORTED;
        public static final QueryError QUERY_PARAMETER_CORRUPT;
        public static final QueryError QUERY_PARAMETER_MISSING;
        public static final QueryError QUERY_PARAMETER_UNSUPPORTED;
        private static int stateA;
        private static int stateB = 1;
        public final int code;
        public final String messageFormat;

        static {
            // Each format holds exactly one %s, which fromError fills.
            QUERY_ITEM_UNSUPPORTED = new QueryError(101, "Query item not supported: %s");
            QUERY_PARAMETER_UNSUPPORTED = new QueryError(102, "Query parameter not supported: %s");
            QUERY_PARAMETER_MISSING = new QueryError(103, "Query parameter missing: %s");
            QUERY_PARAMETER_CORRUPT = new QueryError(104, "Query parameter corrupt: %s");
            int step = stateA + 123;
            stateB = step % 128;
            boolean even = step % 2 == 0;
            if (even) {
                throw null;
            }
        }

        private QueryError(int code, String messageFormat) {
            this.code = code;
            this.messageFormat = messageFormat;
        }
    }
}
