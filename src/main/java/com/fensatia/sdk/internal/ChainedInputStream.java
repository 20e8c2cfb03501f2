package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * The contents of a constructed OCTET STRING read as one stream: the segments the parser returns,
 * one after another, each an octet string whose bytes are read in turn.
 */
final class ChainedInputStream extends InputStream {
    private final Asn1StreamParser parser;
    private boolean first = true;
    private InputStream current;

    ChainedInputStream(Asn1StreamParser parser) {
        this.parser = parser;
    }

    /** The next segment's stream, or null when the parser has no more objects. */
    private InputStream nextSegment() throws IOException {
        StreamSource segment = (StreamSource) parser.readObject();
        return segment == null ? null : segment.values();
    }

    /** Opens the first segment on the first read; false once the stream has ended (or held no segment). */
    private boolean openFirst() throws IOException {
        if (current == null) {
            if (!first) {
                return false;
            }
            InputStream segment = nextSegment();
            if (segment == null) {
                return false;
            }
            first = false;
            current = segment;
        }
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (!openFirst()) {
            return -1;
        }
        int total = 0;
        for (;;) {
            int read = current.read(buffer, offset + total, count - total);
            if (read >= 0) {
                total += read;
                if (total == count) {
                    return total;
                }
            } else {
                InputStream segment = nextSegment();
                if (segment == null) {
                    current = null;
                    return total < 1 ? -1 : total;
                }
                current = segment;
            }
        }
    }

    @Override
    public int read() throws IOException {
        if (!openFirst()) {
            return -1;
        }
        for (;;) {
            int b = current.read();
            if (b >= 0) {
                return b;
            }
            InputStream segment = nextSegment();
            if (segment == null) {
                current = null;
                return -1;
            }
            current = segment;
        }
    }
}
