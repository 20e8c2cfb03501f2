package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The to-be-signed part of an X.509 certificate (TBSCertificate), read from the Vector a deep
 * AsnReader gives for it: version [0] (absent means version 1), serial number, signature
 * algorithm, issuer, validity, subject, subject public key info, and the extensions [3] of a
 * version 3 certificate.
 */
public final class CertificateStructure {
    public final int version;
    public final BigInteger serialNumber;
    public final NamedValue signature;
    public final Name issuer;
    public final Date notBefore;
    public final Date notAfter;
    public final Name subject;
    /** Algorithm and the key bits (the BIT STRING content). */
    public final AlgorithmSequence publicKeyInfo;
    /** Extensions by OID, or null when there are none. */
    public final ItemTable extensions;

    public CertificateStructure(Vector seq) {
        int index = 0;
        Object first = seq.elementAt(0);
        if (first instanceof OtpRequest && ((OtpRequest) first).tagNumber == 0) {
            BigInteger v = (BigInteger) new AsnReader(new ByteArrayInputStream(((OtpRequest) first).contents)).readObject(true);
            this.version = v.intValue() + 1;
            index = 1;
        } else {
            this.version = 1;
        }
        if (seq.size() < index + 6) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.serialNumber = (BigInteger) seq.elementAt(index);
        this.signature = new NamedValue((Vector) seq.elementAt(index + 1));
        this.issuer = new Name((Vector) seq.elementAt(index + 2));
        Vector validity = (Vector) seq.elementAt(index + 3);
        this.notBefore = (Date) validity.elementAt(0);
        this.notAfter = (Date) validity.elementAt(1);
        this.subject = new Name((Vector) seq.elementAt(index + 4));
        this.publicKeyInfo = new AlgorithmSequence((Vector) seq.elementAt(index + 5));
        ItemTable exts = null;
        for (int i = index + 6; i < seq.size(); i++) {
            Object o = seq.elementAt(i);
            if (o instanceof OtpRequest && ((OtpRequest) o).tagNumber == 3) {
                exts = new ItemTable((Vector) new AsnReader(new ByteArrayInputStream(((OtpRequest) o).contents)).readObject(true));
            }
        }
        this.extensions = exts;
    }

    /**
     * A distinguished name: its attributes by OID (for example "2.5.4.3" for the common name).
     * Two names are equal when they hold the same attributes in the same order, so a name can key
     * the issuer cache.
     */
    public static final class Name {
        public final Hashtable attributes = new Hashtable();
        private final Vector pairs = new Vector();

        public Name(Vector rdns) {
            for (int i = 0; i < rdns.size(); i++) {
                Vector set = (Vector) rdns.elementAt(i);
                for (int j = 0; j < set.size(); j++) {
                    Vector pair = (Vector) set.elementAt(j);
                    Object value = pair.elementAt(1);
                    this.attributes.put(pair.elementAt(0), value == null ? "" : value);
                    this.pairs.addElement(pair.elementAt(0) + "=" + value);
                }
            }
        }

        @Override
        public final boolean equals(Object other) {
            return (other instanceof Name) && this.pairs.equals(((Name) other).pairs);
        }

        @Override
        public final int hashCode() {
            return this.pairs.hashCode();
        }
    }
}
