/*
 * Queues videos for preloading and submits them one by one to a single player object made when the
 * process-wide instance is first created. preload turns items into tasks, appends them to the
 * shared pending list and drains that list on the calling thread, so tasks left over from earlier
 * calls are submitted too.
 */
package com.tencent.thinker.framework.core.video.pool;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.superplayer.a.f;
import com.tencent.superplayer.a.g;
import com.tencent.superplayer.a.k;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreloadManager {
    private static final String TAG = PreloadManager.class.getSimpleName();
    private static PreloadManager instance;
    private com.tencent.superplayer.a.a_2 player;
    /**
     * Synchronized wrapper, so each single add, get, remove or clear call is locked.
     */
    private List<k> pendingTasks = Collections.synchronizedList(new ArrayList<k>());


    private PreloadManager(Context context) {
        player = g.ʻ(context, 0);
        // All three callback methods have empty bodies, so task events from player are not acted
        // on here.
        player.ʻ(new com.tencent.superplayer.a.a_2.a_3() {
            @Override
            public void ʻ(int taskId) {

            }

            @Override
            public void ʼ(int taskId) {

            }

            @Override
            public void ʻ(int taskId, int state, int progress, long current, long total) {

            }
        });
    }

    /**
     * Synchronized so concurrent first calls create one instance, built with the application
     * context.
     */
    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager(AppGlobals.getApplication());
        }
        return instance;
    }

    /**
     * Builds at most one task per item, in order. Items passing canPlayItem need a playUrl whose
     * scheme contains "http", so "http" and "https" pass while a null playUrl or a "file" scheme
     * skips the item. Other items get a task from pageId carrying the definition.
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

    private void processTasks() {
        while (!pendingTasks.isEmpty()) {
            k task = null;
            try {
                f config = f.ʻ();
                config.ʼ_2 = PlayerCapability.getInstance().isConfigEnabled();
                task = pendingTasks.get(0);
                if (task.ʻ_7 == 1) {
                    player.ʻ(task, 0L, 3000L, config);
                } else {
                    player.ʻ(task, 589824L, config);
                }
                // Removes the first element equal to task once the call returns; the catch below
                // removes it as well when the call throws.
                pendingTasks.remove(task);
            } catch (Exception e) {
                // Removing the failed task is what keeps the loop moving; left at the head it
                // would be fetched and fail again on every pass.
                VideoUploadLog.i(TAG, "innerProcessTask error:" + e.getMessage());
                if (task != null) {
                    pendingTasks.remove(task);
                }
            }
        }
    }

    public void clearTasks() {
        pendingTasks.clear();
    }

    public void preload(List<Item> data) {
        ArrayList<k> videoInfos = buildTasks(data);
        pendingTasks.addAll(videoInfos);
        processTasks();
    }
}
