/*
 * Supplies one 256-bit secret key for encryption and decryption, kept in a key store and cached in
 * a static field. getKey goes through loadKey, which checks hasKey before reading the entry, and
 * falls back to generateKey when nothing is stored. The key store type, alias, algorithm,
 * provider, block mode and padding names all come from decode, which maps encoded text through a
 * static character table under a shared lock. isInsideSecureHardware reads the cached key, so
 * getKey must run first.
 */
package com.fensatia.sdk.internal;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

public final class KeyStoreHelper {

    /**
     * Set only by getKey; until then it is null and isInsideSecureHardware fails with a
     * NullPointerException.
     */
    @Nullable
    private static SecretKey cachedKey;
    /**
     * Table that decodeString indexes; each entry minus offset gives one output character.
     */
    private static char[] keyChars;
    private static int offset;
    /**
     * Together with useBytes, picks which source decodeString reads; useBytes is checked first.
     */
    private static boolean useChars;
    private static boolean useBytes;

    private static final String aliasName;
    private static final String providerName;

    static {
        // Must run before the decode calls below, because decode reads the table, offset and flags
        // this sets.
        initState();
        aliasName = decode("");
        providerName = decode("");
    }

    /**
     * With useBytes set to true, every later decodeString call takes the byte branch.
     */
    static void initState() {
        useBytes = true;
        keyChars = new char[]{};
        useChars = true;
        offset = 32;
    }

    // Decodes an obfuscated string with the fixed table shift.
    private static String decode(String encoded) {
        Object[] out = new Object[1];
        decodeString(null, 127, null, encoded, out);
        return ((String) out[0]).intern();
    }

    // Maps each source element, read back to front, through the character table; the result goes to out[0].
    private static void decodeString(@Nullable int[] indices, int shift, @Nullable String encodedChars, String encodedBytes, Object[] out) {
        // Output position i reads source element n-1-i, so for three elements decoded[0] comes
        // from element 2 and decoded[2] from element 0.
        try {
            byte[] byteSource = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] charSource = encodedChars != null ? encodedChars.toCharArray() : null;
            String result;
            // The loop counters are static fields of ThreadCounters, so the whole decode holds
            // ThreadCounters.lock; two decodes running at once would otherwise overwrite each
            // other's counters.
            synchronized (ThreadCounters.lock) {
                char[] table = keyChars;
                int base = offset;
                if (useBytes) {
                    ThreadCounters.pendingCount = byteSource.length;
                    char[] decoded = new char[ThreadCounters.pendingCount];
                    ThreadCounters.activeCount = 0;
                    while (ThreadCounters.activeCount < ThreadCounters.pendingCount) {
                        // For bytes the shift is added to the element to form the table index; the
                        // char and index branches subtract it instead.
                        decoded[ThreadCounters.activeCount] = (char) (table[shift + byteSource[(ThreadCounters.pendingCount - 1) - ThreadCounters.activeCount]] - base);
                        ThreadCounters.activeCount++;
                    }
                    result = new String(decoded);
                } else if (useChars) {
                    ThreadCounters.pendingCount = charSource.length;
                    char[] decoded = new char[ThreadCounters.pendingCount];
                    ThreadCounters.activeCount = 0;
                    while (ThreadCounters.activeCount < ThreadCounters.pendingCount) {
                        decoded[ThreadCounters.activeCount] = (char) (table[charSource[(ThreadCounters.pendingCount - 1) - ThreadCounters.activeCount] - shift] - base);
                        ThreadCounters.activeCount++;
                    }
                    result = new String(decoded);
                } else {
                    ThreadCounters.pendingCount = indices.length;
                    char[] decoded = new char[ThreadCounters.pendingCount];
                    ThreadCounters.activeCount = 0;
                    while (ThreadCounters.activeCount < ThreadCounters.pendingCount) {
                        decoded[ThreadCounters.activeCount] = (char) (table[indices[(ThreadCounters.pendingCount - 1) - ThreadCounters.activeCount] - shift] - base);
                        ThreadCounters.activeCount++;
                    }
                    result = new String(decoded);
                }
            }
            out[0] = result;
        } catch (UnsupportedEncodingException e) {
            // rethrowUnchecked throws the original UnsupportedEncodingException itself, not a
            // wrapper.
            throw rethrowUnchecked(e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasKey() {
        // Opens a fresh key store on every call; true only when the alias exists and its entry is
        // non-null. Key store errors give false, while a failure to open the store still throws.
        final KeyStore keyStore = openKeyStore();
        try {
            return keyStore.containsAlias(decode("")) &&
                    (KeyStore.SecretKeyEntry) keyStore.getEntry(decode(""), null) != null;
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static SecretKey loadKey() {
        try {
            final KeyStore keyStore = openKeyStore();

            // hasKey opens its own key store, so this path loads the store twice before reading
            // the entry.
            if (hasKey()) {
                KeyStore.SecretKeyEntry entry =
                        (KeyStore.SecretKeyEntry) keyStore.getEntry(decode(""), null);

                return entry.getSecretKey();
            }
        } catch (KeyStoreException | UnrecoverableEntryException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        // Null here means no key is stored, which getOrCreateKey treats as the signal to generate
        // one.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static SecretKey generateKey() {
        try {
            // The spec names the alias and limits the key to encryption and decryption with one
            // block mode and one padding; any checked failure is wrapped in a RuntimeException.
            final KeyGenerator keyGenerator =
                    KeyGenerator.getInstance(decode(""), decode(""));
            keyGenerator.init(new KeyGenParameterSpec.Builder(decode(""), KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(decode(""))
                    .setEncryptionPaddings(decode(""))
                    .build());

            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isInsideSecureHardware() {
        try {
            // The factory is chosen by the cached key's own algorithm so that getKeySpec can
            // describe the key as a KeyInfo, whose flag reports whether the key material sits in
            // secure hardware.
            final SecretKeyFactory factory = SecretKeyFactory.getInstance(
                    cachedKey.getAlgorithm(), decode(""));
            final KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(cachedKey, KeyInfo.class);
            return keyInfo.isInsideSecureHardware();
        } catch (InvalidKeySpecException | NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException(e);
        }
    }

    private static KeyStore openKeyStore() {
        try {
            final KeyStore keyStore = KeyStore.getInstance(decode(""));
            // Loading with a null stream initializes the store without reading any file, which a
            // key store needs before containsAlias or getEntry can be called.
            keyStore.load(null);
            return keyStore;
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static SecretKey getOrCreateKey() {
        SecretKey key = loadKey();
        if (key == null)
            key = generateKey();

        return key;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static SecretKey getKey() {
        // After the first call the same instance is returned without touching the key store again.
        if (cachedKey == null) {
            cachedKey = getOrCreateKey();
        }
        return cachedKey;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passes unchanged; the RuntimeException
        // return type only lets callers write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
