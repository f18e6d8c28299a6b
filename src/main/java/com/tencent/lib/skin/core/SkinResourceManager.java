package com.tencent.lib.skin.core;

/**
 * The skin's resources as the feed and video lists read their sizes: a front of
 * {@link com.tencent.lib.skin.manager.SkinManager}, where a loaded skin's value replaces the app's.
 */
public class SkinResourceManager {
    private static final SkinResourceManager INSTANCE = new SkinResourceManager();

    private SkinResourceManager() {
    }

    public static SkinResourceManager getInstance() {
        return INSTANCE;
    }

    public float getDimension(int id) {
        return com.tencent.lib.skin.manager.SkinManager.getInstance().getDimension(id);
    }
}
