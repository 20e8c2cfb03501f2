package com.fensatia.sdk.internal;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;

/**
 * Checks the device for a file and for the output of a command and reports
 * the outcome as a status to the given {@link EventCallback}.
 *
 */
public final class EnvironmentCheck implements EventListener {
    private static byte[] byteData = {9, 13, -23, 6, -2, 19, 5, -6, 1, -15, 72, -63, 5, 7, 51, -62, 8, -15, 1, -6, 6, 68, 0, 0};
    private static int seed = 287029514;
    private static int value;
    private static int key = -1106517235;
    private static short[] shortData;
    private static int factorIndex = 1;
    private static int shift = 54;

    // Decodes an obfuscated string from the static data into out[0].
    private static void initializeData(int offset, int firstChar, int lengthDelta, short addend, byte mask, Object[] out) {
        String result;
        synchronized (DecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            int currentShift = shift;
            int length = lengthDelta + currentShift;
            boolean lengthFromData = length == -1;
            if (lengthFromData) {
                byte[] data = byteData;
                if (data != null) {
                    length = (byte) (data[key + offset] + currentShift);
                } else {
                    length = (short) (shortData[key + offset] + currentShift);
                }
            }
            if (length > 0) {
                DecodeState.position = offset + length - 2 + key + (lengthFromData ? 1 : 0);
                builder.append(DecodeState.current = (char) (firstChar + seed));
                DecodeState.previous = DecodeState.current;
                DecodeState.index = 1;
                while (DecodeState.index < length) {
                    byte[] data = byteData;
                    if (data != null) {
                        byte encoded = data[DecodeState.position--];
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (encoded + addend) ^ mask));
                    } else {
                        short encoded = shortData[DecodeState.position--];
                        DecodeState.current = (char) (DecodeState.previous + ((short) (encoded + addend) ^ mask));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.index++;
                }
            }
            result = builder.toString();
        }
        out[0] = result;
    }

    @Override
    public final void check(EventCallback eventHandler) {
        String[] commandArgument = new String[1];
        Object[] resultWrapper = new Object[1];
        initializeData(ExpandableListView.getPackedPositionGroup(0L) + 1106517235,
                View.resolveSizeAndState(0, 0, 0) - 287029416,
                ImageFormat.getBitsPerPixel(0) - 46,
                (short) (TextUtils.indexOf("", '0', 0) + 1),
                (byte) View.resolveSizeAndState(0, 0, 0),
                resultWrapper);
        commandArgument[0] = ((String) resultWrapper[0]).intern();
        Object[] pathWrapper = new Object[1];
        initializeData(1106517241 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (ViewConfiguration.getWindowTouchSlop() >> 8) - 287029467,
                -37 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                (short) TextUtils.indexOf("", "", 0),
                (byte) (ViewConfiguration.getEdgeSlop() >> 16),
                pathWrapper);
        String path = ((String) pathWrapper[0]).intern();
        if (!new File(path).exists()) {
            factorIndex = (value + 93) % 128;
            eventHandler.onStatus(0);
        }
        for (int attempt = 0; attempt <= 0; attempt++) {
            String argument = commandArgument[0];
            String[] command = new String[2];
            int offset = 1106517241 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int firstChar = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 287029467;
            float length = PointF.length(0.0F, 0.0F);
            int lengthDelta = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 37;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            short addend = (short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            byte mask = (byte) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] commandWrapper = new Object[1];
            initializeData(offset, firstChar, lengthDelta, addend, mask, commandWrapper);
            command[0] = ((String) commandWrapper[0]).intern();
            command[1] = argument;
            if (!CommandRunner.runCommand(command).isEmpty()){
                value = (factorIndex + 123) % 128;
                if ((value % 2 != 0 ? '\u0000' : '\u0001') == '\u0001'){
                    eventHandler.onStatus(1);
                    return;
                }
                eventHandler.onStatus(0);
                return;
            }
            value = (factorIndex + 3) % 128;
        }
        eventHandler.onStatus(0);
    }

}
