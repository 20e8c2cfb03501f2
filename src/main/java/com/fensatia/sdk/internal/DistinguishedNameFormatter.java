package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holding class for the utility methods with regards to Distinguished Name (DN) objects.
 */
public final class DistinguishedNameFormatter {
    private static String bytesToString(final byte[] bytes) {
        final int length = bytes.length;
        final char[] chars = new char[length];
        for (int i = 0; i != length; ++i) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }

    public static void appendAttribute(
            final StringBuffer buf, final ValuePair v, final Hashtable oidSymbols)
    {
        final String sym = (String) oidSymbols.get(v.type);

        buf.append((null == sym ? v.type.oid : sym));
        buf.append('=');

        buf.append(valueToString(v.value));
    }

    private static Asn1Object fromEncodedName(final String s) {
        try {
            return Asn1Object.fromBytes(Hex.decode(s.substring(1)));
        } catch (final IOException e) {
            throw new IllegalStateException("unknown encoding in name: " + e.toString());
        }
    }

    static String[] toStringArray(Vector vec) {
        String[] tmp = new String[vec.size()];
        for (int i = 0; i != tmp.length; i++) {
            tmp[i] = (String) vec.elementAt(i);
        }
        return tmp;
    }

    private static String collapseSpaces(final String input) {
        final StringBuffer sb = new StringBuffer();
        if (input.length() != 0) {
            char c = input.charAt(0);
            sb.append(c);

            for (int k = 1; k < input.length(); k++) {
                final char next = input.charAt(k);
                if (!(c == ' ' && next == ' ')) {
                    sb.append(next);
                }
                c = next;
            }
        }
        return sb.toString();
    }

    /**
     * Stringify a value in a Distinguished Name (DN), escaping the characters
     * , " \ + = &lt; &gt; and ;. Values without a text form are written as '#' followed by
     * the hex of their encoding.
     *
     * @param obj object to be stringified.
     * @return escaped String representation.
     */
    public static String valueToString(final BytesProvider obj) {
        StringBuffer buf = new StringBuffer();

        if (obj instanceof TextValue && !(obj instanceof DerBitString)) {
            String string = ((TextValue) obj).text();

            if (string.length() > 0 && string.charAt(0) == '#') {
                buf.append("\\" + string);
            } else {
                buf.append(string);
            }
        } else {
            try {
                buf.append("#" + bytesToString(Hex.encode(obj.asObject().toEncoded(""))));
            } catch (IOException e) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }

        int end = buf.length();
        int index = 0;

        if (buf.length() >= 2 && buf.charAt(0) == '\\' && buf.charAt(1) == '#') {
            index += 2;
        }

        while (index != end) {
            if ((buf.charAt(index) == ',') || (buf.charAt(index) == '"') || (buf.charAt(index) == '\\') || (buf.charAt(index) == '+') || (buf.charAt(index) == '=') || (buf.charAt(index) == '<') || (buf.charAt(index) == '>') || (buf.charAt(index) == ';')) {
                buf.insert(index, "\\");
                index++;
                end++;
            }

            index++;
        }

        return buf.toString();
    }

    /**
     * Canonicalize a Distinguished Name (DN) value string. The string is trimmed and
     * case-folded to lowercase, a '#'-prefixed encoded text value is decoded first, and
     * runs of spaces are collapsed to one.
     *
     * @param dnFingerprint DN value string to canonicalize.
     * @return Canonicalized version of the value.
     */
    public static String canonicalize(final String dnFingerprint) {
        String value = TextCodec.toLowerAscii(dnFingerprint.trim());

        if (value.length() > 0 && value.charAt(0) == '#') {
            final Asn1Object obj = fromEncodedName(value);

            if (obj instanceof TextValue) {
                value = TextCodec.toLowerAscii(((TextValue) obj).text().trim());
            }
        }

        return collapseSpaces(value);
    }

    static PathBuilder[] toExtensionArray(Vector v) {
        PathBuilder[] exts = new PathBuilder[v.size()];

        for (int i = 0; i != exts.length; i++) {
            exts[i] = (PathBuilder) v.elementAt(i);
        }

        return exts;
    }
}
