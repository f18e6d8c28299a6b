/*
 * Maps keys to values held only weakly, so a value can be garbage-collected while its key is still
 * in the map. Each value is wrapped in a KeyedWeakReference registered with the shared queue. Once
 * the value is collected, that reference lands in the queue, and most methods first drain it
 * through expungeStaleEntries to drop the matching keys. entrySet and values return copies built
 * at call time; keySet returns the backing map's own key set.
 */
package com.tencent.reading.subscription.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 使用弱引用Value的Map
 */
public class WeakValueMap<K, V> extends AbstractMap<K, V> {

    /**
     * Every value lives here wrapped in a reference; a wrapper whose value was collected stays
     * until it is expunged.
     */
    private HashMap<K, KeyedWeakReference<V>> map;
    /**
     * Shared by every wrapper so that collected values can be found in one place.
     */
    private ReferenceQueue<V> queue;

    public WeakValueMap(int capacity) {
        this.map = new HashMap<>(capacity);
        this.queue = new ReferenceQueue<>();
    }

    public WeakValueMap() {
        this(1);
    }

    @Override
    public V put(K key, V value) {
        expungeStaleEntries();
        KeyedWeakReference<V> ref = new KeyedWeakReference<>(key, value, queue);
        // The previous wrapper is unwrapped, so a value already collected comes back as null
        // rather than as the old value.
        return deref(map.put(key, ref));
    }

    @Override
    public V get(Object key) {
        expungeStaleEntries();
        return deref(map.get(key));
    }

    @Override
    public V remove(Object key) {
        // Does not drain the queue first; a wrapper for a collected value still yields null here.
        return deref(map.remove(key));
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        expungeStaleEntries();
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object target) {
        expungeStaleEntries();
        for (Entry<K, KeyedWeakReference<V>> entry : map.entrySet()) {
            // Compares by identity, not equals(), so an equal but distinct object is not found.
            if (target == deref(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Set<K> keySet() {
        expungeStaleEntries();
        return map.keySet();
    }

    @Override
    public int size() {
        expungeStaleEntries();
        return map.size();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        expungeStaleEntries();
        Set<Entry<K, V>> ret = new LinkedHashSet<>();
        for (Entry<K, KeyedWeakReference<V>> entry : map.entrySet()) {
            // A value collected after the drain above shows up here as a null entry value.
            ret.add(new SimpleEntry<>(entry.getKey(), deref(entry.getValue())));
        }
        return ret;
    }

    @Override
    public Collection<V> values() {
        expungeStaleEntries();
        Collection<V> ret = new ArrayList<>();
        for (KeyedWeakReference<V> ref : map.values()) {
            ret.add(deref(ref));
        }
        return ret;
    }

    private V deref(KeyedWeakReference<V> ref) {
        return ref == null ?
                null :
                ref.get();
    }

    private void expungeStaleEntries() {
        Reference<? extends V> ref;
        // Each polled reference belongs to a collected value, and its key's entry is removed
        // while it still holds that reference.
        while ((ref = queue.poll()) != null) {
            KeyedWeakReference<?> entry = (KeyedWeakReference<?>) ref;
            // The key may since have been put again with a new wrapper. Removing by key alone
            // would then drop the newer live value, so the entry goes only if it still holds this
            // exact reference.
            if (map.get(entry.getKey()) == entry) {
                map.remove(entry.getKey());
            }
        }
    }

    /**
     * Carries its key so that a reference taken from the queue can lead back to its map entry.
     */
    private class KeyedWeakReference<T> extends WeakReference<T> {

        private final K key;

        private KeyedWeakReference(K key, T object, ReferenceQueue<T> q) {
            super(object, q);
            this.key = key;
        }

        private K getKey() {
            return key;
        }
    }
}
