/*
 * Writes tag-length-value encodings to an output stream. writeTag emits identifier octets in low
 * or high tag-number form, and writeLength emits short or long definite-length form.
 * writeByteArray joins them to raw content, and writeMessage has a BytesProvider's object write
 * itself through this writer. Subclasses change byte output by overriding writeRawByte, but
 * content written straight to out bypasses that hook.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

public class CodedWriter {

    OutputStream out;

    public CodedWriter(OutputStream out) {
        this.out = out;
    }

    CodedWriter forkWriter() {
        return new ObjectWriter2(out);
    }

    final void writeTag(int tagClass, int tagNumber) throws IOException {
        // Numbers below 31 share one byte with tagClass; for example, tagClass 0x80 with number 3
        // gives 0x83.
        if (tagNumber < 31) {
            /*
             * MUST be low tag number
             */
            writeRawByte(tagClass | tagNumber);
        } else {
            // Low bits of 0x1f mean that the tag number follows in further bytes.
            writeRawByte(tagClass | 0x1f);

            if (tagNumber < 0x80) {
                writeRawByte(tagNumber);
            } else {
                // Put the seven-bit chunks of the number into an array
                final byte[] stack = new byte[5];
                int pos = stack.length;

                // The last byte holds the low seven bits with the high bit clear, and each earlier
                // byte has it set. For example, 200 gives 0x81 then 0x48.
                stack[--pos] = (byte) (tagNumber & 0x7f);
                do {
                    tagNumber >>= 7;
                    stack[--pos] = (byte) (tagNumber & 0x7f | 0x80);
                } while (tagNumber > 127);
                out.write(stack, pos, stack.length - pos);
            }
        }
    }

    CodedWriter newCountingWriter() {
        return new ObjectWriter(out);
    }

    void writeRawByte(int b) throws IOException {
        out.write(b);
    }

    public void writeMessage(BytesProvider object) {
        try {
            // A null provider becomes an IOException. That exception, and any throwable from
            // writing, leaves through sneakyThrow unchecked, so callers get checked exceptions
            // without a throws clause.
            if (object == null) {
                throw new IOException("null object detected");
            }
            object.asObject().writeTo(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    final void writeByteArray(byte[] octets) throws IOException {
        // Identifier byte 0x28, from 32 OR 8.
        writeTag(32, 8);
        writeLength(octets.length);
        out.write(octets);
    }

    final void writeLength(int length) throws IOException {
        // Lengths up to 127 take one byte. Longer ones write 0x80 OR the count of length bytes,
        // then those bytes, most significant first. For example, 300 gives 0x82, 0x01, 0x2C.
        if (length > 127) {
            int size = 1;
            int val = length;

            while ((val >>>= 8) != 0) {
                size++;
            }

            writeRawByte((byte) (0x80 | size));

            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                writeRawByte((byte) (length >> i));
            }
        } else {
            writeRawByte((byte) length);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * An inner class, so it needs an enclosing CodedWriter instance. It drops only the first
     * writeRawByte call, and bytes written straight to out, such as content, are never skipped.
     */
    final class SkipFirstWriter extends CodedWriter {
        private boolean myFlag = true;
        public SkipFirstWriter(OutputStream stream) {
            super(stream);
        }

        @Override
        public final void writeRawByte(int b) throws IOException
        {
            if (myFlag) {
                myFlag = false;
            } else {
                super.writeRawByte(b);
            }
        }
    }

}
