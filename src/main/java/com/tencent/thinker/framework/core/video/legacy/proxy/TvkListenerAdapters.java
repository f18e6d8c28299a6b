/*
 * Bridges callbacks from the TVK media player to VideoPlayer listener interfaces. Each adapter is
 * a ListenerHolder registered with the TVK player as one of its callback types. When TVK fires,
 * the adapter replaces the TVK player with the held VideoPlayer and, where a TVK info object is
 * present, converts it through VideoInfoConverter before calling the held listener. Net video info
 * is flattened into a title, a URL list and a has-formats flag, and info codes are remapped before
 * they are forwarded. A missing listener makes void callbacks no-ops and boolean callbacks return
 * false.
 */
package com.tencent.thinker.framework.core.video.legacy.proxy;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoPlayParams;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerHolder;

import java.util.ArrayList;

/**
 * 将 TVK 播放器的回调转换为 VideoPlayer 的回调。
 */
public class TvkListenerAdapters {

    /**
     * Only the held player is forwarded; the TVK info argument is dropped here.
     */
    public static class VideoPreparingAdapter extends ListenerHolder<VideoPlayer.OnPreparedListener, VideoPlayer> implements TVK_IMediaPlayer.OnVideoPreparingListener {
        @Override
        public void onVideoPreparing(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info) {
            if (listener != null) {
                listener.onVideoPreparing(this.player);
            }
        }
    }

    public static class VideoPreparedAdapter extends ListenerHolder<VideoPlayer.OnErrorListener, VideoPlayer> implements TVK_IMediaPlayer.OnVideoPreparedListener {


        @Override
        public void onVideoPrepared(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info) {
            if (listener != null) {
                // The TVK info is converted only after the null check, so no conversion work
                // happens when nobody is listening.
                listener.onVideoPrepared(this.player, VideoInfoConverter.toPlayerVideoInfo(info));
            }
        }
    }

    public static class NetVideoInfoAdapter extends ListenerHolder<VideoPlayer.NetInfoListener, VideoPlayer> implements TVK_IMediaPlayer.OnNetVideoInfoListener {


        @Override
        public void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo info) {

            // Conversion runs even when no listener is attached; each value below is guarded, so a
            // null result yields a null title, null urls and ft false.
            VideoPlayParams playParams = VideoInfoConverter.toNetVideoInfo(info);
            // ft is true only when the converted params exist and have at least one format; for
            // example, a params object with an empty format list gives false.
            boolean ft = playParams != null && !CollectionUtils.isEmpty(playParams.getFormats());
            ArrayList<String> urls = playParams != null ? playParams.getUrls() : null;
            String title = playParams != null ? playParams.getTitle() : null;

            if (listener != null) {
                listener.onNetVideoInfo(this.player, title, urls, ft);
            }
        }
    }

    public static class CompletionAdapter extends ListenerHolder<VideoPlayer.CompletionListener, VideoPlayer>  implements TVK_IMediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info) {
            if (listener != null) {
                // Converted through VideoInfoConverter before forwarding, with the TVK player
                // replaced by the held VideoPlayer.
                listener.onCompletion(this.player, VideoInfoConverter.toPlayerVideoInfo(info));
            }
        }
    }

    public static class SeekCompleteAdapter extends ListenerHolder<VideoPlayer.SeekCompleteListener, VideoPlayer>  implements TVK_IMediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info) {
            if (listener != null) {
                // Same conversion and player swap as completion; the seek position itself is not
                // part of this callback.
                listener.onSeekComplete(this.player, VideoInfoConverter.toPlayerVideoInfo(info));
            }
        }
    }

    public static class ErrorAdapter extends ListenerHolder<VideoPlayer.ErrorListener, VideoPlayer> implements TVK_IMediaPlayer.OnErrorListener {

        @Override
        public boolean onError(TVK_IMediaPlayer player, int category, int what, int extra, String detail, Object errInfo, TVK_PlayerVideoInfo info, int httpCode, String httpHeaders) {
            // TVK's arguments are passed in the same order into the listener's parameters:
            // category, what, extra, detail, errInfo, then the converted info, httpCode and
            // httpHeaders. The boolean tells TVK whether the error was handled and is false when
            // there is no listener.
            return listener != null && listener.onError(this.player, category, what, extra, detail, errInfo, VideoInfoConverter.toPlayerVideoInfo(info), httpCode, httpHeaders);
        }

    }

    public static class InfoAdapter extends ListenerHolder<VideoPlayer.InfoListener, VideoPlayer> implements TVK_IMediaPlayer.OnInfoListener{

        @Override
        public boolean onInfo(TVK_IMediaPlayer player, int what, Object extra, TVK_PlayerVideoInfo info) {
            // 将 TVK 的信息码映射为 VideoPlayer 使用的信息码
            if (what == 24||what==23) {
                // Worked example: what 23 or 24 becomes 3, 21 becomes 701, 22 becomes 702, and any
                // other code, such as 100, passes through unchanged; extra is never altered.
                what = 3;
            } else if (what == 21) {
                what = 701;
            } else if (what == 22) {
                what = 702;
            }
            // The remapped what is the value the listener sees. The remap runs before the
            // null-listener check but only changes the local parameter, and TVK gets false when no
            // listener exists.
            return listener != null && listener.onInfo(this.player, what, extra, VideoInfoConverter.toPlayerVideoInfo(info));
        }
    }

    public static class VideoSizeAdapter extends ListenerHolder<VideoPlayer.VideoSizeListener, VideoPlayer> implements TVK_IMediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged(TVK_IMediaPlayer player, int width, int height) {
            if (listener != null) {
                // Dimensions are relayed untouched, with the TVK player replaced by the held one.
                listener.onVideoSizeChanged(this.player, width, height);
            }
        }
    }

    public static class DanmuStateAdapter extends ListenerHolder<VideoPlayer.DanmuStateListener, VideoPlayer> implements TVK_IMediaPlayer.OnDanmuStateCallBack {

        @Override
        public void OnGetDanmuState(Boolean state, String x) {
            if (listener != null) {
                // TVK's capitalised OnGetDanmuState is bridged to the lower-case onGetDanmuState;
                // state and message are forwarded as is, and the held player is unused.
                listener.onGetDanmuState(state, x);
            }
        }
    }

    public static class DownloadSpeedAdapter extends ListenerHolder<VideoPlayer.DownloadSpeedListener, VideoPlayer> implements TVK_IMediaPlayer.VideoDownloadSpeedCallback {

        @Override
        public void onDownloaded(int size, boolean stopped) {
            if (listener != null) {
                // TVK's size and stopped values go into the listener's speed and isComplete
                // parameters in the same order, without scaling.
                listener.onDownloaded(size, stopped);
            }
        }
    }

    public static class DanmuDataAdapter extends ListenerHolder<VideoPlayer.DanmuDataListener, VideoPlayer> implements TVK_IMediaPlayer.DanmuDataSubscriber {

        @Override
        public void onDanmuDataLoad(ArrayList<Comment> arrayList) {
            if (listener != null) {
                // The comment list from TVK is handed over by reference with no copy and no null
                // check, so the listener receives exactly what TVK passed.
                listener.onDanmuDataLoad(arrayList);
            }
        }
    }
}
