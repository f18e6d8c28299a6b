/*
 * Keeps one process-wide binding to a remote fetcher service and uses it to ask whether a schema
 * is filtered. connect() binds with BIND_AUTO_CREATE, and the connection callbacks update the
 * shared volatile service and connecting fields. A ServiceStateEvent goes out on the event bus
 * when a bind connects or fails. checkFilterSchema reads those fields: it uses a bound service at
 * once, or else starts or joins a bind and takes the next ServiceStateEvent as its signal, then
 * reports to the callback.
 */
package com.tencent.reading.miniapp.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.miniapp.MiniAppRemoteFetcher;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.ResultCallback;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public class FetchResClient {
    /**
     * Double-checked locking; volatile makes a thread that sees a non-null instance also see it
     * fully constructed.
     */
    private static volatile FetchResClient instance = null;
    private ServiceConnection connection;
    private volatile MiniAppRemoteFetcher service;
    private volatile boolean connecting;

    private FetchResClient() {
    }

    public static FetchResClient getInstance() {
        if (instance == null) {
            synchronized (FetchResClient.class) {
                if (instance == null) {
                    instance = new FetchResClient();
                }
            }
        }
        return instance;
    }

    public void connect() {
        // The connection is created once and reused, so every later connect() rebinds with the
        // same callbacks.
        if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    // Cleared before the event is posted, so a waiter in checkFilterSchema reads a
                    // settled state.
                    connecting = false;
                    service = MiniAppRemoteFetcher.MiniAppFetchCallbackStub.asInterface(iBinder);
                    try {
                        // The isTestServer answer goes to DebugHelper; a failing remote call is
                        // only printed, so the event below is still posted.
                        boolean ready = service.isTestServer();
                        DebugHelper.getInstance().checkCurServerType(ready, true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // Releases any pending wait in checkFilterSchema, whose map step then finds
                    // service non-null.
                    EventBus.getInstance().post(new ServiceStateEvent());
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // No event is posted here, so a pending wait keeps waiting for a later
                    // connection result.
                    service = null;
                    connecting = false;
                }
            };
        }
        doBind(AppGlobals.getApplication(), connection);
    }

    private void doBind(Context context, ServiceConnection connection) {
        try {
            // Set before bindService so that concurrent checkFilterSchema calls wait for the event
            // instead of starting a second bind.
            connecting = true;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.reading", "com.tencent.reading.miniapp.ipc.FetchResService"));
            // A false return means no connection callback will arrive, so the flag is reset and an
            // event posted to release waiters, which then see service null and fail.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connecting = false;
                EventBus.getInstance().post(new ServiceStateEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            connecting = false;
            EventBus.getInstance().post(new ServiceStateEvent());
        }
    }

    public void checkFilterSchema(final String schema, final ResultCallback<Boolean> callback) {
        Observable.defer(new Callable<ObservableSource<? extends MiniAppRemoteFetcher>>() {
            @Override
            public ObservableSource<? extends MiniAppRemoteFetcher> call() throws Exception {
                final MiniAppRemoteFetcher curService;
                // Reads the volatile field once into a local so the null check and the returned
                // value agree.
                if ((curService = service) == null) {
                    // A bind is started only when none is in progress; otherwise the code falls
                    // through to wait for the event.
                    if (!connecting) {
                        connect();
                        // A bind that ended at once has already posted its event, so answer here.
                        if (!connecting) {
                            // After a failed bind this is null and becomes an error; it is
                            // non-null only if the connection callback has already run.
                            MiniAppRemoteFetcher boundService = service;
                            if (boundService == null) {
                                throw Exceptions.propagate(new Throwable("bind Service fail"));
                            }
                            return Observable.just(boundService);
                        }
                    }
                    // wait for the next connection result before giving up
                    return EventBus.getInstance().toObservable(ServiceStateEvent.class)
                            .take(1)
                            .map(new Function<ServiceStateEvent, MiniAppRemoteFetcher>() {
                                @Override
                                public MiniAppRemoteFetcher apply(ServiceStateEvent event) throws Exception {
                                    // Re-reads service when the event arrives: null means the bind
                                    // failed, which is thrown and routed to the error consumer.
                                    MiniAppRemoteFetcher curService = service;
                                    if (curService == null) {
                                        throw Exceptions.propagate(new Throwable("bind Service fail"));
                                    }
                                    return curService;
                                }
                            });
                }
                // Already bound: the lookup proceeds immediately without touching the event bus.
                return Observable.just(curService);
            }
        })
                .subscribe(new Consumer<MiniAppRemoteFetcher>() {
                    @Override
                    public void accept(MiniAppRemoteFetcher fetchResService) throws Exception {
                        onServiceReady(fetchResService);
                    }

                    private void onServiceReady(MiniAppRemoteFetcher fetchResService) {
                        boolean result = false;
                        try {
                            // A RemoteException leaves result false, and onSuccess is still called
                            // with code 0.
                            result = fetchResService.isFilterSchema(schema);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onSuccess(0, result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        if (callback != null) {
                            // Every error from the chain, including a failed bind, reaches the
                            // callback as onFailure(-1, false).
                            callback.onFailure(-1, false);
                        }
                    }
                });
    }

    /**
     * Carries no data; receivers read the service field to learn whether the bind succeeded.
     */
    public static class ServiceStateEvent extends BaseEvent2 {

    }

}
