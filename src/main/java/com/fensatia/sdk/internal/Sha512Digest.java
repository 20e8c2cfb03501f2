/*
 * Produces a 64-byte digest on top of LongDigest: doFinal calls finish(), writes the eight 64-bit
 * state words out in big-endian order, then calls reset(), which restores the fixed starting
 * values so the same object can hash the next message.
 */
package com.fensatia.sdk.internal;

public final class Sha512Digest extends LongDigest {

    

    @Override
    public final int getDigestLength() {
        return 8*8;
    }

    @Override
    public final int doFinal(final byte[] out) {
    	
        finish();

        // Each word is split into its high and low 32 bits, high half first, so word i fills bytes
        // 8*i to 8*i+7; out needs 64 bytes from index 0 or the write past its end fails.
        BigEndianCodec.writeInt((int) (state0 >>> 32), out, 0);
        BigEndianCodec.writeInt((int) state0, out, 4);

        BigEndianCodec.writeInt((int) (state1 >>> 32), out, 8);
        BigEndianCodec.writeInt((int) state1, out, 12);

        BigEndianCodec.writeInt((int) (state2 >>> 32), out, 8*2);
        BigEndianCodec.writeInt((int) state2, out, 8*2+4);

        BigEndianCodec.writeInt((int) (state3 >>> 32), out, 8*3);
        BigEndianCodec.writeInt((int) state3, out, 8*3+4);

        BigEndianCodec.writeInt((int) (state4 >>> 32), out, 8*4);
        BigEndianCodec.writeInt((int) state4, out, 8*4+4);

        BigEndianCodec.writeInt((int) (state5 >>> 32), out, 8*5);
        BigEndianCodec.writeInt((int) state5, out, 8*5+4);

        BigEndianCodec.writeInt((int) (state6 >>> 32), out, 8*6);
        BigEndianCodec.writeInt((int) state6, out, 8*6+4);

        BigEndianCodec.writeInt((int) (state7 >>> 32), out, 8*7);
        BigEndianCodec.writeInt((int) state7, out, 8*7+4);

        // Resetting after output means a second doFinal without new input hashes an empty message
        // instead of repeating this result.
        reset();
        return getDigestLength();
    }

    @Override
    public final void reset() {
        super.reset();

        /* magic constants */

        state0 = 0x6a09e667f3bcc908L;
        state1 = 0xbb67ae8584caa73bL;
        state2 = 0x3c6ef372fe94f82bL;
        state3 = 0xa54ff53a5f1d36f1L;
        state4 = 0x510e527fade682d1L;
        state5 = 0x9b05688c2b3e6c1fL;
        state6 = 0x1f83d9abfb41bd6bL;
        state7 = 0x5be0cd19137e2179L;
    }
}
