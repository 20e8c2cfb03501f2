package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FlushingByteBuffer extends ByteArrayOutputStream {

    protected OutputStream out;
    private int fid = 0;

    public FlushingByteBuffer(OutputStream out) {
        this.out = out;
    }

    @Override
    public void close() throws IOException {
        // bytes written since the last flush go out as a last frame
        if (count > 0) {
            flush();
        }
        out.close();
    }
    
    @Override
    public void flush() throws IOException {
        // the size field holds at most 65535 bytes, so more go out in several frames
        int start = 0;
        do {
            int size = Math.min(count - start, 0xFFFF);
            // frame start marker and frame id
            out.write((byte) '~');
            out.write((byte) fid);
            out.write((byte) (fid >> 8));
            out.write((byte) (fid >> 16));
            out.write((byte) (fid >> 24));
            fid++;
            // six zero bytes
            out.write(new byte[6]);
            // size
            out.write((byte) size);
            out.write((byte) (size >> 8));
            // data
            out.write(buf, start, size);
            // frame end marker
            out.write((byte) '~');
            start += size;
        } while (start < count);
        out.flush();
        count = 0;
    }
}
