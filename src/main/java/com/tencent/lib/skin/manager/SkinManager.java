/*
 * Singleton that overlays a skin package's resources on the app's. Each getter maps the app's
 * resource id to the same type and name in the loaded skin, and falls back to the app's own value.
 * A skin comes in through init, which loads the saved path on the calling thread, or through load,
 * which builds it on a background thread. Both end in applySkin, which swaps the skin Resources
 * and package name together under the instance lock and then calls changed. changed bumps
 * skinVersion and posts to the main thread, where theme listeners hear first and SkinListeners
 * after.
 */
package com.tencent.lib.skin.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lib.skin.callback.SkinCallback;
import com.tencent.lib.skin.callback.SkinConfigProvider;
import com.tencent.lib.skin.callback.SkinListener;
import com.tencent.lib.skin.callback.SkinLoadListener;
import com.tencent.lib.skin.listener.ThemeUpdateListener;
import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's resources with a skin over them: a loaded skin package's resource of the same type and
 * name replaces the app's own; without a skin, or where the skin lacks it, the app's answers.
 * {@link #skinVersion} grows with each change, and the listeners hear of it on the main thread.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    /**
     * Bumped under the instance lock in changed; volatile, so every thread reads the latest count.
     * Readers compare it with a value they saw earlier to tell whether the skin has changed.
     */
    public volatile int skinVersion;

    /**
     * Bound to the main looper, so everything posted through it runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists: each loop walks a snapshot, so a listener may add or remove itself
     * while being notified.
     */
    private final List<ThemeUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<SkinListener> mSkinListeners = new CopyOnWriteArrayList<>();
    private Context mContext;
    private SkinConfigProvider mConfigProvider;
    /**
     * Set only together with mSkinPackage, under the instance lock; null means no skin is loaded.
     */
    private volatile Resources mSkinResources;
    private volatile String mSkinPackage;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the app and its configuration, and loads the skin the app chose before, if any.
     */
    public void init(Application application, SkinConfigProvider provider) {
        mContext = application;
        mConfigProvider = provider;
        // applySkin runs on the calling thread, so a saved skin is in place before init returns.
        // Unlike load, no SkinListener hears onLoadStart or onLoadSuccess here.
        String path = provider == null ? null : provider.getCustomSkinPath(application);
        // An empty path (as restoreDefaultSkin saves) or a path that is not an existing file
        // leaves the app's own resources in use.
        if (path != null && path.length() > 0 && new File(path).isFile()) {
            applySkin(path);
        }
    }

    /**
     * Keeps the app, when one is given, and adds a listener that hears of every later skin load
     * and change.
     */
    public void init(Application application, SkinListener listener) {
        // A null application keeps any context set before.
        if (application != null) {
            mContext = application;
        }
        if (listener != null && !mSkinListeners.contains(listener)) {
            mSkinListeners.add(listener);
        }
    }

    /**
     * As {@link #init(Application, SkinConfigProvider)}, with the path and events that the callback
     * gives; where it says skin is off, no skin is loaded.
     */
    public void init(Application application, final SkinCallback callback) {
        init(application, new SkinConfigProvider() {
            @Override
            public String getCustomSkinPath(Context context) {
                // When the callback reports skin as off, the path is null, so init loads nothing.
                return callback.isSkinEnabled() ? callback.getSkinPath(context) : null;
            }

            @Override
            public void saveSkinPath(Context context, String path) {
                callback.onSkinPathChanged(context, path);
            }

            @Override
            public void logSkinEvent(String tag, String msg) {
                callback.onSkinEvent(tag, msg);
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void addListener(ThemeUpdateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ThemeUpdateListener listener) {
        mListeners.remove(listener);
    }

    public void registerThemeListener(ThemeUpdateListener listener) {
        addListener(listener);
    }

    /**
     * Before init (the start's view preload reads sizes on an io thread first), the app itself answers.
     */
    private Resources appResources() {
        return (mContext != null ? mContext : ContextHolder.getAppContext()).getResources();
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getSkinResources() {
        return mSkinResources;
    }

    public String getSkinPackage() {
        return mSkinPackage;
    }

    /**
     * Loads the skin package at {@code path} on a background thread and applies it.
     */
    public void load(final String path, final SkinLoadListener listener) {
        // onStart and onLoadStart run on the calling thread, before the background work begins.
        if (listener != null) {
            listener.onStart();
        }
        for (SkinListener skinListener : mSkinListeners) {
            skinListener.onLoadStart();
        }
        // Each call starts its own thread; if two loads run at once, the one whose applySkin
        // finishes last sets the skin.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = applySkin(path);
                // Results are reported on the main thread. changed() inside applySkin posted its
                // update first, so theme listeners and onSkinChanged run before onLoadSuccess and
                // the caller's onSuccess.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The path is saved only after a successful load, so a failed load leaves
                        // the previous choice stored.
                        if (ok && mConfigProvider != null) {
                            mConfigProvider.saveSkinPath(mContext, path);
                        }
                        for (SkinListener skinListener : mSkinListeners) {
                            if (ok) {
                                skinListener.onLoadSuccess();
                            } else {
                                skinListener.onLoadFailed();
                            }
                        }
                        if (listener != null) {
                            if (ok) {
                                listener.onSuccess();
                            } else {
                                listener.onFailed();
                            }
                        }
                    }
                });
            }
        }, "skin-load").start();
    }

    private boolean applySkin(String path) {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(path, 0);
            // getPackageArchiveInfo returns null when the file is not a readable package; that
            // case returns false without a log line.
            if (info == null) {
                return false;
            }
            // A fresh AssetManager holding only the skin package, added through addAssetPath by
            // reflection.
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, path);
            Resources app = appResources();
            // Uses the app's display metrics and configuration, so density-based sizes from the
            // skin match the screen.
            Resources skin = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            // Both fields change under the lock the getters take, so no getter pairs one skin's
            // package name with another skin's resources.
            synchronized (this) {
                mSkinResources = skin;
                mSkinPackage = info.packageName;
            }
            changed();
            return true;
        } catch (Exception e) {
            // Any failure keeps the current skin and only logs, and only when a provider is set.
            if (mConfigProvider != null) {
                mConfigProvider.logSkinEvent("SkinManager", "cannot load skin " + path + ": " + e);
            }
            return false;
        }
    }

    public void restoreDefaultSkin() {
        synchronized (this) {
            mSkinResources = null;
            mSkinPackage = null;
        }
        if (mConfigProvider != null && mContext != null) {
            // The empty saved path makes init load no skin on the next start.
            mConfigProvider.saveSkinPath(mContext, "");
        }
        changed();
    }

    private void changed() {
        synchronized (this) {
            // ++ on a volatile field is not atomic, hence the lock.
            skinVersion++;
        }
        // Posted so listeners always run on the main thread, even when the change comes from the
        // skin-load thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ThemeUpdateListener listener : mListeners) {
                    listener.onThemeUpdate();
                }
                for (SkinListener listener : mSkinListeners) {
                    listener.onSkinChanged();
                }
            }
        });
    }

    /** The skin's id for the app's resource {@code id}, or 0 when the skin lacks it. */
    private int skinId(int id) {
        // Read once into a local, since the field can be swapped by another thread.
        Resources skin = mSkinResources;
        if (skin == null || id == 0) {
            return 0;
        }
        try {
            Resources app = appResources();
            // Matches by entry name and type: if the app's id names color/title, the skin's
            // color/title in its own package is looked up. getIdentifier gives 0 when the skin has
            // no such resource.
            return skin.getIdentifier(app.getResourceEntryName(id), app.getResourceTypeName(id), mSkinPackage);
        } catch (Resources.NotFoundException e) {
            // Thrown when id is not one of the app's resources; the caller then asks the app,
            // which reports the same missing id.
            return 0;
        }
    }

    /**
     * Synchronized with applySkin and restoreDefaultSkin, so mSkinResources cannot change or turn
     * null between skinId and its use; the getters below work the same way.
     */
    public synchronized int getColor(int id) {
        int skinId = skinId(id);
        return skinId != 0 ? mSkinResources.getColor(skinId) : appResources().getColor(id);
    }

    public synchronized float getDimension(int id) {
        int skinId = skinId(id);
        return skinId != 0 ? mSkinResources.getDimension(skinId) : appResources().getDimension(id);
    }

    public synchronized int getInteger(int id) {
        int skinId = skinId(id);
        return skinId != 0 ? mSkinResources.getInteger(skinId) : appResources().getInteger(id);
    }

    public synchronized String getString(int id) {
        int skinId = skinId(id);
        return skinId != 0 ? mSkinResources.getString(skinId) : appResources().getString(id);
    }

    public synchronized CharSequence getText(int id) {
        int skinId = skinId(id);
        return skinId != 0 ? mSkinResources.getText(skinId) : appResources().getText(id);
    }

    /**
     * The drawable for {@code id}; with {@code appOnly} the skin is not asked.
     */
    public synchronized Drawable getDrawable(int id, boolean appOnly) {
        // With appOnly set, skinId is forced to 0, so the app's drawable is returned even when a
        // skin is loaded.
        int skinId = appOnly ? 0 : skinId(id);
        return skinId != 0 ? mSkinResources.getDrawable(skinId) : appResources().getDrawable(id);
    }

    public synchronized Bitmap getBitmap(int id) {
        int skinId = skinId(id);
        // Decodes a new bitmap on every call; nothing is cached.
        return skinId != 0 ? BitmapFactory.decodeResource(mSkinResources, skinId)
                : BitmapFactory.decodeResource(appResources(), id);
    }

    /**
     * The font scale of the app's configuration.
     */
    public float getFontSize() {
        // Returns 1 before init, while no context is kept.
        return mContext == null ? 1f : appResources().getConfiguration().fontScale;
    }
}
