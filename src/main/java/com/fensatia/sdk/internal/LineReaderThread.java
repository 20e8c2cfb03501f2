/*
 * A background thread that drains an input stream line by line into a StringBuilder until the
 * stream ends or a read fails, and it closes the reader in both cases. After each line it appends
 * a short string that decode builds from the static character table and fixed parameters.
 * getOutput returns the text gathered so far. Both getOutput and run also update the static
 * decodeCounter or seed.
 */
package com.fensatia.sdk.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.widget.ExpandableListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class LineReaderThread extends Thread {
    private static int decodeCounter = 0;
    private static int seed = 1;
    private static long key = 509081150385198580L;
    private static char[] encoded = {'\ud679'};
    private final BufferedReader reader;
    private final StringBuilder buffer;

    public LineReaderThread(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in));
        this.buffer = new StringBuilder();
    }

    /**
     * XORs mask characters of encoded, starting at index start, with paramChar and with the
     * position times key. It holds SyncLock.LOCK because its loop index is the shared static
     * SyncLock.count. The result comes back through output[0].
     */
    private static void decode(char paramChar, int mask, int start, Object[] output) {
        synchronized (SyncLock.LOCK) {
            char[] result = new char[mask];
            for (SyncLock.count = 0; SyncLock.count < result.length; SyncLock.count++) {
                result[SyncLock.count] = (char) (encoded[start + SyncLock.count] ^ (SyncLock.count * key) ^ paramChar);
            }
            output[0] = new String(result);
        }
    }

    /**
     * run appends to the buffer without locking, so call this after the thread has finished if
     * every line is needed.
     */
    public final String getOutput() {
        decodeCounter = (seed + 97) % 128;
        if ((decodeCounter % 2 == 0 ? (char) 11 : 'S') != 'S') {
            String out = this.buffer.toString();
            seed = (decodeCounter + 115) % 128;
            return out;
        }
        this.buffer.toString();
        throw null;
    }

    @Override
    public final void run() {
        do {
            try {
                // readLine strips the line terminator, so stored lines carry no newline of their
                // own.
                String line = this.reader.readLine();
                if (line != null) {
                    StringBuilder sb = this.buffer;
                    StringBuilder append = new StringBuilder().append(line);

                    // Color.red(0) is 0, so paramChar is always 54899.
                    char paramChar = (char) (54899 + (Color.red(0) + 0));
                    float f = AudioTrack.getMinVolume();
                    // getMinVolume returns 0.0, so the sign term is 0 and mask is 1, which means
                    // decode produces one character per line.
                    int mask = 1 - (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1));
                    // getPackedPositionType(0) yields 0, so decoding starts at the first entry of
                    // the table.
                    int start = ExpandableListView.getPackedPositionType(0);
                    Object[] output = new Object[1];
                    decode(paramChar, mask, start, output);
                    sb.append(append.append((String) output[0]).toString());
                    seed = (decodeCounter + 91) % 128;
                } else {
                    // End of stream closes the reader, and an IOException also closes it
                    // before ending the thread.
                    this.reader.close();
                    return;
                }
            } catch (IOException e) {
                try {
                    // Errors while closing are ignored so that the thread still ends.
                    this.reader.close();
                } catch (IOException ignored) {
                }
                return;
            }
        } while (true);
    }
}
