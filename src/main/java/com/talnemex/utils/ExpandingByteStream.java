/*
 * Byte output buffer that can fill itself straight from an InputStream and can append ASCII
 * strings, and it exposes its backing array without copying. Both readFrom and writeAscii call
 * ensureCapacity first, then write at count and advance it.
 */
package com.talnemex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExpandingByteStream extends ByteArrayOutputStream {

    private final static int STREAM_BUFFER_SIZE = 4096;

    public ExpandingByteStream(final int initialBufferSize) {
        // A size of zero or less falls back to 4096 bytes.
        super(initialBufferSize <= 0 ? STREAM_BUFFER_SIZE : initialBufferSize);
    }

    /**
     * Read until actual end of stream.
     * @param stream - open stream
     * @return the number of read bytes
     * @throws IOException
     */
    public int readFrom(InputStream stream) throws IOException {
        int read, bytes = 0;
        do {
            // Keeps at least one byte free so the read below never asks for zero bytes, which
            // would return 0 and loop forever.
            ensureCapacity(1);
            read = stream.read(buf, count, buf.length - count);
            if (read >= 0) bytes += read;
            else break;
            count += read;
        } while (true);
        return bytes;
    }

    public void writeAscii(final String string) {
        final int bytes = string.length();
        ensureCapacity(bytes);
        // Copies only the low eight bits of each char, so characters outside that range are cut.
        string.getBytes(0, bytes, buf, count);
        count += bytes;
    }

    public byte[] getBuffer() {
        return buf;
    }

    private void ensureCapacity(final int bytes) {
        int additional = buf.length - count - bytes;
        if (additional < 0) {
            additional = -additional;
            // The growth step is 4096 while the buffer is smaller than that, the current length up
            // to 256 KiB, and 256 KiB beyond that, but never less than the shortfall; for example,
            // a 10000-byte buffer grows by 10000.
            int safe = buf.length >= STREAM_BUFFER_SIZE ? buf.length > (STREAM_BUFFER_SIZE << 6) ? (STREAM_BUFFER_SIZE << 6)
                    : buf.length
                    : STREAM_BUFFER_SIZE;
            if (safe < additional) safe = additional;
            byte[] extended = new byte[buf.length + safe];
            System.arraycopy(buf, 0, extended, 0, buf.length);
            buf = extended;
        }
    }
}
