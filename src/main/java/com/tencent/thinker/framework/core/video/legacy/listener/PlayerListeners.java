/*
 * Wraps VideoPlayer listeners in adapters that each extend ListenerHolder, which supplies the
 * listener and player fields used here, and implement the same interface as the listener they
 * hold. Each callback checks for a held listener and, if one is set, forwards its arguments
 * unchanged apart from the player. With none, void callbacks do nothing and boolean ones return
 * false. The adapters keep no state of their own and do no thread switching, so the held listener
 * runs on whatever thread invokes the adapter. ObjectListenerBase and InfoListenerBase add no
 * behaviour beyond ListenerHolder.
 */
package com.tencent.thinker.framework.core.video.legacy.listener;

import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.player.thumb.holder.ListenerHolder;

import java.util.ArrayList;

/**
 * 播放器监听器(对底层的播放器监听器做一次包装)
 * Each adapter implements the VideoPlayer listener that declares its method: onInfo is
 * OnPreparedListener's, onError OnInfoListener's, onIntercept OnErrorListener's, onRelease
 * OnStartListener's and onStart OnSeekCompleteListener's.
 */
public class PlayerListeners
{
    /**
     * 对象监听器
     */
    public static class ObjectListenerBase extends ListenerHolder<Object, VideoPlayer> {

    }

    /**
     * 标记监听器
     */
    public static class InfoListenerBase extends ListenerHolder<VideoPlayer.MarkerListener, VideoPlayer> implements VideoPlayer.MarkerListener
    {
        public InfoListenerBase()
        {
        }
    }

    /**
     * 信息监听器适配器
     */
    public static class InfoListenerAdapter extends ListenerHolder<VideoPlayer.OnPreparedListener, VideoPlayer> implements VideoPlayer.OnPreparedListener
    {
        public InfoListenerAdapter()
        {
        }

        @Override
        public void onInfo(VideoPlayer player, PlayerVideoInfo vi)
        {
            if (listener != null)
            {
                // Only a listener set on this holder is called; with none, the event is dropped.
                // The held player is forwarded rather than the player argument, and every adapter
                // below does the same.
                listener.onInfo(this.player, vi);
            }
        }
    }

    /**
     * 异常监听器
     */
    public static class ErrorListenerAdapter extends ListenerHolder<VideoPlayer.OnInfoListener, VideoPlayer> implements VideoPlayer.OnInfoListener
    {
        public ErrorListenerAdapter()
        {
        }

        @Override
        public boolean onError(VideoPlayer player, int type, int subType, int errCode, String errMsg, Object reserve, PlayerVideoInfo vi, int definition, String cdn)
        {
            if (listener != null)
            {
                // The listener's return value is passed back unchanged, with player in place of
                // the player argument.
                return listener.onError(this.player, type, subType, errCode, errMsg, reserve, vi, definition, cdn);
            }

            // Without a listener the result is false, the same as a held listener returning false,
            // so callers cannot tell the two apart.
            return false;
        }
    }

    /**
     * 拦截监听器
     */
    public static class InterceptListenerAdapter extends ListenerHolder<VideoPlayer.OnErrorListener, VideoPlayer> implements VideoPlayer.OnErrorListener
    {
        public InterceptListenerAdapter()
        {
        }

        @Override
        public boolean onIntercept(VideoPlayer player, int type, Object reserve, PlayerVideoInfo vi)
        {
            if (listener != null)
            {
                // The listener's return value is passed back unchanged, with player in place of
                // the player argument.
                return listener.onIntercept(this.player, type, reserve, vi);
            }

            // Same fallback as onError: with no listener, false is returned.
            return false;
        }
    }

    /**
     * 尺寸监听器
     */
    public static class SizeListenerAdapter extends ListenerHolder<VideoPlayer.OnSizeChangedListener, VideoPlayer> implements VideoPlayer.OnSizeChangedListener
    {
        public SizeListenerAdapter()
        {
        }

        @Override
        public void onSizeChanged(VideoPlayer player, int width, int height)
        {
            if (listener != null)
            {
                // Width and height reach the listener exactly as received, with no check for zero
                // or negative values.
                listener.onSizeChanged(this.player, width, height);
            }
        }
    }

    /**
     * 释放监听器
     */
    public static class ReleaseListenerAdapter extends ListenerHolder<VideoPlayer.OnStartListener, VideoPlayer> implements VideoPlayer.OnStartListener
    {
        public ReleaseListenerAdapter()
        {
        }

        @Override
        public void onRelease(VideoPlayer player)
        {
            if (listener != null)
            {
                // Release carries only the player, so the listener gets the held player and
                // nothing else.
                listener.onRelease(this.player);
            }
        }
    }

    /**
     * 开始监听器
     */
    public static class StartListenerAdapter extends ListenerHolder<VideoPlayer.OnSeekCompleteListener, VideoPlayer> implements VideoPlayer.OnSeekCompleteListener
    {
        public StartListenerAdapter()
        {
        }

        @Override
        public void onStart(VideoPlayer player, PlayerVideoInfo vi)
        {
            if (listener != null)
            {
                // vi is passed by reference, so changes the listener makes to it are seen by the
                // caller.
                listener.onStart(this.player, vi);
            }
        }
    }

    /**
     * 完成监听器
     */
    public static class CompletionListenerAdapter extends ListenerHolder<VideoPlayer.OnCompletionListener, VideoPlayer> implements VideoPlayer.OnCompletionListener
    {
        public CompletionListenerAdapter()
        {
        }

        @Override
        public void onCompletion(VideoPlayer player, PlayerVideoInfo vi)
        {
            if (listener != null)
            {
                // Completion events that arrive before a listener is set are not queued for later.
                listener.onCompletion(this.player, vi);
            }
        }
    }
    
    /**
     * 轨道列表监听器
     */
    public static class TrackListenerAdapter extends ListenerHolder<VideoPlayer.OnTrackListener, VideoPlayer> implements VideoPlayer.OnTrackListener
    {
        public TrackListenerAdapter()
        {
        }

        @Override
        public void onTrackList(VideoPlayer player, String trackType, ArrayList<String> trackList, boolean isSoft)
        {
            if (listener != null)
            {
            	// The track list is passed as the same ArrayList, not a copy, so a listener that
            	// edits it edits the caller's list; isSoft is forwarded as given.
            	listener.onTrackList(this.player, trackType, trackList, isSoft);
            }
        }
    }
}
