package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import org.junit.Test;

public class DerEncodingTest {

    private static byte[] encode(BytesProvider object) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectWriter(out).writeMessage(object);
        return out.toByteArray();
    }

    @Test
    public void lengthFieldTakesOneByteUpTo127ThenCountPlusBigEndianBytes() throws Exception {
        assertEquals(1, LengthCoder.lengthFieldSize(127));
        assertEquals(2, LengthCoder.lengthFieldSize(128));
        assertEquals(3, LengthCoder.lengthFieldSize(300));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CodedWriter(out).writeLength(300);
        assertArrayEquals(new byte[] {(byte) 0x82, 0x01, 0x2C}, out.toByteArray());
    }

    @Test
    public void tagNumbersFrom31TakeExtraBase128Bytes() {
        assertEquals(1, LengthCoder.tagLength(30));
        assertEquals(2, LengthCoder.tagLength(31));
        assertEquals(3, LengthCoder.tagLength(200));
    }

    @Test
    public void sequenceEncodesAsDerAndParsesBackEqual() throws Exception {
        DerSequence sequence = new DerSequence(new BytesProvider[] {
            new ByteStringValue(new byte[] {0x05}),
            new BaseName("2.5.4.3"),
            new RawBytesAttribute(new byte[] {1, 2, 3}),
        });
        byte[] der = encode(sequence);
        assertArrayEquals(new byte[] {
            0x30, 0x0D,
            0x02, 0x01, 0x05,
            0x06, 0x03, 0x55, 0x04, 0x03,
            0x04, 0x03, 1, 2, 3,
        }, der);
        assertEquals(der.length, sequence.encodedLength());
        Asn1Object parsed = Asn1Object.fromBytes(der);
        assertTrue(parsed instanceof AbstractSequence);
        assertEquals(sequence, parsed);
        assertArrayEquals(der, encode(parsed));
    }

    @Test
    public void longSequenceUsesLongLengthForm() throws Exception {
        DerSequence sequence = new DerSequence(new BytesProvider[] {new RawBytesAttribute(new byte[200])});
        byte[] der = encode(sequence);
        assertArrayEquals(new byte[] {0x30, (byte) 0x81, (byte) 203, 0x04, (byte) 0x81, (byte) 200}, java.util.Arrays.copyOf(der, 6));
        assertEquals(206, der.length);
        assertEquals(sequence, Asn1Object.fromBytes(der));
    }

    @Test
    public void certificationRequestInfoWrittenByDerOutputStreamParsesAndReencodesIdentically() throws Exception {
        // CertificationRequestInfo without the key: version 0, subject CN=x, empty attributes [0].
        byte[] cn = derOf(o -> o.writeObjectIdentifier("2.5.4.3"));
        byte[] atv = derOf(o -> o.writeSequence(concat(cn, new byte[] {0x16, 0x01, 'x'})));
        byte[] name = derOf(o -> o.writeSequence(derOf(s -> s.writeSet(atv))));
        byte[] info = derOf(o -> o.writeSequence(concat(concat(
            derOf(i -> i.writeInteger(BigInteger.ZERO)), name), derOf(c -> c.writeContextZero(null)))));

        Asn1Object parsed = Asn1Object.fromBytes(info);
        AbstractSequence requestInfo = (AbstractSequence) parsed;
        assertEquals(3, requestInfo.size());
        AbstractSequence attribute = (AbstractSequence) ((DerSet) ((AbstractSequence) requestInfo.getObjectAt(1)).getObjectAt(0)).getObjectAt(0);
        assertEquals(new BaseName("2.5.4.3"), attribute.getObjectAt(0));
        assertEquals("x", ((TextValue) attribute.getObjectAt(1)).text());
        assertArrayEquals(info, encode(parsed));
    }

    @Test
    public void bitStringHasNoClassInTheObjectModelSoParsingRejectsIt() throws Exception {
        try {
            Asn1Object.fromBytes(derOf(o -> o.writeBitString(new byte[] {0x11})));
            throw new AssertionError("BIT STRING parsed");
        } catch (java.io.IOException expected) {
            // expected
        }
    }

    @Test
    public void parserReturnsNullAtEndAndRejectsTruncatedInput() throws Exception {
        assertNull(new Asn1StreamParser(new byte[0]).readObject());
        try {
            Asn1Object.fromBytes(new byte[] {0x30, 0x05, 0x02, 0x01});
            throw new AssertionError("truncated input parsed");
        } catch (java.io.IOException expected) {
            // expected
        }
    }

    private interface DerBody {
        void write(DerOutputStream out) throws Exception;
    }

    private static byte[] derOf(DerBody body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DerOutputStream out = new DerOutputStream(bytes);
        body.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteArrays.concat(a, b);
    }
}
