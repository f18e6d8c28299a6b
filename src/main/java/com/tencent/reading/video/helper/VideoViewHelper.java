/*
 * Helpers for list video playback. scrollToVideo puts a video holder into its playing or expanded
 * state and may scroll its list to the item. checkNetworkAndPlay chooses between a no-network
 * toast, a network tip followed by the delay callback, and starting play. handleVideoClick
 * forwards clicks only for items that have a video id.
 */
package com.tencent.reading.video.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.kkvideo.autoplay.AutoPlayController;
import com.tencent.reading.kkvideo.view.IVideoHolderViewProvider;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class VideoViewHelper {

    public static void scrollToVideo(Context activity, View targetView, int targetPosition, boolean toVertical) {
        // Holders that provide a video view take the short path, where only their playing flag is
        // set.
        IVideoHolderViewProvider videoHolderProvider = ChannelItemUtils.getVideoProviderFromView(targetView);
        if (videoHolderProvider != null) {
            videoHolderProvider.setPlaying(toVertical);
        } else {
            if (targetView instanceof DarkListItemHolder) {
                // The list scrolls only when the holder is not collapsed and the autoplay policy
                // would not start playback; expansion is set either way.
                if (!(((DarkListItemHolder) targetView).isCollapsed()) && !(AutoPlayController.getPolicy(1).shouldAutoPlay(false))) {
                    ListView listView = (((DarkListItemHolder) targetView).getListView());
                    if (listView == null) {
                        return;
                    }

                    int offset;
                    // The instanceof check already ruled out null, so this branch is taken and the
                    // offset is half the space left on the long screen side, e.g. a 1920 px side
                    // and a 600 px view give 660.
                    if (targetView != null) {
                        offset = (DeviceUtils2.getScreenLongSide() - targetView.getHeight()) / 2;
                    } else {
                        offset = ScrollVideoHolderView.minTopOffset + DeviceUtils2.getStatusBarHeight(activity);
                    }

                    // Header views shift list positions, so their count is added to the adapter
                    // position; the scroll runs over 400 ms.
                    listView.smoothScrollToPositionFromTop(targetPosition + listView.getHeaderViewsCount(), offset, 400);
                }
                ((DarkListItemHolder) targetView).setExpanded(toVertical);
            }
        }
    }

    public static void checkNetworkAndPlay(Context context, Item item, Runnable onPlayStartRunnable, Runnable onPlayDelayCallback) {
        if (!NetStatusReceiver.isNetworkAvailable()
        ) {
            // Without a network a toast from a resource string is shown and neither callback runs.
            ToastHelper.getInstance().showSuccess(context.getResources().getString(2131756235));
        } else if (NetStatusChecker.isOnlineOrEnabled()
                || !NetStatusReceiver.isNetworkAvailable()) {
            // With the network available, this branch runs when isOnlineOrEnabled returns true: a
            // tip may be shown and only the delay callback runs.
            NetTipHelper.maybeShowTip(context);
            if (onPlayDelayCallback != null) {
                onPlayDelayCallback.run();
            }
            return;
        } else {
            // Play starts only when dismissPendingTip returns false; when it returns true, neither
            // callback runs.
            if (!NetTipHelper.dismissPendingTip(context)) {
                if (onPlayStartRunnable != null) {
                    onPlayStartRunnable.run();
                }
            }
        }
    }

    public static void handleVideoClick(ListVideoHolderView.OnVideoPlayListener onVideoPlayListener, VideoPlayHost h,
                                        Item item, int resumePlaceId, int endPlaceId) {
        if (onVideoPlayListener != null) {
            // Items with a video id go to the listener; others show an error toast unless their
            // article type is 101; with a null listener the click is ignored.
            if (!TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                onVideoPlayListener.onVideoClick(h, item, resumePlaceId, endPlaceId);
            } else if (!TextUtils.equals(item.getArticletype(), "101")) {
                ToastHelper.getInstance().showSuccess("视频信息错误");
            }
        }
    }
}
