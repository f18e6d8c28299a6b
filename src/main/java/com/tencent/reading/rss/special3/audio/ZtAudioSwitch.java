/*
 * Reads the audio feature switch from the default detail remote config on every call, so changes
 * take effect at once.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;

public class ZtAudioSwitch {

    public static boolean isEnabled() {
        return DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable();
    }
}
