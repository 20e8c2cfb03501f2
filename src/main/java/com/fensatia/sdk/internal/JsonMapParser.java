/*
 * Turns a JSON object whose values are JSON objects into a map of string maps, with one inner map
 * per top-level key.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapParser extends BaseMessage {
    /**
     * A null object yields an empty map. A top-level value that is not a JSON object, or an inner
     * value that getString rejects, throws JSONException. For example, {"a":{"x":"1"}} becomes
     * {a={x=1}}.
     */
    static Map<String, Map<String, String>> parseNestedMap(final JSONObject jsonObject) throws JSONException {
        final HashMap<String, Map<String, String>> hashMap = new HashMap<String, Map<String, String>>();
        if (jsonObject == null) {
            return hashMap;
        }
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String next = keys.next();
            final JSONObject jsonObject2 = jsonObject.getJSONObject(next);
            final Iterator<String> keys2 = jsonObject2.keys();
            final HashMap<String, String> hashMap2 = new HashMap<String, String>();
            while (keys2.hasNext()) {
                final String next2 = keys2.next();
                hashMap2.put(next2, jsonObject2.getString(next2));
            }
            hashMap.put(next, hashMap2);
        }
        return hashMap;
    }
}
