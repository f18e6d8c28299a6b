/*
 * Wraps each VideoPlayer callback interface in a forwarding object built on ListenerHolder, which
 * supplies the `listener` to call and the `player` to report. When a callback fires, the proxy
 * drops the player argument it was given and passes its own held player instead, so the receiving
 * listener sees the player the proxy was set up with. Every proxy checks for a null listener
 * first: void callbacks then do nothing, and boolean callbacks return false. Callbacks with no
 * player argument, such as danmu and download speed, are forwarded unchanged.
 */
package com.tencent.thinker.framework.core.video.legacy.proxy;

import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerHolder;

import java.util.ArrayList;

/**
 * 提供代理对象。监听回调。
 * 回调中传出的播放器为代理持有的播放器。
 */
public class ListenerProxies {

    /**
     * Forwards the preparing event; the incoming player argument is ignored in favour of the held
     * player.
     */
    public static class PreparingProxy extends ListenerHolder<VideoPlayer.PreparingListener, VideoPlayer> implements VideoPlayer.PreparingListener {

        @Override
        public void onVideoPreparing(VideoPlayer player) {
            // A proxy with no listener attached drops the event silently rather than throwing, so
            // events that arrive before a listener is set are lost.
            if (listener != null) {
                listener.onVideoPreparing(this.player);
            }
        }
    }

    /**
     * Passes playerVideoInfo through as is; only the player reference is swapped.
     */
    public static class PreparedProxy extends ListenerHolder<VideoPlayer.PreparedListener, VideoPlayer> implements VideoPlayer.PreparedListener {

        @Override
        public void onVideoPrepared(VideoPlayer player, PlayerVideoInfo playerVideoInfo) {
            if (listener != null) {
                listener.onVideoPrepared(this.player, playerVideoInfo);
            }
        }
    }

    /**
     * Relays the title, URL list and isHasFt flag unchanged, so a null list from the caller
     * reaches the listener as null.
     */
    public static class NetVideoInfoProxy extends ListenerHolder<VideoPlayer.NetInfoListener, VideoPlayer> implements VideoPlayer.NetInfoListener {

        @Override
        public void onNetVideoInfo(VideoPlayer player, String title, ArrayList<String> urls, boolean isHasFt) {
            if (listener != null) {
                listener.onNetVideoInfo(this.player, title, urls, isHasFt);
            }
        }
    }

    /**
     * The listener and player must be set on the holder before events arrive, otherwise events are
     * dropped or carry whatever player value is currently held.
     */
    public static class CompletionProxy extends ListenerHolder<VideoPlayer.CompletionListener, VideoPlayer> implements VideoPlayer.CompletionListener {

        @Override
        public void onCompletion(VideoPlayer player, PlayerVideoInfo playerVideoInfo) {
            if (listener != null) {
                listener.onCompletion(this.player, playerVideoInfo);
            }
        }
    }

    /**
     * Seek completion is forwarded with the same player swap; the info object is not inspected.
     */
    public static class SeekCompleteProxy extends ListenerHolder<VideoPlayer.SeekCompleteListener, VideoPlayer> implements VideoPlayer.SeekCompleteListener {

        @Override
        public void onSeekComplete(VideoPlayer player, PlayerVideoInfo playerVideoInfo) {
            if (listener != null) {
                listener.onSeekComplete(this.player, playerVideoInfo);
            }
        }
    }

    public static class ErrorProxy extends ListenerHolder<VideoPlayer.ErrorListener, VideoPlayer> implements VideoPlayer.ErrorListener {

        @Override
        public boolean onError(VideoPlayer player, int what, int extra, int mCurrentPosition, String reason, Object object, PlayerVideoInfo playerVideoInfo, int detailCode, String detailMessage) {
            // With no listener, the short-circuit reports the error as not handled (false) and
            // never calls anything; otherwise the listener's own return value decides.
            return listener != null && listener.onError(this.player, what, extra, mCurrentPosition, reason, object, playerVideoInfo, detailCode, detailMessage);
        }
    }

    public static class InfoProxy extends ListenerHolder<VideoPlayer.InfoListener, VideoPlayer> implements VideoPlayer.InfoListener {

        @Override
        public boolean onInfo(VideoPlayer player, int what, Object extra, PlayerVideoInfo playerVideoInfo) {
            // Same contract as the error proxy: false without a listener, otherwise whatever the
            // listener returns, with what and extra passed untouched.
            return listener != null && listener.onInfo(this.player, what, extra, playerVideoInfo);
        }
    }

    public static class VideoSizeProxy extends ListenerHolder<VideoPlayer.VideoSizeListener, VideoPlayer> implements VideoPlayer.VideoSizeListener {

        @Override
        public void onVideoSizeChanged(VideoPlayer player, int width, int height) {
            if (listener != null) {
                // Width and height are relayed without checks, so zero or negative sizes reach the
                // listener as given.
                listener.onVideoSizeChanged(this.player, width, height);
            }
        }
    }

    /**
     * Danmu state has no player argument, so this proxy forwards state and msg as given and never
     * uses the held player; the Boolean state is not unboxed here, so a null passes through.
     */
    public static class DanmuStateProxy extends ListenerHolder<VideoPlayer.DanmuStateListener, VideoPlayer> implements VideoPlayer.DanmuStateListener {

        @Override
        public void onGetDanmuState(Boolean state, String msg) {
            if (listener != null) {
                listener.onGetDanmuState(state, msg);
            }
        }
    }

    /**
     * The speed and completion flag pass straight through; the held player is unused.
     */
    public static class DownloadSpeedProxy extends ListenerHolder<VideoPlayer.DownloadSpeedListener, VideoPlayer> implements VideoPlayer.DownloadSpeedListener {

        @Override
        public void onDownloaded(int speed, boolean isComplete) {
            if (listener != null) {
                listener.onDownloaded(speed, isComplete);
            }
        }
    }

    public static class DanmuDataProxy extends ListenerHolder<VideoPlayer.DanmuDataListener, VideoPlayer> implements VideoPlayer.DanmuDataListener {

        @Override
        public void onDanmuDataLoad(ArrayList<Comment> arrayList) {
            if (listener != null) {
                // The same list reference is handed to the listener, so any change the listener
                // makes to it is visible to the caller that supplied it.
                listener.onDanmuDataLoad(arrayList);
            }
        }
    }
}
