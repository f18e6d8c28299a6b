package com.tencent.lib.skin.callback;

import android.content.Context;

/**
 * What a process that only shows a skin, and never picks one, tells the skin manager: whether skin
 * is on there, where the skin package lies, and what becomes of a changed path and of its events.
 */
public interface SkinCallback {
    String getSkinPath(Context context);

    void onSkinPathChanged(Context context, String skinPath);

    void onSkinEvent(String key, String value);

    boolean isSkinEnabled();
}
