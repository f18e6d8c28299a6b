/*
 * Reports whether the remote detail configuration enables this audio feature.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;

public class ZtAudioConfig {

    public static boolean isEnabled() {
        return DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable();
    }
}
