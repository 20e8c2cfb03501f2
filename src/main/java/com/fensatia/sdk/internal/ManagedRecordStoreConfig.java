/*
 * Plain holder of settings for a managed record store; toString prints all four fields, including
 * the package-private prefix.
 */
package com.fensatia.sdk.internal;

public final class ManagedRecordStoreConfig {
    String prefix;
    public String databaseName;
    public BlockCipher translator;
    public ConfigSource recordStoreManager;

    @Override
    public final String toString() {
        return "ManagedRecordStoreConfig{databaseName=" + this.databaseName + ", prefix=" + this.prefix + ", recordStoreManager=" + this.recordStoreManager + ", translator=" + this.translator + '}';
    }
}
