/*
 * Derives a process-wide 32-byte key by XORing four 32-byte parts: a padded Settings.Secure
 * string, a random 256-bit key kept in a password-protected keystore file, the app's signing
 * certificate mixed with its package name, and the padded seed string. The keystore part is
 * generated and written on first use, then read back on later runs. Algorithm names, aliases, file
 * names and the settings name come from decode, a 16-round routine over char pairs that uses four
 * round constants from initConstants. The static initializer sets those constants before its own
 * decode calls. seed, password and cachedKey are static state shared by every method.
 */
package com.fensatia.sdk.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class KeyMaterial {
    /**
     * Filled by the first getKey call; later calls return this same array without reading
     * settings, the keystore or package info again.
     */
    private static byte[] cachedKey;
    /**
     * keyA to keyD are the round constants used by decode, and they must be set before any decode
     * call.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    private static int seedB = 1;
    private static final String firstConstant;
    private static final String secondConstant;
    static final String TAG;
    private static String seed;
    /**
     * Characters of seed, used both for the keystore file and for the key entry, so a changed seed
     * cannot load files written with the old value.
     */
    private static char[] password;
    private static int seedA;

    static {
        // Must run first, because the decode calls below depend on the round constants it sets.
        initConstants();
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The length is 3 plus the sign of the timeout: 4 when positive, 3 when zero, 2 when
        // negative.
        int length = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 3;
        Object[] result = new Object[1];
        decode("", length, result);
        firstConstant = ((String) result[0]).intern();
        int length1 = TextUtils.getTrimmedLength("") + 3;
        Object[] result1 = new Object[1];
        decode("", length1, result1);
        secondConstant = ((String) result1[0]).intern();
        TAG = KeyMaterial.class.getSimpleName();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int length2 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 18;
        Object[] result2 = new Object[1];
        decode("", length2, result2);
        seed = ((String) result2[0]).intern();
        // password is built from seed, so this line must stay after the seed assignment.
        password = seed.toCharArray();
        int next = seedB + 75;
        seedA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private KeyMaterial() {
    }

    // Decodes an obfuscated string and stores its first `length` characters in out[0].
    private static void decode(String encoded, int length, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        // refCount is a shared static cursor, so the whole loop runs under SharedCounter.lock;
        // without the lock, concurrent decodes would move each other's position.
        synchronized (SharedCounter.lock) {
            // Input is read in pairs, so encoded must be non-null and of even length; with an odd
            // length, the read of the second char runs past the array. length must not exceed the
            // input length.
            char[] buffer = new char[chars.length];
            SharedCounter.refCount = 0;
            char[] block = new char[2];
            while (true) {
                int index = SharedCounter.refCount;
                if (index >= chars.length) {
                    break;
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                // sum starts at 58224 and drops by 40503 each round, for example 17721 after round
                // one and -22782 after round two. Each round first updates block[1] from block[0],
                // then block[0] from the new block[1].
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + keyC ^ (left >>> 5) + keyD));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + keyA;
                    block[0] = (char) (left - ((newRight >>> 5) + keyB ^ mixed));
                    sum -= 40503;
                }
                int position = SharedCounter.refCount;
                buffer[position] = block[0];
                buffer[position + 1] = block[1];
                SharedCounter.refCount = position + 2;
            }
            // Only the first length chars are kept, so trailing decoded chars can be dropped.
            decoded = new String(buffer, 0, length);
        }
        out[0] = decoded;
    }

    private static byte[] generateKey() {
        int next = seedA + 11;
        seedB = next % 128;
        byte[] encoded;
        try {
            // getDefaultSize(0, 0) returns 0 for an UNSPECIFIED spec, so the length is 3.
            int length = 3 - View.getDefaultSize(0, 0);
            Object[] result = new Object[1];
            decode("", length, result);
            KeyGenerator instance = KeyGenerator.getInstance(((String) result[0]).intern());
            // A 256-bit key size gives 32 encoded bytes, the same size as the other parts XORed in
            // getKey.
            instance.init(256, RandomUtil.getSecureRandom());
            encoded = instance.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        int after = seedA + 119;
        seedB = after % 128;
        if (after % 2 != 0) {
            return encoded;
        }
        throw null;
    }

    /**
     * Mixes the signing certificate with the package name; both are padded or cut to 32 bytes and
     * then XORed.
     */
    private static byte[] signatureHash(Context context) {
        int next = seedB + 53;
        seedA = next % 128;
        String packageName = context.getPackageName();
        byte[] signature;
        try {
            if (next % 2 != 0) {
                signature = pad32(context.getPackageManager().getPackageInfo(packageName, 87).signatures[1].toByteArray());
            } else {
                // Flag 64 asks PackageManager to include signatures; the first certificate's bytes
                // are used.
                signature = pad32(context.getPackageManager().getPackageInfo(packageName, 64).signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            ViewConfiguration.getScrollFriction();
            // An unknown package falls back to 32 zero bytes, so the result is just the padded
            // package name, since x XOR 0 equals x.
            signature = new byte[32];
            return xor(signature, pad32(packageName.getBytes()));
        }
        int after = seedB + 119;
        seedA = after % 128;
        return xor(signature, pad32(packageName.getBytes()));
    }

    /**
     * Returns a new zero-filled 32-byte array with the input copied in: a 20-byte input leaves
     * bytes 20 to 31 zero, and a 40-byte input is cut after 32 bytes. A null input throws
     * NullPointerException.
     */
    private static byte[] pad32(byte[] array) {
        int next = seedB + 99;
        seedA = next % 128;
        byte[] padded = new byte[32];
        System.arraycopy(array, 0, padded, 0, Math.min(32, array.length));
        int after = seedB + 95;
        seedA = after % 128;
        if (after % 2 == 0) {
            return padded;
        }
        int zero = 44 / 0;
        return padded;
    }

    static void initConstants() {
        keyD = '\ub0d4';
        keyB = '\u748d';
        keyA = '\u0b0e';
        keyC = '\u3d4f';
    }

    /**
     * Wraps the raw bytes in a SecretKeySpec, stores them under the decoded alias with password
     * protection, then writes the whole keystore to a private app file (mode 0), replacing its
     * previous content.
     */
    private static void storeKey(Context context, byte[] array) {
        KeyStore loadKeyStore = loadKeyStore(context);
        try {
            // getMirror('0') returns '0' (48) because digits have no mirror, so the length is 51 -
            // 48 = 3.
            int length = 51 - AndroidCharacter.getMirror('0');
            Object[] result = new Object[1];
            decode("", length, result);
            String algorithm = ((String) result[0]).intern();
            SecretKeySpec spec = new SecretKeySpec(array, algorithm);
            KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password);
            KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(spec);
            // Shifting right by 16 gives 0 for any length under 65536, which leaves a length of 3.
            int length1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 3;
            Object[] result1 = new Object[1];
            decode("", length1, result1);
            loadKeyStore.setEntry(((String) result1[0]).intern(), secretKeyEntry, protection);
            int length2 = (ViewConfiguration.getScrollBarSize() >> 8) + 4;
            Object[] result2 = new Object[1];
            decode("", length2, result2);
            OutputStream outputStream = context.openFileOutput(((String) result2[0]).intern(), 0);
            // The stream is closed on both the failure and success paths; a store failure is
            // rethrown after closing.
            try {
                loadKeyStore.store(outputStream, password);
            } catch (Throwable t) {
                if (outputStream != null) {
                    outputStream.close();
                }
                throw t;
            }
            if (outputStream == null) {
                return;
            }
            int next = seedB + 61;
            seedA = next % 128;
            outputStream.close();
            int after = seedB + 57;
            seedA = after % 128;
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * On the first run this generates and persists a key; later runs read the same bytes back,
     * keeping the derived key stable across restarts for as long as the file exists.
     */
    private static byte[] getOrCreateKey(Context context) {
        int next = seedA + 83;
        seedB = next % 128;
        byte[] key = loadStoredKey(context);
        if (key == null) {
            key = generateKey();
            storeKey(context, key);
            int step = seedB + 91;
            seedA = step % 128;
        }
        int after = seedB + 7;
        seedA = after % 128;
        return key;
    }

    /**
     * The output length follows the first array; the second must be at least as long, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static byte[] xor(byte[] array, byte[] array2) {
        int next = seedB + 7;
        seedA = next % 128;
        byte[] array3 = new byte[array.length];
        for (int i = array.length - 1; i >= 0; i--) {
            array3[i] = (byte) (array[i] ^ array2[i]);
        }
        int after = seedB + 13;
        seedA = after % 128;
        return array3;
    }

    private static KeyStore loadKeyStore(Context context) {
        try {
            KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
            int length = 3 - (byte) KeyEvent.getModifierMetaStateMask();
            Object[] result = new Object[1];
            decode("", length, result);
            // A missing file means first use, and load(null, password) then creates an empty
            // in-memory store instead of reading anything.
            if (!context.getFileStreamPath(((String) result[0]).intern()).exists()) {
                instance.load(null, password);
                return instance;
            }
            int next = seedA + 121;
            seedB = next % 128;
            float pointLength = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so the length is 4.
            int length1 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 4;
            Object[] result1 = new Object[1];
            decode("", length1, result1);
            InputStream inputStream = context.openFileInput(((String) result1[0]).intern());
            try {
                instance.load(inputStream, password);
            } catch (Throwable t) {
                if (inputStream != null) {
                    inputStream.close();
                    int step = seedA + 73;
                    seedB = step % 128;
                }
                throw t;
            }
            if (inputStream == null) {
                return instance;
            }
            inputStream.close();
            int after = seedB + 67;
            seedA = after % 128;
            return instance;
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a Settings.Secure string by its decoded name and pads it to 32 bytes; an absent value
     * contributes 32 zero bytes.
     */
    private static byte[] readSettingsKey(Context context) {
        int next = seedA + 115;
        seedB = next % 128;
        boolean evenPath = next % 2 == 0;
        ContentResolver contentResolver = context.getContentResolver();
        String s;
        if (evenPath) {
            int length = ExpandableListView.getPackedPositionType(0L) + 24;
            Object[] result = new Object[1];
            decode("", length, result);
            s = Settings.Secure.getString(contentResolver, ((String) result[1]).intern());
            if (s != null) {
                return pad32(s.getBytes());
            }
        } else {
            int length = ExpandableListView.getPackedPositionType(0L) + 10;
            Object[] result = new Object[1];
            decode("", length, result);
            s = Settings.Secure.getString(contentResolver, ((String) result[0]).intern());
            if (s != null) {
                return pad32(s.getBytes());
            }
        }
        int after = seedA + 75;
        seedB = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        s = "";
        return pad32(s.getBytes());
    }

    /**
     * XOR does not depend on order, so the result equals settings ^ stored key ^ signature hash ^
     * padded seed. For example, if that byte is 0x01 in all four parts, the result byte is 0x00,
     * because the four ones cancel.
     */
    public static byte[] getKey(Context context) {
        int next = seedA + 43;
        seedB = next % 128;
        // The key is computed only while cachedKey is null, and the first result is then reused
        // for the life of the process.
        if (cachedKey == null) {
            byte[] settingsKey = readSettingsKey(context);
            byte[] orCreateKey = getOrCreateKey(context);
            byte[] signatureHash = signatureHash(context);
            byte[] pad32 = pad32(seed.getBytes());
            cachedKey = xor(xor(settingsKey, orCreateKey), xor(signatureHash, pad32));
        }
        byte[] key = cachedKey;
        int after = seedB + 61;
        seedA = after % 128;
        if (after % 2 == 0) {
            return key;
        }
        throw null;
    }

    /**
     * Returns null when the alias is absent, which getOrCreateKey treats as the signal to generate
     * and store a new key.
     */
    private static byte[] loadStoredKey(Context context) {
        KeyStore loadKeyStore = loadKeyStore(context);
        try {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int length = 4 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] result = new Object[1];
            decode("", length, result);
            if (!loadKeyStore.containsAlias(((String) result[0]).intern())) {
                int next = seedA + 15;
                seedB = next % 128;
                return null;
            }
            int next = seedB + 23;
            seedA = next % 128;
            // MeasureSpec.getSize(0) is 0, so this alias length is 3.
            int length1 = View.MeasureSpec.getSize(0) + 3;
            Object[] result1 = new Object[1];
            decode("", length1, result1);
            // getEncoded returns the raw bytes that storeKey put in its SecretKeySpec.
            return loadKeyStore.getKey(((String) result1[0]).intern(), password).getEncoded();
        } catch (UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            throw new RuntimeException(e);
        }
    }
}
