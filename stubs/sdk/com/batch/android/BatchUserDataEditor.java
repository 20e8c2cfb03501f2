// Stand-in for Batch's user data editor (see Batch): save() keeps the identifier.
package com.batch.android;

public final class BatchUserDataEditor {
    private String identifier;

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public void save() {
        Batch.identifier = identifier;
    }
}
