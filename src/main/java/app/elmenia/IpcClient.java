/*
 * Connects the app to an engine service over Binder and keeps a two-level table of result
 * callbacks that outlives a single connection. bindEngine starts the bind, and onServiceConnected
 * wraps the binder as the remote interface, replays every stored registration to it and marks the
 * client bound. onServiceDisconnected clears the interface and passes each stored entry to
 * unregisterCallback. The remote side calls back into callback, which routes each result by action
 * and id to the stored factory. callSync and registerStringCallback return 2 while no interface is
 * held, so a bind has to succeed first.
 */
package app.elmenia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import dualsim.common.IIpcCallback;
import dualsim.common.IIpcConnect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class IpcClient extends IIpcCallback.Stub implements ServiceConnection,
        EngineConnection
{
    /**
     * Process-wide flag: it is set true once a usable remote interface is obtained, and false on a
     * null binder or a disconnect; isConnected reads the instance's interface instead.
     */
    public static volatile boolean connected = false;

    /**
     * Remote interface; it is null before the first connection and after a disconnect, and every
     * remote call checks it first.
     */
    private IIpcConnect service;
    /**
     * Two-level table: the outer key is the action, the inner key the callback id. It is walked on
     * connect and disconnect and searched on every incoming callback.
     */
    private Map<Integer, Map<Integer, Factory<Receiver>>> actionCallbacks;
    /**
     * Same shape as actionCallbacks; registerStringCallback fills it.
     */
    private Map<Integer, Map<Integer, Factory<Receiver>>> stringCallbacks;
    /**
     * Guards inner-map creation and the full walks in setAllRegistered, so a registration cannot
     * add an inner map while a replay is iterating.
     */
    private Object lock;
    /**
     * True from the start of a bind attempt until a connection succeeds or bindService fails.
     */
    private AtomicBoolean binding;
    /**
     * Becomes true once handleBinder obtains a usable interface; later bindEngine calls then
     * return at once.
     */
    private AtomicBoolean bound;
    /**
     * Only used to log how long the connection took.
     */
    private long bindStartTime = 0;
    public IpcClient() {

        // Concurrent outer maps let dispatchCallback read them from Binder threads without taking
        // lock.
        actionCallbacks = new ConcurrentHashMap<Integer, Map<Integer, Factory<Receiver>>>();
        stringCallbacks = new ConcurrentHashMap<Integer, Map<Integer, Factory<Receiver>>>();

        lock = new Object();
        binding = new AtomicBoolean(false);
        bound = new AtomicBoolean(false);
    }

    /**
     * Stores the factory under key1/key2, replacing any earlier one for the same pair, then
     * registers with the remote side. It returns the remote id, 2 if not connected, or 3 if the
     * remote call throws. A null cache skips the local store, which is how setAllRegistered
     * replays entries without re-adding them. The local entry stays even when the remote step
     * fails or is skipped, so it is replayed on the next connect.
     */
    private int registerCallback(Map<Integer, Map<Integer, Factory<Receiver>>> cache,
                                 int key1,
                                 int key2,
                                 Factory<Receiver> callback) {
        if (cache != null) {
            synchronized (lock) {
                Map<Integer, Factory<Receiver>> map = cache.get(key1);
                if (map == null) {
                    // Inner maps are synchronized because dispatchCallback reads them outside
                    // lock.
                    map = Collections.synchronizedMap(new HashMap<Integer, Factory<Receiver>>());
                    cache.put(key1, map);
                }

                map.put(key2, callback);
            }
        }

        if (service == null) {
            return 2;
        }

        try {
            // The constant first argument is passed to every remote method here; the client itself
            // is handed over as the object the remote side calls back.
            int cbId = service.registerCallback(1, key1, key2, this);;
            return cbId;
        } catch (Throwable th) {
            Logger.logError();
            return 3;
        }
    }

    /**
     * binding blocks repeated bind attempts until handleBinder sets bound. The service classes are
     * tried in order. If neither exists, this throws, and a failure from bindService itself
     * clears binding.
     */
    private synchronized void bindEngineService(Context context) {
        if (bound.get()) {
            return;
        }

        if (binding.get()) {
            return;
        }

        binding.set(true);
        bindStartTime = System.currentTimeMillis();

        Intent shellServiceIntent = new Intent();
        Class<?> shellServiceClz = null;
        try {
            shellServiceClz = Class.forName("kcsdk.shell.KcShellService");
        } catch (Throwable error) {

        }
        if (shellServiceClz == null) {
            try {
                shellServiceClz = Class.forName("tmsdk.common.KcBaseService");
            } catch (Throwable error) {

            }
        }
        if (shellServiceClz == null) {
            throw new RuntimeException("no BaseService");
        }
        // The component is the class found above, inside this app's own package.
        shellServiceIntent.setComponent(new ComponentName(context, shellServiceClz));
        shellServiceIntent.setPackage(context.getPackageName());
        try {
            // BIND_AUTO_CREATE creates the service if needed; the result arrives later through
            // onServiceConnected, not from this call.
            if (!context.bindService(shellServiceIntent, this, Context.BIND_AUTO_CREATE)) {
                binding.set(false);
            }
        } catch (Throwable th) {
            binding.set(false);
        }
    }

    /**
     * A null binder clears the interface and the static flag. Otherwise the binder is wrapped, and
     * if that gives no interface the method returns early, leaving bound and binding as they were.
     */
    private void handleBinder(IBinder binder) {
        if (binder == null) {
            connected = false;
            service = null;
            return;
        }

        try {
            service = IIpcConnect.Stub.asInterface(binder);
        } catch (Throwable th) {
            Logger.logError();
        }

        if (service == null) {
            return;
        }

        connected = true;

        // Stored registrations are replayed before bound is set, so callbacks registered while
        // disconnected take effect on this connection.
        setAllRegistered(actionCallbacks, true);
        setAllRegistered(stringCallbacks, true);

        bound.set(true);
        binding.set(false);
    }

    /**
     * Looks up the inner map by action, then the factory by cbId, and calls onResult on the
     * receiver the factory returns. If any level is missing, the callback is dropped without
     * notice. For example, action 5 with cbId 7 reaches only a factory stored under key1 5 and
     * key2 7.
     */
    private static void dispatchCallback(Map<Integer, Map<Integer, Factory<Receiver>>> callbacks,
                                         int action, int cbId, Bundle input, Bundle output) {
        if (callbacks == null || callbacks.size() == 0) {
            return;
        }

        Map<Integer, Factory<Receiver>> cache = callbacks.get(action);
        if (cache == null) {
            return;
        }

        Factory<Receiver> callback = cache.get(cbId);
        if (callback == null) {
            return;
        }

        callback.get().onResult(cbId, input, output);
    }

    /**
     * Walks every key1/key2 pair under lock. With forward set to true it re-registers each entry
     * remotely without touching the tables; with false it unregisters it. A failure on one entry
     * is logged and the walk continues.
     */
    private void setAllRegistered(Map<Integer, Map<Integer, Factory<Receiver>>> callbacks, boolean forward) {
        synchronized (lock) {
            Iterator<Map.Entry<Integer, Map<Integer, Factory<Receiver>>>> iter = callbacks.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Map<Integer, Factory<Receiver>>> entry = iter.next();
                int key1 = entry.getKey();
                Map<Integer, Factory<Receiver>> value = entry.getValue();
                if (value != null) {
                    Iterator<Map.Entry<Integer, Factory<Receiver>>> iter2 = value.entrySet().iterator();
                    while (iter2.hasNext()) {
                        Map.Entry<Integer, Factory<Receiver>> entry2 = iter2.next();
                        int key2 = entry2.getKey();
                        try {
                            if (forward) {
                                registerCallback(null,
                                        key1,
                                        key2,
                                        entry2.getValue());
                            } else {
                                unregisterCallback(key1, key2, entry2.getValue());
                            }
                        } catch (Throwable e) {
                            Logger.logError();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 2 without an interface, 3 if the remote call throws, and otherwise the remote
     * result. The client is passed as the callback only when a factory is given.
     */
    private int unregisterCallback(int action, int cbId, Factory<Receiver> callback) {
        if (service == null) {
            return 2;
        }
        try {
            return service.unregisterCallback(1, action, cbId, callback == null ? null : this);
        } catch (Throwable th) {
            Logger.logError();
            return 3;
        }
    }

    /**
     * Gives each non-null bundle this class's loader so that parcelled objects inside it resolve
     * against the app's classes; a failure is only logged.
     */
    private static void setClassLoaders(Bundle ...  bundles) {
        try {
            for (Bundle bundle : bundles) {
                if (bundle != null) {
                    bundle.setClassLoader(IpcClient.class.getClassLoader());
                }
            }
        } catch (Throwable th) {
            Logger.logError();
        }
    }

    /**
     * Invoked by the remote side. The same action and id are tried in both tables, so a pair
     * present in both fires two receivers. Exceptions are logged rather than thrown back across
     * Binder.
     */
    @Override
    public void callback(int action, int cbId, Bundle in, Bundle out) {
        try {
            setClassLoaders(in, out);
            dispatchCallback(actionCallbacks, action, cbId, in, out);
            dispatchCallback(stringCallbacks, action, cbId, in, out);
        } catch (Throwable th) {
            Logger.logError();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The elapsed milliseconds since bindStartTime are logged.
        Logger.logInfo("IpcClient", "back engine is connected, " + name + " " + binder + " use: " + (System.currentTimeMillis() - bindStartTime));
        handleBinder(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.logInfo("IpcClient", "back engine is disconnected, " + name);
        try {
            connected = false;
            // The interface is cleared before the walk, so isConnected and callSync report no
            // connection at once; the tables themselves are kept for the next connect.
            service = null;

            setAllRegistered(actionCallbacks, false);
            setAllRegistered(stringCallbacks, false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final int callSync(int funcId, int cmd, Bundle input, Bundle output) {
        if (service == null) {
            return 2;
        }

        try {
            setClassLoaders(input, output);
            int result = service.ipcCallSync(1, funcId, cmd, input, output);
            return result;
        } catch (Throwable e) {
            Logger.logError();
            return 0;
        }
    }

    @Override
    public final int registerStringCallback(int key1, int key2, Factory<Receiver> callback) {
        return registerCallback(stringCallbacks, key1, key2, callback);
    }

    @Override
    public final void bindEngine() {
        // Binds with the context that AppContext supplies.
        bindEngineService(AppContext.getContext());
    }

    @Override
    public final boolean isConnected() {
        // Reflects this instance's interface, not the static connected flag.
        return this.service != null;
    }
}
