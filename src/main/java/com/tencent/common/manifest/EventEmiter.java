/*
 * Sends named events to receivers and keeps weak references to objects that register themselves.
 * emit asks AppManifest for the event's receivers in priority order. Receivers of a created kind
 * get the registry's shared object. For NONE receivers, emit scans this emitter's own
 * registrations for live objects of exactly that class. The handler method is found by reflection
 * and called on the emitting thread, and any failure is logged rather than thrown.
 */
package com.tencent.common.manifest;

import android.util.Log;

import com.tencent.common.manifest.annotation.CreateMethod;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Delivers {@link EventMessage}s to the receivers that the module manifests register for their
 * name, on the emitting thread. A receiver registered with {@link CreateMethod#NONE} is reached
 * through the objects that called {@link #register(String, Object)}.
 */
public class EventEmiter {
    private static final String TAG = "EventEmiter";
    /**
     * Registrations are per emitter, so objects registered on another instance are not reached by
     * this one's emit.
     */
    private static final EventEmiter DEFAULT = new EventEmiter();

    /**
     * Each list holds WeakReference objects, so registering does not keep a receiver alive.
     */
    private final Map<String, List<Object>> mRegistered = new HashMap<>();

    public static EventEmiter getDefault() {
        return DEFAULT;
    }

    public EventMessage.Builder obtain(String eventName) {
        return new EventMessage.Builder(eventName, this);
    }

    /**
     * Cleared references found during the scan are removed. An object equal to one already held is
     * not added twice.
     */
    public void register(String eventName, Object receiver) {
        synchronized (mRegistered) {
            List<Object> list = mRegistered.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                mRegistered.put(eventName, list);
            }
            for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
                Object held = ((WeakReference<?>) it.next()).get();
                if (held == null) {
                    it.remove();
                } else if (held.equals(receiver)) {
                    return;
                }
            }
            list.add(new WeakReference<>(receiver));
        }
    }

    public void emit(EventMessage message) {
        if (message == null) {
            return;
        }
        AppManifest manifest = AppManifest.getInstance();
        // Receivers come in descending priority order, and each is reached in turn.
        for (EventReceiverImpl receiver : manifest.eventReceivers(message.eventName)) {
            if (receiver.createMethod == CreateMethod.NONE) {
                List<Object> targets;
                synchronized (mRegistered) {
                    // Delivery works on a copy, so handlers run unlocked and may register without
                    // breaking the iteration.
                    List<Object> list = mRegistered.get(message.eventName);
                    targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
                }
                for (Object ref : targets) {
                    Object target = ((WeakReference<?>) ref).get();
                    // Class names must match exactly, so a subclass of the registered class does
                    // not receive the event.
                    if (target != null && target.getClass().getName().equals(receiver.className)) {
                        deliver(target, receiver.methodName, message);
                    }
                }
            } else {
                Object target = manifest.instanceOf(receiver.className, receiver.createMethod);
                if (target != null) {
                    deliver(target, receiver.methodName, message);
                }
            }
        }
    }

    /**
     * Reflection errors and exceptions thrown by the handler are logged and swallowed, so later
     * receivers still run.
     */
    private static void deliver(Object target, String methodName, EventMessage message) {
        try {
            Method method = findMethod(target.getClass(), methodName);
            if (method == null) {
                Log.w(TAG, "no method " + methodName + " in " + target.getClass().getName());
                return;
            }
            method.setAccessible(true);
            // A one-parameter method is the EventMessage form chosen by findMethod; otherwise it
            // has no parameters.
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, message);
            } else {
                method.invoke(target);
            }
        } catch (Throwable e) {
            Log.e(TAG, "event " + message.eventName + " failed in " + target.getClass().getName(), e);
        }
    }

    /**
     * Walks from the class up through its superclasses. A method taking exactly EventMessage wins
     * wherever it is found. Otherwise the no-argument method nearest the class is used, and null
     * means neither exists.
     */
    private static Method findMethod(Class<?> clazz, String name) {
        Method noArg = null;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name)) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length == 1 && params[0] == EventMessage.class) {
                    return m;
                }
                if (params.length == 0 && noArg == null) {
                    noArg = m;
                }
            }
        }
        return noArg;
    }
}
