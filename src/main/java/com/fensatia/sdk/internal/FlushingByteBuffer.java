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
        out.write((byte) count);
        out.write((byte) (count >> 8));
        // data
        out.write(buf, 0, count);
        // frame end marker
        out.write((byte) '~');
        out.flush();
        count = 0;
    }
}
