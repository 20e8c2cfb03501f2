/*
 * Splits a string on '.' one token at a time, with position -1 marking the end. Adjacent or
 * trailing dots yield empty tokens, and an empty input gives one empty token.
 */
package com.fensatia.sdk.internal;

public final class DotTokenizer {
    private String input;
    private int position;

    public DotTokenizer(String str) {
        this.input = str;
    }

    public final boolean hasMoreTokens() {
        return this.position != -1;
    }

    public final String nextToken() {
        int i = this.position;
        if (i == -1) {
            return null;
        }
        String str;
        // 46 is the character '.'.
        int indexOf = this.input.indexOf(46, i);
        if (indexOf == -1) {
            str = this.input.substring(this.position);
            this.position = -1;
            return str;
        }
        str = this.input.substring(this.position, indexOf);
        this.position = indexOf + 1;
        return str;
    }
}
