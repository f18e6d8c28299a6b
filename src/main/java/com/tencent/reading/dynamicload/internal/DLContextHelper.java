package com.tencent.reading.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.utils.LogUtils2;

/**
 * The contexts that the host's views and helpers use when a dynamically loaded plug-in hands them
 * its own context, and the plug-in loader's log.
 */
public class DLContextHelper {
    private static final String TAG = "DLPlugin";

    /**
     * The context a host view inflates its layouts and reads its colours and dimensions with: the
     * given one when it already answers the host's resources, else the given one answering the
     * host's resources and assets (a plug-in's context answers the plug-in's).
     */
    public static Context getPluginContext(Context context) {
        Context host = AppGlobals.getApplication();
        if (context == null) {
            return host;
        }
        if (host == null || context.getResources() == host.getResources() || context instanceof HostResContext) {
            return context;
        }
        return new HostResContext(context, host.getResources());
    }

    public static Context wrapContext(Context context) {
        return getPluginContext(context);
    }

    public static Context resolveContext(Context context) {
        return getPluginContext(context);
    }

    /**
     * The activity that the host's screens and dialogs are shown over.
     */
    public static Context getContext(Activity activity) {
        return activity;
    }

    public static void log(String msg) {
        LogUtils2.log(TAG, msg);
    }

    public static void logError(String msg) {
        LogUtils2.logError(TAG, msg);
    }

    private static final class HostResContext extends ContextWrapper {
        private final Resources mResources;
        private LayoutInflater mInflater;

        HostResContext(Context base, Resources resources) {
            super(base);
            mResources = resources;
        }

        @Override
        public Resources getResources() {
            return mResources;
        }

        @Override
        public AssetManager getAssets() {
            return mResources.getAssets();
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (mInflater == null) {
                    mInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                }
                return mInflater;
            }
            return super.getSystemService(name);
        }
    }
}
