package com.tencent.reading.subscription.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A Weak Reference value Map implmentation.
 * It is based on HashMap, values are wrapped in WeakReference before put into map. Any value object without strong reference
 * will finally be collected by GC and then the key, WeakReference will be enqueued after this happens so that we can remove
 * the orphaned keys.
 * - Both keys and values are allowed to be null.
 * - This implementation supports get(), put(), containsKey(), containsVale(), keySet(),
 * values(), size(), entrySet() method.
 */
@SuppressWarnings("ALL")
public class WeakValueMap<K, V> extends AbstractMap<K, V> {

    private HashMap<K, KeyedWeakReference<V>> map;

    private ReferenceQueue<V> queue;

    /**
     * Keeps its key so that, once the value is collected and this reference is queued, the stale
     * map entry can be found and removed.
     */
    private class KeyedWeakReference<T> extends WeakReference<T> {

        public final K key;

        private KeyedWeakReference(K key, T t, ReferenceQueue<T> queue) {
            super(t, queue);
            this.key = key;
        }
    }

    private V deref(KeyedWeakReference<V> ref) {
        return (ref == null) ? null : ref.get();
    }

    /**
     * Drains every queued reference. clear() and remove() do not call it.
     */
    private void expungeStaleEntries() {
        KeyedWeakReference ref;
        while ((ref = (KeyedWeakReference) queue.poll()) != null) {
            if (map.get(ref.key) == ref) {
                map.remove(ref.key); // Delete the entry whose value has been collected.
            }
        }
    }

    public void clear() {
        map.clear();
    }

    public boolean containsKey(Object key) {
        expungeStaleEntries();
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        expungeStaleEntries();
        for (Map.Entry<K, KeyedWeakReference<V>> e : map.entrySet()) {
            // Compares by identity, not equals(). A null argument also matches an entry whose
            // value is collected but not yet queued.
            if (value == deref(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    public Set<Map.Entry<K, V>> entrySet() {
        expungeStaleEntries();

        Set<Map.Entry<K, V>> result = new LinkedHashSet<Map.Entry<K, V>>();
        for (Map.Entry<K, KeyedWeakReference<V>> e : map.entrySet()) {
            // Entries are copies: setting a value on them does not write back. A value may be null
            // if it was collected after the expunge.
            result.add(new SimpleEntry<K, V>(e.getKey(), deref(e.getValue())));
        }
        return result;
    }

    public V get(Object key) {
        expungeStaleEntries();
        return deref(map.get(key));
    }

    public Set<K> keySet() {
        expungeStaleEntries();
        // This is the backing HashMap's live key set, so removing a key here removes the entry.
        return map.keySet();
    }

    public V put(K key, V value) {
        expungeStaleEntries();
        KeyedWeakReference<V> kv = new KeyedWeakReference<V>(key, value, queue);
        // The previous value returned can be null even though the key existed, if its referent was
        // already collected.
        return deref(map.put(key, kv));
    }

    public V remove(Object key) {
        KeyedWeakReference<V> value = map.remove(key);
        return deref(value);
    }

    public int size() {
        expungeStaleEntries();
        return map.size();
    }

    public Collection<V> values() {
        expungeStaleEntries();
        Collection<V> result = new ArrayList<V>();
        for (KeyedWeakReference<V> v : map.values()) {
            result.add(deref(v));
        }
        return result;
    }

    public WeakValueMap() {
        // Starts with capacity 1 and grows as HashMap does.
        this(1);
    }

    public WeakValueMap(int capacity) {
        map = new HashMap<K, KeyedWeakReference<V>>(capacity);
        queue = new ReferenceQueue<V>();
    }
}
