package com.fensatia.sdk.internal;

import java.security.SecureRandom;

/**
 * PKCS #1 v1.5 block padding around an RSA engine. Encrypting with a public key pads with random
 * non-zero bytes (block type 2), with a private key with 0xFF bytes (block type 1, signatures).
 * Decrypting strips the padding: type 1 is expected under a public key, type 2 under a private key.
 */
public final class CipherWrapper implements StreamCipher {
    private final StreamCipher engine;
    private SecureRandom random;
    private boolean forEncryption;
    private boolean forPrivateKey;

    public CipherWrapper(StreamCipher engine) {
        this.engine = engine;
    }

    @Override
    public final void init(boolean forEncryption, CipherParameters cipherParameters) {
        CipherParameters key = cipherParameters;
        if (cipherParameters instanceof ParametersWithRandom) {
            ParametersWithRandom withRandom = (ParametersWithRandom) cipherParameters;
            this.random = withRandom.random;
            key = withRandom.parameters;
        } else {
            this.random = RandomUtil.getSecureRandom();
        }
        this.engine.init(forEncryption, cipherParameters);
        this.forPrivateKey = ((RsaKeyParameters) key).getEnabled();
        this.forEncryption = forEncryption;
    }

    @Override
    public final int getInputBlockSize() {
        int size = this.engine.getInputBlockSize();
        // Room for the block type, at least eight padding bytes and the zero separator.
        return this.forEncryption ? size - 10 : size;
    }

    @Override
    public final int getOutputBlockSize() {
        int size = this.engine.getOutputBlockSize();
        return this.forEncryption ? size : size - 10;
    }

    @Override
    public final byte[] processBytes(byte[] in, int inOff, int inLen) {
        return this.forEncryption ? encodeBlock(in, inOff, inLen) : decodeBlock(in, inOff, inLen);
    }

    private byte[] encodeBlock(byte[] in, int inOff, int inLen) {
        if (inLen > getInputBlockSize()) {
            throw new IllegalArgumentException("input data too large");
        }
        byte[] block = new byte[this.engine.getInputBlockSize()];
        if (this.forPrivateKey) {
            block[0] = 0x01;
            for (int i = 1; i != block.length - inLen - 1; i++) {
                block[i] = (byte) 0xFF;
            }
        } else {
            this.random.nextBytes(block);
            block[0] = 0x02;
            for (int i = 1; i != block.length - inLen - 1; i++) {
                while (block[i] == 0) {
                    block[i] = (byte) this.random.nextInt();
                }
            }
        }
        block[block.length - inLen - 1] = 0x00;
        System.arraycopy(in, inOff, block, block.length - inLen, inLen);
        return this.engine.processBytes(block, 0, block.length);
    }

    private byte[] decodeBlock(byte[] in, int inOff, int inLen) {
        byte[] block = this.engine.processBytes(in, inOff, inLen);
        if (block.length < getOutputBlockSize()) {
            throw new IllegalArgumentException("block truncated");
        }
        byte type = block[0];
        if (this.forPrivateKey ? type != 2 : type != 1) {
            throw new IllegalArgumentException("unknown block type");
        }
        if (block.length != this.engine.getOutputBlockSize()) {
            throw new IllegalArgumentException("block incorrect size");
        }
        int start;
        for (start = 1; start != block.length; start++) {
            byte pad = block[start];
            if (pad == 0) {
                break;
            }
            if (type == 1 && pad != (byte) 0xFF) {
                throw new IllegalArgumentException("block padding incorrect");
            }
        }
        start++;
        if (start > block.length || start < 10) {
            throw new IllegalArgumentException("no data in block");
        }
        byte[] result = new byte[block.length - start];
        System.arraycopy(block, start, result, 0, result.length);
        return result;
    }
}
