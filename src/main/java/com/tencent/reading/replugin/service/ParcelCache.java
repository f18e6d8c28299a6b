/*
 * Reference-counted store that maps int tokens to Parcelable objects in a SparseArray, with every
 * public operation synchronized on the cache instance. put starts an entry at count 1, acquire
 * adds one and returns the value, release removes one and drops the entry at zero or below, and
 * peek reads without touching the count. For example, put(7, x), acquire(7), then two release(7)
 * calls remove token 7, after which peek(7) returns null. Its two inner converters link the cache
 * to TypeService, turning objects into and out of classes loaded by other class loaders.
 */
package com.tencent.reading.replugin.service;

import android.os.Parcelable;
import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class ParcelCache<T extends Parcelable> {
    protected SparseArray<ParcelCache<T>.RefHolder<T>> cache = new SparseArray<>();

    public synchronized void release(int token) {
        if (this.cache.get(token).decrement() <= 0) {
            this.cache.remove(token);
        }
    }

    // Maps a plugin-side object back to the cached host object through its token.
    protected class MethodConverter implements TypeService.Converter {
        private HashMap<ClassLoader, Method> methodCache = new HashMap<>();
        private String className;

        protected MethodConverter(String className) {
            this.className = className;
        }

        @Override
        public Parcelable convert(Parcelable parcelable, ClassLoader classLoader) {
            ClassLoader declaringClassLoader = parcelable.getClass().getClassLoader();
            Method method = this.methodCache.get(declaringClassLoader);
            if (method == null) {
                try {
                    method = declaringClassLoader.loadClass(this.className).getMethod("getToken", new Class[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (method != null) {
                try {
                    return ParcelCache.this.peek(((Integer) method.invoke(parcelable, new Object[0])).intValue());
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    // Wraps a host object into the given class loaded by the target class loader.
    protected class ConstructorConverter implements TypeService.Converter {
        private HashMap<ClassLoader, Constructor> constructorCache = new HashMap<>();
        private String className;

        protected ConstructorConverter(String className) {
            this.className = className;
        }

        @Override
        public Parcelable convert(Parcelable parcelable, ClassLoader classLoader) {
            Constructor constructor = this.constructorCache.get(classLoader);
            if (constructor == null) {
                try {
                    constructor = classLoader.loadClass(this.className).getConstructor(Parcelable.class);
                    this.constructorCache.put(classLoader, constructor);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (constructor != null) {
                try {
                    return (Parcelable) constructor.newInstance(parcelable);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * refCount is only changed through acquire, put and release, which all hold the cache's lock.
     */
    private class RefHolder<T> {
        volatile int refCount;
        T value;

        private int decrement() {
            return --refCount;
        }

        private int increment() {
            return ++refCount;
        }
    }

    public synchronized T acquire(int token) {
        ParcelCache<T>.RefHolder<T> holder;
        holder = this.cache.get(token);
        holder.increment();
        return (T) holder.value;
    }

    /**
     * A second put for the same token discards the old holder along with its count.
     */
    public synchronized void put(int token, T obj) {
        ParcelCache<T>.RefHolder<T> createHolder = new RefHolder<>();
        createHolder.value = obj;
        this.cache.put(token, createHolder);
        createHolder.increment();
    }

    public synchronized T peek(int token) {
        ParcelCache<T>.RefHolder<T> holder;
        holder = this.cache.get(token);
        return holder != null ? (T) holder.value : null;
    }
}
