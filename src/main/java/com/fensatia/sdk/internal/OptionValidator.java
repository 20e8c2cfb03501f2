package com.fensatia.sdk.internal;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Checks the option maps of a query: which keys are given and whether a value is a number.
 */
final class OptionValidator {
    private OptionValidator() {
    }

    /**
     * Every given key must be one of the expected ones and every expected key must be given. The
     * first unsupported key, else the first missing one, is reported; otherwise the NONE status.
     */
    static ServiceKey validateKeys(Set<String> keys, String... expected) {
        List<String> expectedKeys = Arrays.asList(expected);
        for (String key : keys) {
            if (!expectedKeys.contains(key)) {
                return ReportTypes.fromError(ReportTypes.QueryError.QUERY_PARAMETER_UNSUPPORTED, key);
            }
        }
        for (String key : expectedKeys) {
            if (!keys.contains(key)) {
                return ReportTypes.fromError(ReportTypes.QueryError.QUERY_PARAMETER_MISSING, key);
            }
        }
        return ReportTypes.fromStatus(ReportTypes.NONE);
    }

    /**
     * True when the value parses as a long; null and empty values are not numeric.
     */
    static boolean isNumeric(String value) {
        if (value == null) {
            return false;
        }
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
