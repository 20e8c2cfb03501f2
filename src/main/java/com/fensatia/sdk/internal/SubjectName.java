package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A certificate subject given as comma-separated "TYPE=value" pairs, for example "CN=x,O=y". TYPE
 * is CN, O, OU, C, L, ST or E, or a dotted object identifier. encode gives the DER X.500 Name, one
 * relative distinguished name per pair, in the given order, with UTF8String values.
 */
final class SubjectName {
    private final String subject;

    SubjectName(String subject) {
        this.subject = subject;
    }

    /**
     * A pair without '=' or with an unknown type throws IllegalArgumentException.
     */
    final byte[] encode() throws IOException {
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        DerOutputStream namesOut = new DerOutputStream(names);

        String[] pairs = this.subject.split(",");
        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i].trim();
            int separator = pair.indexOf('=');
            if (separator <= 0) {
                throw new IllegalArgumentException("Invalid subject attribute: " + pair);
            }

            ByteArrayOutputStream attribute = new ByteArrayOutputStream();
            DerOutputStream attributeOut = new DerOutputStream(attribute);
            attributeOut.writeObjectIdentifier(oidOf(pair.substring(0, separator).trim()));
            // 12 is the UTF8String tag.
            attributeOut.writeTagged(12, pair.substring(separator + 1).trim().getBytes("UTF-8"));
            attributeOut.flush();

            ByteArrayOutputStream rdn = new ByteArrayOutputStream();
            DerOutputStream rdnOut = new DerOutputStream(rdn);
            rdnOut.writeSequence(attribute.toByteArray());
            rdnOut.flush();

            namesOut.writeSet(rdn.toByteArray());
        }
        namesOut.flush();

        return PayloadEncoder.encode(48, names.toByteArray());
    }

    private static String oidOf(String type) {
        if (type.equalsIgnoreCase("CN")) {
            return "2.5.4.3";
        } else if (type.equalsIgnoreCase("C")) {
            return "2.5.4.6";
        } else if (type.equalsIgnoreCase("L")) {
            return "2.5.4.7";
        } else if (type.equalsIgnoreCase("ST")) {
            return "2.5.4.8";
        } else if (type.equalsIgnoreCase("O")) {
            return "2.5.4.10";
        } else if (type.equalsIgnoreCase("OU")) {
            return "2.5.4.11";
        } else if (type.equalsIgnoreCase("E")) {
            return "1.2.840.113549.1.9.1";
        } else if (type.matches("[0-9]+(\\.[0-9]+)+")) {
            return type;
        }
        throw new IllegalArgumentException("Unknown subject attribute type: " + type);
    }
}
