/*
 * Encrypts and decrypts byte arrays with AES-GCM under the single key given at construction.
 * encrypt lets the cipher pick a fresh IV on init and prepends it to the result of runCipher.
 * decrypt splits the first 12 bytes back off as that IV and passes the rest, ciphertext plus tag,
 * through the same helper. Any failure, including a checked exception such as a failed tag check,
 * leaves through sneakyThrow unchanged rather than wrapped.
 */
package com.fensatia.sdk.internal;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

// AES-GCM authenticated encryption.
// Output format: 12-byte IV || ciphertext and 128-bit GCM auth tag.
public final class AesGcmCipher implements BlockCipher {

    /**
     * The only key used for both directions; each call builds its own Cipher from it, so no cipher
     * state is shared between calls.
     */
    private final SecretKey key;

    public AesGcmCipher(SecretKey key) {
        this.key = key;
    }

    /**
     * Pulls all of data through a CipherInputStream into a buffer sized by getOutputSize, stopping
     * when read returns -1, and returns the whole buffer.
     */
    private static byte[] runCipher(byte[] data, Cipher cipher) {
        try {
            ByteArrayInputStream     in     = new ByteArrayInputStream(data);
            CipherInputStream        cipherIn = new CipherInputStream(in, cipher);
            int size = cipher.getOutputSize(data.length);
            byte[] output     = new byte[size];
            int    index      = 0;
            while (true) {
                int numRead = cipherIn.read(output, index, size);
                if (numRead != -1) {
                    index      += numRead;
                } else {
                    in.close();
                    return output;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public synchronized byte[] encrypt(byte[] bArr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No parameters are passed, so the provider generates a random IV and the default tag
            // length; getIV then returns that IV so it can travel with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, this.key);
            return ByteArrays.concat(cipher.getIV(), runCipher(bArr, cipher));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public synchronized byte[] decrypt(byte[] bArr) {
        try {
            Cipher    cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 12-byte IV prefix and the 128-bit tag length must match the layout written by
            // encrypt.
            byte[]    iv     = ByteArrays.subBytes(bArr, 0, 12);
            cipher.init(Cipher.DECRYPT_MODE, this.key, new GCMParameterSpec(128, iv));
            return runCipher(ByteArrays.tail(bArr, 12), cipher);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Throws the original throwable as is; the RuntimeException return type only lets callers
        // write "throw sneakyThrow(th)" so the compiler sees the method end.
        throw (T) thrown;
    }
}
