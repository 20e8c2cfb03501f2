package com.fensatia.sdk.internal;

/**
 * Fields of a message that its parser did not know, kept by field number.
 */
public final class UnknownFieldSet {
    private static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);

    private int count;
    private int[] tags;
    private Object[] objects;
    private boolean isMutable;

    private UnknownFieldSet(int count, int[] tags, Object[] objects, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.isMutable = isMutable;
    }

    public static UnknownFieldSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public void makeImmutable() {
        this.isMutable = false;
    }

    /** Appends each field as a text line at the given indentation, named by its field number. */
    final void appendTo(StringBuilder sb, int indent) {
        for (int i = 0; i < count; i++) {
            int fieldNumber = CodedInputStream.getTagFieldNumber(tags[i]);
            TextFormat.printField(sb, indent, String.valueOf(fieldNumber), objects[i]);
        }
    }
}
