package com.renmetro.sm.util;

import java.util.HashMap;

/**
 * get returns the same defaultValue object for every absent key, so a mutable default is shared
 * across all misses.
 */
public class DefaultHashMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 9046512983918786453L;

    protected V defaultValue;

    public DefaultHashMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public V get(Object k) {
        V value = super.get(k);
        /*
        Only return default value if entry missing, do not return if a specific key was previously set with null value
         */
        return value == null && !containsKey(k) ? defaultValue : value;
    }
}
