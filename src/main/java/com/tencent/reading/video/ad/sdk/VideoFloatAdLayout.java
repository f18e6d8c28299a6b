/*
 * A full-size overlay that routes player events to up to two ad presenters, each built on first
 * use: one for the regular video scenes and one for scene 101. start picks the presenter by scene
 * and records the current item. Progress, visibility and scene updates go to whichever presenters
 * exist. release, which also runs on detach, releases both presenters, drops the item, empties the
 * view and hides it. attachTo adds the layout to a root already hidden.
 */
package com.tencent.reading.video.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.cmsdk.FloatVideoAdPlayer;
import com.tencent.reading.cmsdk.VideoAdPlayer2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadScenes;

/**
 * 视频广告的容器view
 * 管理广告组件的加载和显示
 */
public class VideoFloatAdLayout extends FrameLayout implements VideoAdHost, FloatAdHost {

    /**
     * Set once attachTo has added the view and never cleared here, so attachTo adds it at most
     * once per instance.
     */
    private boolean attachedToParent;
    /**
     * Only stored here and exposed through isActivityResumed.
     */
    private boolean activityResumed;
    protected Item currentItem;
    /**
     * Created on the first start with a regular video scene and reused for later starts.
     */
    private BaseVideoAdPresenter videoAdPresenter;
    /**
     * Created on the first start with scene 101 and reused after that.
     */
    private BaseVideoAdPresenter topicAdPresenter;
    private String channelId;
    /**
     * The list player's last state (5 started, 7 stopped, 8 completed) and whether its controls
     * cover the ad (muted), as the holder view reports them.
     */
    private int playState;
    private boolean muted;

    public VideoFloatAdLayout(Context context) {
        super(context);
    }

    public VideoFloatAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFloatAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private BaseVideoAdPresenter createTopicAdPresenter() {
        return new FloatVideoAdPlayer(this, getContext());
    }

    private BaseVideoAdPresenter createVideoAdPresenter() {
        return new VideoAdPlayer2(this, getContext());
    }

    @Override public String getArticleId() {
        // Empty string when no item has started or after release cleared it.
        return currentItem != null ? currentItem.getId() : "";
    }

    @Override public String getChannelId() {
        return channelId;
    }

    @Override public ViewGroup getContainer() {
        return this;
    }

    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the regular video presenter is told about configuration changes; the scene-101
        // presenter is not.
        if(videoAdPresenter != null){
            videoAdPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here stops both presenters whenever the view leaves the window, without the
        // owner calling release.
        release();
    }

    public void setActivityResumed(boolean activityResumed) {
        this.activityResumed = activityResumed;
    }

    @Override public boolean isActivityResumed() {
        return activityResumed;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTopicAnimShow(boolean topicAnimShow) {
        // Only the regular video presenter carries this flag, so the call does nothing before that
        // presenter's first start.
        if (videoAdPresenter != null) {
            videoAdPresenter.topicAnimShow = topicAnimShow;
        }
    }

    @Override
    public void release() {
        // Presenters are released but kept, so a later start reuses them rather than building new
        // ones.
        if (videoAdPresenter != null) {
            videoAdPresenter.release();
        }
        if (topicAdPresenter != null) {
            topicAdPresenter.release();
        }
        currentItem = null;
        // Together with GONE, this makes isAdVisible return false until the view is filled and
        // shown again.
        removeAllViews();
        setVisibility(View.GONE);
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setScene(int scene){
        // Presenters are built in start, so calling this before the first start has no effect.
        if (videoAdPresenter != null){
            videoAdPresenter.setScene(scene);
        }
        if (topicAdPresenter != null){
            topicAdPresenter.setScene(scene);
        }
    }

    public void start(int scene, Item item) {
        // Defaults to silent playback from position 0.
        start(scene, item, true, 0);
    }

    @Override public void start(int scene, Item item, boolean isSilentPlay, int position) {
        // The item is recorded even when the scene matches neither branch and no presenter starts.
        currentItem = item;
        BaseVideoAdPresenter presenter = null;
        // Example: a feeds scene value lands here and uses the regular presenter, scene 101 uses
        // the other, and any other value starts nothing.
        if (scene == GameDownloadScenes.TYPE_VIDEO_IMMERSION.getValue() ||
                scene == GameDownloadScenes.TYPE_VIDEO_SMALL.getValue() ||
                scene == GameDownloadScenes.TYPE_VIDEO_SMALL_MULTI_SAME.getValue() ||
                scene == GameDownloadScenes.TYPE_VIDEO_FEEDS.getValue()) {
            if (videoAdPresenter == null) {
                videoAdPresenter = createVideoAdPresenter();
            }
            presenter = videoAdPresenter;
        } else if (scene == 101) {
            if (topicAdPresenter == null) {
                topicAdPresenter = createTopicAdPresenter();
            }
            presenter = topicAdPresenter;
        }
        if (presenter != null) {
            presenter.start(scene, item, isSilentPlay, position);
        }
    }

    @Override public void updateProgress(long currentPosition, long allLength) {
        if (videoAdPresenter != null) {
            videoAdPresenter.updateProgress(currentPosition, allLength);
        }
        if (topicAdPresenter != null) {
            topicAdPresenter.updateProgress(currentPosition, allLength);
        }
    }

    public void attachTo(ViewGroup root) {
        if (root == null) {
            return;
        }
        if (!attachedToParent) {
            // Added as match-parent in both directions and hidden right away.
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            attachedToParent = true;
            setVisibility(View.GONE);
        }
    }

    @Override public void onVisibilityChanged(boolean visible) {
        if (videoAdPresenter != null) {
            videoAdPresenter.onVisibilityChanged(visible);
        }
        if (topicAdPresenter != null) {
            topicAdPresenter.onVisibilityChanged(visible);
        }
    }

    public boolean isAdVisible() {
        // True only if this layout is VISIBLE and at least one direct child is VISIBLE; an empty
        // layout counts as not visible.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null && view.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Override public boolean isShowing(int sceneType) {
        // Scene 100 is answered by the regular presenter and 101 by the other; any other scene, or
        // a presenter not yet built, gives false.
        if (sceneType == 100 && videoAdPresenter != null) {
            return videoAdPresenter.isShowing();
        }
        if (sceneType == 101 && topicAdPresenter != null) {
            return topicAdPresenter.isShowing();
        }
        return false;
    }

    /**
     * The float-ad host's name for {@link #isShowing(int)}.
     */
    @Override public boolean isAdShowing(int sceneType) {
        return isShowing(sceneType);
    }
}
