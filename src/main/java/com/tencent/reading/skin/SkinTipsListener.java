package com.tencent.reading.skin;

/**
 * Told when the skin tips dialog goes away after the user has taken its offer.
 */
public interface SkinTipsListener {
    void onTipsDismissed();
}
