/*
 * Reports an integrity status code by checking for named classes, then scanning the current call
 * stack, then parsing a text reply built from native bytes. The static initializer decodes 26
 * class names into strings. getStatus calls load, which probes two names it decodes itself and
 * then strings through classExists. If that gives code 0, load tries loadFallback's stack scan,
 * and if that also gives 0, parseResponse. Every literal is produced at run time by decodeChars or
 * decodeString. Those decoders keep their working values in XorDecoderState and ShiftDecoderState
 * and hold each one's lock for the whole decode.
 */
package com.fensatia.sdk.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class IntegrityChecker extends NativeLibraryLoader {
    /**
     * decodeChars reads this table at start + i, so each call's start plus length must not exceed
     * its 612 entries.
     */
    private static char[] charTable;
    public static ServiceResponse instance;
    /**
     * decodeString reads this table only when byteTable is null; otherwise byteTable supplies
     * every difference.
     */
    private static short[] shortTable;
    public static long lastTime;
    /**
     * These are the class names that load probes once its own two decoded names are not found; the
     * static initializer fills all 26 entries.
     */
    static final String[] strings;
    /**
     * decodeString adds this to its first argument to form the code of the first output character.
     */
    private static int salt;
    /**
     * decodeChars multiplies this by the char index; at index 0 the product is zero, so the first
     * char is just the table entry XOR seed.
     */
    private static long key;
    /**
     * decodeString adds this to its index argument, so the large negative indexes passed by
     * callers become positions inside the table.
     */
    private static int base;
    private static byte[] byteTable;
    /**
     * decodeString adds this to count to get the output length; with 15, a count of -14 gives one
     * char and a count of -16 gives -1, which triggers the length lookup.
     */
    private static int offset;
    /**
     * rotor and rotorNext are counters advanced throughout the class; each update stores a sum mod
     * 128, and both start non-negative, so they stay in 0 to 127.
     */
    private static int rotor = 1;
    private static int rotorNext;

    static {
        // sneakyThrow rethrows any Throwable from this setup unchanged, so class initialization
        // fails instead of leaving strings unassigned.
        try {
            char[] table = new char[612];
            // ByteBuffer is big-endian by default, so each table char is built from two
            // consecutive bytes, with the high byte first.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 612);
            charTable = table;
            key = -7333800979805136945L;
            offset = 15;
            base = 1768435980;
            salt = -614365829;
            byteTable = new byte[]{};
            Color.alpha(0);
            ViewConfiguration.getMinimumFlingVelocity();
            ViewConfiguration.getZoomControlsTimeout();
            Gravity.getAbsoluteGravity(0, 0);
            View.combineMeasuredStates(0, 0);
            ViewConfiguration.getDoubleTapTimeout();
            android.os.Process.getGidForName("");
            View.MeasureSpec.getMode(0);
            TextUtils.indexOf("", "", 0);
            ViewConfiguration.getTapTimeout();
            SystemClock.uptimeMillis();
            ViewConfiguration.getTapTimeout();
            Drawable.resolveOpacity(0, 0);
            TextUtils.indexOf("", "", 0, 0);
            KeyEvent.getModifierMetaStateMask();
            TextUtils.lastIndexOf("", '0', 0, 0);
            Drawable.resolveOpacity(0, 0);
            ViewConfiguration.getMinimumFlingVelocity();
            lastTime = -1L;
            instance = null;
            String[] decoded = new String[26];

            // Every entry below follows one pattern: compute decodeChars' seed, length and start,
            // or decodeString's five values, from a literal adjusted by a framework call; decode
            // into a one-slot array; then store the string.
            Object[] out0 = new Object[1];
            decodeChars((char) (56448 - TextUtils.getTrimmedLength("")), Color.blue(0) + 37,
                    36 - Gravity.getAbsoluteGravity(0, 0), out0);
            decoded[0] = (String) out0[0];

            Object[] out1 = new Object[1];
            decodeChars((char) (TextUtils.indexOf("", "", 0, 0) + 52162), Drawable.resolveOpacity(0, 0) + 42,
                    Long.compare(SystemClock.elapsedRealtime(), 0L) + 72, out1);
            decoded[1] = (String) out1[0];

            Object[] out2 = new Object[1];
            decodeChars((char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) - 1),
                    Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 41,
                    TextUtils.indexOf("", '0', 0) + 116, out2);
            decoded[2] = (String) out2[0];

            float maxVolume3 = AudioTrack.getMaxVolume();
            Object[] out3 = new Object[1];
            decodeChars((char) (1 - (maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1)),
                    37 - (android.os.Process.myPid() >> 22),
                    155 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), out3);
            decoded[3] = (String) out3[0];

            Object[] out4 = new Object[1];
            decodeChars((char) (8269 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 46,
                    192 - (ViewConfiguration.getLongPressTimeout() >> 16), out4);
            decoded[4] = (String) out4[0];

            Object[] out5 = new Object[1];
            // decodeString takes first, count, index, delta and mask, in that order; the results
            // land in the same decoded array as the decodeChars results.
            decodeString(View.MeasureSpec.getSize(0) + 614365928, ExpandableListView.getPackedPositionType(0L) + 23,
                    TextUtils.getOffsetBefore("", 0) - 1768435904, (short) View.MeasureSpec.getMode(0),
                    (byte) (View.MeasureSpec.getSize(0) - 4), out5);
            decoded[5] = (String) out5[0];

            Object[] out6 = new Object[1];
            decodeString(614365928 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    ExpandableListView.getPackedPositionGroup(0L) + 29, -1785213083 - Color.rgb(0, 0, 0),
                    (short) View.resolveSize(0, 0), (byte) (125 - (android.os.Process.myTid() >> 22)), out6);
            decoded[6] = (String) out6[0];

            Object[] out7 = new Object[1];
            decodeChars((char) (40845 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    android.os.Process.getGidForName("") + 45, -16776978 - Color.rgb(0, 0, 0), out7);
            decoded[7] = (String) out7[0];

            Object[] out8 = new Object[1];
            decodeChars((char) (1 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L)),
                    38 - Color.argb(0, 0, 0, 0), 282 - Drawable.resolveOpacity(0, 0), out8);
            decoded[8] = (String) out8[0];

            Object[] out9 = new Object[1];
            decodeChars((char) KeyEvent.keyCodeFromString(""), TextUtils.indexOf("", '0', 0, 0) + 43,
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 320, out9);
            decoded[9] = (String) out9[0];

            // Here the arguments are computed into locals first; the result is the same as passing
            // the expressions inline.
            char seed10 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
            int length10 = (android.os.Process.myPid() >> 22) + 22;
            float minVolume10 = AudioTrack.getMinVolume();
            int start10 = (minVolume10 > 0.0F ? 1 : minVolume10 == 0.0F ? 0 : -1) + 362;
            Object[] out10 = new Object[1];
            decodeChars(seed10, length10, start10, out10);
            decoded[10] = (String) out10[0];

            int first11 = 614365925 - TextUtils.indexOf("", '0', 0, 0);
            float fraction11 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int count11 = (fraction11 > 0.0F ? 1 : fraction11 == 0.0F ? 0 : -1) + 8;
            int index11 = -1768435824 - Color.red(0);
            short delta11 = (short) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1);
            byte mask11 = (byte) (76 - TextUtils.indexOf("", '0', 0));
            Object[] out11 = new Object[1];
            decodeString(first11, count11, index11, delta11, mask11, out11);
            decoded[11] = (String) out11[0];

            int first12 = TextUtils.indexOf("", "", 0) + 614365926;
            int count12 = 16 - View.getDefaultSize(0, 0);
            float friction12 = ViewConfiguration.getScrollFriction();
            int index12 = -1768435801 - (friction12 > 0.0F ? 1 : friction12 == 0.0F ? 0 : -1);
            short delta12 = (short) (48 - AndroidCharacter.getMirror('0'));
            byte mask12 = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 107);
            Object[] out12 = new Object[1];
            decodeString(first12, count12, index12, delta12, mask12, out12);
            decoded[12] = (String) out12[0];

            float minVolume13 = AudioTrack.getMinVolume();
            Object[] out13 = new Object[1];
            decodeChars((char) (49801 - (minVolume13 > 0.0F ? 1 : minVolume13 == 0.0F ? 0 : -1)),
                    19 - (KeyEvent.getMaxKeyCode() >> 16), TextUtils.getOffsetBefore("", 0) + 384, out13);
            decoded[13] = (String) out13[0];

            char seed14 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            float fraction14 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length14 = 27 - (fraction14 > 0.0F ? 1 : fraction14 == 0.0F ? 0 : -1);
            int start14 = Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 402;
            Object[] out14 = new Object[1];
            decodeChars(seed14, length14, start14, out14);
            decoded[14] = (String) out14[0];

            Object[] out15 = new Object[1];
            decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 614365928, AndroidCharacter.getMirror('0') - 25,
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1768435772,
                    (short) (MotionEvent.axisFromString("") + 1),
                    (byte) (-109 - (KeyEvent.getMaxKeyCode() >> 16)), out15);
            decoded[15] = (String) out15[0];

            Object[] out16 = new Object[1];
            decodeChars((char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 24901),
                    46 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
                    429 - TextUtils.indexOf("", '0'), out16);
            decoded[16] = (String) out16[0];

            Object[] out17 = new Object[1];
            decodeChars((char) Color.red(0), AndroidCharacter.getMirror('0') - 10,
                    475 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), out17);
            decoded[17] = (String) out17[0];

            char seed18 = (char) (65500 - (ViewConfiguration.getTouchSlop() >> 8));
            int length18 = View.combineMeasuredStates(0, 0) + 23;
            float minVolume18 = AudioTrack.getMinVolume();
            int start18 = 513 - (minVolume18 > 0.0F ? 1 : minVolume18 == 0.0F ? 0 : -1);
            Object[] out18 = new Object[1];
            decodeChars(seed18, length18, start18, out18);
            decoded[18] = (String) out18[0];

            Object[] out19 = new Object[1];
            decodeChars((char) (62116 - (ViewConfiguration.getTouchSlop() >> 8)),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 29,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 537, out19);
            decoded[19] = (String) out19[0];

            Object[] out20 = new Object[1];
            decodeString(TextUtils.indexOf("", "", 0) + 614365938, TextUtils.getOffsetBefore("", 0) + 20,
                    (ViewConfiguration.getTapTimeout() >> 16) - 1768435735,
                    (short) (1 - Long.compare(SystemClock.elapsedRealtime(), 0L)),
                    (byte) (117 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), out20);
            decoded[20] = (String) out20[0];

            int first21 = View.resolveSizeAndState(0, 0, 0) + 614365909;
            int count21 = -8 - TextUtils.lastIndexOf("", '0', 0);
            int index21 = TextUtils.indexOf("", '0', 0, 0) - 1768435700;
            float friction21 = ViewConfiguration.getScrollFriction();
            short delta21 = (short) (1 - (friction21 > 0.0F ? 1 : friction21 == 0.0F ? 0 : -1));
            float complexFloat21 = TypedValue.complexToFloat(0);
            byte mask21 = (byte) ((complexFloat21 > 0.0F ? 1 : complexFloat21 == 0.0F ? 0 : -1) + 21);
            Object[] out21 = new Object[1];
            decodeString(first21, count21, index21, delta21, mask21, out21);
            decoded[21] = (String) out21[0];

            Object[] out22 = new Object[1];
            decodeChars((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (ViewConfiguration.getTapTimeout() >> 16) + 20, TextUtils.indexOf("", '0', 0) + 566, out22);
            decoded[22] = (String) out22[0];

            Object[] out23 = new Object[1];
            decodeString(AndroidCharacter.getMirror('0') + 614365897,
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 11,
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1768435694,
                    (short) TextUtils.indexOf("", "", 0, 0), (byte) (55 - View.combineMeasuredStates(0, 0)), out23);
            decoded[23] = (String) out23[0];

            char seed24 = (char) Color.green(0);
            float pointLength24 = PointF.length(0.0F, 0.0F);
            int length24 = 27 - (pointLength24 > 0.0F ? 1 : pointLength24 == 0.0F ? 0 : -1);
            int start24 = TextUtils.lastIndexOf("", '0', 0) + 586;
            Object[] out24 = new Object[1];
            decodeChars(seed24, length24, start24, out24);
            decoded[24] = (String) out24[0];

            Object[] out25 = new Object[1];
            decodeString(614365945 - View.MeasureSpec.getSize(0), View.resolveSize(0, 0) + 17,
                    -1768435670 - MotionEvent.axisFromString(""),
                    (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (byte) (View.resolveSize(0, 0) + 11), out25);
            decoded[25] = (String) out25[0];

            // strings is assigned only after all 26 decodes succeed, so any earlier failure goes
            // straight to the catch block.
            strings = decoded;
            int step = rotor + 97;
            rotorNext = step % 128;
            int parity = step % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the bits at 0xaa55aa55 from the low 32 bits and the bits at 0x55aa55aa from the high
     * 32 bits. The masks are complementary, so each result bit comes from exactly one half. For
     * example, 0xFFFFFFFF00000000L gives 0x55aa55aa.
     */
    static int mixHalves(long value) {
        int current = rotorNext;
        int step = current + 101;
        rotor = step % 128;
        int parity = step % 2;
        int step2 = current + 1;
        rotor = step2 % 128;
        int parity2 = step2 % 2;
        return (int) value & 0xaa55aa55 | (int) (value >> 32) & 0x55aa55aa;
    }

    /**
     * This method is synchronized, so concurrent getStatus calls run the whole probe chain one at
     * a time.
     */
    private static synchronized ServiceResponse load() {
        int step = rotor + 115;
        rotorNext = step % 128;
        int parity = step % 2;
        String[] names = new String[2];
        Object[] firstOut = new Object[1];
        decodeChars((char) (MotionEvent.axisFromString("") + 1), 34 - android.os.Process.getGidForName(""),
                ViewConfiguration.getScrollBarSize() >> 8, firstOut);
        // Both decoded names are interned before being passed to classExists as a two-entry array.
        names[0] = ((String) firstOut[0]).intern();
        Object[] secondOut = new Object[1];
        decodeString(614365929 - Color.alpha(0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21,
                TextUtils.lastIndexOf("", '0') - 1768435979, (short) TextUtils.indexOf("", "", 0, 0),
                (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 55), secondOut);
        names[1] = ((String) secondOut[0]).intern();
        // Code 1 when any of the listed classes can be found.
        ServiceResponse serviceResponse;
        if (classExists(names)) {
            serviceResponse = new ServiceResponse(0, 1);
        } else {
            int step2 = rotorNext + 65;
            rotor = step2 % 128;
            int parity2 = step2 % 2;
            // Probed only after neither of the two names above was found; a match in any of the 26
            // names also yields code 1.
            if (classExists(strings)) {
                serviceResponse = new ServiceResponse(0, 1);
            } else {
                serviceResponse = new ServiceResponse(0, 0);
                int step3 = rotor + 31;
                rotorNext = step3 % 128;
                int parity3 = step3 % 2;
            }
        }
        // A zero code sends the check on to the stack scan. If that is also zero, the check moves
        // to the native reply, so parseResponse runs only when every earlier step found nothing.
        if (serviceResponse.getCode() == 0) {
            ServiceResponse fallback = loadFallback();
            if (fallback.getCode() == 0) {
                return parseResponse();
            }
            return fallback;
        }
        int step4 = rotor + 43;
        int next = rotorNext = step4 % 128;
        int parity4 = step4 % 2;
        int step5 = next + 119;
        rotor = step5 % 128;
        return serviceResponse;
    }

    // Decodes a string by running differences over the byte or short table.
    private static void decodeString(int first, int count, int index, short delta, byte mask, Object[] out) {
        String result;
        // The decode works on the shared fields of ShiftDecoderState, so the lock must cover the
        // whole loop.
        synchronized (ShiftDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int shift = offset;
            // Length is count + offset. Any result of 0 or less other than -1 produces an empty
            // string.
            int length = count + shift;
            boolean lookup = length == -1;
            if (lookup) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // When the length is -1, it is read from the table entry at base + index plus
                    // offset; the cast keeps it within byte or short range.
                    length = (byte) (bytes[base + index] + shift);
                } else {
                    length = (short) (shortTable[base + index] + shift);
                }
            }
            if (length > 0) {
                // The read position starts at the top of the slice and walks down. For example, if
                // length is 20 and index + base is 40, position starts at 58 and the loop reads 19
                // entries, from 58 down to 40.
                ShiftDecoderState.position = index + length - 2 + base + (lookup ? 1 : 0);
                // The first char comes from first + salt alone; no table entry is read for it.
                builder.append(ShiftDecoderState.current = (char) (first + salt));
                ShiftDecoderState.previous = ShiftDecoderState.current;
                ShiftDecoderState.count = 1;
                while (ShiftDecoderState.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[ShiftDecoderState.position--];
                        // Each char is the previous char plus the table entry shifted by delta and
                        // XORed with mask, so the entries act as running differences. The char
                        // cast wraps the sum mod 65536.
                        ShiftDecoderState.current = (char) (ShiftDecoderState.previous + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[ShiftDecoderState.position--];
                        ShiftDecoderState.current = (char) (ShiftDecoderState.previous + ((short) (value + delta) ^ mask));
                    }
                    builder.append(ShiftDecoderState.current);
                    ShiftDecoderState.previous = ShiftDecoderState.current;
                    ShiftDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        out[0] = result;
    }

    // Decodes a string by XOR-ing a slice of the char table with a position-dependent key.
    private static void decodeChars(char seed, int length, int start, Object[] out) {
        String result;
        synchronized (XorDecoderState.lock) {
            // A negative length throws NegativeArraySizeException here; a length of 0 yields an
            // empty string.
            char[] chars = new char[length];
            XorDecoderState.index = 0;
            while (true) {
                int index = XorDecoderState.index;
                if (index >= length) {
                    break;
                }
                // index * key is a long; the XOR with the entry and seed is done in long, and the
                // casts keep only its low 16 bits.
                chars[index] = (char) (int) (charTable[start + index] ^ index * key ^ seed);
                index++;
                XorDecoderState.index = index;
            }
            result = new String(chars);
        }
        out[0] = result;
    }

    private static native byte[] e(int first, int second);

    /**
     * Returns the code of the response produced by load; any exception from load's parsing steps
     * propagates to the caller.
     */
    public static int getStatus() {
        int current = rotor;
        int step = current + 107;
        rotorNext = step % 128;
        int parity = step % 2;
        int step2 = current + 29;
        rotorNext = step2 % 128;
        int parity2 = step2 % 2;
        int step3 = current + 31;
        rotorNext = step3 % 128;
        int code = load().getCode();
        int step4 = rotor + 113;
        int next = rotorNext = step4 % 128;
        int parity4 = step4 % 2;
        int step5 = next + 19;
        rotor = step5 % 128;
        int parity5 = step5 % 2;
        return code;
    }

    /**
     * Raises value to a decoded hex exponent modulo a decoded hex modulus, treating a negative
     * input as a large positive number.
     */
    static long applyModPow(long value) {
        int current = rotorNext;
        int step = current + 111;
        rotor = step % 128;
        int parity = step % 2;
        BigInteger number;
        if (value < 0L) {
            current += 103;
            rotor = current % 128;
            // On the masked path, clearing the sign bit and then subtracting Long.MIN_VALUE adds
            // 2^63 back, giving the unsigned value; for example, -1 becomes 2^64 - 1.
            number = BigInteger.valueOf(current % 2 != 0 ? value & 0x7fffffffffffffffL : value - Long.MAX_VALUE)
                    .subtract(BigInteger.valueOf(Long.MIN_VALUE));
        } else {
            number = BigInteger.valueOf(value);
        }
        Object[] exponentOut = new Object[1];
        decodeString(614365876 - MotionEvent.axisFromString(""), TextUtils.getOffsetAfter("", 0) - 5,
                -1768435931 - (byte) KeyEvent.getModifierMetaStateMask(),
                (short) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1),
                (byte) (-97 - KeyEvent.normalizeMetaState(0)), exponentOut);
        String exponentHex = ((String) exponentOut[0]).intern();
        // Both hex strings go through new BigInteger(s, 16), which throws NumberFormatException if
        // the decoded text is not valid hex.
        BigInteger exponent = new BigInteger(exponentHex, 16);
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] modulusOut = new Object[1];
        decodeString(614365878 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 3,
                TextUtils.getTrimmedLength("") - 1768435921, (short) (ViewConfiguration.getTouchSlop() >> 8),
                (byte) (-19 - (ViewConfiguration.getFadingEdgeLength() >> 16)), modulusOut);
        String modulusHex = ((String) modulusOut[0]).intern();
        // modPow throws ArithmeticException for a modulus of zero or less; longValue keeps only
        // the low 64 bits of the result.
        return number.modPow(exponent, new BigInteger(modulusHex, 16)).longValue();
    }

    /**
     * Returns the fixed code -2054018157 when the stack scan matches, and code 0 otherwise,
     * including when the scan throws.
     */
    private static ServiceResponse loadFallback() {
        try {
            // A fresh RuntimeException records the current thread's stack at construction, so no
            // throw is needed to read the frames.
            if (hasHookedFrame(new RuntimeException())) {
                return new ServiceResponse(0, -2054018157);
            }
        } catch (Exception ignored) {
        }
        ServiceResponse serviceResponse = new ServiceResponse(0, 0);
        int step = rotor + 99;
        rotorNext = step % 128;
        int parity = step % 2;
        return serviceResponse;
    }

    // Looks for a stack frame whose class name hashes to a known value.
    private static boolean hasHookedFrame(Exception exception) {
        // Returns true on the first frame whose class-name hash matches the constant; it returns
        // false when no frame matches or the stack is empty.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int frameCount = stackTrace.length;
        for (int i = 0; i < frameCount; i++) {
            int step = rotorNext + 119;
            rotor = step % 128;
            // The parity of rotorNext + 119 decides whether the first char of each class name is
            // left out of the hash. rotorNext is not changed inside the loop, so every frame uses
            // the same choice.
            boolean skipFirst = step % 2 == 0;
            long hash = 0L;
            char[] chars;
            int charCount;
            int position;
            if (skipFirst) {
                chars = stackTrace[i].getClassName().toCharArray();
                charCount = chars.length;
                position = 1;
            } else {
                chars = stackTrace[i].getClassName().toCharArray();
                charCount = chars.length;
                position = 0;
            }
            for (; position < charCount; position++) {
                // The hash shifts left one bit and XORs in each char, keeping 40 bits. For
                // example, "ab" gives 97, then (194 ^ 98) = 160.
                hash = (hash << 1 ^ chars[position]) & 0xffffffffffL;
            }
            if (hash == 401672907667L) {
                int step2 = rotorNext + 59;
                rotor = step2 % 128;
                int parity = step2 % 2;
                return true;
            }
        }
        return false;
    }

    /**
     * This method is synchronized and runs only after both earlier checks returned code 0.
     */
    private static synchronized ServiceResponse parseResponse() {
        int step = rotorNext + 117;
        rotor = step % 128;
        int parity = step % 2;
        // The bytes from e(0, 0) are decoded as text in the steps below.
        byte[] raw = e(0, 0);
        String text;
        try {
            Object[] charsetOut = new Object[1];
            decodeString(View.combineMeasuredStates(0, 0) + 614365914, Color.argb(0, 0, 0, 0) - 10,
                    AndroidCharacter.getMirror('0') - 1768435993,
                    (short) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                    (byte) (TextUtils.indexOf("", '0', 0) + 36), charsetOut);
            // A CharacterCodingException switches to BytesDecoder. An invalid or unsupported
            // charset name throws a different exception, which is not caught here.
            text = Charset.forName((String) charsetOut[0]).newDecoder().decode(ByteBuffer.wrap(raw)).toString();
        } catch (CharacterCodingException exception) {
            text = BytesDecoder.decode(raw);
        }
        Object[] separatorOut = new Object[1];
        decodeString(614365888 - TextUtils.indexOf("", "", 0, 0), -14 - (ViewConfiguration.getScrollBarSize() >> 8),
                Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) - 1768435940,
                (short) TextUtils.getCapsMode("", 0, 0), (byte) (-33 - KeyEvent.getDeadChar(0, 0)), separatorOut);
        // The status is the text before the first separator; rest starts one char past it, so the
        // separator is treated as a single char.
        int indexOf = text.indexOf((String) separatorOut[0]);
        // If the separator is absent, indexOf returns -1 and substring throws; a non-numeric
        // prefix throws NumberFormatException. Both propagate through load and getStatus.
        int parseInt = Integer.parseInt(text.substring(0, indexOf));
        String rest = text.substring(indexOf + 1);
        // For status 0, the text after the separator is not read.
        if (parseInt == 0) {
            ServiceResponse serviceResponse = new ServiceResponse(0, parseInt);
            int step2 = rotor + 125;
            rotorNext = step2 % 128;
            if (step2 % 2 == 0) {
                return serviceResponse;
            }
            throw null;
        }
        int fieldFirst = Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 614365887;
        float complexFloat = TypedValue.complexToFloat(0);
        int fieldCount = -14 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1);
        int fieldIndex = Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) - 1768435940;
        short fieldDelta = (short) View.MeasureSpec.getSize(0);
        byte fieldMask = (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 33);
        Object[] delimiterOut = new Object[1];
        decodeString(fieldFirst, fieldCount, fieldIndex, fieldDelta, fieldMask, delimiterOut);
        // String.split treats the delimiter as a regular expression and drops trailing empty
        // strings, so a reply whose last fields are empty yields fewer than six parts.
        String[] split = rest.split((String) delimiterOut[0]);
        // Any part count other than six keeps only the parsed status and drops the fields.
        if (6 != split.length) {
            return new ServiceResponse(0, parseInt);
        }
        return new ServiceResponse(0, parseInt, split[0], split[1], split[2], split[3], split[4], split[5]);
    }

    /**
     * Returns true as soon as any name is found by any probe; an empty array returns false.
     */
    private static boolean classExists(String... names) {
        int length = names.length;
        int i = 0;
        while (i < length) {
            String name = names[i];
            try {
                // Passing false means a found class is not initialized, so its static initializer
                // does not run.
                Class.forName(name, false, IntegrityChecker.class.getClassLoader());
                return true;
            } catch (Exception exception) {
                try {
                    Class.forName(name, false, ClassLoader.getSystemClassLoader());
                    return true;
                } catch (Exception systemException) {
                    // This step asks the system loader whether the class is already loaded,
                    // reached only after both Class.forName lookups fail.
                    if (new LoadedClassProbe(ClassLoader.getSystemClassLoader()).isClassLoaded(name)) {
                        int step = rotorNext + 117;
                        rotor = step % 128;
                        int parity = step % 2;
                        return true;
                    }
                    // The reflective lookup below is tried only below API level 28 and only when
                    // Build.VERSION.RELEASE differs from a decoded string.
                    if (Build.VERSION.SDK_INT < 28) {
                        int step = rotorNext + 91;
                        rotor = step % 128;
                        int parity = step % 2;
                        String release = Build.VERSION.RELEASE;
                        Object[] releaseOut = new Object[1];
                        decodeChars((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                -MotionEvent.axisFromString(""), 35 - TextUtils.indexOf("", "", 0), releaseOut);
                        if (!release.equals((String) releaseOut[0])) {
                            int step2 = rotor + 83;
                            rotorNext = step2 % 128;
                            int parity2 = step2 % 2;
                            try {
                                Object[] methodOut = new Object[1];
                                decodeString(614365928 - TextUtils.getOffsetAfter("", 0),
                                        -3 - View.getDefaultSize(0, 0), Color.argb(0, 0, 0, 0) - 1768435941,
                                        (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) - 114), methodOut);
                                // Finds a method on Class with parameters (String, boolean,
                                // ClassLoader) under a decoded name. It is invoked with a null
                                // receiver, so it must be static, and a normal return counts as
                                // the class being found.
                                Method declaredMethod = Class.class.getDeclaredMethod((String) methodOut[0],
                                        String.class, boolean.class, ClassLoader.class);
                                declaredMethod.setAccessible(true);
                                declaredMethod.invoke(null, name, Boolean.FALSE, ClassLoader.getSystemClassLoader());
                                int step3 = rotorNext + 103;
                                rotor = step3 % 128;
                                int parity3 = step3 % 2;
                                return true;
                            } catch (InvocationTargetException invocationException) {
                                invocationException.getTargetException();
                            } catch (NoSuchMethodException | IllegalAccessException ignored) {
                            }
                        }
                    }
                    // The index moves to the next name only after every probe for the current name
                    // has failed.
                    i++;
                }
            }
        }
        return false;
    }

    /**
     * Java erases the type parameter T, so the cast does not check the type, and a checked
     * Throwable can leave without being declared. The RuntimeException return type lets callers
     * write throw sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Uses reflection on the parent loader to find out whether a class has already been loaded
     * through it.
     */
    static final class LoadedClassProbe extends ClassLoader {
        private static int counter;
        private static int mask = 1;
        private static char[] charTable = {};
        private static long key = -2984679745378825166L;
        /**
         * Kept so that isClassLoaded can invoke the reflected method on the parent loader, not on
         * this probe.
         */
        private final ClassLoader parentLoader;

        LoadedClassProbe(ClassLoader parentLoader) {
            super(parentLoader);
            this.parentLoader = parentLoader;
        }

        /**
         * Uses the same XOR scheme as decodeChars, but with this class's own table and key. It
         * takes the same XorDecoderState lock, so the two decoders never run at once.
         */
        private static void decodeName(char seed, int length, int start, Object[] out) {
            String result;
            synchronized (XorDecoderState.lock) {
                char[] chars = new char[length];
                XorDecoderState.index = 0;
                while (true) {
                    int index = XorDecoderState.index;
                    if (index >= length) {
                        break;
                    }
                    chars[index] = (char) (int) (charTable[start + index] ^ index * LoadedClassProbe.key ^ seed);
                    index++;
                    XorDecoderState.index = index;
                }
                result = new String(chars);
            }
            out[0] = result;
        }

        /**
         * Returns true only when the reflected call returns a non-null Class; a missing method,
         * denied access or an exception inside the call returns false.
         */
        final boolean isClassLoaded(String name) {
            int step = counter + 97;
            mask = step % 128;
            int parity = step % 2;
            boolean loaded;
            try {
                char seed = (char) (-16777216 - Color.rgb(0, 0, 0));
                int length = Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 14;
                int start = 48 - AndroidCharacter.getMirror('0');
                Object[] out = new Object[1];
                decodeName(seed, length, start, out);
                // Looks up a ClassLoader method that takes one String, under a name decoded from
                // this class's table, and makes it accessible before invoking it.
                Method declaredMethod = ClassLoader.class.getDeclaredMethod((String) out[0], String.class);
                declaredMethod.setAccessible(true);
                try {
                    loaded = (Class<?>) declaredMethod.invoke(parentLoader, name) != null;
                } catch (InvocationTargetException exception) {
                    return false;
                }
            } catch (NoSuchMethodException | IllegalAccessException exception) {
                return false;
            }
            if (!loaded) {
                return false;
            }
            int step2 = counter + 29;
            mask = step2 % 128;
            int parity2 = step2 % 2;
            return true;
        }
    }
}
