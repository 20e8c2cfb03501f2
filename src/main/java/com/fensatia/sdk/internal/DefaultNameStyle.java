package com.fensatia.sdk.internal;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The usual string form of distinguished names, e.g. "CN=Name,OU=Unit,O=Org,C=DE": relative names
 * separated by ',', multi-valued ones joined with '+', types by their short names (or dotted OIDs),
 * values escaped with '\' or quoted, or given as '#' and the hex of their encoding. Values of
 * emailAddress and domainComponent are written as IA5String, others as BMPString. Names compare
 * equal when their types match and their values match ignoring case and surrounding spaces.
 */
public final class DefaultNameStyle implements NameStyle {
    public static final NameStyle INSTANCE = new DefaultNameStyle();

    private static final String EMAIL = "1.2.840.113549.1.9.1";
    private static final String DC = "0.9.2342.19200300.100.1.25";

    private final Hashtable<String, String> oidByName = new Hashtable<>();
    private final Hashtable<String, String> nameByOid = new Hashtable<>();

    private DefaultNameStyle() {
        add("2.5.4.6", "C");
        add("2.5.4.10", "O");
        add("2.5.4.11", "OU");
        add("2.5.4.12", "T");
        add("2.5.4.3", "CN");
        add("2.5.4.5", "SERIALNUMBER");
        add("2.5.4.9", "STREET");
        add("2.5.4.7", "L");
        add("2.5.4.8", "ST");
        add("2.5.4.4", "SURNAME");
        add("2.5.4.42", "GIVENNAME");
        add(EMAIL, "E");
        add(DC, "DC");
        add("0.9.2342.19200300.100.1.1", "UID");
        // Other names read for the same types.
        oidByName.put("emailaddress", EMAIL);
        oidByName.put("s", "2.5.4.8");
        oidByName.put("sn", "2.5.4.4");
    }

    private void add(String oid, String name) {
        oidByName.put(name.toLowerCase(), oid);
        nameByOid.put(oid, name);
    }

    private BaseName typeOf(String name) {
        String key = name.trim();
        if (key.toUpperCase().startsWith("OID.")) {
            return new BaseName(key.substring(4));
        }
        if (key.length() > 0 && key.charAt(0) >= '0' && key.charAt(0) <= '9') {
            return new BaseName(key);
        }
        String oid = oidByName.get(key.toLowerCase());
        if (oid == null) {
            throw new IllegalArgumentException("Unknown object id - " + name + " - passed to distinguished name");
        }
        return new BaseName(oid);
    }

    private static BytesProvider valueOf(BaseName type, String value) {
        if (value.length() != 0 && value.charAt(0) == '#') {
            try {
                return Asn1Object.fromBytes(Hex.decode(value.substring(1)));
            } catch (Exception e) {
                throw new IllegalArgumentException("can't recode value for oid " + type.oid);
            }
        }
        if (EMAIL.equals(type.oid) || DC.equals(type.oid)) {
            return new OctetStringValue2(value);
        }
        return new CharArrayValue(value.toCharArray());
    }

    /** Splits at each separator that is neither escaped nor inside quotes. */
    private static Vector<String> split(String text, char separator) {
        Vector<String> parts = new Vector<>();
        StringBuilder part = new StringBuilder();
        boolean escaped = false;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (escaped) {
                part.append(c);
                escaped = false;
            } else if (c == '\\') {
                part.append(c);
                escaped = true;
            } else if (c == '"') {
                part.append(c);
                quoted = !quoted;
            } else if (c == separator && !quoted) {
                parts.addElement(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.addElement(part.toString());
        return parts;
    }

    /** Removes quotes and escapes and the spaces around the value (escaped spaces stay). */
    private static String unescape(String text) {
        String value = text.trim();
        if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
            return value.substring(1, value.length() - 1);
        }
        if (value.length() > 0 && value.charAt(0) == '#') {
            return value;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                c = value.charAt(++i);
            } else if (c == '\\' && !text.endsWith(value)) {
                c = ' ';
            }
            out.append(c);
        }
        return out.toString();
    }

    @Override
    public NameComponent[] parse(String name) {
        Vector<String> rdns = split(name, ',');
        NameComponent[] result = new NameComponent[rdns.size()];
        for (int i = 0; i != result.length; i++) {
            Vector<String> pairs = split(rdns.elementAt(i), '+');
            BaseName[] types = new BaseName[pairs.size()];
            BytesProvider[] values = new BytesProvider[pairs.size()];
            for (int j = 0; j != types.length; j++) {
                String pair = pairs.elementAt(j);
                int equals = pair.indexOf('=');
                if (equals < 0) {
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                types[j] = typeOf(pair.substring(0, equals));
                values[j] = valueOf(types[j], unescape(pair.substring(equals + 1)));
            }
            result[i] = new NameComponent(types, values);
        }
        return result;
    }

    private static String valueText(BytesProvider value) {
        Asn1Object object = value.asObject();
        if (object instanceof TextValue) {
            return ((TextValue) object).text();
        }
        try {
            return "#" + new String(Hex.encode(object.toEncoded("DER")));
        } catch (Exception e) {
            throw new IllegalArgumentException("Other value has no encoded form");
        }
    }

    /** The value as compared: lower case, outer spaces removed, inner runs of spaces made one. */
    private static String canonical(BytesProvider value) {
        String text = valueText(value).trim().toLowerCase();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ' || out.length() == 0 || out.charAt(out.length() - 1) != ' ') {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean edgeSpace = c == ' ' && (i == 0 || i == text.length() - 1);
            if (",\"\\+=<>;".indexOf(c) >= 0 || edgeSpace || (i == 0 && c == '#')) {
                out.append('\\');
            }
            out.append(c);
        }
        return out.toString();
    }

    @Override
    public boolean areEqual(ObjectSequence first, ObjectSequence second) {
        NameComponent[] a = first.elements;
        NameComponent[] b = second.elements;
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i != a.length; i++) {
            AbstractSequence[] pairsA = a[i].getTypesAndValues();
            AbstractSequence[] pairsB = b[i].getTypesAndValues();
            if (pairsA.length != pairsB.length) {
                return false;
            }
            for (int j = 0; j != pairsA.length; j++) {
                if (!pairsA[j].getObjectAt(0).asObject().equals(pairsB[j].getObjectAt(0).asObject())
                        || !canonical(pairsA[j].getObjectAt(1)).equals(canonical(pairsB[j].getObjectAt(1)))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int calculateHashCode(ObjectSequence name) {
        int hash = 0;
        for (NameComponent rdn : name.elements) {
            for (AbstractSequence pair : rdn.getTypesAndValues()) {
                hash ^= pair.getObjectAt(0).asObject().hashCode();
                hash ^= canonical(pair.getObjectAt(1)).hashCode();
            }
        }
        return hash;
    }

    @Override
    public String format(ObjectSequence name) {
        StringBuilder out = new StringBuilder();
        boolean firstRdn = true;
        for (NameComponent rdn : name.elements) {
            if (!firstRdn) {
                out.append(',');
            }
            firstRdn = false;
            boolean firstPair = true;
            for (AbstractSequence pair : rdn.getTypesAndValues()) {
                if (!firstPair) {
                    out.append('+');
                }
                firstPair = false;
                String oid = ((BaseName) pair.getObjectAt(0).asObject()).oid;
                String type = nameByOid.get(oid);
                out.append(type != null ? type : oid).append('=');
                Asn1Object value = pair.getObjectAt(1).asObject();
                out.append(value instanceof TextValue ? escape(((TextValue) value).text()) : valueText(value));
            }
        }
        return out.toString();
    }
}
