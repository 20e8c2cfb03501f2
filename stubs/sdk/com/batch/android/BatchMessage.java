// Stand-in for Batch's in-app message (see Batch).
package com.batch.android;

public final class BatchMessage {
    final String body;
    boolean shown;

    BatchMessage(String body) {
        this.body = body;
    }
}
