/*
 * Loads an identifier service's native library and answers id queries through the TuringCore
 * singleton. init loads "turingau" when native code is enabled and records LoadState. It then
 * stores the config and, on its first full run, starts a handler thread with a loader and a
 * dispatcher, a CacheLoader when CacheStore has KEY, and a CoreWorker in mode 1. fetchIdInfo reads
 * the same flags and core, so init must run first; otherwise fetchIdInfo returns error codes
 * instead of querying.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.SparseArray;

import java.util.Map;

public class TuringDIDService {
    /**
     * Native entry points resolved from the library loaded in init; calling any of them before
     * that library is loaded throws UnsatisfiedLinkError.
     */
    public static class NativeBridge {
        /**
         * Connection callback whose connect handling is done in native code; disconnects are
         * ignored.
         */
        public static class ServiceLink implements ServiceConnection {
            @Override
            public native void onServiceConnected(ComponentName componentName, IBinder iBinder);

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }

        public static native SparseArray<Object> a(SparseArray<Object> sparseArray, Context context, Map<String, String> map, int i);

        public static native SparseArray<Object> d(SparseArray<Object> sparseArray);

        public static native SparseArray<Object> b(SparseArray<Object> sparseArray, byte[] bArr);

        public static native SparseArray<Object> c(SparseArray<Object> sparseArray, Context context);
    }

    public static IdInfo fetchIdInfo(Context context) {
        final IdResult idResult;
        // The library check comes first, so a failed load reports -10001 even though initialized
        // is also false.
        if (!LoadState.libLoaded) {
            idResult = CachedIdResult.fromErrorCode(-10001);
        } else if (!LoadState.initialized) {
            idResult = CachedIdResult.fromErrorCode(-10002);
        } else {
            TuringCore instance = TuringCore.getInstance();
            // Mode 0 and any unlisted value do a plain query, mode 1 also passes the result code
            // to the dispatcher, and mode 2 uses the three-argument query.
            switch (instance.config.getMode()) {
                case 0:
                    idResult = instance.queryId(context);
                    break;
                case 1:
                    CachedIdResult cachedIdResult = instance.queryId(context);
                    instance.dispatcher.dispatch(context, cachedIdResult.code);
                    idResult = cachedIdResult;
                    break;
                case 2:
                    idResult = instance.queryId(context, 0, true);
                    break;
                default:
                    idResult = instance.queryId(context);
                    break;
            }
        }
        // Each getter reads the field from the captured result on every call rather than copying
        // the values up front.
        return new IdInfo() {
            @Override
            public int getCode() {
                return ((CachedIdResult)idResult).code;
            }

            @Override
            public String getDid() {
                return ((CachedIdResult)idResult).did;
            }

            @Override
            public String getToken() {
                return ((CachedIdResult)idResult).token;
            }
        };
    }

    public static void init(CoreConfig coreConfig) {
        boolean bl = LoadState.libLoaded;
        boolean bl2 = true;
        if (!bl) {
            // On a load failure libLoaded stays false and init returns before setting initialized,
            // so a later init retries the load.
            if (coreConfig.isNativeEnabled()) {
                try {
                    System.loadLibrary("turingau");
                }
                catch (Throwable throwable) {
                    bl2 = false;
                }
                LoadState.libLoaded = bl2;
                if (!LoadState.libLoaded) {
                    return;
                }
            } else {
                // With native code disabled the library is treated as loaded without calling
                // System.loadLibrary.
                LoadState.libLoaded = true;
            }
        }
        TuringCore turingCore = TuringCore.getInstance();
        // The config is replaced on every call, even when the core is already running.
        turingCore.config = coreConfig;
        // The started flag keeps repeat init calls from creating a second thread, loader or
        // dispatcher.
        if (!turingCore.started) {
            turingCore.started = true;
            HandlerThread handlerThread = new HandlerThread("TuringFdCore");
            handlerThread.start();
            turingCore.loader = turingCore.new CoreHandler(handlerThread.getLooper(), coreConfig.getContext());
            turingCore.dispatcher = new Dispatcher(turingCore.loader);
            Context context = coreConfig.getContext();
            if (CacheStore.entries.containsKey(CacheStore.KEY)) {
                new CacheLoader(CacheStore.entries.get(CacheStore.KEY), context).start();
            }
            if (coreConfig.getMode() == 1) {
                new CoreWorker(turingCore).start();
            }
        }
        LoadState.initialized = true;
    }
}
