/*
 * A bound service that answers Messenger requests: each incoming message's arg1 goes through
 * resolveFlag, and the result is sent back to message.replyTo as arg1 of a message with what 1.
 * resolveFlag runs checkFallback, which runs checkPrimary and then, if the flags are unchanged,
 * checkProcess. These probes open files whose paths decodeString builds, checksum them with
 * ChecksumUtil.checksumStream against keysA or keysB, and alter the flags with fixed constants on
 * a nonzero result. The static counters stateA and stateB are shared by every call and are
 * advanced modulo 128 throughout.
 */
package com.fensatia.sdk.internal;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;

public final class IntegrityService extends Service
{
    /**
     * decodeString uses seedA as an index offset into the table, adds seedB to the length
     * argument, and adds seedC to the first character.
     */
    private static int seedA = -1715375055, seedB = 36, seedC = -1891038897;
    /**
     * keysA serves the first probe, the directory scan and checkProcess; keysB serves only the
     * second probe.
     */
    private final static long[] keysA = new long[]{472001035L, -601740789L}, keysB = new long[]{221583250L, 341780918L};

    /**
     * decodeString reads shortTable only when byteTable is null.
     */
    private static short[] shortTable;
    /**
     * Most methods advance stateA and stateB modulo 128, and several branches test the parity of
     * the sum.
     */
    private static int stateA;
    private static byte[] byteTable = new byte[]{-19, 26, 19, 28, 19, 23, -37, 76, 31, 18, 39, -47, 73, 33, 24, 23, -44, -30, -57, -49, -42, -123, 66, -29, 47, 102, 49, 102, 106, 110, -14, -44, -16, -19, -19, -21, -87, 51, -25, -29, -27, -19, -29, -8, -90, 46, -35, -77, 46, -16, -28, -90};
    private static int stateB = 1;
    /**
     * Created anew on each onBind, so every bind gets a fresh handler.
     */
    private Messenger replyMessenger;
    /**
     * Each handled message overwrites this with its replyTo, so it holds the most recent sender.
     */
    Messenger clientMessenger;

    static {
        int i = stateA + 95;
        stateB = i % 128;
    }

    // Runs the file probes in turn; a probe that finds a match returns the flags altered.
    private static int checkPrimary(final int flags) {
        // In the first probe, a file that fails to open or gives a zero checksum falls through to
        // the second probe.
        firstProbe:
        {
            BufferedInputStream bis;
            try {
                float minVolume = AudioTrack.getMinVolume();
                Object[] result = new Object[1];
                // decodeString puts the file path into result[0]; a missing file makes the next
                // line throw an IOException, which is caught below.
                decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1891038944, -37 - View.MeasureSpec.getMode(0), TextUtils.indexOf("", "") + 1715375055, (short) (AndroidCharacter.getMirror('0') + 56), (byte) (125 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), result);
                String path = (String) result[0];

                FileInputStream fis = new FileInputStream(path);
                bis = new BufferedInputStream(fis);

                boolean match;
                try {
                    // The stream is closed before the throwable is rethrown, so a failing checksum
                    // does not leave the file open.
                    match = ChecksumUtil.checksumStream(bis, keysA) != 0;
                } catch (Throwable t) {
                    bis.close();
                    throw t;
                }

                if (!match) {
                    bis.close();
                    break firstProbe;
                }
            } catch (IOException e) {
                break firstProbe;
            }

            // The parity of stateB + 61 chooses between OR-ing in 0x64de and XOR-ing with 0xf0.
            // For example, stateB 1 gives 62, which is even, so flags 0x00 become 0xf0.
            int i = stateB + 61;
            stateA = i % 128;
            try {
                if (i % 2 != 0) {
                    bis.close();
                    return flags | 0x64de;
                }
                bis.close();
                return flags ^ 0xf0;
            } catch (IOException e) {
                // A failed close moves on to the next probe.
            }
        }

        // checksum keeps the second probe's result; zero, including when the file could not be
        // opened, is what enables the directory scan below.
        int checksum;
        secondProbe:
        {
            BufferedInputStream bis;
            boolean match;
            try {
                Object[] result = new Object[1];
                decodeString(Color.blue(0) + 1891038944, -37 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 1715375054 - ImageFormat.getBitsPerPixel(0), (short) (103 - ImageFormat.getBitsPerPixel(0)), (byte) (125 - Color.argb(0, 0, 0, 0)), result);
                String path = (String) result[0];

                FileInputStream fis = new FileInputStream(path);
                bis = new BufferedInputStream(fis);
                try {
                    checksum = ChecksumUtil.checksumStream(bis, keysB);
                    match = checksum != 0;
                } catch (Throwable t) {
                    bis.close();
                    throw t;
                }
            } catch (IOException e) {
                checksum = 0;
                break secondProbe;
            }

            if (!match) {
                try {
                    bis.close();
                } catch (IOException e) {
                    // Ignored; the next probe still runs.
                }
            } else {
                // A match here returns the flags unchanged and skips the directory scan. If close
                // fails, checksum is still nonzero, so the scan is skipped anyway and the method
                // returns the flags at the end.
                int i = stateB + 109;
                stateA = i % 128;
                try {
                    bis.close();
                    return flags;
                } catch (IOException e) {
                    // Ignored; a match skips the next probe.
                }
            }
        }

