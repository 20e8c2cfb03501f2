/*
 * Manages one RSA signing key under the alias "BiometricKey" in a platform KeyStore, creating it
 * with user-authentication rules taken from the configured FingerprintPolicy. getPrivateKey,
 * getCertificateChain and ensureKey each check for the alias through hasBiometricKey and generate
 * a fresh key pair when it is absent, either directly or through regenerateKey, which first
 * reapplies the SDK policy to config. The KeyStore and the private key are cached in fields after
 * first use, and the store name comes from decodeText. The static counters guardSeed and
 * guardState are advanced by most methods, and in several of them their parity picks the branch
 * that runs.
 */
package com.fensatia.sdk.internal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;

import mode.Fingerprint.FingerprintPolicy;

public final class BiometricKeyManager {

    /**
     * mask, keyMask and xorChar are XORed into every character decodeText emits; no code in this
     * class reassigns them.
     */
    private static long mask = 0;
    private static int keyMask = -1193015035;
    private static char xorChar = 0;
    /**
     * Supplies the FingerprintPolicy read by generateKey and getSignature, and receives the SDK
     * policy in regenerateKey.
     */
    private final SettingsReader config;
    /**
     * Loaded lazily by loadKeyStore and reused afterwards.
     */
    private KeyStore keyStore;
    /**
     * Cached key, set by getPrivateKey on first use and replaced each time regenerateKey runs.
     */
    private PrivateKey privateKey;

    public BiometricKeyManager(SettingsReader config) {
        this.config = config;
    }

    /**
     * Any failure to load or query the store counts as "no key", so callers respond by generating
     * a new one.
     */
    private boolean hasBiometricKey() {
        int i = guardSeed + 7;
        guardState = i % 128;
        int i2 = i % 2;
        boolean containsAlias;
        try {
            containsAlias = loadKeyStore().containsAlias("BiometricKey");
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException e) {
            return false;
        }
        int i3 = guardSeed + 57;
        guardState = i3 % 128;
        int i4 = i3 % 2;
        return containsAlias;
    }

