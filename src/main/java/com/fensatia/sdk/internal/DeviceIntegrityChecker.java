/*
 * Runs one command through CommandRunner, takes the first output line (an empty string when there
 * is none) and reports through the callback whether that line equals either of two expected
 * strings. The command and both expected strings are held as int arrays and turned into text by
 * decryptString. Each result's length comes from a little arithmetic on an Android platform call.
 * decryptString works through static fields of CipherHelper, so it holds CipherHelper.lock for the
 * whole conversion, and concurrent checks take turns there.
 */
package com.fensatia.sdk.internal;

import android.media.AudioTrack;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public final class DeviceIntegrityChecker implements EventListener {
    private static int readIndex;
    private static int writeIndex = 1;
    /**
     * Round-key schedule, cloned on each decryptString call so the reversals there leave this
     * shared copy untouched.
     */
    private static int[] keyTable = {};

    /**
     * Reports 1 when the first output line matches one of two expected values, otherwise 0.
     */
    @Override
    public final void check(EventCallback callback) {
        String[] cmd = new String[1];
        int[] encoded = {};
        float maxVolume = AudioTrack.getMaxVolume();
        // getMaxVolume returns a positive value, so the sign term is 1 and the command text is 23
        // - 1 = 22 characters long.
        int length = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] obj = new Object[1];
        decryptString(encoded, length, obj);
        cmd[0] = ((String) obj[0]).intern();
        ArrayList<String> lines = CommandRunner.runCommand(cmd);
        String output;
        if (lines.isEmpty()) {
            output = "";
        } else {
            output = lines.get(0);
        }
        int status = -1;
        // The hash code picks a candidate cheaply and equals then confirms it, since different
        // strings can share a hash; an empty output hashes to 0 and matches neither.
        int hashCode = output.hashCode();
        if (hashCode != 335584924) {
            if (hashCode == 1475846847) {
                int[] encoded2 = {};
                // getPackedPositionGroup(0L) is 0, so this expected string is 10 characters long.
                int length2 = 10 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] obj2 = new Object[1];
                decryptString(encoded2, length2, obj2);
                if (output.equals(((String) obj2[0]).intern())) {
                    status = 0;
                }
            }
        } else {
            int[] encoded2 = {};
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // A positive global-action timeout makes the sign term 1, giving 8 characters.
            int length2 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 7;
            Object[] obj2 = new Object[1];
            decryptString(encoded2, length2, obj2);
            if (output.equals(((String) obj2[0]).intern())) {
                int index = readIndex;
                int i3 = index + 121;
                writeIndex = i3 % 128;
                int i5 = index + 87;
                writeIndex = i5 % 128;
                status = 1;
            }
        }

        // A match sets status to 0 or 1, and both report 1; the initial -1 means nothing matched
        // and reports 0.
        if (status != 0 && status != 1) {
            callback.onStatus(0);
            return;
        }

        callback.onStatus(1);
    }

    private static void decryptString(int[] shorts, int length, Object[] args) {
        synchronized (CipherHelper.lock) {
            char[] temp = new char[4];
            // Each pair of ints carries four 16-bit chars, so dest is twice the input length and
            // the input must hold an even number of ints.
            char[] dest = new char[shorts.length << 1];
            int[] keys = keyTable.clone();
            for (CipherHelper.counter = 0; CipherHelper.counter < shorts.length; ) {
                int count1 = CipherHelper.counter;
                temp[0] = (char) (shorts[count1] >> 16);
                temp[1] = (char) shorts[count1];
                temp[2] = (char) (shorts[count1 + 1] >> 16);
                temp[3] = (char) shorts[count1 + 1];

                CipherHelper.left = (temp[0] << 16) + temp[1];
                CipherHelper.right = (temp[2] << 16) + temp[3];

                // Reversing the schedule runs the rounds with the keys in backward order; the
                // second reverse below restores it before the next block.
                CipherHelper.reverse(keys);

                // Sixteen rounds: XOR a round key into the left half, fold roundF of the left half
                // into the right half, then swap the halves.
                for (int i = 0; i < 16; i++) {
                    CipherHelper.left ^= keys[i];
                    CipherHelper.right = CipherHelper.roundF(CipherHelper.left) ^ CipherHelper.right;

                    int tmp = CipherHelper.left;
                    CipherHelper.left = CipherHelper.right;
                    CipherHelper.right = tmp;
                }
                //swap the result blocks
                int tmp = CipherHelper.left;
                CipherHelper.left = CipherHelper.right;
                CipherHelper.right = tmp;

                // After the final swap is undone, the last two schedule entries are XORed into the
                // halves.
                CipherHelper.right ^= keys[16];
                CipherHelper.left ^= keys[17];

                temp[0] = (char) (CipherHelper.left >>> 16);
                temp[1] = (char) CipherHelper.left;
                temp[2] = (char) (CipherHelper.right >>> 16);
                temp[3] = (char) CipherHelper.right;

                CipherHelper.reverse(keys);

                int count2 = CipherHelper.counter;
                dest[count2 << 1] = temp[0];
                dest[(count2 << 1) + 1] = temp[1];
                dest[(count2 << 1) + 2] = temp[2];
                dest[(count2 << 1) + 3] = temp[3];
                CipherHelper.counter = count2 + 2;
            }
            // Only the first length chars are kept, dropping whatever fills the rest of the last
            // block.
            String str = new String(dest, 0, length);
            args[0] = str;
        }
    }
}
