/*
 * Presents exactly length bytes of a wrapped stream as a stream of its own, counting down
 * remaining on every read. Once remaining is zero, reads return -1 and leave any later bytes in
 * the wrapped stream. Running out early throws EOFException naming the declared length and the
 * shortfall. closeSource is called as soon as remaining reaches zero, or at construction when
 * length is zero.
 */
package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class DefiniteLengthInputStream extends LimitedInputStream {
   private static final byte[] EMPTY_BYTES = new byte[0];
   private final int length;
   int remaining;

   DefiniteLengthInputStream(InputStream stream, int length) {
      super(stream, length);
      if (length < 0) {
         throw new IllegalArgumentException("negative lengths not allowed");
      } else {
         this.length = length;
         this.remaining = length;
         if (length == 0) {
            this.closeSource();
         }

      }
   }

   @Override
   final int getRemaining() {
      return this.remaining;
   }

   final byte[] readAll() throws IOException {
      if (this.remaining == 0) {
         return EMPTY_BYTES;
      } else {
         byte[] buffer = new byte[this.remaining];
         // remaining drops by what readFully reports; if length is 10 and only 6 bytes arrive,
         // remaining is 4 and the message reads DEF length 10 object truncated by 4.
         this.remaining -= StreamUtils.readFully(this.wrapped, buffer);
         if (this.remaining != 0) {
            StringBuilder message = new StringBuilder("DEF length ");
            message.append(this.length);
            message.append(" object truncated by ");
            message.append(this.remaining);
            throw new EOFException(message.toString());
         } else {
            this.closeSource();
            return buffer;
         }
      }
   }

   @Override
   public final int read() throws IOException {
      if (this.remaining == 0) {
         return -1;
      } else {
         int value = this.wrapped.read();
         if (value < 0) {
            StringBuilder message = new StringBuilder("DEF length ");
            message.append(this.length);
            message.append(" object truncated by ");
            message.append(this.remaining);
            throw new EOFException(message.toString());
         } else if (--this.remaining == 0) {
            this.closeSource();
            return value;
         } else {
            return value;
         }
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int count) throws IOException {
      if (this.remaining == 0) {
         return -1;
      } else {
         // Caps the request at remaining so no byte past the object is consumed: a request for 100
         // with 30 left asks the wrapped stream for 30.
         int toRead = Math.min(count, this.remaining);
         int read = this.wrapped.read(buffer, offset, toRead);
         if (read < 0) {
            StringBuilder message = new StringBuilder("DEF length ");
            message.append(this.length);
            message.append(" object truncated by ");
            message.append(this.remaining);
            throw new EOFException(message.toString());
         } else {
            int left = this.remaining - read;
            this.remaining = left;
            if (left == 0) {
               this.closeSource();
               return read;
            } else {
               return read;
            }
         }
      }
   }
}
