/*
 * Stand-in for the video SDK's factory type (outside code, not served by any registry): the members
 * that the app's own MediaPlayerFactory implements, handing out players, render views and the
 * SDK's managers.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface TVK_IProxyFactory {

    TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView);

    IVideoViewBase createVideoView(Context context);

    IVideoViewBase createVideoView(Context context, boolean isUseLooper, boolean canNotScaleVideo);

    IVideoViewBase createVideoView_Vr_360(Context context);

    IVideoViewBase createVideoView_Scroll_Vr_360(Context context);

    IVideoViewBase createVideoView_Scroll(Context context);

    IVideoViewBase createListVideoView_Scroll(Context context);

    TVK_ISDKInitBridge getSdkMgrInstance();

    TVK_ICacheMgr getCacheMgr(Context context);

    TVK_IDownloadMgr getDownloadMgr(Context context);
}