        if (checksum == 0) {
            Object[] dirResult = new Object[1];
            decodeString(View.combineMeasuredStates(0, 0) + 1891038944, -37 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (ViewConfiguration.getWindowTouchSlop() >> 8) + 1715375072, (short) (-46 - TextUtils.getCapsMode("", 0, 0)), (byte) (85 - Color.green(0)), dirResult);
            // The filter keeps only directories whose names match the decoded pattern. listFiles
            // returns null if the directory can't be read, and that case is checked below.
            File[] files = new File((String) dirResult[0]).listFiles(new FileFilter() {
                private static int filterStateA;
                private static int filterStateB = 1;
                private static char[] encodedChars = {'[', '\udf5b', '\ubefb', '\u9e78', '\u7df1', '\u5d3c'};
                private static long decodeKey = -7077116005765947541L;

                // Each character is encodedChars[offset + i] XOR i * decodeKey XOR key, cut down
                // to a char. The index lives in the shared CharDecoderState, so the lock keeps
                // concurrent callers from overwriting it.
                private static void decode(char key, int length, int offset, Object[] out) {
                    String s;
                    synchronized (CharDecoderState.lock) {
                        char[] chars = new char[length];
                        CharDecoderState.index = 0;
                        while (true) {
                            int index = CharDecoderState.index;
                            if (index >= length) {
                                break;
                            }
                            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                            index++;
                            CharDecoderState.index = index;
                        }
                        s = new String(chars);
                    }
                    out[0] = s;
                }

                @Override
                public final boolean accept(File pathname) {
                    int i = filterStateA + 109;
                    filterStateB = i % 128;
                    String name = pathname.getName();
                    float minVolume = AudioTrack.getMinVolume();
                    Object[] result = new Object[1];
                    decode((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), ExpandableListView.getPackedPositionChild(0L) + 7, minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, result);
                    // The decoded string is used as a regular expression for String.matches, so it
                    // must match the whole name.
                    if (name.matches((String) result[0])) {
                        int j = filterStateB + 41;
                        filterStateA = j % 128;
                        if (pathname.isDirectory())
                            return true;
                    }
                    int k = filterStateA + 55;
                    filterStateB = k % 128;
                    return false;
                }
            });

            if (files != null) {
                int i = stateA + 103;
                stateB = i % 128;
                // For each kept directory, a decoded suffix is appended to its absolute path and
                // the resulting file is checksummed with keysA. The first nonzero result returns
                // flags ^ 0xf1, so flags 0x10 become 0xe1.
                for (File dir : files) {
                    BufferedInputStream bis;
                    try {
                        String dirPath = dir.getAbsolutePath();
                        float maxVolume = AudioTrack.getMaxVolume();
                        Object[] result = new Object[1];
                        decodeString(TextUtils.getOffsetBefore("", 0) + 1891038944, -37 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 1715375079 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 76), (byte) (28 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), result);
                        String path = dirPath + (String) result[0];

                        FileInputStream fis = new FileInputStream(path);
                        bis = new BufferedInputStream(fis);
                        int found;
                        try {
                            found = ChecksumUtil.checksumStream(bis, keysA);
                        } catch (Throwable t) {
                            bis.close();
                            throw t;
                        }

                        if (found == 0) {
                            bis.close();
                            continue;
                        }
                    } catch (IOException e) {
                        // Entries that can't be opened or read are skipped, not treated as
                        // matches.
                        continue;
                    }

                    int j = stateA + 59;
                    stateB = j % 128;
                    int changed = flags ^ 0xf1;
                    try {
                        bis.close();
                        return changed;
                    } catch (IOException e) {
                        // A failed close moves on to the next entry.
                    }
                }
            }
        }

        // Reached when no probe changed the flags.
        return flags;
    }

    private static int checkFallback(int flags) {
        int i = stateB + 37;
        stateA = i % 128;
        // On even parity, checkProcess runs only when checkPrimary returned the flags unchanged,
        // and the first changed value is returned.
        if (i % 2 == 0) {
            int check = checkPrimary(flags);
            if (check == flags) {
                check = checkProcess(flags);
                if (check == flags) {
                    return flags;
                }
                int j = stateB + 55;
                stateA = j % 128;
            }
            return check;
        }

        checkPrimary(flags);
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * The public entry point: it returns the changed value from checkFallback, or the original
     * flags when no probe matched.
     */
    public static int resolveFlag(int flags) {
        int r = checkFallback(flags);
        if (r != flags) {
            int i = stateA + 5;
            stateB = i % 128;
            if (i % 2 != 0) {
                return r;
            }
            try {
                throw null;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int i = stateA + 5;
        stateB = i % 128;
        return flags;
    }

    /**
     * A nonzero checksum of the decoded file returns flags ^ 0xf2, so 0x00 becomes 0xf2. A missing
     * file, a zero checksum or a failed close returns the flags unchanged.
     */
    private static int checkProcess(final int flags) {
        BufferedInputStream bis;
        matched:
        {
            try {
                long threadTime = SystemClock.currentThreadTimeMillis();
                Object[] result = new Object[1];
                decodeString(1891038944 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), -36 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1), (android.os.Process.myPid() >> 22) + 1715375085, (short) (View.MeasureSpec.getSize(0) + 21), (byte) ImageFormat.getBitsPerPixel(0), result);
                String path = (String) result[0];

                FileInputStream fis = new FileInputStream(path);
                bis = new BufferedInputStream(fis);
                boolean notFound;
                try {
                    notFound = ChecksumUtil.checksumStream(bis, keysA) == 0;
                } catch (Throwable t) {
                    bis.close();
                    throw t;
                }

                if (!notFound) {
                    break matched;
                }
                bis.close();
            } catch (IOException e) {
                return flags;
            }

            int i = stateB + 47;
            stateA = i % 128;
            return flags;
        }

        int i = stateB + 27;
        stateA = i % 128;
        int changed;
        try {
            changed = flags ^ 0xf2;
            bis.close();
        } catch (IOException e) {
            return flags;
        }
        int j = stateB + 75;
        stateA = j % 128;
        return changed;
    }

    // Decodes an obfuscated string from byteTable (or shortTable) into out[0].
    private static void decodeString(int xKey, int xOff, int xOffLen, short xpadLimit, byte xpadLen, Object[] out) {
        String str;
        // The decoding state lives in static fields of SharedState2, so the lock serializes
        // concurrent decodes.
        synchronized (SharedState2.lock) {
            StringBuilder sBuilder = new StringBuilder();
            int shift = seedB;
            // A computed length of -1 means the real length is read from the table entry at seedA
            // + xOffLen.
            int length = xOff + shift;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (byteTable != null) {
                    length = (byte) (byteTable[seedA + xOffLen] + shift);
                } else {
                    length = (short) (shortTable[seedA + xOffLen] + shift);
                }
            }

            // A zero or negative length leaves the builder empty, so the result is the empty
            // string.
            if (length > 0) {
                // maxRetries is used as a read index into the table and counts down as each
                // character is produced.
                SharedState2.maxRetries = xOffLen + length - 2 + seedA + (lengthFromTable ? 1 : 0);
                sBuilder.append(SharedState2.separatorChar = (char) (xKey + seedC));
                SharedState2.delimiterChar = SharedState2.separatorChar;
                SharedState2.retryCount = 1;
                while (SharedState2.retryCount < length) {
                    if (byteTable != null) {
                        byte value = byteTable[SharedState2.maxRetries--];
                        // Each character is the previous one plus (table value + xpadLimit) XOR
                        // xpadLen, so every output character depends on all the ones before it.
                        SharedState2.separatorChar = (char) (SharedState2.delimiterChar + ((byte) (value + xpadLimit) ^ xpadLen));
                    } else {
                        short value = shortTable[SharedState2.maxRetries--];
                        SharedState2.separatorChar = (char) (SharedState2.delimiterChar + ((short) (value + xpadLimit) ^ xpadLen));
                    }
                    sBuilder.append(SharedState2.separatorChar);
                    SharedState2.delimiterChar = SharedState2.separatorChar;
                    SharedState2.retryCount++;
                }
            }

            str = sBuilder.toString();
        }
        out[0] = str;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The handler is bound to the main looper, so requests are handled one at a time on the
        // main thread.
        this.replyMessenger = new Messenger(new ReplyHandler(Looper.getMainLooper()));
        IBinder binder = replyMessenger.getBinder();
        stateB = (stateA + 93) % 128;
        return binder;
    }

    final class ReplyHandler extends Handler {
        private static int handlerCounterA = 0,handlerCounterB = 1;
        private IntegrityService owner;

        public ReplyHandler(Looper looper) {
            super(looper);
            owner = IntegrityService.this;
        }

        @Override
        public final void handleMessage(Message message) {
            handlerCounterA = (handlerCounterB + 113) % 128;
            owner.clientMessenger = message.replyTo;
            // arg1 of the request carries the input flags, and the reply's arg1 carries the
            // resolved value.
            int resolvedFlag = resolveFlag(message.arg1);
            try {
                Message reply = Message.obtain(null, 1, resolvedFlag, 0, null);
                owner.clientMessenger.send(reply);
            } catch (RemoteException e) {
                // If the client's process is gone, the failure is printed and the reply is
                // dropped.
                e.printStackTrace();
                return;
            }
            handlerCounterB = (handlerCounterA + 62 - 1) % 128;
        }
    }
}
