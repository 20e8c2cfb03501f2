/*
 * Reads frames, keys and values by label, and stores frames by key.
 */
package com.fensatia.sdk.internal;

public interface DataReader {

    MessageFrame readFrame(String forKey);

    void readKey(String keyLabel);

    StoredValue readValue(String valueLabel);

    void writeFrame(String forKey, MessageFrame frame);
}
