package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * A command in the eSocket layout (flag byte 1, command code, field count, tagged fields) is
 * written through FieldOutputStream into a FlushingByteBuffer, and read back through FramedInputStream
 * and FieldInputStream.
 */
public class FramedCommandStreamTest {

    private static byte[] writeFrames(byte[] payload, String text, int frames) throws IOException {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        FlushingByteBuffer framer = new FlushingByteBuffer(wire);
        FieldOutputStream writer = new FieldOutputStream(framer);
        for (int i = 0; i < frames; i++) {
            writer.writeByte(1);
            writer.writeShortValue(209 + i);
            writer.writeTaggedShort(4);
            writer.writeTaggedByte(7);
            writer.writeTaggedShortEnum(0x1234 + i);
            writer.writeTaggedString(text);
            writer.writeTaggedBytes(payload);
            // each flush closes one frame
            writer.flush();
        }
        return wire.toByteArray();
    }

    @Test
    public void frameLayoutOnTheWire() throws IOException {
        byte[] payload = {5, 6, 7};
        byte[] wire = writeFrames(payload, "ab", 1);
        // 1 flag + 2 code + 2 count + 2 byte-enum + 3 short-enum + 5 string + 7 bytes field
        int bodyLength = 1 + 2 + 2 + 2 + 3 + 5 + 7;
        assertEquals(1 + 4 + 6 + 2 + bodyLength + 1, wire.length);
        assertEquals('~', wire[0]);
        // frame id 0, little endian
        assertEquals(0, wire[1] | wire[2] | wire[3] | wire[4]);
        // length, little endian
        assertEquals(bodyLength, (wire[11] & 0xFF) | (wire[12] & 0xFF) << 8);
        assertEquals('~', wire[wire.length - 1]);
        // the payload starts with the flag byte and the command code, big endian
        assertEquals(1, wire[13]);
        assertEquals(209, (wire[14] & 0xFF) << 8 | (wire[15] & 0xFF));
    }

    @Test
    public void commandsReadBackThroughTheFramedStreams() throws IOException {
        byte[] payload = new byte[300];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 31);
        }
        byte[] wire = writeFrames(payload, "eSocket", 2);

        FieldInputStream reader = new FieldInputStream(new FramedInputStream(new ByteArrayInputStream(wire)));
        for (int i = 0; i < 2; i++) {
            assertEquals(1, reader.readByte());
            assertEquals(209 + i, reader.readLabeledUnsignedShort("command"));
            assertEquals(4, reader.readLabeledCount("count"));
            assertEquals(7, reader.readLabeledUnsignedByte("byte"));
            assertEquals(0x1234 + i, reader.readLabeledUnsignedShortTagged("short"));
            assertEquals("eSocket", reader.readLabeledString("string"));
            assertArrayEquals(payload, reader.readLabeledTaggedBytes("bytes"));
        }
        // no further frame
        assertEquals(-1, reader.read());
    }

    @Test
    public void closingSendsTheBytesWrittenSinceTheLastFlush() throws IOException {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        FlushingByteBuffer framer = new FlushingByteBuffer(wire);
        framer.write(new byte[] {4, 5, 6});
        framer.close();

        FramedInputStream reader = new FramedInputStream(new ByteArrayInputStream(wire.toByteArray()));
        assertEquals(4, reader.read());
        assertEquals(5, reader.read());
        assertEquals(6, reader.read());
        assertEquals(-1, reader.read());
    }

    @Test
    public void aFlushOfMoreBytesThanAFrameHoldsIsReadBackWhole() throws IOException {
        byte[] data = new byte[70000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        FlushingByteBuffer framer = new FlushingByteBuffer(wire);
        framer.write(data);
        framer.flush();

        FramedInputStream reader = new FramedInputStream(new ByteArrayInputStream(wire.toByteArray()));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        for (int b = reader.read(); b != -1; b = reader.read()) {
            read.write(b);
        }
        assertArrayEquals(data, read.toByteArray());
    }

    @Test
    public void bytesBeforeAFrameAndAnUnterminatedFrameAreSkipped() throws IOException {
        byte[] good = writeFrames(new byte[] {9}, "x", 1);
        // an unterminated frame (its closing byte is not '~'), then the good frame
        byte[] broken = good.clone();
        broken[broken.length - 1] = 0;
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        wire.write(new byte[] {1, 2, 3});
        wire.write(broken);
        wire.write(good);

        FieldInputStream reader = new FieldInputStream(new FramedInputStream(new ByteArrayInputStream(wire.toByteArray())));
        assertEquals(1, reader.readByte());
        assertEquals(209, reader.readLabeledUnsignedShort("command"));
        assertEquals(4, reader.readLabeledCount("count"));
        assertEquals(7, reader.readLabeledUnsignedByte("byte"));
        assertEquals(0x1234, reader.readLabeledUnsignedShortTagged("short"));
        assertEquals("x", reader.readLabeledString("string"));
        assertArrayEquals(new byte[] {9}, reader.readLabeledTaggedBytes("bytes"));
        assertEquals(-1, reader.read());
    }

    @Test
    public void authCommandWithoutItsSecondButtonKeepsTheThird() {
        Vector<Object> command = new Vector<>(Arrays.asList(12708, "A-1", 5L, null, "Zahlung", "Bitte bestätigen",
            new Vector<>(Arrays.asList("OK", 0)), new Vector<>(), new Vector<>(Arrays.asList("Später", 1)),
            null, null, null, new Vector<>()));
        ServiceEntry[] received = new ServiceEntry[1];
        FingerprintListener handler = (FingerprintListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {FingerprintListener.class}, (proxy, method, args) -> {
                if (method.getName().equals("onService")) {
                    received[0] = (ServiceEntry) args[0];
                }
                return null;
            });
        assertTrue(MessageDispatcher5.dispatch(handler, command));
        ConnectionConfig[] buttons = received[0].certificate.tokens;
        assertEquals(2, buttons.length);
        assertEquals("positive", buttons[0].token);
        assertEquals("Später", buttons[1].endpoint);
        assertEquals("neutral", buttons[1].token);
        assertEquals("pin", buttons[1].keys[0]);
    }
}
