package com.tencent.lib.skin.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import com.tencent.lib.skin.listener.ThemeUpdateListener;

import java.io.IOException;

/**
 * The skin as the feed and detail screens read it: a front of
 * {@link com.tencent.lib.skin.manager.SkinManager}, which loads the skin and answers for the
 * resources. The public fields are refreshed on each skin change.
 */
public class SkinManager implements ThemeUpdateListener {
    private static final SkinManager INSTANCE = new SkinManager();

    /** The skin's context: its assets when a skin is loaded, else the app's. */
    public Context context;
    /** Grows with each skin change, as {@link #getVersion()}. */
    public int version;
    public int currentSkinId;
    public int skinColor;
    public int textColor;
    private int mSeenVersion;

    private SkinManager() {
        manager().addListener(this);
    }

    public static SkinManager getInstance() {
        INSTANCE.refresh();
        return INSTANCE;
    }

    private static com.tencent.lib.skin.manager.SkinManager manager() {
        return com.tencent.lib.skin.manager.SkinManager.getInstance();
    }

    private void refresh() {
        version = manager().skinVersion;
        currentSkinId = manager().getSkinPackage() == null ? 0 : manager().getSkinPackage().hashCode();
        Context app = manager().getContext();
        final Resources skin = manager().getSkinResources();
        if (app != null && skin != null) {
            try {
                context = app.createPackageContext(manager().getSkinPackage(), 0);
            } catch (Exception e) {
                context = new ContextWrapper(app) {
                    @Override
                    public Resources getResources() {
                        return skin;
                    }

                    @Override
                    public AssetManager getAssets() {
                        return skin.getAssets();
                    }
                };
            }
        } else {
            context = app;
        }
    }

    @Override
    public void onThemeUpdate() {
        refresh();
    }

    public int getVersion() {
        return manager().skinVersion;
    }

    public int getSkinId() {
        return currentSkinId;
    }

    public boolean isSkinChanged() {
        return mSeenVersion != manager().skinVersion;
    }

    public void refreshAll() {
        mSeenVersion = manager().skinVersion;
        refresh();
    }

    public boolean isNightMode() {
        Context app = manager().getContext();
        return app != null && (app.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public int getColor(int id) {
        return manager().getColor(id);
    }

    public float getDimension(int id) {
        return manager().getDimension(id);
    }

    public float getDimen(int id) {
        return manager().getDimension(id);
    }

    public int getInteger(int id) {
        return manager().getInteger(id);
    }

    /**
     * The resource {@code id} read as a percent: the number it holds, without its unit ("56dp"
     * gives 56), or a fraction's percent ("56%" gives 56).
     */
    public float getPercent(int id) {
        TypedValue value = new TypedValue();
        manager().getContext().getResources().getValue(id, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return TypedValue.complexToFloat(value.data);
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            return value.getFraction(100f, 100f);
        }
        return value.getFloat();
    }

    /** The skin's integer resource {@code id}, which names a kind of skin. */
    public int getSkinType(int id) {
        return manager().getInteger(id);
    }

    /** Whether the loaded skin holds the asset {@code folder/name}. */
    public boolean hasSkinResource(String folder, String name) {
        if (manager().getSkinResources() == null) {
            return false;
        }
        try {
            manager().getSkinResources().getAssets().open(folder + "/" + name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void restoreDefaultSkin() {
        manager().restoreDefaultSkin();
    }

    public void resetToDefault() {
        manager().restoreDefaultSkin();
    }
}
