package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes and reads key store values whose concrete type is known only at run time: a one-byte
 * type id (0 for null), then the value's own fields. The ids are the positions in TYPES plus one,
 * so new types may only be appended.
 */
public enum TypeRegistry {
    REGISTRY;

    private static final Class<?>[] TYPES = {
        KeyByteArray.class,
        DerCertificateKey.class,
        CertificateWithPrivateKey.class,
        CsrKeyPair.class,
        SerializableRsaKey.class,
        SerializableRsaPrivateKey.class,
        SerializableDerPrivateKey.class,
        HandlerRecord.class,
    };

    public final void write(DataOutputStream output, StreamSerializable value) {
        try {
            if (value == null) {
                output.writeByte(0);
                return;
            }
            output.writeByte(idOf(value.getClass()));
            value.writeTo(output);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public final StreamSerializable read(DataInputStream input) {
        final StreamSerializable value;
        try {
            value = create(input.readUnsignedByte());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        if (value != null) {
            value.readFrom(input);
        }
        return value;
    }

    private static int idOf(Class<?> type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("Unregistered type " + type.getName());
    }

    private static StreamSerializable create(int id) {
        switch (id) {
            case 0:
                return null;
            case 1:
                return new KeyByteArray();
            case 2:
                return new DerCertificateKey();
            case 3:
                return new CertificateWithPrivateKey();
            case 4:
                return new CsrKeyPair();
            case 5:
                return new SerializableRsaKey();
            case 6:
                return new SerializableRsaPrivateKey();
            case 7:
                return new SerializableDerPrivateKey();
            case 8:
                return new HandlerRecord();
            default:
                throw new IllegalArgumentException("Unknown type id " + id);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
