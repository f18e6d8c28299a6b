/*
 * Declares the immersive mode service. Listeners are added and removed, the mode is checked from
 * an Intent or for the splash screen, and updateImmersiveMode sets a new state tagged with the
 * phase that caused it.
 */
package com.tencent.reading.kkcontext.immersive;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IImmersiveService {
    /**
     * State values: off is -1 and on is 0, so zero means on.
     */
    int STATE_OFF = -1;
    int STATE_ON = 0;

    int PHASE_BOOT = 0;//冷启
    int PHASE_CONSUME = 1;//doConsume
    int PHASE_BUTTON = 2;//按钮点击

    /**
     * Content kinds for a consume event; ALL is the value after the three single kinds.
     */
    int CONSUME_TYPE_ARTICLE = 0;//文章doConsume
    int CONSUME_TYPE_VIDEO = 1;//视频doConsume
    int CONSUME_TYPE_SHORT_VIDEO = 2;//短视频doConsume
    int CONSUME_TYPE_ALL = 3;//全部doConsume

    String KEY_INSERT_STYLE = "insert_style";
    String VALUE_INSERT_STYLE = "pull_live";

    void addImmersiveEventListener(IImmersiveEventListener listener);

    void removeImmersiveEventListener(IImmersiveEventListener listener);

    boolean isImmersiveMode();

    void checkImmersiveMode(Intent intent);

    boolean checkImmersiveSplashMode();

    void updateImmersiveMode(int newState, int phase);

    void showImmersiveModeIfNeed(Context context, int phase);
}
