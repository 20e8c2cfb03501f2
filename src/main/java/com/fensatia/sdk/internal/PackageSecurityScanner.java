package com.fensatia.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Checks whether any package from a fixed list is installed and reports the result.
 */
public final class PackageSecurityScanner implements EventListener {
    private final Context context;
    private static boolean cond = true;
    private static int flowState = 0;
    private static int flowCounter = 1;
     private static char[] cipherTable = {}; private static boolean charsCond = true; private static int cipherOffset = 209;  private static int[] KEY = {};

    public PackageSecurityScanner(final Context context) {
        this.context = context;
    }

    /**
     * Decodes pairs of ints as 64-bit blocks with a 16-round Feistel network keyed by {@link #KEY}.
     */
    private static void decodeBlocks(final int[] data, final int length, final Object[] out) {
        String result;
        synchronized (CipherHelper.lock) {
            final char[] block = new char[4];
            final char[] chars = new char[data.length << 1];
            final int[] key = (int[]) KEY.clone();
            CipherHelper.counter = 0;
            while (CipherHelper.counter < data.length) {
                final int pos = CipherHelper.counter;
                block[0] = (char) (data[pos] >> 16);
                block[1] = (char) data[pos];
                block[2] = (char) (data[pos + 1] >> 16);
                block[3] = (char) data[pos + 1];
                CipherHelper.left = (block[0] << 16) + block[1];
                CipherHelper.right = (block[2] << 16) + block[3];
                CipherHelper.reverse(key);
                for (int i = 0; i < 16; i++) {
                    CipherHelper.right = CipherHelper.roundF(CipherHelper.left ^= key[i]) ^ CipherHelper.right;
                    final int swap = CipherHelper.left;
                    CipherHelper.left = CipherHelper.right;
                    CipherHelper.right = swap;
                }
                final int swap = CipherHelper.left;
                CipherHelper.left = CipherHelper.right;
                CipherHelper.right = swap;
                CipherHelper.right = swap ^ key[16];
                CipherHelper.left ^= key[17];
                final int left = CipherHelper.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                final int right = CipherHelper.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                CipherHelper.reverse(key);
                final int outPos = CipherHelper.counter;
                chars[outPos << 1] = block[0];
                chars[(outPos << 1) + 1] = block[1];
                chars[(outPos << 1) + 2] = block[2];
                chars[(outPos << 1) + 3] = block[3];
                CipherHelper.counter = outPos + 2;
            }
            result = new String(chars, 0, length);
        }
        out[0] = result;
    }

