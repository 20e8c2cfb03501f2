package com.fensatia.sdk.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Record store manager over the app's private databases. Each alias is its own database file
 * holding one table of the same name. A store stays open while it is in use: every lookup and
 * every listener acquires it, and it is closed when the last use is released.
 */
public final class AppStorage implements AliasSource {

    /**
     * Counts the uses of a store handed out by this manager.
     */
    public interface StoreUsage {
        void acquire(AbstractCipherEngine store);

        void release(AbstractCipherEngine store);
    }

    private final Context context;
    private final Map<String, SqliteRecordStore> openStores = new HashMap<String, SqliteRecordStore>();
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
    private final Map<String, Integer> useCounts = new HashMap<String, Integer>();
    private final StoreUsage usage = new StoreUsage() {
        @Override
        public void acquire(AbstractCipherEngine store) {
            synchronized (AppStorage.this) {
                String name = SqliteRecordStore.tableNameOf((SqliteRecordStore) store);
                Integer count = useCounts.get(name);
                useCounts.put(name, count == null ? 1 : count + 1);
            }
        }

        @Override
        public void release(AbstractCipherEngine store) {
            synchronized (AppStorage.this) {
                String name = SqliteRecordStore.tableNameOf((SqliteRecordStore) store);
                Integer count = useCounts.get(name);
                if (count == null || openStores.get(name) != store) {
                    return;
                }
                if (count > 1) {
                    useCounts.put(name, count - 1);
                    return;
                }
                useCounts.remove(name);
                openStores.remove(name);
                databases.remove(name).close();
            }
        }
    };

    public AppStorage(Context context) {
        this.context = context;
    }

    /**
     * Opens the store, creating it when absent. The same instance is returned while it is open.
     */
    @Override
    public synchronized AbstractCipherEngine lookup(String alias) {
        SqliteRecordStore store = openStores.get(alias);
        if (store == null) {
            SQLiteDatabase database = context.openOrCreateDatabase(alias, Context.MODE_PRIVATE, null);
            store = new SqliteRecordStore(database, alias, usage);
            databases.put(alias, database);
            openStores.put(alias, store);
        }
        usage.acquire(store);
        return store;
    }

    /**
     * A store that is still open cannot be deleted. An unknown alias raises TextValue2.
     */
    @Override
    public synchronized void delete(String alias) throws ProtocolException2 {
        if (openStores.containsKey(alias)) {
            throw new ProtocolException2("Record store " + alias + " is open");
        }
        if (!context.deleteDatabase(alias)) {
            throw new TextValue2(alias);
        }
    }

    @Override
    public List<String> getAliases() {
        return new ArrayList<String>(Arrays.asList(context.databaseList()));
    }
}
