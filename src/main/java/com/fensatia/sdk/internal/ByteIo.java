/*
 * Moves StreamSerializable objects to and from byte arrays through Data streams, and reads raw
 * byte blocks that have a one-byte or two-byte length prefix. Every public method catches any
 * Throwable and passes it to sneakyThrow, so IOException and other checked exceptions reach
 * callers undeclared. Streams these methods create are closed in finally blocks, and errors from
 * closing them are dropped.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteIo {

    /**
     * Same-package shortcut that only forwards to deserialize.
     */
    static void readInto(StreamSerializable streamSerializable, byte[] bArr) throws java.io.IOException { deserialize(streamSerializable, bArr); }

    /**
     * Fills an existing object from the bytes by calling its readFrom; a null object or a null
     * array gives a NullPointerException with a message.
     */
    public static void deserialize(StreamSerializable streamSerializable, byte[] bArr) {
        try {
            if (streamSerializable == null) {
                // This throw happens inside the outer try, so the catch block rethrows it
                // unchanged through sneakyThrow.
                throw new NullPointerException("Externalizable object is not initialized.");
            } else if (bArr == null) {
                throw new NullPointerException("Byte array is not initialized.");
            } else {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                try {
                    // Any exception from readFrom, including an EOFException on truncated input,
                    // goes out after the finally block has closed both streams.
                    streamSerializable.readFrom(dataInputStream);
                } finally {
                    try {
                        // Failures while closing are ignored so they cannot hide the result or an
                        // exception from readFrom.
                        dataInputStream.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a length of 0 to 255 from one unsigned byte, then exactly that many bytes; prefix 0x03
     * followed by three bytes gives a 3-byte array, and fewer bytes makes readFully throw
     * EOFException.
     */
    public static byte[] readByteArray(DataInputStream dataInputStream) {
        try {
            byte[] bArr = new byte[dataInputStream.readUnsignedByte()];
            dataInputStream.readFully(bArr);
            return bArr;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Drains the stream in 1024-byte chunks into memory and returns everything read; the stream
     * itself is not closed here.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                // A read of -1 at end of stream ends the loop, and so does a read of 0.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] readShortArray(DataInputStream dataInputStream) {
        try {
            // Big-endian 16-bit length: the high byte is shifted left 8 and the low byte is added,
            // giving 0 to 65535; prefix bytes 0x01 0x02 give 256 + 2 = 258 bytes to read.
            byte[] bArr = new byte[((char) (dataInputStream.readUnsignedByte() << 8)) + dataInputStream.readUnsignedByte()];
            dataInputStream.readFully(bArr);
            return bArr;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs writeTo on a fresh in-memory stream and returns the bytes it wrote; a null object gives
     * a NullPointerException.
     */
    public static byte[] serialize(StreamSerializable streamSerializable) {
        try {
            if (streamSerializable == null) {
                throw new NullPointerException("Externalizable object is not initialized.");
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                streamSerializable.writeTo(dataOutputStream);
                // Flushed before the buffer is copied, so the returned array holds everything
                // writeTo wrote.
                dataOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            } finally {
                try {
                    dataOutputStream.close();
                } catch (IOException ignored) {
                }
                try {
                    byteArrayOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(t)", so the
        // compiler sees that path end; the method itself never returns normally.
        throw (T) thrown;
    }
}
