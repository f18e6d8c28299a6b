/*
 * Builds MediaPlayer2 instances. createPlayer always returns MediaPlayerImpl. create returns
 * SystemPlayerAdapter when usePlayer2 is true and TPSystemMediaPlayer otherwise. Each passes
 * context and callback to the constructor, and any exception from the constructor propagates
 * through the throws Exception clause.
 */
package com.tencent.thumbplayer.adapter.player;

import android.content.Context;

import com.tencent.thumbplayer.adapter.player.impl.MediaPlayerImpl;
import com.tencent.thumbplayer.adapter.player.systemplayer.SystemPlayerAdapter;
import com.tencent.thumbplayer.adapter.player.systemplayer.TPSystemMediaPlayer;
import com.tencent.thumbplayer.core.PlayerCallback;

public final class MediaPlayerFactory {

    public static MediaPlayer2 createPlayer(Context context, PlayerCallback callback) throws Exception {
        return new MediaPlayerImpl(context, callback);
    }

    public static MediaPlayer2 create(Context context, boolean usePlayer2, PlayerCallback callback) throws Exception {
        if (usePlayer2) {
            return new SystemPlayerAdapter(context, callback);
        }
        return new TPSystemMediaPlayer(context, callback);
    }
}
