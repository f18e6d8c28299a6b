// Stand-in for outside code: the device-info gatherer SDK's registry base, written from its two
// subclasses: an interface is bound to an implementation class, whose one instance is made on first use;
// resolve() hands it through inject(), obtain() through adapt().
package com.tencent.gathererga.core.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheBase {
    private final Map<Class<?>, Class<?>> bindings = new ConcurrentHashMap<Class<?>, Class<?>>();
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();

    public <T> void bind(Class<T> from, Class<?> to) {
        bindings.put(from, to);
        instances.remove(from);
    }

    @SuppressWarnings("unchecked")
    public <T> T resolve(Class<T> from) {
        Object item = instance(from);
        return item == null ? null : (T) inject(bindings.get(from), item);
    }

    @SuppressWarnings("unchecked")
    public <T> T obtain(Class<T> from) {
        Object item = instance(from);
        return item == null ? null : (T) adapt(from, item);
    }

    protected Object inject(Class<?> impl, Object object) {
        return object;
    }

    protected Object adapt(Class<?> from, Object item) {
        return item;
    }

    private synchronized Object instance(Class<?> from) {
        Object item = instances.get(from);
        Class<?> impl = bindings.get(from);
        if (item == null && impl != null) {
            try {
                item = impl.newInstance();
                instances.put(from, item);
            } catch (Exception e) {
                return null;
            }
        }
        return item;
    }
}
