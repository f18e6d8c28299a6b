package com.tencent.lib.skin.callback;

import android.content.Context;

/**
 * What the skin manager asks of the app: where the chosen skin package lies, and a log.
 */
public interface SkinConfigProvider {
    String getCustomSkinPath(Context context);

    void saveSkinPath(Context context, String path);

    void logSkinEvent(String tag, String msg);

    boolean isLoading();
}
