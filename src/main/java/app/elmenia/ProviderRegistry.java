/*
 * Maps integer ids to factories of Receiver and hands out the receiver for an id. Id 2 is
 * registered at construction with a factory that creates ReceiverImpl. forwardCallback passes
 * callbacks straight on to the listener given to the constructor.
 */
package app.elmenia;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry implements ServiceRegistry
{
    /**
     * Registering again under an existing id replaces the earlier factory.
     */
    private Map<Integer, Factory<Receiver>> callbacks = new ConcurrentHashMap<Integer, Factory<Receiver>>();
    private CallbackListener listener = null;

    public ProviderRegistry(CallbackListener listener) {
        this.listener = listener;

        register(2, new Factory<Receiver>() {

            @Override
            public Object createInstance() {
                ReceiverImpl client = new ReceiverImpl();
                return client;
            }});
    }

    @Override
    public final Receiver getService(int id) {
        // The lookup and the factory's get run under the map's monitor, so they never interleave
        // with register.
        synchronized (this.callbacks) {
            Factory<Receiver> holder = callbacks.get(id);
            if (holder == null) {
                return null;
            }

            return holder.get();
        }
    }

    @Override
    public final void forwardCallback(int action, int id, Bundle args) {
        // With a null listener, forwarded callbacks are dropped.
        if (listener == null) {
            return;
        }

        listener.onCallback(action, id, args);
    }

    @Override
    public final void register(int id, Factory<Receiver> callback) {
        synchronized (this.callbacks) {
            this.callbacks.put(Integer.valueOf(id), callback);
        }
    }
}
