package com.fensatia.sdk.internal;

/**
 * The five base64url parts of a compact JWE: protected header, encrypted key, initialisation
 * vector, ciphertext and authentication tag. The header is kept as decoded JSON text; the last
 * three parts make up content.
 */
public final class CompactJwe {
    // android.util.Base64 URL_SAFE | NO_WRAP | NO_PADDING
    private static final int FLAGS = 8 | 2 | 1;

    final String header;
    final byte[] encryptedKey;
    final AeadPacket content;

    public CompactJwe(String jwe) throws JwePartsException, Base64Exception {
        String[] parts = jwe.split("\\.", -1);
        if (parts.length != 5) {
            throw new JwePartsException("JWE has " + parts.length + " parts");
        }
        this.header = new String(decode(parts[0]));
        this.encryptedKey = decode(parts[1]);
        this.content = new AeadPacket(decode(parts[2]), decode(parts[3]), decode(parts[4]));
    }

    private static byte[] decode(String part) throws Base64Exception {
        try {
            return Base642.decode(part, FLAGS);
        } catch (IllegalArgumentException e) {
            throw new Base64Exception(e.getMessage());
        }
    }
}
