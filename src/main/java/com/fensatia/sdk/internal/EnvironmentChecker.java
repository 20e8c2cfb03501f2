package com.fensatia.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Array;

public final class EnvironmentChecker {

    // Number parsed from the matching line of the status file.
    static int parsedValue;
    private static long streamSalt;
    private static int streamOffset;
    private static char streamMask = '\u66a8';
    private static long xorSeed = 6285117688405557319L;
    // Counters driving the branch parity checks.
    private static int secondaryFlow;
    private static int primaryFlow;

    static {
        primaryFlow = 1;
        int next = 0 + 115;
        primaryFlow = next % 128;
    }

    private static void decodeXor(String encoded, int shift, Object[] out) {
        char[] chars = encoded.toCharArray();
        String result;
        synchronized (XorCipherState.lock) {
            char[] buffer = XorCipherState.init(xorSeed, chars, shift);
            XorCipherState.index = 4;
            while (true) {
                int position = XorCipherState.index;
                if (position >= buffer.length) {
                    break;
                }
                position -= 4;
                XorCipherState.offset = position;
                int current = XorCipherState.index;
                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ XorCipherState.offset * xorSeed);
                XorCipherState.index++;
            }
            result = new String(buffer, 4, buffer.length - 4);
        }
        out[0] = result;
    }

    private static boolean readStatusValue(ReflectionHelper.CheckContext context) {
        Reader reader;
        BufferedReader bufferedReader;
        try {
            Class[] parameterTypes = {String.class};
            Object[] args = new Object[1];
            int adjust = 24784442 - (ViewConfiguration.getTapTimeout() >> 16);
            long uptimeMillis = SystemClock.uptimeMillis();
            char seed = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 49188);
            Object[] path = new Object[1];
            decodeStream("",
                    "", adjust, seed, "", path);
            args[0] = (String) path[0];
            File file = (File) ReflectionHelper.construct(File.class, parameterTypes, args, context);
            reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);
        } catch (Exception e) {
            secondaryFlow = (primaryFlow + 33) % 128;
            return false;
        }
        try {
            Boolean result = null;
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    String lowerCase = line.toLowerCase();
                    int markerShift = -TextUtils.lastIndexOf("", '0');
                    Object[] marker = new Object[1];
                    decodeXor("",
                            markerShift, marker);
                    if (!lowerCase.contains((String) marker[0])) {
                        continue;
                    }
                    primaryFlow = (secondaryFlow + 107) % 128;
                    int delimiterAdjust = KeyEvent.keyCodeFromString("") - 1841783808;
                    char delimiterSeed = (char) (30455 - View.MeasureSpec.getSize(0));
                    Object[] delimiter = new Object[1];
                    decodeStream("", "", delimiterAdjust, delimiterSeed, "", delimiter);
                    int lastIndexOf = line.lastIndexOf((String) delimiter[0]);
                    if (lastIndexOf <= 0) {
                        continue;
                    }
                    secondaryFlow = (primaryFlow + 37) % 128;
                    String value;
                    if (secondaryFlow % 2 != 0) {
                        value = line.substring(lastIndexOf << 1).trim();
                    } else {
                        value = line.substring(lastIndexOf + 1).trim();
                    }
                    if (Integer.parseInt(value) <= 0) {
                        continue;
                    }
                    primaryFlow = (secondaryFlow + 77) % 128;
                    parsedValue = Integer.parseInt(value);
                    result = primaryFlow % 2 != 0;
                    break;
                }
            } catch (Throwable t) {
                reader.close();
                bufferedReader.close();
                throw t;
            }
            reader.close();
            bufferedReader.close();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            // An unreadable or malformed file counts as no match.
        }
        secondaryFlow = (primaryFlow + 33) % 128;
        return false;
    }

    private static CheckResult checkFileMarkers(int code, ReflectionHelper.CheckContext context) {
        String line = readFirstLineIfChanged(context);
        boolean primaryMatch = primaryFileMatches(context);
        boolean detected = false;
        if (primaryMatch) {
            secondaryFlow = (primaryFlow + 43) % 128;
            if (secondaryFileMatches(context)) {
                secondaryFlow = (primaryFlow + 95) % 128;
                detected = line != null;
            }
        }
        if (!detected && !context.isFlagged()) {
            return new CheckResult(code, code, null);
        }
        int flagged = context.flag(code ^ 0x14);
        CheckResult result = new CheckResult(code, flagged, line);
        primaryFlow = (secondaryFlow + 17) % 128;
        if (primaryFlow % 2 != 0) {
            return result;
        }
        throw new NullPointerException();
    }

    private static CheckResult checkSignatures(Context context, int code) {
        try {
            int typeShift = 1 - View.combineMeasuredStates(0, 0);
            Object[] typeName = new Object[1];
            decodeXor("",
                    typeShift, typeName);
            Object[] trustedValues = (Object[]) Array.newInstance(Class.forName((String) typeName[0]), 2);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int firstShift = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
            Object[] firstDecoded = new Object[1];
            decodeXor("",
                    firstShift, firstDecoded);
            String firstText = (String) firstDecoded[0];
            Object firstTrusted;
            try {
                Object[] args = {firstText};
                int classShift = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1;
                Object[] className = new Object[1];
                decodeXor("",
                        classShift, className);
                firstTrusted = Class.forName((String) className[0]).getDeclaredConstructor(String.class).newInstance(args);
            } catch (Throwable e) {
                // Report the underlying failure of the reflective call.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            trustedValues[0] = firstTrusted;
            float maxVolume = AudioTrack.getMaxVolume();
            int secondAdjust = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 340346074;
            char secondSeed = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 63451);
            Object[] secondDecoded = new Object[1];
            decodeStream("",
                    "", secondAdjust, secondSeed, "", secondDecoded);
            String secondText = (String) secondDecoded[0];
            Object secondTrusted;
            try {
                Object[] args = {secondText};
                int classShift = View.resolveSize(0, 0) + 1;
                Object[] className = new Object[1];
                decodeXor("",
                        classShift, className);
                secondTrusted = Class.forName((String) className[0]).getDeclaredConstructor(String.class).newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            trustedValues[1] = secondTrusted;
            Object contextService;
            try {
                int classAdjust = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1547509674;
                char classSeed = (char) TextUtils.indexOf("", "");
                Object[] className = new Object[1];
                decodeStream("",
                        "", classAdjust, classSeed, "", className);
                Class<?> contextClass = Class.forName((String) className[0]);
                int methodShift = 1 - ExpandableListView.getPackedPositionType(0L);
                Object[] methodName = new Object[1];
                decodeXor("",
                        methodShift, methodName);
                contextService = contextClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object contextValue;
            try {
                int classAdjust = 1547509674 - KeyEvent.getDeadChar(0, 0);
                char classSeed = (char) View.combineMeasuredStates(0, 0);
                Object[] className = new Object[1];
                decodeStream("",
                        "", classAdjust, classSeed, "", className);
                Class<?> contextClass = Class.forName((String) className[0]);
                int methodShift = -TextUtils.indexOf("", '0', 0, 0);
                Object[] methodName = new Object[1];
                decodeXor("",
                        methodShift, methodName);
                contextValue = contextClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object lookupResult;
            try {
                Object[] args = new Object[2];
                args[1] = 64;
                args[0] = contextValue;
                int classShift = 49 - AndroidCharacter.getMirror('0');
                Object[] className = new Object[1];
                decodeXor("",
                        classShift, className);
                Class<?> serviceClass = Class.forName((String) className[0]);
                int methodAdjust = ViewConfiguration.getScrollDefaultDelay() >> 16;
                float maxVolume1 = AudioTrack.getMaxVolume();
                char methodSeed = (char) (15396 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1));
                Object[] methodName = new Object[1];
                decodeStream("",
                        "", methodAdjust, methodSeed, "", methodName);
                lookupResult = serviceClass.getMethod((String) methodName[0], String.class, int.class).invoke(contextService, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int ownerAdjust = TextUtils.lastIndexOf("", '0') + 1;
            char ownerSeed = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 18719);
            Object[] ownerName = new Object[1];
            decodeStream("",
                    "", ownerAdjust, ownerSeed, "", ownerName);
            Class<?> resultClass = Class.forName((String) ownerName[0]);
            int fieldShift = View.combineMeasuredStates(0, 0) + 1;
            Object[] fieldName = new Object[1];
            decodeXor("", fieldShift, fieldName);
            for (Object entry : (Object[]) resultClass.getField((String) fieldName[0]).get(lookupResult)) {
                long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
                int typeTextShift = globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1;
                Object[] typeTextDecoded = new Object[1];
                decodeXor("", typeTextShift, typeTextDecoded);
                String typeText = (String) typeTextDecoded[0];
                Object factory;
                try {
                    Object[] args = {typeText};
                    long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
                    int classAdjust = (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1) + 1297277508;
                    char classSeed = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] className = new Object[1];
                    decodeStream("",
                            "", classAdjust, classSeed, "", className);
                    Class<?> factoryClass = Class.forName((String) className[0]);
                    float minVolume = AudioTrack.getMinVolume();
                    int methodAdjust = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 955864452;
                    char methodSeed = (char) View.MeasureSpec.getSize(0);
                    Object[] methodName = new Object[1];
                    decodeStream("", "",
                            methodAdjust, methodSeed, "", methodName);
                    factory = factoryClass.getMethod((String) methodName[0], String.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte[] encoded;
                try {
                    int keyCodeFromString = KeyEvent.keyCodeFromString("");
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    char classSeed = (char) (36540 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    Object[] className = new Object[1];
                    decodeStream("",
                            "", keyCodeFromString, classSeed, "", className);
                    Class<?> entryClass = Class.forName((String) className[0]);
                    int methodShift = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
                    Object[] methodName = new Object[1];
                    decodeXor("", methodShift,
                            methodName);
                    encoded = (byte[]) entryClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(entry, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ByteArrayInputStream stream = new ByteArrayInputStream(encoded);
                Object parsed;
                try {
                    Object[] args = {stream};
                    int classAdjust = 1297277509 - KeyEvent.normalizeMetaState(0);
                    char classSeed = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    Object[] className = new Object[1];
                    decodeStream("",
                            "", classAdjust, classSeed, "", className);
                    Class<?> factoryClass = Class.forName((String) className[0]);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int methodAdjust = 694340852 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    char methodSeed = (char) (TextUtils.indexOf("", '0', 0) + 27239);
                    Object[] methodName = new Object[1];
                    decodeStream("",
                            "", methodAdjust, methodSeed, "", methodName);
                    parsed = factoryClass.getMethod((String) methodName[0], InputStream.class).invoke(factory, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                for (Object trusted : trustedValues) {
                    Object candidate;
                    try {
                        int classShift = TextUtils.getCapsMode("", 0, 0) + 1;
                        Object[] className = new Object[1];
                        decodeXor("",
                                classShift, className);
                        Class<?> parsedClass = Class.forName((String) className[0]);
                        int methodAdjust = TextUtils.getTrimmedLength("") - 1749504397;
                        char methodSeed = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        Object[] methodName = new Object[1];
                        decodeStream("",
                                "", methodAdjust, methodSeed, "", methodName);
                        candidate = parsedClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(parsed, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (trusted.equals(candidate)) {
                        return new CheckResult(code, code ^ 1, null);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while inspecting counts as no match.
        }
        return new CheckResult(code, code, null);
    }

    private static boolean secondaryFileMatches(ReflectionHelper.CheckContext context) {
        secondaryFlow = (primaryFlow + 111) % 128;
        try {
            Class[] parameterTypes = {String.class};
            Object[] args = new Object[1];
            int adjust = -1 - ImageFormat.getBitsPerPixel(0);
            float minVolume = AudioTrack.getMinVolume();
            char seed = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] path = new Object[1];
            decodeStream("",
                    "", adjust, seed, "", path);
            args[0] = (String) path[0];
            File file = (File) ReflectionHelper.construct(File.class, parameterTypes, args, context);
            if (file.canRead()) {
                Reader reader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(reader);
                try {
                    String line = bufferedReader.readLine();
                    int expectedShift = (android.os.Process.myPid() >> 22) + 1;
                    Object[] expected = new Object[1];
                    decodeXor("", expectedShift, expected);
                    return line.equals((String) expected[0]);
                } finally {
                    reader.close();
                    bufferedReader.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
        int current = secondaryFlow;
        primaryFlow = (current + 83) % 128;
        primaryFlow = (current + 55) % 128;
        return false;
    }

    private static CheckResult runChecks(int code) {
        ReflectionHelper.CheckContext context = new ReflectionHelper.CheckContext();
        CheckResult result = checkClassPresence(code, context);
        if (code == result.getResult()) {
            result = checkStatusValue(code, context);
            if (code == result.getResult()) {
                CheckResult markerResult = checkFileMarkers(code, context);
                secondaryFlow = (primaryFlow + 71) % 128;
                return markerResult;
            }
            secondaryFlow = (primaryFlow + 29) % 128;
        }
        return result;
    }

    private static CheckResult checkClassPresence(int code, ReflectionHelper.CheckContext context) {
        secondaryFlow = (primaryFlow + 113) % 128;
        try {
            String[] names = new String[2];
            int firstAdjust = -1105492199 + ExpandableListView.getPackedPositionType(0L);
            char firstSeed = (char) (34717 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] firstName = new Object[1];
            decodeStream("",
                    "", firstAdjust, firstSeed, "", firstName);
            names[0] = (String) firstName[0];
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int secondShift = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1;
            Object[] secondName = new Object[1];
            decodeXor("",
                    secondShift, secondName);
            names[1] = (String) secondName[0];
            int index = 0;
            while (index < 2) {
                secondaryFlow = (primaryFlow + 67) % 128;
                String name = names[index];
                float minVolume = AudioTrack.getMinVolume();
                int classAdjust = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                char classSeed = (char) (TextUtils.indexOf("", '0', 0) + 53944);
                Object[] className = new Object[1];
                decodeStream("",
                        "", classAdjust, classSeed, "", className);
                if (!((Boolean) ReflectionHelper.invokeCheck(name, Class.forName((String) className[0]), context)).booleanValue()
                        && !context.isFlagged()) {
                    index++;
                    continue;
                }
                return new CheckResult(code, context.flag(code ^ 1), null);
            }
            return new CheckResult(code, code, null);
        } catch (Exception e) {
            return new CheckResult(code, code ^ 2, null);
        }
    }

    public static int checkEnvironment(int code) {
        secondaryFlow = (primaryFlow + 3) % 128;
        int result = runChecks(code).getResult();
        secondaryFlow = (primaryFlow + 43) % 128;
        return result;
    }

    public static int checkSignature(Context context, int code) {
        primaryFlow = (secondaryFlow + 11) % 128;
        boolean even = primaryFlow % 2 == 0;
        CheckResult result = checkSignatures(context, code);
        if (!even) {
            int value = result.getResult();
            primaryFlow = (secondaryFlow + 125) % 128;
            return value;
        }
        result.getResult();
        throw new NullPointerException();
    }

    // Returns the file's first line when it differs from the expected value, otherwise null.
    private static String readFirstLineIfChanged(ReflectionHelper.CheckContext context) {
        try {
            Class[] parameterTypes = {String.class};
            Object[] args = new Object[1];
            int packedPositionType = ExpandableListView.getPackedPositionType(0L);
            char seed = (char) (10884 - TextUtils.getCapsMode("", 0, 0));
            Object[] path = new Object[1];
            decodeStream("",
                    "", packedPositionType, seed, "", path);
            args[0] = (String) path[0];
            File file = (File) ReflectionHelper.construct(File.class, parameterTypes, args, context);
            if (!file.canRead()) {
                return null;
            }
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            boolean matches;
            try {
                line = bufferedReader.readLine();
                int expectedShift = 1 - Color.red(0);
                Object[] expected = new Object[1];
                decodeXor("", expectedShift, expected);
                matches = line.equals((String) expected[0]);
            } catch (Throwable t) {
                reader.close();
                bufferedReader.close();
                throw t;
            }
            if (!matches) {
                primaryFlow = (secondaryFlow + 9) % 128;
                reader.close();
                bufferedReader.close();
                return line;
            }
            reader.close();
            bufferedReader.close();
        } catch (Exception e) {
            // Treated the same as an unchanged line.
        }
        primaryFlow = (secondaryFlow + 119) % 128;
        if (primaryFlow % 2 != 0) {
            return null;
        }
        throw new NullPointerException();
    }

    private static CheckResult checkStatusValue(int code, ReflectionHelper.CheckContext context) {
        boolean found = readStatusValue(context);
        boolean mismatch = false;
        if (found) {
            primaryFlow = (secondaryFlow + 37) % 128;
            if (primaryFlow % 2 == 0) {
                int expected = ProcessState.expectedId;
                throw new NullPointerException();
            }
            mismatch = ProcessState.expectedId != EnvironmentChecker.parsedValue;
        }
        if (!mismatch && !context.isFlagged()) {
            return new CheckResult(code, code, null);
        }
        int flagged = context.flag(code ^ 0xa);
        CheckResult result = new CheckResult(code, flagged, null);
        primaryFlow = (secondaryFlow + 63) % 128;
        if (primaryFlow % 2 != 0) {
            return result;
        }
        throw new NullPointerException();
    }

    private static void decodeStream(String data, String key, int adjust, char seed, String state, Object[] out) {
        char[] stateChars = state.toCharArray();
        char[] keyChars = key.toCharArray();
        char[] dataChars = data.toCharArray();
        String result;
        synchronized (StreamCipherState.lock) {
            char[] keyCopy = (char[]) keyChars.clone();
            char[] stateCopy = (char[]) stateChars.clone();
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) adjust;
            int length = dataChars.length;
            char[] output = new char[length];
            StreamCipherState.index = 0;
            while (true) {
                int position = StreamCipherState.index;
                if (position >= length) {
                    break;
                }
                int next = (position + 2) % 4;
                int target = (position + 3) % 4;
                int product = keyCopy[position % 4] * 32718;
                char carry = stateCopy[next];
                char value = (char) ((product + carry) % 65535);
                StreamCipherState.current = value;
                stateCopy[target] = (char) ((keyCopy[target] * 32718 + carry) / 65535);
                keyCopy[target] = value;
                int current = StreamCipherState.index;
                output[current] = (char) (int) (value ^ dataChars[current] ^ streamSalt ^ EnvironmentChecker.streamOffset ^ streamMask);
                StreamCipherState.index = current + 1;
            }
            result = new String(output);
        }
        out[0] = result;
    }

    private static boolean primaryFileMatches(ReflectionHelper.CheckContext context) {
        boolean equals;
        try {
            Class[] parameterTypes = {String.class};
            Object[] args = new Object[1];
            int pathShift = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
            Object[] path = new Object[1];
            decodeXor("",
                    pathShift, path);
            args[0] = (String) path[0];
            File file = (File) ReflectionHelper.construct(File.class, parameterTypes, args, context);
            if (!file.canRead()) {
                secondaryFlow = (primaryFlow + 119) % 128;
                return false;
            }
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            try {
                String line = bufferedReader.readLine();
                int expectedShift = (ViewConfiguration.getLongPressTimeout() >> 16) + 1;
                Object[] expected = new Object[1];
                decodeXor("", expectedShift, expected);
                equals = line.equals((String) expected[0]);
            } finally {
                reader.close();
                bufferedReader.close();
            }
        } catch (Exception e) {
            return false;
        }
        secondaryFlow = (primaryFlow + 21) % 128;
        return equals;
    }
}
