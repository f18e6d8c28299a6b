/*
 * Presents a video ad and routes player events into numbered states. start accepts only ad
 * articles that differ from the current item, and only while the presenter is neither initialized
 * nor showing a topic animation; it records the item and picks a handler by game download scene.
 * Scene, progress, visibility and configuration events become state numbers that handleStateChange
 * dispatches, and inPlayback gates the end cover. setScene, updateProgress and onVisibilityChanged
 * do nothing until the inherited initialized flag is set, and release clears it and resets views
 * and flags.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.ad.sdk.AdUtils;
import com.tencent.reading.video.ad.sdk.BaseVideoAdPresenter;
import com.tencent.reading.video.ad.sdk.VideoAdHost;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadScenes;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadViewFactory;

public class VideoAdPlayer2 extends BaseVideoAdPresenter {

    private boolean fullScreen;
    /**
     * True after a progress update or scene 5, false after scenes 6 to 8; the end cover is skipped
     * while it is true.
     */
    private boolean inPlayback;
    private boolean needsRestore;

    /**
     * Fraction played, e.g. 30 of 120 gives 0.25; float division means a total of 0 yields
     * Infinity or NaN rather than throwing.
     */
    private float progress;

    private View videoView;
    private View coverView;
    private View replayView;
    private View endCover;
    private View shareView;

    public VideoAdPlayer2(VideoAdHost videoAdHost, Context context) {
        super(videoAdHost, context);
    }

    /**
     * Null views are skipped and a failure on one view is swallowed, so the remaining views are
     * still updated.
     */
    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            try {
                view.setVisibility(visibility);
            } catch (Throwable throwable) {
                // 设置失败时忽略
            }
        }
    }

    @Override
    public void setScene(int scene) {
        super.setScene(scene);
        if (!isShowing()) {
            return;
        }
        // Scenes 6, 7 and 8 end playback and request state 2, the end cover, which passes its
        // inPlayback check because the flag was just cleared.
        if (scene == 6 || scene == 7 || scene == 8) {
            inPlayback = false;
            handleStateChange(2);
        }
        if (scene == 5) {
            inPlayback = true;
        }
    }

    @Override
    public void start(int scene, Item item, boolean isAutoPlay, int position) {
        if (!AdUtils.isAdArticle(item)) return;
        // 待播放视频和正在播放的视频是同一个，不予处理
        if (item.equals(this.item)) {
            return;
        }
        if (initialized.get()) {
            return;
        }
        // Starts are also refused while the inherited topic animation flag is set; release clears
        // it.
        if (topicAnimShow) {
            return;
        }
        released = false;
        this.item = item;
        // Scene values other than these four still record the item but run no handler.
        if (scene == GameDownloadScenes.TYPE_VIDEO_SMALL.getValue()) {
            onSmallScene();
        } else if (scene == GameDownloadScenes.TYPE_VIDEO_SMALL_MULTI_SAME.getValue()) {
            onSmallMultiSameScene();
        } else if (scene == GameDownloadScenes.TYPE_VIDEO_IMMERSION.getValue()) {
            onImmersionScene();
        } else if (scene == GameDownloadScenes.TYPE_VIDEO_FEEDS.getValue()) {
            if (isAutoPlay) {
                onFeedsAutoPlay();
            } else {
                onFeedsManual();
            }
        }
    }

    private void onSmallScene() {
    }

    private void onSmallMultiSameScene() {
    }

    private void onImmersionScene() {
    }

    private void onFeedsManual() {
    }

    private void onFeedsAutoPlay() {
    }

    private void hideCovers() {
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
        }
        if (endCover != null) {
            endCover.setVisibility(View.INVISIBLE);
        }
    }

    private void showEndCover() {
        if (inPlayback) return;
        if (videoView == null) return;
    }

    @Override
    public void updateProgress(long current, long total) {
        if (!isShowing()) {
            return;
        }

        // Marks playback active, so the end cover stays blocked until a scene 6 to 8 change clears
        // it.
        inPlayback = true;
        progress = 1.f * current / total;

        int state;
        // Portrait runs state 1 then 4 (loading, then complete); landscape runs state 3 (pause).
        if (isPortrait()) {
            handleStateChange(1);
            state = 4;
        } else {
            state = 3;
        }
        handleStateChange(state);
    }

    @Override
    public void release() {
        if (released) return;
        if (item != null) {
            // The item's content is removed from the game download view factory by id before the
            // item is dropped.
            GameDownloadViewFactory.INSTANCE.removeContent(item.getId());
            item = null;
        }
        // 从新初始化属性
        setViewsVisibility(View.INVISIBLE, endCover, replayView, coverView, shareView, videoView);

        progress = 0;
        topicAnimShow = false;
        needsRestore = false;
        initialized.set(false);
        released = true;
    }

    private void onPlayingScene() {
    }

    private void onLoadingScene() {
    }


    private void onCompleteScene() {

    }

    private boolean isPortrait() {
        // Falls back to portrait when the context, resources or configuration is missing.
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return true;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void onResumeScene() {
    }

    private void onPauseScene() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        needsRestore = false;
        // Any configuration change, whatever the orientation, requests state 3 and runs even when
        // the ad is not showing.
        handleStateChange(3);
    }

    @Override
    public boolean isShowing() {
        return initialized.get();
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if (!isShowing()) {
            return;
        }
        boolean full = visibility;
        // Becoming visible enters full screen and hides the covers; losing visibility leaves it
        // and requests state 1.
        if (full) {
            fullScreen = true;
            hideCovers();
        } else {
            fullScreen = false;
            handleStateChange(1);
        }
    }

    private void handleStateChange(int state) {
        // States 1 to 6 map to loading, end cover, pause, complete, playing and resume; other
        // values are ignored.
        switch (state) {
            case 1:
                onLoadingScene();
                break;
            case 2:
                showEndCover();
                break;
            case 3:
                onPauseScene();
                break;
            case 4:
                onCompleteScene();
                break;
            case 5:
                onPlayingScene();
                break;
            case 6:
                onResumeScene();
                break;
            default:
                break;
        }
    }

}
