package com.tencent.lib.skin.callback;

/**
 * Told how loading a skin package goes; called on the main thread.
 */
public interface SkinLoadListener {
    void onStart();

    void onSuccess();

    void onFailed();

    void onCancel();
}
