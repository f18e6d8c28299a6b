/*
 * Bottom card for an immersive video that holds a function bar, a media view and a progress bar
 * running from 0 to 1000, and drives a promotional card (daoliuView) from playback progress.
 * setItem binds the item to the bar and the media view. setImmersiveProgress receives position and
 * duration, moves the bar, then updateProgress and shouldShowDaoliu decide whether the card shows.
 * item and channelId are inherited fields.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.tencent.reading.R;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.config2.video.VideoPageTipsConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.video.immersive.flimtv.FilmTvSeenTracker;
import com.tencent.reading.video.immersive.flimtv.TencentVideoDaoliuView;

public class ReadinjoyBottomCard extends BaseConstraintLayoutView {

    protected ImmersiveVideoFuntionBar funtionBar;
    protected ImmersiveVideoMediaView mediaView;
    protected SeekBar progressBar;
    /**
     * Handed to the media view as lastMedia on every setItem, so it has to be assigned before
     * setItem to take effect.
     */
    public RssCatListItem rssCatListItem;

    public ReadinjoyBottomCard(Context context) {
        super(context);
    }

    public ReadinjoyBottomCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadinjoyBottomCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 播放时更新引流卡片
     *
     * @param currentPos 播放位置
     * @param duration   总时长
     */
    private void updateProgress(long currentPos, long duration) {
        // Fraction played, from 0 to 1: for example 30000 of 120000 ms gives 0.25.
        float progress = (float) currentPos / duration;
        TencentVideoDaoliuView view = mediaView.daoliuView;
        if (view != null) {
            // The card is shown at most once per item: if the tracker has not seen the item, the
            // card takes the item, shows, and the method returns. Once the item has been seen, a
            // card still showing a different item is hidden, while a card showing this item stays.
            if (shouldShowDaoliu(progress)) {
                if (!FilmTvSeenTracker.getInstance().isSeen(item)) {
                    view.setData(item);
                    view.show(true);
                    return;
                } else {
                    // 已上报过曝光
                    if (view.isDisplaying() && !item.equals(view.getData())) {
                        // 当前正在展示并且Item不同 隐藏
                        view.hide(true);
                    }
                }
            } else {
                // Below the threshold, or with the config switch or item data failing, the card is
                // hidden.
                view.hide(true);
            }
        }
    }
    /**
     * 判断是否展示引流卡片
     */
    private boolean shouldShowDaoliu(float progress) {
        VideoPageTipsConfig videoPageTipsConfig = VideoConfigHolder.getVideoConfig().getVideoPageTipsConfig();
        // isClose equal to 1 in the config turns off every card.
        boolean globalExposeGuraed = videoPageTipsConfig.isClose != 1;
        // insertProgress is a percentage: with insertProgress 25, a progress of 0.25 gives 25 >=
        // 25 and passes.
        boolean ProgressGuraed = progress * 100 >= videoPageTipsConfig.insertProgress;
        // The item must carry tvDaoliuInfo that reports isDataOk.
        boolean dataInfoGuraed = item != null && item.tvDaoliuInfo != null && item.tvDaoliuInfo.isDataOk();
        return globalExposeGuraed && dataInfoGuraed && ProgressGuraed;
    }

    public ImmersiveVideoFuntionBar getImmersiveVideoFuntionBar() {
        return funtionBar;
    }

    public int getLayoutId() {
        return R.layout.view_readinjoy_bottom_card;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        if (this.funtionBar != null) {
            this.funtionBar.setChannelId(channelId);
        }
    }

    public void setControllerMode(int controlMode) {
        // Mode 0 shows the card and calls doLike(false, false) on the bar; mode 1 hides it while
        // keeping its space; any other value changes nothing.
        if (controlMode == 0) {
            setVisibility(VISIBLE);
            if (funtionBar != null){
                funtionBar.doLike(false, false);
            }
        } else if (controlMode == 1) {
            setVisibility(INVISIBLE);
        }
    }

    public void setImmersiveProgress(long currentPos, long duration) {
        // Scaled to the bar's 0 to 1000 range: 30000 of 120000 ms gives 250; a duration of zero or
        // less gives 0.
        long permc = duration > 0 ? (1000L * currentPos / duration) : 0;
        // A position of 0 leaves the bar as it was, while the promotional card check below still
        // runs; resetProgress is the way to clear the bar.
        if (currentPos != 0) progressBar.setProgress((int) permc);
        updateProgress(currentPos, duration);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews() {
        // The child lookups below expect these ids, so any layout returned by getLayoutId must
        // contain them.
        inflate(getContext(), getLayoutId(), this);
        funtionBar = findViewById(R.id.functionBar);
        mediaView = findViewById(R.id.media_view);
        progressBar = findViewById(R.id.progressBar);
        // Matches the per-mille value computed in setImmersiveProgress.
        progressBar.setMax(1000);
    }

    public void setItem(Item targetItem){
        this.item=targetItem;
        if (funtionBar != null) {
            funtionBar.bindItem(item);
        }
        if (mediaView != null) {
            mediaView.lastMedia=rssCatListItem;
            mediaView.setItem(item);
        }
        // Every bind makes the card visible again, even after setControllerMode(1).
        setVisibility(VISIBLE);
    }

    @Override
    public void subscribeEvents() {

    }

    public void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    /**
     * Hides the promotional card if the media view has one; the progress bar and item are left as
     * they are.
     */
    public void release() {
        TencentVideoDaoliuView view = mediaView.daoliuView;
        if (view != null) {
            view.hide(true);
        }
        if (mediaView != null && mediaView.daoliuView != null) {
            mediaView.daoliuView.hide(true);
        }
    }
}
