/*
 * Registers the services, extensions and event receivers that each module manifest declares. It
 * builds lookup tables keyed by interface or event name and creates implementation objects lazily
 * by reflection. The process-wide instance is built once, with double-checked locking, from
 * DefaultLoader. The constructor fills the tables, and the query methods only read them under the
 * object's lock, working on copies. instanceOf caches created objects by class name, so services,
 * extensions and event delivery in EventEmiter share the same objects.
 */
package com.tencent.common.manifest;

import android.util.Log;

import com.tencent.common.manifest.annotation.CreateMethod;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service registry. It reads the module manifests that {@link DefaultLoader} lists and hands
 * out the implementations they register: one instance per registered class, created on first
 * query.
 */
public class AppManifest {
    private static final String TAG = "AppManifest";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed registry.
     */
    private static volatile AppManifest sInstance;

    /**
     * Keyed by interface name with one implementation each. The first module to register an
     * interface keeps it.
     */
    private final Map<String, Implementation> mServices = new HashMap<>();
    /**
     * Keyed by interface name; each list is kept sorted from highest to lowest priority.
     */
    private final Map<String, List<Implementation>> mExtensions = new HashMap<>();
    private final Map<String, List<EventReceiverImpl>> mReceivers = new HashMap<>();
    /**
     * Keyed by implementation class name. A class registered under several interfaces or events
     * yields one shared object.
     */
    private final Map<String, Object> mInstances = new HashMap<>();

    private static final Comparator<Implementation> IMPL_ORDER = new Comparator<Implementation>() {
        @Override
        public int compare(Implementation a, Implementation b) {
            // b minus a sorts in descending order. For example, priorities 10 and 5 put the 10
            // first.
            return b.priority - a.priority;
        }
    };

    public static AppManifest getInstance() {
        if (sInstance == null) {
            synchronized (AppManifest.class) {
                if (sInstance == null) {
                    sInstance = new AppManifest(new DefaultLoader());
                }
            }
        }
        return sInstance;
    }

    /**
     * Modules are instantiated with their no-argument constructors in the loader's order. A module
     * that fails to load is logged and skipped, and the rest still register.
     */
    AppManifest(IModuleLoader loader) {
        for (Class<? extends ModuleManifest> clazz : loader.modules()) {
            if (clazz == null) {
                continue;
            }
            try {
                register(clazz.newInstance());
            } catch (Throwable e) {
                Log.e(TAG, "cannot load module " + clazz.getName(), e);
            }
        }
    }

    private void register(ModuleManifest module) {
        for (Implementation impl : nonNull(module.serviceImpl())) {
            // A later module's duplicate service registration is ignored, so the loader's order
            // decides the winner.
            if (!mServices.containsKey(impl.interfaceName)) {
                mServices.put(impl.interfaceName, impl);
            }
        }
        for (Implementation impl : nonNull(module.extensionImpl())) {
            List<Implementation> list = mExtensions.get(impl.interfaceName);
            if (list == null) {
                list = new ArrayList<>();
                mExtensions.put(impl.interfaceName, list);
            }
            list.add(impl);
            // The list is re-sorted after each add. Collections.sort is stable, so equal
            // priorities keep registration order.
            Collections.sort(list, IMPL_ORDER);
        }
        EventReceiverImpl[] receivers = module.eventReceivers();
        if (receivers != null) {
            for (EventReceiverImpl receiver : receivers) {
                List<EventReceiverImpl> list = mReceivers.get(receiver.eventName);
                if (list == null) {
                    list = new ArrayList<>();
                    mReceivers.put(receiver.eventName, list);
                }
                list.add(receiver);
                Collections.sort(list, new Comparator<EventReceiverImpl>() {
                    @Override
                    public int compare(EventReceiverImpl a, EventReceiverImpl b) {
                        return b.priority - a.priority;
                    }
                });
            }
        }
    }

    private static Implementation[] nonNull(Implementation[] impls) {
        return impls == null ? new Implementation[0] : impls;
    }

    public <T> T queryService(Class<T> clazz) {
        Implementation impl;
        // The lock covers only the lookup; creating the object happens under the mInstances lock
        // instead.
        synchronized (this) {
            impl = mServices.get(clazz.getName());
        }
        if (impl == null) {
            Log.w(TAG, "no service registered for " + clazz.getName());
            return null;
        }
        // A null from instanceOf (NONE or a failed creation) casts to null. An object of the wrong
        // type throws ClassCastException.
        return clazz.cast(instanceOf(impl.className, impl.createMethod));
    }

    public <T> T queryExtension(Class<T> clazz, Object filter) {
        T[] all = queryExtensions(clazz, filter);
        // The array is in priority order, so this returns the highest-priority match or null.
        return all.length > 0 ? all[0] : null;
    }

    public <T> T[] queryExtensions(Class<T> clazz) {
        return queryExtensions(clazz, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T[] queryExtensions(Class<T> clazz, Object filter) {
        List<Implementation> impls;
        synchronized (this) {
            impls = mExtensions.get(clazz.getName());
            // A copy is taken so that objects are created outside the registry's lock.
            impls = impls == null ? Collections.<Implementation>emptyList() : new ArrayList<>(impls);
        }
        List<T> found = new ArrayList<>();
        for (Implementation impl : impls) {
            if (impl.matches(filter)) {
                Object instance = instanceOf(impl.className, impl.createMethod);
                // isInstance also rejects null, so implementations that could not be created are
                // dropped silently.
                if (clazz.isInstance(instance)) {
                    found.add(clazz.cast(instance));
                }
            }
        }
        // Array.newInstance gives a correctly typed array sized to the matches; it is empty when
        // none match.
        return found.toArray((T[]) Array.newInstance(clazz, found.size()));
    }

    synchronized List<EventReceiverImpl> eventReceivers(String eventName) {
        List<EventReceiverImpl> list = mReceivers.get(eventName);
        return list == null ? Collections.<EventReceiverImpl>emptyList() : new ArrayList<>(list);
    }

    /**
     * The one instance of a registered class: GET asks the class's static getInstance() (or its
     * INSTANCE field), NEW builds it once with its no-argument constructor.
     */
    Object instanceOf(String className, CreateMethod createMethod) {
        // NONE never creates or caches anything; EventEmiter handles such receivers through its
        // own registrations.
        if (createMethod == CreateMethod.NONE) {
            return null;
        }
        synchronized (mInstances) {
            Object instance = mInstances.get(className);
            if (instance != null) {
                return instance;
            }
            // A failure is logged and returns null without caching, so the next query tries again.
            try {
                Class<?> clazz = Class.forName(className);
                if (createMethod == CreateMethod.GET) {
                    instance = getSingleton(clazz);
                } else {
                    // The declared no-argument constructor is made accessible, so private
                    // constructors also work.
                    java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                }
            } catch (Throwable e) {
                Log.e(TAG, "cannot create " + className, e);
                return null;
            }
            // Null is not cached, so a getInstance() that returns null is asked again next time.
            if (instance != null) {
                mInstances.put(className, instance);
            }
            return instance;
        }
    }

    private static Object getSingleton(Class<?> clazz) throws Exception {
        try {
            // Only the class itself is searched, not superclasses. A non-static getInstance falls
            // through to the INSTANCE field.
            Method method = clazz.getDeclaredMethod("getInstance");
            if (Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                return method.invoke(null);
            }
        } catch (NoSuchMethodException ignored) {
            // a Kotlin object or a holder field instead
        }
        // When neither getInstance nor INSTANCE exists, NoSuchFieldException reaches instanceOf,
        // which logs it and returns null.
        Field field = clazz.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        return field.get(null);
    }
}
