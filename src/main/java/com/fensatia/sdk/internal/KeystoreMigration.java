/*
 * Moves key entries from one named record store into another and then re-encrypts per-alias
 * stores. Each migrate method builds a target config, copies a legacy store into it if the alias
 * source lists that store, and then rewrites every store whose alias matches the filter pattern.
 * Each rewrite goes through a temporary store so entries are read with one cipher and written with
 * the other. Copying is done by KeyCollector, which reads from the source, and StoreBackend, which
 * writes to the target.
 */
package com.fensatia.sdk.internal;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class KeystoreMigration {
    private static int nextSeed = 1;
    private static int recentSeed = 0;

    /**
     * Targets "BoundKeystore" with the given cipher and returns that config whether or not a
     * "Keystore" store was found to migrate.
     */
    public static ManagedRecordStoreConfig migrateKeystore(AliasSource aliasSource, BlockCipher blockCipher) {
        List<String> aliases = aliasSource.getAliases();
        List<String> aliasList = filterAliases(aliases);
        ManagedRecordStoreConfig sourceConfig = new ManagedRecordStoreConfig();
        sourceConfig.recordStoreManager = aliasSource;
        sourceConfig.databaseName = "BoundKeystore";
        sourceConfig.translator = blockCipher;

        // The legacy "Keystore" entries are read through this NullBlockCipher, not through the
        // caller's cipher.
        NullBlockCipher ecb = new NullBlockCipher(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

        // Migration runs only when the alias source lists a store named "Keystore"; otherwise the
        // new config is returned untouched.
        if (aliases.contains("Keystore")) {
            ManagedRecordStoreConfig legacyConfig = new ManagedRecordStoreConfig();
            legacyConfig.recordStoreManager = aliasSource;
            legacyConfig.databaseName = "Keystore";
            legacyConfig.translator = ecb;

            copyEntries(legacyConfig, sourceConfig);
            // Both cipher arguments are the same here, so the per-alias stores are copied through
            // a temp store under a single cipher.
            migrateAliases(blockCipher, blockCipher, aliasSource, aliasList);

            int next = recentSeed + 125;
            nextSeed = next % 128;
        }

        int next = nextSeed + 29;
        recentSeed = next % 128;
        if (next % 2 != 0) {
            int result = 44 / 0;
        }
        return sourceConfig;
    }

    /**
     * Keeps, in their original order and with duplicates, only aliases of "s" followed by 32 hex
     * digits, where the 13th hex digit is 4 and the 17th is 8, 9, a, b, A or B.
     */
    private static List<String> filterAliases(List<String> aliases) {
        List<String> result = new ArrayList<String>();
        Iterator<String> iterator = aliases.iterator();
        while (iterator.hasNext()) {
            String alias;

            int next = recentSeed + 111;
            nextSeed = next % 128;
            if (next % 2 == 0) {
                alias = iterator.next();
                boolean uuidDigit = alias.matches("s[0-9a-fA-F]{12}[4][0-9a-fA-F]{3}[89abAB][0-9a-fA-F]{15}");
                int sink = 57 / 0;
                if (!uuidDigit) {
                    continue;
                }
            } else {
                alias = iterator.next();
                if (!alias.matches("s[0-9a-fA-F]{12}[4][0-9a-fA-F]{3}[89abAB][0-9a-fA-F]{15}")) {
                    continue;
                }
            }

            next = recentSeed + 123;
            nextSeed = next % 128;
            boolean addOnFalse = next % 2 == 0;
            result.add(alias);
            if (!addOnFalse) {
                continue;
            }
            int sink = 49 / 0;
        }

        return result;
    }

    /**
     * Moves "AndroidKeystore" into "BoundKeystore": legacy entries are read with legacyTranslator
     * and written with blockCipher2, and per-alias stores are re-encrypted the same way.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static ManagedRecordStoreConfig migrateAndroidKeystore(AliasSource aliasSource, BlockCipher legacyTranslator, BlockCipher blockCipher2) {
        List<String> aliases = aliasSource.getAliases();
        List<String> aliasList = filterAliases(aliases);
        ManagedRecordStoreConfig sourceConfig = new ManagedRecordStoreConfig();
        sourceConfig.recordStoreManager = aliasSource;
        sourceConfig.databaseName = "BoundKeystore";
        sourceConfig.translator = blockCipher2;

        if (aliases.contains("AndroidKeystore")) {
            ManagedRecordStoreConfig legacyConfig = new ManagedRecordStoreConfig();
            legacyConfig.recordStoreManager = aliasSource;
            legacyConfig.databaseName = "AndroidKeystore";
            legacyConfig.translator = legacyTranslator;

            copyEntries(legacyConfig, sourceConfig);
            migrateAliases(legacyTranslator, blockCipher2, aliasSource, aliasList);

            int next = recentSeed + 53;
            nextSeed = next % 128;
        }

        int next = nextSeed + 27;
        recentSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }

        return sourceConfig;
    }

    /**
     * The reverse of migrateAndroidKeystore: "BoundKeystore" entries are read with
     * legacyTranslator and written into "AndroidKeystore" with blockCipher2.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static ManagedRecordStoreConfig migrateBoundKeystore(AliasSource aliasSource, BlockCipher legacyTranslator, BlockCipher blockCipher2) {
        List<String> aliases = aliasSource.getAliases();
        List<String> aliasList = filterAliases(aliases);
        ManagedRecordStoreConfig sourceConfig = new ManagedRecordStoreConfig();
        sourceConfig.recordStoreManager = aliasSource;
        sourceConfig.databaseName = "AndroidKeystore";
        sourceConfig.translator = blockCipher2;

        if (aliases.contains("BoundKeystore")) {
            ManagedRecordStoreConfig legacyConfig = new ManagedRecordStoreConfig();
            legacyConfig.recordStoreManager = aliasSource;
            legacyConfig.databaseName = "BoundKeystore";
            legacyConfig.translator = legacyTranslator;

            copyEntries(legacyConfig, sourceConfig);
            migrateAliases(legacyTranslator, blockCipher2, aliasSource, aliasList);

            int next = recentSeed + 17;
            nextSeed = next % 128;
        }

        return sourceConfig;
    }

    /**
     * Copies every entry of one store config into another. A ProtocolException2 or StoreException ends
     * the copy quietly, and entries already put stay in the target.
     */
    private static void copyEntries(ManagedRecordStoreConfig sourceConfig, ManagedRecordStoreConfig targetConfig) {
        try {
            // Both constructors open a store from its config; a ProtocolException2 here ends the
            // copy before anything is written.
            KeyCollector collector = new KeyCollector(sourceConfig);
            StoreBackend backend = new StoreBackend(targetConfig);
            // The keys are copied into a separate set before the loop, so puts into the target do
            // not disturb the iteration.
            Iterator<Alias> iterator = collector.collectKeys().iterator();

            int next = nextSeed + 3;
            recentSeed = next % 128;

            while (iterator.hasNext()) {
                next = nextSeed + 25;
                recentSeed = next % 128;

                Alias alias = iterator.next();

                backend.put(alias, collector.get(alias));
            }
            // Runs only after every entry has been put; an exception during the loop skips it.
            collector.finish();
        } catch (ProtocolException2 | StoreException ignored) {
        }
    }

    /**
     * Re-encrypts each listed alias store in place. A null aliasSource leaves every config without
     * a record store manager.
     */
    private static void migrateAliases(BlockCipher fromDekBlockCipher, BlockCipher toDekBlockCipher, AliasSource aliasSource, List<String> list) {

        int next = nextSeed + 57;
        recentSeed = next % 128;

        for (String alias : list) {
            // Reads the alias store with the old cipher.
            ManagedRecordStoreConfig fromConfig = new ManagedRecordStoreConfig();
            if (!(aliasSource == null)) {
                next = recentSeed + 7;

                nextSeed = next % 128;
                fromConfig.recordStoreManager = aliasSource;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            fromConfig.databaseName = alias;
            fromConfig.translator = fromDekBlockCipher;

            // The temp store, named "temp_" plus the alias, is written with the new cipher.
            ManagedRecordStoreConfig tempConfig = new ManagedRecordStoreConfig();
            if (!(aliasSource == null)) {
                tempConfig.recordStoreManager = aliasSource;
                next = recentSeed + 43;

                nextSeed = next % 128;
            }

            tempConfig.databaseName = "temp_" + alias;
            tempConfig.translator = toDekBlockCipher;
            // Has the same name as the source store but uses the new cipher, so the final copy
            // writes back over the original store name.
            ManagedRecordStoreConfig toConfig = new ManagedRecordStoreConfig();
            if (aliasSource != null) {
                toConfig.recordStoreManager = aliasSource;
            }
            toConfig.databaseName = alias;
            toConfig.translator = toDekBlockCipher;

            // The order matters: entries are decrypted with the old cipher into temp, then read
            // from temp with the new cipher and written back under the alias. A failed first copy
            // leaves temp partial, and the second copy moves only what got there.
            copyEntries(fromConfig, tempConfig);
            copyEntries(tempConfig, toConfig);
        }
    }

    /**
     * A StoreBackend that also exposes the aliases held in its inherited entries map.
     */
    static final class KeyCollector extends StoreBackend {
        private static int recentSeed;
        private static int nextSeed = 1;

        KeyCollector(ManagedRecordStoreConfig managedRecordStoreConfig) throws ProtocolException2 {
            super(managedRecordStoreConfig);
        }

        /**
         * Returns a new HashSet of the current keys, so the caller can iterate it while writing
         * elsewhere; an empty store gives an empty set.
         */
        final Set<Alias> collectKeys() {
            Set<Alias> keys = new HashSet<Alias>();
            Iterator iterator = entries.keySet().iterator();

            while (iterator.hasNext()) {
                int i = nextSeed + 9;
                recentSeed = i % 128;

                keys.add((Alias) iterator.next());

                i = recentSeed + 39;
                nextSeed = i % 128;
            }

            int i = recentSeed + 101;
            nextSeed = i % 128;

            return keys;
        }

    }


}
