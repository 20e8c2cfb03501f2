package com.fensatia.sdk.internal;

/**
 * Plain holder for one text box of an auth, as parsed from the server's message. Unset ints stay
 * 0 and strings stay null.
 */
public final class TextBox2 {
    public String label;
    public String text;
    public int minSize;
    public int maxSize;
    public int constraints;
}
