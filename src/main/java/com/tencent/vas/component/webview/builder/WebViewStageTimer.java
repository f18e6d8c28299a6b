/*
 * Runs six setup stages on an ActivityDelegate in a fixed order: 0 pre-init via start, 1 isReady,
 * 2 onResume, 3 onPause, 4 onStop, 5 onDestroy. Stages 0 to 4 are timed with uptimeMillis, and
 * each duration is reported through putExtra. The stage field persists between calls, so runStages
 * can be called again with a higher limit and continue where it stopped. When stage 1 reports
 * failure, stages 3 to 5 are never run.
 */
package com.tencent.vas.component.webview.builder;

import android.content.Intent;
import android.os.SystemClock;

import com.tencent.hybrid.activity.ActivityDelegate;
import com.tencent.vas.component.webview.WebViewLog;

public class WebViewStageTimer {
    private ActivityDelegate target;
    /**
     * Index of the next stage to run, from 0 up to 6 once every stage is done.
     */
    private int stage;
    private long preInitTime;
    private long initWebViewTime;
    private long buildLayoutTime;
    private long composeViewTime;
    private long buildWebViewTime;
    /**
     * Defaults to true, so a call that has not yet reached stage 1 is not treated as a failure.
     */
    private boolean initResult = true;

    public WebViewStageTimer(ActivityDelegate target) {
        this.target = target;
    }

    /**
     * maxExecuteStage is an inclusive upper bound. On a fresh timer, a limit of 2 runs stages 0, 1
     * and 2 and returns at stage 3 with stage left at 3; a negative limit returns before doing
     * anything.
     */
    public void runStages(Intent intent, int maxExecuteStage) {
        if(target == null) {
            return;
        }
        // Reflects isReady from whichever call ran stage 1, and stays true until stage 1 runs.
        boolean initSucceed = initResult;
        /**
         * 预初始化
         */
        if (stage <= 0) {
            // Each block checks the limit only after its own stage test, so the return happens at
            // the first stage that is not yet done and is past the limit.
            if(stage > maxExecuteStage) {
                return;
            }
            long startTimeMs = SystemClock.uptimeMillis();
            if (intent != null) {
                boolean preInit = intent.getBooleanExtra("pre_init_webview_plugin", false);
                // start runs only when the intent asks for pre-init, but the duration is recorded
                // and the stage advanced either way.
                if (preInit) {
                    target.start();
                }
            }
            preInitTime = SystemClock.uptimeMillis() - startTimeMs;
            target.putExtra("webViewPreInitTime", preInitTime);
            stage++;
        }

        /**
         * 初始化WebView
         */
        if (stage <= 1) {
            if(stage > maxExecuteStage) {
                return;
            }
            long startTimeMs = SystemClock.uptimeMillis();
            initSucceed = target.isReady();
            // Saved so that later calls, which skip this block, still see the failure.
            initResult = initSucceed;
            initWebViewTime = SystemClock.uptimeMillis() - startTimeMs;
            target.putExtra("initWebViewTime", initWebViewTime);
            stage++;
        }
        /**
         * 构建界面布局
         */
        if (stage <= 2) {
            if(stage > maxExecuteStage) {
                return;
            }
            long startTimeMs = SystemClock.uptimeMillis();
            target.onResume();
            buildLayoutTime = SystemClock.uptimeMillis() - startTimeMs;
            target.putExtra("buildLayoutTime", buildLayoutTime);
            stage++;
        }

        /**
         * 初始化失败，直接返回
         */
        if (!initSucceed) {
            return;
        }
        /**
         * 拼装界面
         */
        if (stage <= 3) {
            if(stage > maxExecuteStage) {
                return;
            }
            long startTimeMs = SystemClock.uptimeMillis();
            target.onPause();
            composeViewTime = SystemClock.uptimeMillis() - startTimeMs;
            target.putExtra("composeViewTime", composeViewTime);
            stage++;
        }
        /**
         * WebView初始化
         */
        if (stage <= 4) {
            if(stage > maxExecuteStage) {
                return;
            }
            long startTimeMs = SystemClock.uptimeMillis();
            target.onStop();
            buildWebViewTime = SystemClock.uptimeMillis() - startTimeMs;
            target.putExtra("buildWebViewTime", buildWebViewTime);
            stage++;
        }

        /**
         * 初始化完成
         */
        if (stage <= 5) {
            if(stage > maxExecuteStage) {
                return;
            }
            // The final stage is not timed.
            target.onDestroy();
            stage++;
        }
        // Reached only when no return was taken, meaning stage 5 ran or was already done; the
        // values not measured in this call keep their earlier figures.
        WebViewLog.logInfo("WebViewDirector", "mPreInitTime : " + preInitTime +
                ", mBuildLayoutTime : " + buildLayoutTime + ", mInitWebViewTime "
                + initWebViewTime + ", mComposeViewTime " + composeViewTime +
                ", mBuildWebViewTime " + buildWebViewTime);
    }

}
