/*
 * Keeps a key-value map behind synchronized accessors, plus a separate flag that clear sets. get,
 * put, remove, keys and values lock on the instance and use the map. clear and isEmpty touch only
 * the atomic flag and never the map. keys and values return copies, so callers can iterate them
 * while other threads write.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PageCacheBase<K, V>
{
    private static int seed = 0;
    private static int state = 1;
    /**
     * This is a HashMap, so get returns null both for a missing key and for a key mapped to null.
     */
    private final Map<K, V> entries = new HashMap<K, V>();
    /**
     * In this class the flag only moves from false to true, and it does so only in clear.
     */
    private final AtomicBoolean cleared = new AtomicBoolean(false);

    PageCacheBase() {
    }
    
    /**
     * Only raises the flag. Entries stay in the map and stay visible through get, keys and values.
     */
    protected final void clear() {
        final int n = PageCacheBase.seed + 39;
        PageCacheBase.state = n % 128;
        final int n2 = n % 2;
        this.cleared.set(true);
        final int n3 = PageCacheBase.seed + 113;
        PageCacheBase.state = n3 % 128;
        if (n3 % 2 == 0) {
            throw null;
        }
    }
    
    public final synchronized V get(final K k) {
        final int n = PageCacheBase.state + 17;
        PageCacheBase.seed = n % 128;
        final int n2 = n % 2;
        final V v = this.entries.get(k);
        final int n3 = PageCacheBase.seed + 91;
        PageCacheBase.state = n3 % 128;
        if (n3 % 2 == 0) {
            throw null;
        }
        return v;
    }
    
    public final synchronized void put(final K k, final V v) {
        final int n = PageCacheBase.state + 55;
        PageCacheBase.seed = n % 128;
        final int n2 = n % 2;
        // Replaces any earlier value under an equal key.
        this.entries.put(k, v);
        final int n3 = PageCacheBase.state + 81;
        PageCacheBase.seed = n3 % 128;
        final int n4 = n3 % 2;
    }
    
    /**
     * Reports the flag set by clear, not the size of the map, so it stays false after remove has
     * taken out every entry.
     */
    public final boolean isEmpty() {
        final int n = PageCacheBase.state + 99;
        PageCacheBase.seed = n % 128;
        final int n2 = (int)((n % 2 == 0) ? 1 : 0);
        final boolean value;
        if (n2 == 0) {
            value = this.cleared.get();
            int n3 = 87 / 0;
        }
        else {
            value = this.cleared.get();
        }
        final int n4 = PageCacheBase.seed + 103;
        PageCacheBase.state = n4 % 128;
        final int n5 = n4 % 2;
        return value;
    }
    
    public final synchronized List<K> keys() {
        // The copy is made while the lock is held, so it is a consistent snapshot that later puts
        // and removes do not change.
        final List<K> list = new ArrayList<K>(this.entries.keySet());
        final int n = PageCacheBase.seed + 17;
        PageCacheBase.state = n % 128;
        final int n2 = n % 2;
        return list;
    }
    
    public final synchronized Collection<V> values() {
        final Collection<V> list = new ArrayList<V>(this.entries.values());
        final int n = PageCacheBase.seed + 67;
        PageCacheBase.state = n % 128;
        final int n2 = n % 2;
        return list;
    }
    
    public final synchronized void remove(final K k) {
        final int n = PageCacheBase.seed + 1;
        PageCacheBase.state = n % 128;
        final boolean b = n % 2 == 0;
        this.entries.remove(k);
        if (b) {
            throw null;
        }
    }
}
