/*
 * Adapters that receive the TVK player's callbacks and forward them to IMediaPlayer listeners,
 * replacing the TVK player argument with the IMediaPlayer given to bind. Each wrapper must be
 * bound before events arrive; while its listener is null, void callbacks do nothing and boolean
 * ones return false. Only the error and info adapters reshape data: the error one logs the event
 * with an extra code, and the info one maps the code and reduces the info object to an int.
 */
package com.tencent.thinker.framework.core.video.player.impl.listener;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.thinker.framework.core.video.player.mapper.PlayerErrorMapper;
import com.tencent.thinker.libs.video.player.IMediaPlayer;

@SuppressWarnings({"squid:UselessParenthesesCheck", "squid:S1201"})
public class ListenerWrappers {

    public static class VideoPreparedWrapper extends ListenerHolder<IMediaPlayer.PreparedListener, IMediaPlayer> implements TVK_IMediaPlayer.OnVideoPreparedListener {
        @Override
        public void onVideoPrepared(TVK_IMediaPlayer mp, TVK_PlayerVideoInfo vinfo) {
            // The TVK video info is dropped; the listener only learns which player is ready.
            if (listener != null) {
                listener.onPrepared(player);
            }
        }
    }

    public static class CompletionWrapper extends ListenerHolder<IMediaPlayer.CompletionListener, IMediaPlayer> implements TVK_IMediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(TVK_IMediaPlayer mp, TVK_PlayerVideoInfo vinfo) {
            if (listener != null) {
                listener.onCompletion(player);
            }
        }
    }

    public static class SeekCompleteWrapper extends ListenerHolder<IMediaPlayer.SeekCompleteListener, IMediaPlayer> implements TVK_IMediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(TVK_IMediaPlayer mp, TVK_PlayerVideoInfo vinfo) {
            if (listener != null) {
                listener.onSeekComplete(player);
            }
        }
    }

    public static class ErrorWrapper extends ListenerHolder<IMediaPlayer.ErrorListener, IMediaPlayer> implements TVK_IMediaPlayer.OnErrorListener {
        @Override
        public boolean onError(final TVK_IMediaPlayer mp, final int model, final int what, final int position, final String msg, final Object objInfo, final TVK_PlayerVideoInfo vinfo, final int extra1, final String extra2) {
            // The extra code comes from the net video info when objInfo is one, else 0; it is used
            // only in the log line, not passed on.
            int exem;
            if (objInfo instanceof TVK_NetVideoInfo) {
                exem = ((TVK_NetVideoInfo)objInfo).getmExem();
            } else {
                exem = 0;
            }
            UploadLogManager.error("TvkPlayer", "onError, "
                    + " model:" + model + " what:" + what + " extraCode:" + exem + " position:" + position + " msg:" + msg + " title:" + (vinfo != null ? vinfo.getVideoName() : ""));
            // The listener receives what before model, the reverse of the TVK argument order, plus
            // extra1 and extra2; its boolean result is returned to the TVK player, and false when
            // no listener is bound.
            return listener != null && listener.onError(player, what, model, msg, extra1, extra2);
        }
    }

    public static class InfoWrapper extends ListenerHolder<IMediaPlayer.InfoListener, IMediaPlayer> implements TVK_IMediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(final TVK_IMediaPlayer mp, final int what, final Object objInfo, final TVK_PlayerVideoInfo vinfo) {
            // what is translated through PlayerErrorMapper's secondary-code mapping, and objInfo
            // is passed only as its hashCode, or 0 when null, so the listener never sees the
            // object itself.
            return listener != null && listener.onInfo(player, PlayerErrorMapper.INSTANCE.mapSecondaryCode(what), objInfo != null ? objInfo.hashCode() : 0);
        }
    }

    public static class VideoSizeWrapper extends ListenerHolder<IMediaPlayer.VideoSizeChangedListener, IMediaPlayer> implements TVK_IMediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(final TVK_IMediaPlayer mp, final int width, final int height) {
            if (listener != null) {
                listener.onVideoSizeChanged(player, width, height);
            }
        }
    }

    public static class NetVideoInfoWrapper extends ListenerHolder<TVK_IMediaPlayer.OnNetVideoInfoListener, IMediaPlayer>
            implements TVK_IMediaPlayer.OnNetVideoInfoListener {

        @Override
        public void onNetVideoInfo(final TVK_IMediaPlayer mp, final TVK_NetVideoInfo vinfo) {
            if (listener != null) {
                // Unlike the other adapters, this one forwards the TVK player and info untouched;
                // the bound player is not used.
                listener.onNetVideoInfo(mp, vinfo);
            }
        }
    }

}
