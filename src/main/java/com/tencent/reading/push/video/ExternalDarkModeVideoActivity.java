/*
 * A dark-mode video detail screen opened from push or elsewhere, whose exit depends on whether it
 * is alone in the task stack. When isOnlyMySelfInStack() is true, quitting goes through
 * backToSplashActivityVideoTab, which may leave via the intent's schema or the video tab.
 * Otherwise it just finishes with a transition. Schema parsing and schema-based return are
 * forwarded to a VideoBackHandlerImpl held in backHandler.
 */
package com.tencent.reading.push.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.view.DarkVideoDetailActivity;
import com.tencent.reading.kkvideo.navigation.VideoNavigationHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.SystemUtils;

/**
 * 通过push或者其他地方进入的夜间模式视频页
 */
public class ExternalDarkModeVideoActivity extends DarkVideoDetailActivity implements VideoBackHandler {

    /**
     * The VideoBackHandler methods forward to this delegate, so the activity implements the
     * interface without its own logic.
     */
    private VideoBackHandler backHandler = new VideoBackHandlerImpl();

    @Override
    protected void setupDetailParent() {
        detailParent.launch(this, getIntent().getExtras(), true, false, true);
    }

    /**
     * 退出当前视频
     */
    @Override
    public void quitActivity() {
        // SystemUtils.shouldBackToVideoTab() is passed as needJustFinish, so true finishes without
        // jumping anywhere.
        if (isOnlyMySelfInStack()) {
            backToSplashActivityVideoTab(SystemUtils.shouldBackToVideoTab());
        } else {
            finishWithTransition();
        }
    }

    @Override
    protected void initContainerBackground() {
        // Black background is set only when alone in the stack; otherwise the container keeps its
        // default.
        if (isOnlyMySelfInStack()) {
            container.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void setCreatePendingTransition() {
        // The custom enter animation is applied only below API 28 (P).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    private void finishWithTransition() {
        finish();
        // After a slide-out, no entering animation (id 0) and a very fast fade-out are used;
        // otherwise the base finish transition.
        if (mIsFinishFromSlide) {
            overridePendingTransition(0x0, R.anim.fade_out_very_fast);
        } else {
            setFinishPendingTransition();
        }
    }

    /**
     * 跳回splash
     */
    public void backToSplashActivityVideoTab(boolean needJustFinish) {
        // A non-null schema from the intent wins over the default "kb_video_news" tab jump, and
        // the report is sent in either jump case.
        if (!needJustFinish) {
            if (parseSchema(getIntent()) != null) {
                backToSplashBySchema();
            } else {
                VideoNavigationHelper.jumpToVideoTab(this, "kb_video_news");
            }
            BossReporter.report(Application.getInstance(), "boss_back_to_videotab");
        }
        // finish() runs before overridePendingTransition so the chosen animation applies to this
        // exit.
        finish();
        if (shouldFadeOut()) {
            overridePendingTransition(0x0, R.anim.fade_out_very_fast);
        } else {
            setFinishPendingTransition();
        }
    }

    @Override
    public String parseSchema(Intent intent) {
        return backHandler.parseSchema(intent);
    }

    @Override
    public void backToSplashBySchema() {
        backHandler.backToSplashBySchema();
    }
}
