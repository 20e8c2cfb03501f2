/*
 * Contract for writing an object to a DataOutputStream and reading it back.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface StreamSerializable {
    void writeTo(DataOutputStream out);

    void readFrom(DataInputStream in);
}
