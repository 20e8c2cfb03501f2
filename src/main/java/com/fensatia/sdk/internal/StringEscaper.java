/*
 * Turns a sequence of bytes into printable ASCII with C-style escapes. Named control characters,
 * the backslash and both quote marks get two-character escapes. Other bytes from 32 to 126 pass
 * through as they are, and every remaining byte becomes a three-digit octal escape. No locale is
 * involved, because each byte is handled by its numeric value.
 */
package com.fensatia.sdk.internal;

/**
 * Provides string escaping functions that don't rely on locale settings.
 */
final class StringEscaper
{
    static String escape(final ByteSource byteSource) {
        // The byte count is only a starting capacity, because each escape writes two or four
        // characters for one byte.
        final StringBuilder sb = new StringBuilder(byteSource.size());
        for (int i = 0; i < byteSource.size(); ++i) {
            // byteAt returns a signed byte, so values from 128 to 255 arrive as negative ints.
            // They match no case and no printable range, so they reach the octal branch.
            final int n = byteSource.byteAt(i);
            switch (n) {
                case 7: {
                    sb.append("\\a");
                    continue;
                }
                case 8: {
                    sb.append("\\b");
                    continue;
                }
                case 12: {
                    sb.append("\\f");
                    continue;
                }
                case 10: {
                    sb.append("\\n");
                    continue;
                }
                case 13: {
                    sb.append("\\r");
                    continue;
                }
                case 9: {
                    sb.append("\\t");
                    continue;
                }
                case 11: {
                    sb.append("\\v");
                    continue;
                }
                case 92: {
                    sb.append("\\\\");
                    continue;
                }
                case 39: {
                    sb.append("\\'");
                    continue;
                }
                case 34: {
                    sb.append("\\\"");
                    continue;
                }
                default: {
                    if (n >= 32 && n <= 126) {
                        sb.append((char)n);
                        continue;
                    }
                    // Writes three octal digits of the low 8 bits, with the top digit between 0
                    // and 3. Byte 27 gives \033, and byte -1 gives \377 because the masks drop the
                    // sign-extended bits.
                    sb.append('\\');
                    sb.append((char)((n >>> 6 & 0x3) + 48));
                    sb.append((char)((n >>> 3 & 0x7) + 48));
                    sb.append((char)((n & 0x7) + 48));
                }
            }
        }
        return sb.toString();
    }
    
    interface ByteSource
    {
        byte byteAt(int p0);
        
        int size();
    }
}