    private static boolean isPackageInstalled(final Context context, final String packageName) {
        if (Build.VERSION.SDK_INT < 24) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 8192);
            } catch (PackageManager.NameNotFoundException error) {
                return false;
            }
            flowState = (flowCounter + 21) % 128;
            return true;
        }
        flowState = (flowCounter + 119) % 128;
        try {
            context.getPackageManager().getPackageInfo(packageName, 8192);
            return true;
        } catch (PackageManager.NameNotFoundException error) {
            return false;
        }
    }

    /**
     * Decodes a string by reading the given input backwards and looking each value up in
     * {@link #cipherTable}; the byte input is used when {@link #cond} is set, else the chars
     * when {@link #charsCond} is set, else the ints.
     */
    private static void decodeTable(final int[] ints, final String chars, final int offset, final String bytes,
                                    final Object[] out) {
        try {
            final byte[] byteInput = bytes != null ? bytes.getBytes("") : null;
            final char[] charInput = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (TableDecodeState.lock) {
                final char[] table = cipherTable;
                final int shift = cipherOffset;
                if (cond) {
                    final char[] decoded = new char[TableDecodeState.length = byteInput.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        final int pos = TableDecodeState.index;
                        decoded[pos] = (char) (table[byteInput[TableDecodeState.length - 1 - pos] + offset] - shift);
                        TableDecodeState.index = pos + 1;
                    }
                    result = new String(decoded);
                } else if (charsCond) {
                    final char[] decoded = new char[TableDecodeState.length = charInput.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        final int pos = TableDecodeState.index;
                        decoded[pos] = (char) (table[charInput[TableDecodeState.length - 1 - pos] - offset] - shift);
                        TableDecodeState.index = pos + 1;
                    }
                    result = new String(decoded);
                } else {
                    final char[] decoded = new char[TableDecodeState.length = ints.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        final int pos = TableDecodeState.index;
                        decoded[pos] = (char) (table[ints[TableDecodeState.length - 1 - pos] - offset] - shift);
                        TableDecodeState.index = pos + 1;
                    }
                    result = new String(decoded);
                }
            }
            out[0] = result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void check(final EventCallback eventCallbackListener) {
        final String[] securityPackages = new String[21];
        final Object[] decoded = new Object[1];
        decodeTable(null, null, 127 - View.MeasureSpec.makeMeasureSpec(0, 0), "", decoded);
        securityPackages[0] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, (ViewConfiguration.getPressedStateDuration() >> 16) + 24, decoded);
        securityPackages[1] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, 27 - (byte) KeyEvent.getModifierMetaStateMask(), decoded);
        securityPackages[2] = ((String) decoded[0]).intern();
        decodeTable(null, null, Color.argb(0, 0, 0, 0) + 127, "", decoded);
        securityPackages[3] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, 27 - View.MeasureSpec.getMode(0), decoded);
        securityPackages[4] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, 27 - View.getDefaultSize(0, 0), decoded);
        securityPackages[5] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, 29 - ImageFormat.getBitsPerPixel(0), decoded);
        securityPackages[6] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, Gravity.getAbsoluteGravity(0, 0) + 34, decoded);
        securityPackages[7] = ((String) decoded[0]).intern();
        decodeTable(null, null, View.MeasureSpec.getSize(0) + 127, "", decoded);
        securityPackages[8] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, 16 - KeyEvent.keyCodeFromString(""), decoded);
        securityPackages[9] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, 25 - TextUtils.lastIndexOf("", '0', 0, 0), decoded);
        securityPackages[10] = ((String) decoded[0]).intern();
        final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decodeBlocks(new int[] {}, 23 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), decoded);
        securityPackages[11] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, Color.green(0) + 26, decoded);
        securityPackages[12] = ((String) decoded[0]).intern();
        decodeTable(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, "", decoded);
        securityPackages[13] = ((String) decoded[0]).intern();
        decodeTable(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "", decoded);
        securityPackages[14] = ((String) decoded[0]).intern();
        final float scrollFriction = ViewConfiguration.getScrollFriction();
        decodeBlocks(new int[] {}, 25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), decoded);
        securityPackages[15] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, ExpandableListView.getPackedPositionType(0L) + 30, decoded);
        securityPackages[16] = ((String) decoded[0]).intern();
        final float maxVolume = AudioTrack.getMaxVolume();
        decodeTable(null, null, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, "", decoded);
        securityPackages[17] = ((String) decoded[0]).intern();
        decodeTable(null, null, KeyEvent.getDeadChar(0, 0) + 127, "", decoded);
        securityPackages[18] = ((String) decoded[0]).intern();
        decodeTable(null, null, 126 - ExpandableListView.getPackedPositionChild(0L), "", decoded);
        securityPackages[19] = ((String) decoded[0]).intern();
        decodeBlocks(new int[] {}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 13, decoded);
        securityPackages[20] = ((String) decoded[0]).intern();

        boolean found = false;
        if (context != null) {
            final int state = flowState;
            flowCounter = (state + 97) % 128;
            flowCounter = (state + 105) % 128;
            for (int i = 0; i < 21; i++) {
                final int step = flowState + 59;
                flowCounter = step % 128;
                if (step % 2 == 0) {
                    // not reached while flowState stays even
                    isPackageInstalled(context, securityPackages[i]);
                    throw new NullPointerException();
                }

                if (isPackageInstalled(context, securityPackages[i])) {
                    eventCallbackListener.onDone();
                    found = true;
                }
            }
        }

        if (!found) {
            eventCallbackListener.onStatus(0);
        } else {
            eventCallbackListener.onStatus(1);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
