/*
 * Turns a Vector of Vector records into a Hashtable that maps each record's first element to a
 * FlaggedBytes value.
 */
package com.fensatia.sdk.internal;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ItemTable {
    
    /**
     * If two records share a key, the later one replaces the earlier. As with any Hashtable, a
     * null key or value throws.
     */
    public final Hashtable entries = new Hashtable();
    
    public ItemTable(Vector items)
    {
        for (Enumeration e = items.elements(); e.hasMoreElements(); )
        {
            Vector item = (Vector)e.nextElement();
            switch (item.size()) {
                // For a three-element record [key, Boolean, byte[]], the flag comes from the
                // record.
                case 3:
                    entries.put(item.elementAt(0), new FlaggedBytes((Boolean) item.elementAt(1), (byte[]) item.elementAt(2)));
                    break;
                // For a two-element record [key, byte[]], the flag defaults to false. Any other
                // size stops construction with an exception.
                case 2:
                    entries.put(item.elementAt(0), new FlaggedBytes(false, (byte[]) item.elementAt(1)));
                    break;
                default:
                    throw new IllegalArgumentException("Bad sequence size: " + item.size());
            }
        }
    }
}
