/*
 * Runs a harmful-app check and reports the outcome through an EventCallback. check() builds five
 * arguments from platform calls and constants, has decodeString rebuild a class name from the
 * static tables, and probes that name with Class.forName; a missing class ends the check with
 * status 0. Otherwise it starts an asynchronous SafetyNet listHarmfulApps query, and
 * handleSafetyNetResult turns the completed task into callback events. decodeString keeps its
 * working state in static DecoderState fields under DecoderState.lock, so concurrent checks decode
 * one at a time.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Checks the device for harmful apps using the Safety Net API.
 *
 */
public final class HarmfulAppsChecker implements EventListener {
    /**
     * Added to charOffset in decodeString to form the first decoded character.
     */
    private static int charBase = 938194754;
    /**
     * Read by decodeString only when byteTable is null.
     */
    private static short[] shortTable;
    /**
     * Read backwards by decodeString; each entry yields one character after the first.
     */
    private static byte[] byteTable = {-75, -2, -26, 36, -12, -2, 14, -12, -1, -44, 75, -2, 6, 4, -12, -2, 14, -12, 31, -76, 74,
            -9, -9, -56, 59, 10, 11, 12, -1, 7, -4, -62, 56, 8, -12, 9, -15, -7, -56, 48, 15, -3};
    /**
     * Added to start to turn it into an index into the tables.
     */
    private static int tableBase = 1183635784;
    /**
     * Added to base to give the decoded length; a sum of -1 means the length is read from the
     * table instead.
     */
    private static int lengthOffset = 117;

    /**
     * Used only to obtain the SafetyNet client in check().
     */
    private final Context context;

    /**
     * Creates a new instance of this class.
     *
     * @param context the application context.
     */
    public HarmfulAppsChecker(Context context) {
        super();
        this.context = context;
    }

    /**
     * On success with an empty list it reports status 0 and stops. A non-empty list produces one
     * onDone call per listed app and then status 1; a failed task, a null response or a null list
     * goes straight to status 1.
     */
    private static void handleSafetyNetResult(final EventCallback callback, Task task) {
        if (task.isSuccessful()) {
            SafetyNetApi.HarmfulAppsResponse response = (SafetyNetApi.HarmfulAppsResponse) task.getResult();
            List harmfulApps;
            if (response != null) {
                harmfulApps = response.getHarmfulAppsList();
            } else {
                harmfulApps = null;
            }

            if (harmfulApps != null) {
                if (harmfulApps.isEmpty()) {
                    callback.onStatus(0);
                    return;
                }

                for (int index = 0; index < harmfulApps.size(); index++) {
                    callback.onDone();
                }
            }
        }

        callback.onStatus(1);
    }

    // Decodes an obfuscated string from the static tables into out[0].
    private static void decodeString(int base, byte key, int start, int charOffset, short shift, Object[] out) {
        String result;
        // The cursor and character state live in static DecoderState fields, so the whole decode
        // holds DecoderState.lock to keep concurrent calls from interleaving.
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = lengthOffset;
            int length = base + offset;
            // A computed length of -1 is a sentinel: the real length is the table entry at
            // tableBase + start, and the read cursor then starts one slot further along.
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                byte[] table = byteTable;
                if (table != null) {
                    length = (byte) (table[tableBase + start] + offset);
                } else {
                    length = (short) (shortTable[tableBase + start] + offset);
                }
            }
            // A zero or negative length leaves the builder empty, so out[0] receives an empty
            // string.
            if (length > 0) {
                // Characters are read from the end of the span backwards, so the cursor starts at
                // the last entry and is decremented once per character.
                DecoderState.index = start + length - 2 + tableBase + (lengthFromTable ? 1 : 0);
                builder.append(DecoderState.current = (char) (charOffset + charBase));
                DecoderState.previous = DecoderState.current;
                DecoderState.position = 1;
                while (DecoderState.position < length) {
                    byte[] table = byteTable;
                    if (table != null) {
                        byte value = table[DecoderState.index--];
                        // Each character is the previous one plus the table entry after adding
                        // shift and XORing with key, so every character depends on all before it.
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (value + shift) ^ key));
                    } else {
                        short value = shortTable[DecoderState.index--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (value + shift) ^ key));
                    }
                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.position++;
                }
            }
            result = builder.toString();
        }
        // The result is handed back through the single-slot array rather than a return value.
        out[0] = result;
    }

    @Override
    public final void check(final EventCallback callback) {
        try {
            // Each argument passed to decodeString is built from a platform call combined with a
            // constant.
            int base = -118 - View.resolveSizeAndState(0, 0, 0);
            float maxVolume = AudioTrack.getMaxVolume();
            byte key = (byte) (-14 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1183635784;
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            int charOffset = -938194656 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1));
            short shift = (short) TextUtils.indexOf("", "");
            Object[] decoded = new Object[1];
            decodeString(base, key, start, charOffset, shift, decoded);
            // If no class has the decoded name, ClassNotFoundException skips the SafetyNet query
            // and the catch reports status 0.
            Class.forName(((String) decoded[0]).intern());
            // The listener runs when the task completes, whether it succeeded or failed.
            SafetyNet.getClient(this.context).listHarmfulApps()
                    .addOnCompleteListener(task -> handleSafetyNetResult(callback, task));
        } catch (ClassNotFoundException e) {
            callback.onStatus(0);
        }
    }
}
