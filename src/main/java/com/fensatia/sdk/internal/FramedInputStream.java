package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads frames delimited by '~' (126) from the underlying stream and exposes
 * the payload of the current frame, paying attention to EOF.
 */
public final class FramedInputStream extends ByteArrayInputStream {
  protected InputStream parent;

  public FramedInputStream(InputStream in) {
    // Starting with an empty buffer makes the first read fetch a frame.
    super(new byte[0]);
    parent = in;
  }

  @Override
  public final int available() {
    // May block on the parent stream while the next frame is fetched.
    return (pos == this.count && readNextFrame() == -1) ? 0 : (this.count - pos);
  }

  @Override
  public final void close() throws IOException {
    parent.close();
  }

  @Override
  public synchronized final int read() {
    return (pos == this.count && readNextFrame() == -1) ? -1 : super.read();
  }

  @Override
  public synchronized final int read(byte[] b, int offset, int len) {
    return (pos == this.count && readNextFrame() == -1) ? -1 :
      super.read(b, offset, len);
  }

  /**
   * Frame layout: '~', a 12-byte header, the payload, then a closing '~'. Returns 0 once a
   * complete frame is buffered. Returns -1 on end of stream or any exception, so read errors look
   * like end of stream.
   */
  private int readNextFrame() {
    try {
      while (true) {
        int frameStart;
        while ((frameStart = parent.read()) != -1) {
          if (frameStart == 126)
            break;
        }

        if (frameStart < 0)
          return -1;

        buf = new byte[12];
        // read the 12-byte header
        int remaining = 12;
        int i = 0;
        int n;
        while (remaining > 0) {
          n = parent.read(buf, i, remaining);
          if (n < 0) // error
            return -1;

          i += n;
          remaining -= n;
        }

        // payload length, little endian in header bytes 10 and 11
        int cl = (buf[11] & 0xFF) << 8 | (buf[10] & 0xFF);
        // Header bytes 10 and 11 of 0x10 and 0x02 give length 0x0210 = 528. The largest possible
        // frame is 65535 bytes.
        count = 0;
        pos = 0;

        buf = new byte[cl];
        i = 0;
        // read actual frame
        while (cl > 0) {
          n = parent.read(buf, i, cl);
          if (n < 0) // error
            return -1;

          i += n;
          cl -= n;
        }

        int character = parent.read();
        if (character < 0) return -1; // error

        // Any other byte drops the frame just read, and scanning for '~' resumes from the next
        // byte.
        if (character == 126) {
          count = buf.length;
          return 0; // count covers the payload
        }
        // no closing delimiter: search for the next frame
      }
    } catch (Exception ex) {
      // invalid or partial data
      return -1; // error
    }
  }
}
