/*
 * Adds a long-press interaction on top of the web-interaction task for a splash ad. isDrawable
 * decides whether the interaction may run and records a cached easter-egg page path when one
 * exists. setupView builds the press view, configures it from interactiveInfo and attaches a
 * callback object that records press timing. When the press ends, that callback asks the bridge
 * handler to dispatch the end into the web view. The view is added to the layout only once the
 * draw-enable handler allows drawing. cleanup hides the view and reports the press status with the
 * longest press duration seen, while onDestroy and onResume forward to the bridge handler.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive.longpress;

import android.graphics.PointF;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.util.FileUtil2;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.tangramsplash.interactive.BaseInteractive;
import com.qq.e.comm.plugin.tangramsplash.interactive.DrawEnableHandler;
import com.qq.e.comm.plugin.tangramsplash.interactive.EasterEggUtil;
import com.qq.e.comm.plugin.tangramsplash.interactive.InteractiveLayout;
import com.qq.e.comm.plugin.tangramsplash.interactive.webview.WebInteractAdTask;
import com.qq.e.comm.plugin.tangramsplash.report.InteractiveReporter;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashDelay;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashUtils;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.fusion.widget.b.b_2;
import com.tencent.ams.fusion.widget.b.c_2;

import java.io.File;

import org.json.JSONObject;

public class LongPressSplashAd extends WebInteractAdTask {

    /**
     * Created in setupView and read by the press callbacks, the draw-enable listener and cleanup.
     */
    private c_2 gestureView;
    /**
     * Wall-clock start of the latest press. It stays 0 until a press starts, which getPressStatus
     * reads as never pressed.
     */
    private long pressStartTime;
    /**
     * Longest time seen between press start and a progress update, reported as cost_time. It is
     * volatile so that cleanup reads the latest value the progress callback wrote.
     */
    private volatile long maxPressDuration;
    private volatile boolean pressEnded;

    public LongPressSplashAd(ADModel adModel, InteractiveLayout interactiveLayout) {
        super(adModel, interactiveLayout);
    }

    // 100: press finished, 1: never pressed, 2: pressed but not finished
    private int getPressStatus() {
        // An ended press takes priority over the start time. With pressEnded false and
        // pressStartTime 0 the result is 1; with a nonzero start time it is 2.
        if (this.pressEnded) {
            return 100;
        }
        return this.pressStartTime == 0 ? 1 : 2;
    }

    /**
     * Sends one stat event, 1310400, carrying the status as code, the interactive error code
     * unless it equals Integer.MIN_VALUE, the start-mode show count and costTime. Nothing is sent
     * without an ad, and code and error_code are added only when interactive state exists.
     */
    protected void reportPressResult(int code, long costTime) {
        if (this.ad != null) {
            StatEvent statEvent = new StatEvent();
            statEvent.setPosId(this.ad.getPosId());
            statEvent.setAdId(this.ad.getAdId());
            statEvent.setTraceId(this.ad.getTraceId());
            StatExtras statExtras = new StatExtras();
            if (this.ad.getInteractiveState() != null) {
                int errorCode = this.ad.getInteractiveState().getErrorCode();
                if (errorCode != Integer.MIN_VALUE) {
                    statExtras.put("error_code", String.valueOf(errorCode));
                }
                statExtras.put("code", String.valueOf(code));
            }
            statExtras.put("startMode", SplashUtils.getShowCount(this.view.startMode));
            statExtras.put("cost_time", String.valueOf(costTime));
            StatTracer.trackEvent(1310400, 0, statEvent, statExtras);
        }
    }

    @Override
    protected boolean isDrawable() {
        // Press-enabled interactions need no easter-egg page and are always drawable.
        if (this.interactiveInfo != null && this.interactiveInfo.getInteractiveType() == BaseInteractive.TYPE_PRESS_ENABLED) {
            GDTLogger.d("LongPressAd_七夕长按无彩蛋页--竞价广告");
            return true;
        }
        if (this.ad != null) {
            // A cached page file sets the easter-egg page path. A missing file is reported (event
            // 1310370) but the method still returns true, so only a null ad blocks drawing here.
            File pageFile = FileUtil2.getCacheFile(this.ad.getPosId(), EasterEggUtil.getPageResName(this.ad));
            if (pageFile != null && pageFile.exists()) {
                setEasterEggPagePath(pageFile.getAbsolutePath());
            } else if (this.view != null && this.interactiveInfo != null) {
                InteractiveReporter.report(1310370, this.ad.getPosId(), this.ad, this.interactiveInfo.getInteractiveType(), this.view.startMode);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void setupView() {
        GDTLogger.d("LongPressAd_七夕长按广告开始绘制");
        c_2 pressView = new c_2(GDTADManager.getInstance().getAppContext());
        this.gestureView = pressView;
        // The view is configured only when interactiveInfo is present. The press duration is
        // passed divided by 100, so 1500 becomes 15.
        if (this.interactiveInfo != null) {
            pressView.ʻ(this.interactiveInfo.getLongPressStyle());
            this.gestureView.ʼ(this.interactiveInfo.getTitle());
            this.gestureView.ʽ(this.interactiveInfo.getSubTitle());
            this.gestureView.ʻ(this.interactiveInfo.getLongPressIcon());
            this.gestureView.ʼ(this.interactiveInfo.getLongPressDuration() / 100);
        }
        this.gestureView.ʻ_2 = new b_2() {
            // Returns the view size and touch point, with the coordinates cast to int, for the
            // bridge. It returns null when the view or touch point is missing or when building the
            // JSON throws.
            private JSONObject buildTouchInfo() {
                PointF touchPoint;
                if (LongPressSplashAd.this.gestureView == null || (touchPoint = LongPressSplashAd.this.gestureView.ʻ_4()) == null) {
                    return null;
                }
                try {
                    JSONObject touchInfo = new JSONObject();
                    touchInfo.put("view_width", LongPressSplashAd.this.gestureView.getWidth());
                    touchInfo.put("view_height", LongPressSplashAd.this.gestureView.getHeight());
                    touchInfo.put("touch_x", (int) touchPoint.x);
                    touchInfo.put("touch_y", (int) touchPoint.y);
                    return touchInfo;
                } catch (Throwable e) {
                    GDTLogger.w("longPressItem失败");
                    return null;
                }
            }

            @Override
            public void a() {
                GDTLogger.d("LongPressAd_长按结束");
                LongPressSplashAd.this.pressEnded = true;
                if (LongPressSplashAd.this.interactiveInfo == null) {
                    return;
                }
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // For types other than press-enabled, this waits 500 through SplashDelay
                        // and then lets the bridge dispatch the press end, with the touch info,
                        // into the web view. Only when the dispatch returns true and a listener
                        // exists does the interaction finish with false and return early.
                        if (LongPressSplashAd.this.interactiveInfo != null && LongPressSplashAd.this.interactiveInfo.getInteractiveType() != BaseInteractive.TYPE_PRESS_ENABLED) {
                            SplashDelay.delay(500L);
                            JSONObject touchInfo = buildTouchInfo();
                            if (LongPressSplashAd.this.bridgeHandler != null && LongPressSplashAd.this.bridgeHandler.dispatchLongPressEnd(LongPressSplashAd.this.webView, touchInfo, LongPressSplashAd.this.gestureView)) {
                                if (LongPressSplashAd.this.listener != null) {
                                    LongPressSplashAd.this.listener.onInteractiveFinish(false);
                                    LongPressSplashAd.this.reportSkip();
                                    return;
                                }
                            }
                        }
                        // Fallback for press-enabled types, a declined dispatch or a missing
                        // listener: finish with true if a listener exists. reportSkip runs on
                        // every path through this runnable.
                        if (LongPressSplashAd.this.listener != null) {
                            LongPressSplashAd.this.listener.onInteractiveFinish(true);
                        }
                        LongPressSplashAd.this.reportSkip();
                    }
                });
            }

            @Override
            public void a(long duration) {
                GDTLogger.d("LongPressAd_长按取消," + duration);
            }

            @Override
            public void a(float x, float y) {
                GDTLogger.d("LongPressAd_长按开始," + x + " ," + y);
                // Each press start resets the start time, so durations are measured from the
                // latest press.
                LongPressSplashAd.this.pressStartTime = System.currentTimeMillis();
            }

            @Override
            public void a(float progress) {
                GDTLogger.d("LongPressAd_长按进度," + progress);
                // Only the maximum is kept. Progress at 800 and 1200 elapsed, followed by 300
                // after a new press, leaves 1200.
                long pressDuration = System.currentTimeMillis() - LongPressSplashAd.this.pressStartTime;
                if (pressDuration > LongPressSplashAd.this.maxPressDuration) {
                    LongPressSplashAd.this.maxPressDuration = pressDuration;
                }
            }
        };
        startEnableDrawAfterAdShow(new DrawEnableHandler.DrawEnableListener() {
            @Override
            public void onDrawEnable(boolean enable) {
                GDTLogger.d("LongPressAd_startEnableDrawAfterAdShow：enable " + enable);
                // On enable, the end event is reported, the press view is added at full size and
                // its no-arg ʼ is called. On disable, onDrawDisabled receives userInteracted and
                // the view gets ʽ and is hidden (8 is View.GONE).
                if (enable) {
                    LongPressSplashAd.this.reportEnd();
                    if (LongPressSplashAd.this.listener != null && LongPressSplashAd.this.gestureView != null) {
                        LongPressSplashAd.this.listener.addInteractiveView(LongPressSplashAd.this.gestureView, new FrameLayout.LayoutParams(-1, -1));
                        LongPressSplashAd.this.gestureView.ʼ();
                    }
                } else {
                    LongPressSplashAd longPressSplashAd = LongPressSplashAd.this;
                    longPressSplashAd.onDrawDisabled(longPressSplashAd.userInteracted);
                    if (LongPressSplashAd.this.gestureView != null) {
                        LongPressSplashAd.this.gestureView.ʽ();
                        LongPressSplashAd.this.gestureView.setVisibility(8);
                    }
                }
            }
        });
    }

    @Override
    protected void cleanup() {
        // The hide is posted to the view's own queue, while the no-arg ʽ runs directly. Each
        // cleanup call reports the press result with the current status and maxPressDuration.
        super.cleanup();
        if (this.gestureView != null) {
            this.gestureView.post(new Runnable() {
                @Override
                public void run() {
                    LongPressSplashAd.this.gestureView.setVisibility(8);
                }
            });
            this.gestureView.ʽ();
        }
        reportPressResult(getPressStatus(), this.maxPressDuration);
    }

    @Override
    public void onDestroy() {
        // Both lifecycle forwards need a web view and a bridge handler; without either one they do
        // nothing.
        if (this.webView != null && this.bridgeHandler != null) {
            this.bridgeHandler.destroy(this.webView);
        }
    }

    @Override
    public void onResume() {
        if (this.webView != null && this.bridgeHandler != null) {
            this.bridgeHandler.resume(this.webView);
        }
    }
}
