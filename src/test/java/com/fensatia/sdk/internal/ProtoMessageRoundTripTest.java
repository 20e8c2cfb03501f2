package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class ProtoMessageRoundTripTest {

    private static byte[] stringPair(String name, String value) {
        int size = CodedOutputStream.computeStringSize(1, name) + CodedOutputStream.computeStringSize(2, value);
        byte[] out = new byte[size];
        CodedOutputStream stream = CodedOutputStream.newInstance(out);
        stream.writeString(1, name);
        stream.writeString(2, value);
        stream.checkNoSpaceLeft();
        return out;
    }

    /** PayloadMessage: name = 1, code = 2, expiry = 3 (int64), repeated StringPairMessage items = 4. */
    private static byte[] payload(String name, String code, long expiry, byte[]... items) {
        int size = CodedOutputStream.computeStringSize(1, name) + CodedOutputStream.computeStringSize(2, code)
                + CodedOutputStream.computeInt64Size(3, expiry);
        for (byte[] item : items) {
            size += CodedOutputStream.computeBytesSize(4, KeyPath.copyFrom(item));
        }
        byte[] out = new byte[size];
        CodedOutputStream stream = CodedOutputStream.newInstance(out);
        stream.writeString(1, name);
        stream.writeString(2, code);
        stream.writeInt64(3, expiry);
        for (byte[] item : items) {
            stream.writeBytes(4, KeyPath.copyFrom(item));
        }
        stream.checkNoSpaceLeft();
        return out;
    }

    @Test
    public void varintsAndTagsUseTheWireFormat() throws Exception {
        byte[] out = new byte[CodedOutputStream.computeInt64Size(3, 300L) + CodedOutputStream.computeInt64Size(2, -1L)];
        CodedOutputStream stream = CodedOutputStream.newInstance(out);
        stream.writeInt64(3, 300L);
        stream.writeInt64(2, -1L);
        assertEquals(3 + 11, out.length);
        assertEquals(0x18, out[0]);
        assertEquals((byte) 0xAC, out[1]);
        assertEquals(0x02, out[2]);
        CodedInputStream input = CodedInputStream.newInstance(out);
        assertEquals(24, input.readTag());
        assertEquals(300L, input.readInt64());
        assertEquals(16, input.readTag());
        assertEquals(-1L, input.readInt64());
        assertEquals(0, input.readTag());
    }

    @Test
    public void payloadMessageParsesAndWritesBackTheSameBytes() {
        byte[] wire = payload("device", "A1B2", 1700000000123L,
                stringPair("title", "Überweisung"), stringPair("amount", "12,50 EUR"));
        PayloadMessage message = PayloadMessage.parseFrom(KeyPath.copyFrom(wire));
        assertEquals("device", message.getName());
        assertEquals("A1B2", message.getCode());
        assertEquals(1700000000123L, message.getExpiry());
        List<StringPairMessage> items = message.getItemsList();
        assertEquals(2, items.size());
        assertEquals("title", items.get(0).getName());
        assertEquals("Überweisung", items.get(0).getValue());
        assertEquals("12,50 EUR", items.get(1).getValue());
        assertEquals(wire.length, message.getSerializedSize());
        assertArrayEquals(wire, message.toByteArray());
        assertArrayEquals(wire, PayloadMessage.parseFrom(message.toKeyPath()).toByteArray());
    }

    @Test
    public void parsedListsAreFrozen() {
        PayloadMessage message = PayloadMessage.parseFrom(KeyPath.copyFrom(payload("n", "c", 1L, stringPair("a", "b"))));
        try {
            message.getItemsList().add(message.getItemsList().get(0));
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void keyValueMessageRoundTrip() {
        KeyPath key = KeyPath.copyFrom(new byte[] {1, 2, 3, (byte) 0xFF});
        KeyPath value = KeyPath.fromString("value");
        byte[] wire = new byte[CodedOutputStream.computeBytesSize(1, key) + CodedOutputStream.computeInt64Size(2, 42L)
                + CodedOutputStream.computeBytesSize(3, value)];
        CodedOutputStream stream = CodedOutputStream.newInstance(wire);
        stream.writeBytes(1, key);
        stream.writeInt64(2, 42L);
        stream.writeBytes(3, value);
        KeyValueMessage message = KeyValueMessage.parseFrom(wire);
        assertEquals(key, message.getKeyData());
        assertEquals(42L, message.getAmount());
        assertEquals("value", message.getValueData().toStringUtf8());
        assertArrayEquals(wire, message.toByteArray());
    }

    @Test
    public void stringPairMessage2ParsesThroughItsParser() {
        byte[] wire = stringPair("first", "second");
        StringPairMessage2 message = (StringPairMessage2) StringPairMessage2.getParserFactory()
                .parseFromStream(KeyPath.copyFrom(wire), Codec.getDefault());
        assertEquals("first", message.getFirst());
        assertEquals("second", message.getSecond());
        assertArrayEquals(wire, message.toByteArray());
    }

    @Test
    public void unknownFieldsAreSkipped() {
        byte[] known = stringPair("k", "v");
        byte[] wire = new byte[known.length + CodedOutputStream.computeInt64Size(9, 7L) + CodedOutputStream.computeStringSize(10, "x")];
        CodedOutputStream stream = CodedOutputStream.newInstance(wire);
        stream.writeInt64(9, 7L);
        stream.writeRawBytes(known, 0, known.length);
        stream.writeString(10, "x");
        StringPairMessage2 message = (StringPairMessage2) StringPairMessage2.getParserFactory()
                .parseFromStream(KeyPath.copyFrom(wire), Codec.getDefault());
        assertEquals("k", message.getFirst());
        assertEquals("v", message.getSecond());
    }

    @Test
    public void truncatedInputIsRejected() {
        byte[] wire = payload("device", "code", 5L);
        byte[] cut = new byte[wire.length - 3];
        System.arraycopy(wire, 0, cut, 0, cut.length);
        try {
            PayloadMessage.parseFrom(KeyPath.copyFrom(cut));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof InvalidProtocolBufferException);
            assertTrue(((InvalidProtocolBufferException) e).errorInfo instanceof PayloadMessage);
        }
    }

    @Test
    public void envelopeMergesRepeatedBodies() {
        byte[] kv = new byte[CodedOutputStream.computeInt64Size(2, 9L)];
        CodedOutputStream.newInstance(kv).writeInt64(2, 9L);
        // AttributeList { repeated KeyValueMessage items = 1 }, EnvelopeBody { headers = 1, entries = 2 }
        byte[] headers = new byte[CodedOutputStream.computeBytesSize(1, KeyPath.copyFrom(kv))];
        CodedOutputStream.newInstance(headers).writeBytes(1, KeyPath.copyFrom(kv));
        byte[] body = new byte[CodedOutputStream.computeBytesSize(1, KeyPath.copyFrom(headers))];
        CodedOutputStream.newInstance(body).writeBytes(1, KeyPath.copyFrom(headers));
        int one = CodedOutputStream.computeBytesSize(1, KeyPath.copyFrom(body));
        byte[] wire = new byte[2 * one];
        CodedOutputStream stream = CodedOutputStream.newInstance(wire);
        stream.writeBytes(1, KeyPath.copyFrom(body));
        stream.writeBytes(1, KeyPath.copyFrom(body));
        Envelope envelope = Envelope.parseFrom(KeyPath.copyFrom(wire));
        List<KeyValueMessage> items = envelope.getBody().getHeaders().getItemsList();
        assertEquals(2, items.size());
        assertEquals(9L, items.get(1).getAmount());
        Envelope again = Envelope.parseFrom(envelope.toKeyPath());
        assertEquals(2, again.getBody().getHeaders().getItemsList().size());
    }

    @Test
    public void textFormatPrintsFieldsAndMessageHeader() {
        StringBuilder sb = new StringBuilder();
        TextFormat.printField(sb, 2, "name", "a\"b");
        TextFormat.printField(sb, 0, "amount", 12L);
        assertEquals("\n  name: \"a\\\"b\"\namount: 12", sb.toString());
        StringPairMessage2 message = (StringPairMessage2) StringPairMessage2.getParserFactory()
                .parseFromStream(KeyPath.copyFrom(stringPair("a", "b")), Codec.getDefault());
        assertTrue(message.toString().startsWith("# com.fensatia.sdk.internal.StringPairMessage2@"));
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, at, p.length);
            at += p.length;
        }
        return out;
    }

    private static byte[] field(int number, byte[] embedded) {
        byte[] out = new byte[CodedOutputStream.computeBytesSize(number, KeyPath.copyFrom(embedded))];
        CodedOutputStream.newInstance(out).writeBytes(number, KeyPath.copyFrom(embedded));
        return out;
    }

    private static byte[] field(int number, String text) {
        byte[] out = new byte[CodedOutputStream.computeStringSize(number, text)];
        CodedOutputStream.newInstance(out).writeString(number, text);
        return out;
    }

    private static byte[] field(int number, long value) {
        byte[] out = new byte[CodedOutputStream.computeInt64Size(number, value)];
        CodedOutputStream.newInstance(out).writeInt64(number, value);
        return out;
    }

    @Test
    public void recordBatchRoundTrip() {
        byte[] pair = concat(field(1, "k1"), field(2, "v1"));
        byte[] entry = concat(field(1, "entry"), field(2, pair), field(2, pair));
        byte[] wire = concat(field(1, new byte[] {9, 8}), field(2, 1000L), field(3, 2000L), field(4, "label"),
                field(5, entry), field(6, entry), field(7, field(1, "hdr")));
        RecordBatch batch = RecordBatch.parseFrom(KeyPath.copyFrom(wire));
        assertEquals(KeyPath.copyFrom(new byte[] {9, 8}), batch.getKey());
        assertEquals(1000L, batch.getStartTime());
        assertEquals(2000L, batch.getEndTime());
        assertEquals("hdr", batch.getHeader().getValue());
        assertEquals(1, batch.getEntriesList().size());
        assertEquals("entry", batch.getEntriesList().get(0).getName());
        assertEquals(2, batch.getEntriesList().get(0).getItemsList().size());
        assertEquals("v1", batch.getExtraEntriesList().get(0).getItemsList().get(1).getValue());
        assertArrayEquals(wire, batch.toByteArray());
    }
}