    /**
     * The store is assigned to the field only after load succeeds, so an exception from
     * getInstance or load leaves it null and the next call tries again.
     */
    private KeyStore loadKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if ((keyStore == null ? 76 : 12) == 76) {
            int i = guardSeed + 25;
            guardState = i % 128;
            int i2 = i % 2;
            char seed = (char) (52988 - View.MeasureSpec.getSize(0));
            int offset = Color.green(0) + 1402117201;
            Object[] objArr = new Object[1];
            decodeText("\0\0\0\0", "", seed, offset, "", objArr);
            KeyStore instance = KeyStore.getInstance(((String) objArr[0]).intern());
            instance.load(null);
            keyStore = instance;
            int i3 = guardState + 41;
            guardSeed = i3 % 128;
            int i4 = i3 % 2;
        }
        KeyStore loaded = keyStore;
        int i = guardState + 57;
        guardSeed = i % 128;
        int i2 = i % 2;
        return loaded;
    }

    // Decodes an encoded string; the result is stored in objArr[0].
    private static void decodeText(String str, String str2, char c, int i, String str3, Object[] objArr) {
        char[] charArray = (char[]) (str3 != null ? str3.toCharArray() : str3);
        char[] charArray2 = (char[]) (str2 != null ? str2.toCharArray() : str2);
        char[] charArray3 = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        // Runs under SharedState3.lock because the loop index and the last marker live in shared
        // static fields of SharedState3.
        synchronized (SharedState3.lock) {
            // Works on copies so the caller's arrays stay unchanged; the first char from the
            // second argument is XORed with c and the third char from the first argument is
            // shifted by i.
            char[] clone = charArray2.clone();
            char[] clone2 = charArray3.clone();
            clone[0] = (char) (clone[0] ^ c);
            clone2[2] = (char) (clone2[2] + i);
            int length = charArray.length;
            char[] cArr = new char[length];
            SharedState3.counter = 0;
            while (true) {
                int index = SharedState3.counter;
                if (index >= length) {
                    break;
                }
                // Each step reads two four-slot state arrays at rotating positions: the marker is
                // clone[index mod 4] times 32718 plus clone2[(index+2) mod 4], reduced mod 65535,
                // and slot (index+3) mod 4 of both arrays is refreshed with the carry and the new
                // marker.
                int i2 = (index + 2) % 4;
                int i3 = (index + 3) % 4;
                int product = clone[index % 4] * 32718;
                char carry = clone2[i2];
                char marker = (char) ((product + carry) % 65535);
                SharedState3.marker = marker;
                clone2[i3] = (char) ((clone[i3] * 32718 + carry) / 65535);
                clone[i3] = marker;
                int position = SharedState3.counter;
                // Each output char is the marker XORed with the matching char of the last argument
                // and the three static keys, so the output is as long as that argument.
                cArr[position] = (char) (int) (marker ^ charArray[position] ^ mask ^ keyMask ^ xorChar);
                SharedState3.counter = position + 1;
            }
            result = new String(cArr);
        }
        objArr[0] = result;
    }

    /**
     * Generates a 2048-bit RSA key pair with exponent F4 under the alias, set up for SHA-256
     * PKCS#1 signatures and always requiring user authentication, and returns only the private
     * half.
     */
    @TargetApi(23)
    @SuppressLint({"WrongConstant"})
    private PrivateKey generateKey() {
        try {
            long cpuTime = android.os.Process.getElapsedCpuTime();
            // With positive elapsed CPU time and positive scroll friction, seed becomes 52988 and
            // i becomes 1402117201, the same pair loadKeyStore passes to decodeText.
            char seed = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 52987);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int i = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1402117200;
            int i4 = 1;
            Object[] objArr = new Object[1];
            decodeText("\0\0\0\0", "", seed, i, "", objArr);
            KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", ((String) objArr[0]).intern());
            // Purpose 6 combines KeyProperties.PURPOSE_DECRYPT (2) and PURPOSE_SIGN (4).
            KeyGenParameterSpec.Builder userAuthenticationRequired = new KeyGenParameterSpec.Builder("BiometricKey", 6).setDigests("SHA-256").setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4)).setSignaturePaddings("PKCS1").setUserAuthenticationRequired(true);
            // Only ALLOW_FALLBACK gets a 15-second validity window; under any other policy no
            // duration is set, so each use of the key needs its own authentication.
            if (config.getFingerprintPolicy() == FingerprintPolicy.ALLOW_FALLBACK) {
                // API 30 and up take setUserAuthenticationParameters with type 3, that is
                // AUTH_DEVICE_CREDENTIAL (1) plus AUTH_BIOMETRIC_STRONG (2); older releases get
                // the duration-only setter.
                if ((Build.VERSION.SDK_INT >= 30 ? 37 : i4) != 37) {
                    userAuthenticationRequired.setUserAuthenticationValidityDurationSeconds(15);
                } else {
                    userAuthenticationRequired.setUserAuthenticationParameters(15, 3);
                    int i5 = guardSeed + 101;
                    guardState = i5 % 128;
                    int i6 = i5 % 2;
                }
            }
            instance.initialize(userAuthenticationRequired.build());
            PrivateKey key = instance.generateKeyPair().getPrivate();
            int i7 = guardState + 31;
            guardSeed = i7 % 128;
            int i8 = i7 % 2;
            return key;
        } catch (Throwable t) {
            // Checked exceptions from key generation are rethrown unchanged, without being
            // declared, through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Refreshes config from the SDK settings policy before generating, so the new key follows the
     * current FingerprintPolicy, then stores the result in privateKey in place of any earlier key
     * object.
     */
    final void regenerateKey() throws NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, UnrecoverableKeyException {
        int i = guardState + 121;
        guardSeed = i % 128;
        if ((i % 2 == 0 ? 42 : 59) == 59) {
            config.apply(SdkContext.getInstance().getSettings().getPolicy());
            privateKey = generateKey();
            int i2 = guardState + 39;
            guardSeed = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        config.apply(SdkContext.getInstance().getSettings().getPolicy());
        privateKey = generateKey();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Creates the key first if the alias is missing, and regenerates once more if the store then
     * returns no chain for it.
     */
    public final Certificate[] getCertificateChain() throws CertificateException, InvalidAlgorithmParameterException, NoSuchProviderException, IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            int i = guardState + 119;
            guardSeed = i % 128;
            if ((i % 2 == 0 ? 1 : 0) == 0) {
                if (!hasBiometricKey()) {
                    regenerateKey();
                    int i2 = guardState + 105;
                    guardSeed = i2 % 128;
                    int i3 = i2 % 2;
                }
                Certificate[] certificateChain = loadKeyStore().getCertificateChain("BiometricKey");
                if ((certificateChain == null ? 96 : 30) != 30) {
                    int i2 = guardSeed + 19;
                    guardState = i2 % 128;
                    int i3 = i2 % 2;
                    regenerateKey();
                    if (i3 != 0) {
                        loadKeyStore().getCertificateChain("BiometricKey");
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    certificateChain = loadKeyStore().getCertificateChain("BiometricKey");
                }
                // Still null here only when the extra regeneration also produced no chain.
                if (certificateChain == null) {
                    throw new CertificateException("Could not load biometric certificate");
                }
                return certificateChain;
            }
            hasBiometricKey();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The returned Signature is initialised for signing only under FINGERPRINT_ONLY; for other
     * policies the caller gets it uninitialised and must call initSign before signing.
     */
    public final Signature getSignature() throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException, IOException, InvalidKeyException, CertificateException {
        try {
            int i = guardSeed + 51;
            guardState = i % 128;
            int i2 = i % 2;
            int fallback = 0;
            if ((i2 != 0 ? 0 : 1) == 1) {
                Signature instance = Signature.getInstance("");
                if ((config.getFingerprintPolicy() == FingerprintPolicy.FINGERPRINT_ONLY ? 1 : fallback) == 1) {
                    int i3 = guardSeed + 15;
                    guardState = i3 % 128;
                    if (i3 % 2 != 0) {
                        instance.initSign(getPrivateKey());
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // getPrivateKey may itself generate a key when none is cached or stored.
                    instance.initSign(getPrivateKey());
                }
                return instance;
            }
            Signature.getInstance("");
            config.getFingerprintPolicy();
            FingerprintPolicy policy = FingerprintPolicy.FINGERPRINT_ONLY;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the cached key, or else loads it from the store when the alias exists or generates a
     * new pair, caching whichever it obtained; later calls return the cached object without
     * checking the store.
     */
    public final PrivateKey getPrivateKey() {
        try {
            int i = guardState + 113;
            int i1 = i % 128;
            guardSeed = i1;
            if ((i % 2 == 0 ? 4 : 42) != 4) {
                if ((privateKey == null ? 55 : 87) == 55) {
                    i1 += 13;
                    guardState = i1 % 128;
                    int i2 = i1 % 2;
                    PrivateKey key;
                    if (hasBiometricKey()) {
                        int i4 = guardSeed + 25;
                        guardState = i4 % 128;
                        int i5 = i4 % 2;
                        // An entry under the alias that is not a PrivateKey would fail this cast
                        // with a ClassCastException.
                        key = (PrivateKey) loadKeyStore().getKey("BiometricKey", null);
                    } else {
                        key = generateKey();
                    }
                    privateKey = key;
                }
                PrivateKey current = privateKey;
                int i2 = guardSeed + 115;
                guardState = i2 % 128;
                int i3 = i2 % 2;
                return current;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Calls regenerateKey only when hasBiometricKey reports the alias absent, which includes the
     * case where the store could not be loaded; an existing key is left untouched.
     */
    public final void ensureKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException {
        int i = guardSeed + 77;
        guardState = i % 128;
        int i1;
        if ((i % 2 != 0 ? 18 : 52) != 18) {
            if (hasBiometricKey()) {
                i1 = guardSeed + 11;
                guardState = i1 % 128;
                int i2 = i1 % 2;
                return;
            }
        } else {
            boolean hasKey = hasBiometricKey();
            try {
                int i2 = 6 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (hasKey) {
                i1 = guardSeed + 11;
                guardState = i1 % 128;
                int i2 = i1 % 2;
                return;
            }
        }
        regenerateKey();
    }

    /**
     * Shared by every instance; each update takes a positive sum modulo 128, so both counters stay
     * within 0 to 127.
     */
    private static int guardSeed = 1;
    private static int guardState = 0;

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T makes javac accept a checked exception here; at run time the
        // original throwable is thrown unchanged, and the RuntimeException return type lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
