/*
 * Stream helpers that copy in 512-byte chunks, fill an array as far as the stream allows, or read
 * a whole stream into memory.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    private static int BUFFER_SIZE = 512;

    private static void copy(InputStream input, OutputStream output)
            throws IOException
    {
        int bufferSize = BUFFER_SIZE;
        int bytesRead;
        byte[] buf = new byte[bufferSize];
        
        // Copies until read returns a negative count, that is, end of stream.
        while ((bytesRead =
                input.read(buf, 0, bufferSize)) >= 0)
        {
            output.write(buf, 0, bytesRead);
        }
    }

    /**
     * Returns the number of bytes read. A value below buf.length means the stream ended first. An
     * empty array returns 0 without reading.
     */
    public static int readFully(InputStream in, byte[] buf)
            throws IOException
    {
        int                 len = buf.length;
        int                 off = 0;
        
        int                 toRead, amtRead;
        while (off < len)
        {
            toRead = len - off;
            amtRead = in.read(buf, off, toRead);
            if (amtRead < 0)
            {
                break;
            }
            
            // Short reads are accumulated. For example, reads of 300 and 212 bytes fill a 512-byte
            // array in two steps.
            off += amtRead;
        }
        
        return off;
    }

    public static byte[] readAll(InputStream input)
            throws IOException
    {
        // The whole stream is kept in memory before the array is returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy(input, baos);
        return baos.toByteArray();
    }
}
