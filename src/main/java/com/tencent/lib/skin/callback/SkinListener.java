package com.tencent.lib.skin.callback;

/**
 * Told, on the main thread, how each skin load goes and that the skin has changed.
 */
public interface SkinListener {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();

    void onSkinChanged();
}
