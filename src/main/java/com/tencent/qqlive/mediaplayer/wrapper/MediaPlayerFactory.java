/*
 * Hands out the player, render view, SDK bridge, cache manager and download manager behind
 * TVK_IProxyFactory, all from one shared factory object. Each view method picks its class at run
 * time from the API level and the MediaPlayerConfig.PlayerConfig flags render_multi_view and
 * use_new_view_logic. When use_new_view_logic is set, the renderview_v2 TVK_PlayerVideoView is
 * used, configured by its four boolean arguments. Players and cache managers are created on each
 * call, while the download manager is the shared DownloadIml instance.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_Scroll;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_low;
import com.tencent.qqlive.mediaplayer.renderview.TvkListPlayerVideoView_Scroll;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class MediaPlayerFactory implements TVK_IProxyFactory {
    private static final String TAG = "MediaPlayerFactory";
    private static MediaPlayerFactory mInstance = null;

    private MediaPlayerFactory() {
    }

    /**
     * Synchronized lazy creation. Together with the private constructor, it makes every caller
     * receive the same factory.
     */
    public synchronized static TVK_IProxyFactory getProxyFactoryInstance() {
        if (null == mInstance) {
            mInstance = new MediaPlayerFactory();
        }
        return mInstance;
    }

    /**
     * Each call builds a new MediaPlayerManager bound to the given view. Nothing is cached here.
     */
    @Override
    public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        TVK_IMediaPlayer mediaPlayer = new MediaPlayerManager(context, videoView);
        return mediaPlayer;
    }

    /**
     * Below API 14 it returns TVK_PlayerVideoView_low. Unlike the three-argument overload, it
     * ignores render_multi_view and use_new_view_logic.
     */
    @Override
    public IVideoViewBase createVideoView(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new TVK_PlayerVideoView_low(context);
        }
        return new TVK_PlayerVideoView(context);
    }

    /**
     * render_multi_view forces TVK_PlayerVideoView_low even on newer devices. Example: on API 21
     * with render_multi_view false and use_new_view_logic true, the result is the v2 view built
     * with false, isUseLooper, canNotScaleVideo, false.
     */
    @Override
    public IVideoViewBase createVideoView(Context context, boolean isUseLooper, boolean canNotScaleVideo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || MediaPlayerConfig.PlayerConfig.render_multi_view) {
            return new TVK_PlayerVideoView_low(context, isUseLooper, canNotScaleVideo);
        } else {
            if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
                return new com.tencent.qqlive.mediaplayer.renderview_v2.TVK_PlayerVideoView(context, false, isUseLooper,
                        canNotScaleVideo, false);
            } else {
                return new TVK_PlayerVideoView(context, isUseLooper, canNotScaleVideo);
            }
        }
    }

    /**
     * No API level check is made here. The v2 path passes true as the last constructor argument,
     * while the older path calls setVREnable(true) after construction.
     */
    @Override
    public IVideoViewBase createVideoView_Vr_360(Context context) {
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            return new com.tencent.qqlive.mediaplayer.renderview_v2.TVK_PlayerVideoView(context, false, false, false,
                    true);
        } else {
            IVideoViewBase videoView = new TVK_PlayerVideoView(context);
            videoView.setVREnable(true);
            return videoView;
        }
    }

    /**
     * Returns null below API 14, so callers must handle a missing view.
     */
    @Override
    public IVideoViewBase createVideoView_Scroll_Vr_360(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return null;
        }
        if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
            return new com.tencent.qqlive.mediaplayer.renderview_v2.TVK_PlayerVideoView(context, true, false, false,
                    true);
        } else {
            IVideoViewBase videoView = new TVK_PlayerVideoView_Scroll(context);
            videoView.setVREnable(true);
            return videoView;
        }

    }

    /**
     * Follows the same choice as the three-argument createVideoView, but uses scroll classes. The
     * v2 view gets true as its second argument instead of false.
     */
    @Override
    public IVideoViewBase createVideoView_Scroll(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || MediaPlayerConfig.PlayerConfig.render_multi_view) {
            return new TVK_PlayerVideoView_low(context);
        } else {
            if (MediaPlayerConfig.PlayerConfig.use_new_view_logic) {
                return new com.tencent.qqlive.mediaplayer.renderview_v2.TVK_PlayerVideoView(context, true, false,
                        false, false);
            } else {
                return new TVK_PlayerVideoView_Scroll(context);
            }
        }
    }

    /**
     * Always a new TvkListPlayerVideoView_Scroll, with no API or config check.
     */
    @Override
    public IVideoViewBase createListVideoView_Scroll(Context context) {
        return new TvkListPlayerVideoView_Scroll(context);
    }

    @Override
    public TVK_ISDKInitBridge getSdkMgrInstance() {
        return SDKMgrWrapper.getSdkMgrWarpperInstance();
    }

    /**
     * A new CacheMgr is created on each call.
     */
    @Override
    public TVK_ICacheMgr getCacheMgr(Context context) {
        return new CacheMgr(context);
    }

    /**
     * The context is ignored. Each call returns the same DownloadIml, so its init state is shared
     * by all callers.
     */
    @Override
    public TVK_IDownloadMgr getDownloadMgr(Context context) {
        return DownloadIml.getmDownloadIml();
    }


}
