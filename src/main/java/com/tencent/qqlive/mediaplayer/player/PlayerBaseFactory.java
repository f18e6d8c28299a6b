/*
 * Static factory that returns an IPlayerBase, either the system media player or the self-developed
 * player adapter, each built from the same context, UI handler and view; creating the adapter can
 * throw.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class PlayerBaseFactory {
    public static IPlayerBase CreateSystemMediaPlayer(Context context, Handler uiHandler,
            IVideoViewBase viewBase) {
        return new SystemMediaPlayer(context, uiHandler, viewBase);
    }

    public static IPlayerBase CreateSelfDevelopedMediaPlayer(Context context, Handler uiHandler,
            IVideoViewBase viewBase) throws Exception {
        return new SelfMediaPlayerAdapter(context, uiHandler, viewBase);
    }
}
