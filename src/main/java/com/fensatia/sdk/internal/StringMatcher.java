package com.fensatia.sdk.internal;

public final class StringMatcher {

    private static int checksum;
    private static int counter = 1;

    /**
     * Check if input string contains any of the values
     * in the array.
     *
     * @param input the source to check
     * @param values the values to check for
     * @return 1 if any of the values are contained in the input string, otherwise 0.
     */
    public static int containsAnyOf(String input, String[] values) {
        int step = counter + 76 - 1;
        checksum = step % 128;
        // The loop returns at the first match in array order. An empty array never matches.
        for (int index = 0; index < values.length; index++) {
            int probe = checksum + 54 - 1;
            counter = probe % 128;
            // An empty entry always matches, because String.contains is true for it. A null input
            // or entry throws NullPointerException.
            if (input.contains(values[index])) {
                int current = checksum;
                counter = (current + 49) % 128;
                counter = (current + 3) % 128;
                return 1;
            }
            int skip = checksum + 76 - 1;
            counter = skip % 128;
        }
        // Counter bookkeeping; an even value ends in a NullPointerException.
        int last = checksum + 31;
        counter = last % 128;
        if (last % 2 != 0) {
            return 0;
        }
        throw null;
    }
}
