package com.fensatia.sdk.internal;

import android.media.AudioTrack;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public final class DeviceIntegrityChecker implements EventListener {
    private static int readIndex;
    private static int writeIndex = 1;
    private static int[] keyTable = {};

    /**
     * Reports 1 when the first output line matches one of two expected values, otherwise 0.
     */
    @Override
    public final void checkIntegrity(EventCallback callback) {
        String[] cmd = new String[1];
        int[] encoded = {};
        float maxVolume = AudioTrack.getMaxVolume();
        int length = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] obj = new Object[1];
        decryptString(encoded, length, obj);
        cmd[0] = ((String) obj[0]).intern();
        ArrayList<String> lines = CommandRunner.run(cmd);
        String output;
        if (lines.isEmpty()) {
            output = "";
        } else {
            output = lines.get(0);
        }
        int status = -1;
        int hashCode = output.hashCode();
        if (hashCode != 335584924) {
            if (hashCode == 1475846847) {
                int[] encoded2 = {};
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

        if (status != 0 && status != 1) {
            callback.onStatus(0);
            return;
        }

        callback.onStatus(1);
    }

    private static void decryptString(int[] shorts, int length, Object[] args) {
        synchronized (FeistelState.lock) {
            char[] temp = new char[4];
            char[] dest = new char[shorts.length << 1];
            int[] keys = keyTable.clone();
            for (FeistelState.counter = 0; FeistelState.counter < shorts.length; ) {
                int count1 = FeistelState.counter;
                temp[0] = (char) (shorts[count1] >> 16);
                temp[1] = (char) shorts[count1];
                temp[2] = (char) (shorts[count1 + 1] >> 16);
                temp[3] = (char) shorts[count1 + 1];

                FeistelState.left = (temp[0] << 16) + temp[1];
                FeistelState.right = (temp[2] << 16) + temp[3];

                FeistelState.reverse(keys);

                for (int i = 0; i < 16; i++) {
                    FeistelState.left ^= keys[i];
                    FeistelState.right = FeistelState.roundF(FeistelState.left) ^ FeistelState.right;

                    int tmp = FeistelState.left;
                    FeistelState.left = FeistelState.right;
                    FeistelState.right = tmp;
                }
                //swap the result blocks
                int tmp = FeistelState.left;
                FeistelState.left = FeistelState.right;
                FeistelState.right = tmp;

                FeistelState.right ^= keys[16];
                FeistelState.left ^= keys[17];

                temp[0] = (char) (FeistelState.left >>> 16);
                temp[1] = (char) FeistelState.left;
                temp[2] = (char) (FeistelState.right >>> 16);
                temp[3] = (char) FeistelState.right;

                FeistelState.reverse(keys);

                int count2 = FeistelState.counter;
                dest[count2 << 1] = temp[0];
                dest[(count2 << 1) + 1] = temp[1];
                dest[(count2 << 1) + 2] = temp[2];
                dest[(count2 << 1) + 3] = temp[3];
                FeistelState.counter = count2 + 2;
            }
            String str = new String(dest, 0, length);
            args[0] = str;
        }
    }
}
