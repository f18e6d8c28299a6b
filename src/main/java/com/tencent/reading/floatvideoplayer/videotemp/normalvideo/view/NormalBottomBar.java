/*
 * Shows the bottom control bar of the normal video player: a voice toggle, a progress view, a
 * fullscreen button with its label, and a definition (quality) picker. setVideoData rebuilds the
 * definition map from the video's VideoInfo entries and marks the picker list stale. The first
 * later call to showDefinitionList then inflates the list, fills it and sizes it. Choosing a row
 * switches the presenter's definition and updates the label, and showDefinition keeps the
 * adapter's selected row aligned with the presenter's current VideoInfo. Voice changes update the
 * Lottie icon, the presenter and the stored PlayerSettings flag together. Presenter and
 * controller-presenter assignments are also forwarded to the progress view.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.report.builder.BossReportBuilder;
import com.tencent.reading.boss.good.BossUtils;
import com.tencent.reading.boss.good.params.list.BossListParams;
import com.tencent.reading.kkvideo.definition.DefinitionUtils;
import com.tencent.reading.kkvideo.player.PlayerSettings;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.player.DefinitionAdapter;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.thinker.framework.core.video.model.VideoData;
import com.tencent.thinker.framework.core.video.model.VideoInfo;
import com.tencent.thinker.framework.core.video.player.presenter.VideoPresenter;
import com.tencent.thinker.framework.core.video.player.ui.controller.presenter.IControllerPresenter;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsBottomBarView;

public class NormalBottomBar extends AbsBottomBarView implements View.OnClickListener {
    /**
     * Both labels are resolved once, when the class is loaded, so Application.getInstance() must
     * already be usable by then.
     */
    public static final String fullscreenText = Application.getInstance().getString(R.string.normal_controller_fullscreen);
    public static final String smallscreenText = Application.getInstance().getString(R.string.normal_controller_smallscreen);
    protected NormalVideoProgress progressView;
    /**
     * Position of the selected definition, taken either from the clicked row or from an indexOf
     * lookup in videoInfos; it is -1 when the current VideoInfo is not in that list.
     */
    protected int currentDefinitionIndex;
    protected DefinitionAdapter definitionAdapter;
    protected ListView definitionListView;
    protected boolean definitionListVisible;
    /**
     * Set false by setVideoData, so the list is rebuilt the next time it is opened for a new
     * video.
     */
    protected boolean definitionLoaded;
    protected TextView definitionTextView;
    protected TextView fullscreenLabel;
    protected ImageButton fullscreenButton;
    protected LottieAnimationView voiceAnimView;

    public NormalBottomBar(Context context) {
        super(context);
    }

    public NormalBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalBottomBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initViews() {
        inflate(getContext(), getLayoutId(), this);
        this.voiceAnimView = (LottieAnimationView) findViewById(R.id.normal_bottombar_voice_lav);
        this.progressView = (NormalVideoProgress) findViewById(R.id.normal_bottombar_progress);
        this.definitionTextView = (TextView) findViewById(R.id.normal_bottombar_definition_tv);
        this.fullscreenButton = (ImageButton) findViewById(R.id.normal_bottombar_fullscreen_ib);
        this.fullscreenLabel = (TextView) findViewById(R.id.normal_bottombar_fullscreen_tv);
        this.voiceAnimView.setOnClickListener(this);
        this.fullscreenButton.setOnClickListener(this);
        this.fullscreenLabel.setOnClickListener(this);
        this.definitionTextView.setOnClickListener(this);
        // Enlarges the fullscreen button's touch area by the dp8 dimension.
        ViewUtils.expandTouchArea(this.fullscreenButton, R.dimen.dp8);
    }

    @Override
    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
        buildDefinitionMap(videoData);
        // Applies the stored voice setting to the new video without animation.
        setVoiceState(PlayerSettings.isVoiceOn(), false);
        this.progressView.setVideoData(videoData);
        this.definitionLoaded = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_bottombar;
    }

    @Override
    public void hide() {
        // The definition list is closed whenever the bar hides, so it never remains open over
        // hidden controls.
        setDefinitionLvVisible(false);
        super.hide();
    }

    @Override
    public void setControllerMode(int i) {
        super.setControllerMode(i);
        // Mode 1 shows the fullscreen icon and label and displays the current definition. Mode 0
        // shows the inner-screen icon and label, removes the definition text (8 is GONE) and
        // closes the list. Other modes only reach the superclass.
        if (i == 1) {
            this.fullscreenButton.setImageResource(R.drawable.btn_video_full_screen_selector);
            this.fullscreenLabel.setText(fullscreenText);
            if (this.presenter != null) {
                showDefinition(this.presenter.getCurrentVideoInfo());
                return;
            }
            return;
        }
        if (i == 0) {
            this.fullscreenButton.setImageResource(R.drawable.btn_video_inner_screen_selector);
            this.fullscreenLabel.setText(smallscreenText);
            this.definitionTextView.setVisibility(8);
            setDefinitionLvVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving too soon after the previous one are dropped, as judged by
        // ScreenUtils.isFastClick.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.normal_bottombar_definition_tv:
                showDefinitionList();
                break;
            case R.id.normal_bottombar_fullscreen_ib:
            case R.id.normal_bottombar_fullscreen_tv:
                onFullscreenClick();
                break;
            default:
                return;
            case R.id.normal_bottombar_voice_lav:
                // Flips the stored voice setting and animates the change.
                setVoiceState(true ^ PlayerSettings.isVoiceOn(), true);
                break;
        }
    }

    protected void onFullscreenClick() {
        if (getControllerPresenter() == null || getControllerPresenter().getScreenModeController() == null) {
            return;
        }
        // The target mode is 0 from mode 1 and 1 from any other mode. For example, from mode 1 the
        // target is 0 and "2" is reported, and from mode 0 the target is 1 and "1" is reported.
        int i = this.controllerMode != 1 ? 1 : 0;
        getControllerPresenter().getScreenModeController().switchScreenMode(i);
        BossReportBuilder.create().setPage("list_article").addParams(BossListParams.screenMode(i == 0 ? "2" : "1")).addParams(BossUtils.articleParams(this.videoData.articleId)).report();
    }

    public void setVoiceState(boolean z, boolean z2) {
        // The animation is updated first, then the presenter is told if present, and finally the
        // setting is saved. Because of the save, the next setVideoData restores this state.
        updateVoiceAnimation(z2, z);
        if (this.presenter != null) {
            this.presenter.setVoiceEnabled(z);
        }
        PlayerSettings.setVoiceOn(z);
    }

    /**
     * The first parameter selects animation and the second is the voice state; the order is the
     * reverse of setVoiceState's parameters.
     */
    private void updateVoiceAnimation(boolean z, boolean z2) {
        if (this.voiceAnimView == null) {
            return;
        }
        if (z) {
            // When animating, voice on loads the forward clip and voice off loads the reverse
            // clip, then calls ʽ on the view.
            if (z2) {
                this.voiceAnimView.setAnimation("lottie/video_soudon.json", LottieAnimationView.CacheStrategy.Weak);
                this.voiceAnimView.ʽ();
                return;
            } else {
                this.voiceAnimView.setAnimation("lottie/video_soudon_reverse.json", LottieAnimationView.CacheStrategy.Weak);
                this.voiceAnimView.ʽ();
                return;
            }
        }
        // Without animation, the forward clip is loaded and fixed at a single frame: its end (1.0)
        // for voice on and its start (0.0) for voice off.
        this.voiceAnimView.setAnimation("lottie/video_soudon.json", LottieAnimationView.CacheStrategy.Weak);
        if (z2) {
            this.voiceAnimView.setProgress(1.0f);
        } else {
            this.voiceAnimView.setProgress(0.0f);
        }
    }

    protected void buildDefinitionMap(VideoData videoData) {
        // Null data or an empty info list returns before the clear, so the previous video's map is
        // kept.
        if (videoData == null || CollectionUtils.isEmpty(videoData.videoInfos)) {
            return;
        }
        this.definitionMap.clear();
        for (VideoInfo videoInfo : videoData.videoInfos) {
            if (videoInfo != null) {
                // Entries are keyed by VideoInfo.key, so a later entry with the same key replaces
                // an earlier one, and null entries are skipped.
                this.definitionMap.put(videoInfo.key, videoInfo);
            }
        }
        // The label is refreshed here only in mode 1 and only when a presenter exists.
        if (this.controllerMode != 1 || this.presenter == null) {
            return;
        }
        showDefinition(this.presenter.getCurrentVideoInfo());
    }

    protected void initDefinitionList() {
        if (this.definitionListView == null) {
            this.definitionListView = (ListView) ((ViewStub) findViewById(R.id.normal_bottombar_definition_lv)).inflate();
            this.definitionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // A click on the row that is already selected, or on a position outside the
                    // adapter, does nothing.
                    if (i != NormalBottomBar.this.definitionAdapter.getSelectedIndex() && i >= 0 && i < NormalBottomBar.this.definitionAdapter.getCount()) {
                        String key = NormalBottomBar.this.definitionAdapter.getKey(i);
                        // The switch also requires a map entry for the row's key and a presenter;
                        // if either is missing, the label, selection and open list stay as they
                        // are.
                        if (!CollectionUtils.isEmpty(NormalBottomBar.this.definitionMap) && NormalBottomBar.this.definitionMap.get(key) != null && NormalBottomBar.this.presenter != null) {
                            // Here the label uses DefinitionUtils' display name for the key, while
                            // showDefinition writes the raw definition string.
                            NormalBottomBar.this.definitionTextView.setText(DefinitionUtils.getDefinitionName(key));
                            NormalBottomBar.this.presenter.switchDefinition(NormalBottomBar.this.definitionMap.get(key));
                            NormalBottomBar.this.definitionAdapter.setSelectedIndex(i);
                            NormalBottomBar.this.currentDefinitionIndex = i;
                            NormalBottomBar.this.setDefinitionLvVisible(false);
                        }
                    }
                }
            });
        }
        // The adapter is created and attached only once and is reused for later videos.
        if (this.definitionAdapter == null) {
            this.definitionAdapter = new DefinitionAdapter(getContext());
            this.definitionAdapter.attachTo(this.definitionListView);
        }
        if (this.presenter != null) {
            showDefinition(this.presenter.getCurrentVideoInfo());
        }
    }

    protected void updateDefinitionList() {
        if (CollectionUtils.isEmpty(this.definitionMap) || this.definitionAdapter == null) {
            return;
        }
        // Show at most three entries
        int i = 3;
        if (this.definitionMap.size() <= 3) {
            i = this.definitionMap.size();
        }
        int dimensionPixelSize = i * getResources().getDimensionPixelSize(R.dimen.video_definition_height_full);
        if (this.definitionListView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.definitionListView.getLayoutParams();
            // Centres the list horizontally over the definition label. For example, with a bar
            // width of 1000, a label right edge at 900, a list width of 200, a label width of 80
            // and right padding of 10, the margin is 100 - 60 - 10 = 30. Negative results are
            // clamped to 0.
            int right = (getWidth() - this.definitionTextView.getRight()) - ((layoutParams.width - this.definitionTextView.getWidth()) / 2) - getPaddingRight();
            layoutParams.rightMargin = right >= 0 ? right : 0;
            layoutParams.height = dimensionPixelSize + ((i - 1) * this.definitionListView.getDividerHeight());
            this.definitionListView.setLayoutParams(layoutParams);
        }
        // With one definition or none, the label is dimmed to 0.3 alpha and disabled, because
        // there is nothing to switch to.
        this.definitionTextView.setAlpha(i > 1 ? 1.0f : 0.3f);
        this.definitionTextView.setEnabled(i > 1);
        this.definitionAdapter.setData(DefinitionUtils.getDefinitionList(this.definitionMap));
    }

    public void showDefinitionList() {
        // This works as a toggle: an open list, or an empty definition map, closes the list
        // instead.
        if (this.definitionListVisible || CollectionUtils.isEmpty(this.definitionMap)) {
            setDefinitionLvVisible(false);
            return;
        }
        // The list is built and sized only on the first open after setVideoData, and later opens
        // just show it again.
        if (!this.definitionLoaded) {
            initDefinitionList();
            updateDefinitionList();
            this.definitionLoaded = true;
        }
        setDefinitionLvVisible(true);
        this.definitionAdapter.notifyDataSetChanged();
    }

    protected void setDefinitionLvVisible(boolean z) {
        if (this.definitionListView != null) {
            // 0 is VISIBLE and 4 is INVISIBLE, so a hidden list keeps its layout space. Before the
            // list is inflated, this call does nothing and the flag keeps its value.
            this.definitionListView.setVisibility(z ? 0 : 4);
            this.definitionListVisible = z;
        }
    }

    public void showDefinition(VideoInfo videoInfo) {
        // A null info, or the "auto" definition, returns early and leaves the label showing the
        // previous text.
        if (videoInfo == null || TextUtils.equals(videoInfo.definition, "auto")) {
            return;
        }
        this.definitionTextView.setText(StringUtils.safeString(videoInfo.definition));
        this.definitionTextView.setVisibility(0);
        // Without an adapter, meaning the list was never opened, only the label is updated.
        if (this.definitionAdapter == null || this.videoData == null || CollectionUtils.isEmpty(this.videoData.videoInfos)) {
            return;
        }
        // indexOf matches by equals. An info that is not in videoInfos gives -1, which is passed
        // on to the adapter.
        this.currentDefinitionIndex = this.videoData.videoInfos.indexOf(videoInfo);
        this.definitionAdapter.setSelectedIndex(this.currentDefinitionIndex);
        this.definitionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(VideoPresenter videoPresenter) {
        super.setPresenter(videoPresenter);
        // The progress view receives the same presenter, provided initViews has already created
        // it.
        if (this.progressView != null) {
            this.progressView.setPresenter(videoPresenter);
        }
    }

    public void startProgress() {
        if (this.progressView != null) {
            // Resumes the progress view's updates. stopProgress below pauses them, and both do
            // nothing if there is no progress view.
            this.progressView.resumeUpdates();
        }
    }

    public void stopProgress() {
        if (this.progressView != null) {
            this.progressView.pauseUpdates();
        }
    }

    @Override
    public void setControllerPresenter(IControllerPresenter controllerPresenter) {
        super.setControllerPresenter(controllerPresenter);
        // The controller presenter is forwarded in the same way, so the progress view can reach
        // screen-mode and other controller actions.
        if (this.progressView != null) {
            this.progressView.setControllerPresenter(controllerPresenter);
        }
    }
}
