package com.fensatia.sdk.internal;

public final class AeadPacket {
    public final byte[] ciphertext;

    public final byte[] nonce;
    public final byte[] data;
    public final byte[] tag;

    /**
     * Layout is a 12-byte nonce, then the ciphertext, then a 16-byte tag; a 40-byte source yields
     * 12 ciphertext bytes. data keeps the given array reference.
     */
    public AeadPacket(byte[] source) {
        data = source;
        try {
            nonce = ByteUtil2.copyRange(source, 0, 12);
            ciphertext = ByteUtil2.copyRange(source, 12, (source.length - 12) - 16);
            tag = ByteUtil2.copyRange(source, source.length - 16, 16);
        } catch (IndexOutOfBoundsException | ArrayStoreException | NullPointerException ex) {
            // Null or undersized input surfaces as SdkException2.
            throw rethrow(new SdkException2());
        }
    }

    public AeadPacket(byte[] nonce, byte[] ciphertext, byte[] tag) {
        this.nonce = nonce;
        this.ciphertext = ciphertext;
        this.tag = tag;
        this.data = ByteUtil2.concat(nonce, ciphertext, tag);
    }

    // Throws the given exception without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
