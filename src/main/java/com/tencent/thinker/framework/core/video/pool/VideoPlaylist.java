/*
 * Turns feed items into player tasks and hands each one, in list order, to a single player object
 * created per playlist with the given video type. Task building mirrors PreloadManager: items that
 * pass the capability check play from an http-scheme URL, and others play by page id with the
 * definition chosen through IVideoBusinessProxy.
 */
package com.tencent.thinker.framework.core.video.pool;

import android.app.Activity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Item;
import com.tencent.superplayer.a.g;
import com.tencent.superplayer.a.k;
import com.tencent.superplayer.view.a_2;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaylist {
    private static final String TAG = VideoPlaylist.class.getSimpleName();
    private com.tencent.superplayer.a.b_2 player;

    /**
     * Package-private, so playlists are created only from within the pool package.
     */
    VideoPlaylist(int videoType) {
        player = g.ʻ(0, videoType);
    }

    /**
     * Items skipped for lacking an http-scheme URL yield no task, so the result can be shorter
     * than playList.
     */
    private ArrayList<k> buildTasks(List<Item> playList) {
        ArrayList<k> videoInfos = new ArrayList<k>();
        VideoPlayInfo videoInfo;
        for (Item item : playList) {
            videoInfo = PlayerUtils.buildVideoDetail(item, AppManifest.getInstance().queryService(IVideoBusinessProxy.class).getVideoDefinition(item));
            k videoImpl;
            if (PlayerCapability.getInstance().canPlayItem(item)) {
                if (videoInfo.playUrl == null || !videoInfo.playUrl.getScheme().contains("http")) {
                    continue;
                }
                videoImpl = g.ʻ(videoInfo.playUrl.toString(), 101, null);
                videoImpl.ʻ(videoInfo.playUrl.toString());
            } else {
                videoImpl = g.ʻ_2(videoInfo.pageId);
                videoImpl.ʽ = videoInfo.definition;
            }
            videoInfos.add(videoImpl);
        }
        return videoInfos;
    }

    /**
     * Submits every built task in order and returns -1 for any input, including an empty list.
     */
    public int playItems(Activity activity, List<Item> playList, a_2 renderView) {
        ArrayList<k> videoInfos = buildTasks(playList);
        for (k videoInfo : videoInfos) {
            int count = playList.size();
            player.ʻ(activity, videoInfo);
        }
        return -1;
    }

    public void playItems(Activity activity, List<Item> playList) {
        ArrayList<k> videoInfos = buildTasks(playList);
        for (k videoInfo : videoInfos) {
            int count = playList.size();
            player.ʻ(activity, videoInfo);
        }
    }
}
