/*
 * Runs a shake-style splash interaction on top of the web-page interaction base class. setupView
 * creates a DoubleElevenShakeView, keeps it only through a weak reference, fills it from the ad's
 * interactive config in setupShakeView, and installs a callback object. Some of that object's
 * handlers only keep the largest shake value and count seen, while the others call finishShake.
 * finishShake reports a click or shake event, then after a posted delay it may pass touch data to
 * the JS bridge and tells the listener the result. The draw-enable listener either adds the view
 * full-size or hides it. cleanup hides the view and reports the tracked maxima, which are still -1
 * if no shake callback ever ran.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive.shake;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.util.BitmapUtil;
import com.qq.e.comm.plugin.util.DensityUtil;
import com.qq.e.comm.plugin.util.FileUtil2;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.tangramsplash.interactive.DrawEnableHandler;
import com.qq.e.comm.plugin.tangramsplash.interactive.EasterEggUtil;
import com.qq.e.comm.plugin.tangramsplash.interactive.InteractiveLayout;
import com.qq.e.comm.plugin.tangramsplash.interactive.InteractiveListener;
import com.qq.e.comm.plugin.tangramsplash.interactive.webview.WebInteractAdTask;
import com.qq.e.comm.plugin.tangramsplash.report.InteractiveReporter;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashDelay;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashUtils;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.fusion.widget.double11shake.DoubleElevenShakeView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ShakeInteractAdTask extends WebInteractAdTask {

    /**
     * -1 means no shake callback has arrived yet; cleanup reports whatever value is here at that
     * point.
     */
    private int maxShakeCount = -1;  // 上报 摇摇数量
    private double maxShakeValue = -1;  // 上报摇摇幅度
    /**
     * Weak, so this task does not keep the view alive; once it is collected, getShakeView returns
     * null and every use must handle that.
     */
    private WeakReference<DoubleElevenShakeView> shakeViewRef;  // 摇摇的View

    public ShakeInteractAdTask(ADModel interactiveInfo, InteractiveLayout view) {
        super(interactiveInfo, view);
    }

    /**
     * Returns null both before setupView has run and after the referent has been collected.
     */
    private DoubleElevenShakeView getShakeView() {
        DoubleElevenShakeView shakingView = null;
        try {
            if (shakeViewRef != null) {
                shakingView = shakeViewRef.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shakingView;
    }

    /**
     * Converts a per-mille config value to a float factor, and replaces values outside 1..10000
     * with the given default. For example, 2500 gives 2.5, while 0 or 20000 with default 500 gives
     * 0.5.
     */
    private float toFactor(int i, int i2) {
        if (i <= 0 || i > 10000) {
            i = i2;
        }
        return ((float) i) / 1000.0f;
    }

    /**
     * Returns silently when the config or ad is missing, which leaves the view with its own
     * defaults.
     */
    private void setupShakeView(DoubleElevenShakeView shakingView) {
        if (interactiveInfo == null || ad == null) {
            return;
        }

        if (!TextUtils.isEmpty(interactiveInfo.getImageUrl())) {
            File file = FileUtil2.getResourceFile(ad.getPosId(), interactiveInfo.getImageUrl());
            // The image is decoded only from an already cached file; if that file is absent the
            // field is left untouched.
            if (file.exists()) {
                shakingView.ʻ_3 = BitmapUtil.decodeFile(file, null);
            }
        }

        // Scale is configured in percent, so a config value of 120 is passed as 1.2.
        shakingView.ʻ(interactiveInfo.getShakeScale() / 100f);
        shakingView.ʻ_2 = interactiveInfo.getShakeTip();
        shakingView.ʼ = interactiveInfo.getShakeSubTip();
        shakingView.ʽ = interactiveInfo.getShakeStyle();
        shakingView.ʻ_6 = interactiveInfo.getTitle();
        shakingView.ʼ_2 = interactiveInfo.getSubTitle();
        // The shake threshold is also percent-scaled, and the required count is passed unchanged.
        shakingView.ʻ(interactiveInfo.getShakeValue() / 100f, interactiveInfo.getShakeCount());

        // 未配置或超出范围时使用默认系数
        float fx = toFactor(interactiveInfo.getShakeFactorX(), 1000);
        float fy = toFactor(interactiveInfo.getShakeFactorY(), 1000);
        float fz = toFactor(interactiveInfo.getShakeFactorZ(), 500);
        GDTLogger.d("shake factor: x = " + fx + ", y = " + fy + ", fz = " + fz);
        shakingView.ʻ(fx, fy, fz);

        int iconTopPer = ad.getIconTopPercent();
        int logoTopPer = ad.getLogoTopPercent();
        int iconSizePer = ad.getIconSizePercent();
        Context context = GDTADManager.getInstance().getAppContext();
        // Zero means not configured and is skipped. Other values are clamped to 36..54, so 30
        // becomes 36 and 60 becomes 54. The result is mapped against a 750-unit design width to
        // px, then converted to dp.
        if (iconTopPer != 0) {
            if (iconTopPer < 36) {
                iconTopPer = 36;
            } else if (iconTopPer > 54) {
                iconTopPer = 54;
            }
            shakingView.ʻ(
                    DensityUtil.px2dp(
                            context,
                            DensityUtil.designToPx(context, 750, iconTopPer)
                    )
            );
        }

        // Same scheme as the icon offset, with the clamp range 28..42.
        if (logoTopPer != 0) {
            if (logoTopPer < 28) {
                logoTopPer = 28;
            } else if (logoTopPer > 42) {
                logoTopPer = 42;
            }
            shakingView.ʼ(
                    DensityUtil.px2dp(
                            context,
                            DensityUtil.designToPx(context, 750, logoTopPer)
                    )
            );
        }

        // Icon size is per-mille of screen width, clamped to 71..149. The multiplication happens
        // before the integer division, so on a 1080 px wide screen a value of 100 gives
        // 1080*100/1000 = 108 px, which is then converted to dp.
        if (iconSizePer != 0) {
            if (iconSizePer < 71) {
                iconSizePer = 71;
            } else if (iconSizePer > 149) {
                iconSizePer = 149;
            }
            shakingView.ʻ =
                    DensityUtil.px2dp(
                            context,
                            DensityUtil.getScreenWidth(context) * iconSizePer / 1000
                    );
        }
    }

    /**
     * The event is reported at once; the listener is notified later, after 500 ms for the
     * shake-plus type and 100 ms for every other type.
     */
    private void finishShake(boolean isClick) {
        long delayTime = interactiveInfo.getInteractiveType() == TYPE_SHAKE_PLUS_ENABLED ? 500 : 100;
        reportShakeEvent(isClick);
        HandlerUtil.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Copied to a local so that the null check and the call use the same
                        // reference, even if the field changes in the meantime.
                        InteractiveListener localListener = listener;
                        try {
                            if (null != interactiveInfo) {
                                if (interactiveInfo.needDelay()) {
                                    SplashDelay.delay(500L);
                                }
                                // Only types other than shake-plus offer touch data to the bridge.
                                // If the bridge accepts it, the listener gets false and the method
                                // returns early. reportSkip runs on both paths.
                                boolean enduceDelayed = interactiveInfo.getInteractiveType() != TYPE_SHAKE_PLUS_ENABLED;
                                if (enduceDelayed) {
                                    JSONObject shakeItem = buildTouchJson();
                                    if (bridgeHandler != null && bridgeHandler.notifyStartWithData(webView, shakeItem, getShakeView())) {
                                        if (localListener != null) {
                                            localListener.onInteractResult(false);
                                        }
                                        reportSkip();
                                        return;
                                    }
                                }

                                // Reached for shake-plus, or when the bridge is absent or
                                // declines. In those cases the listener gets true.
                                if (localListener != null) {
                                    localListener.onInteractResult(true);
                                }
                                reportSkip();
                            }
                        } catch (Exception e) {
                            // An exception here means the listener never receives a result for
                            // this interaction.
                            e.printStackTrace();
                        }
                    }
                },
                delayTime);
    }

    /**
     * Picks one of two event ids depending on whether the finish came from a click. Nothing is
     * sent when the ad or the layout is null.
     */
    private void reportShakeEvent(boolean isClick) {
        int eventId;
        if (isClick) {
            eventId = 1310605;
        } else {
            eventId = 1310606;
        }

        if (ad != null && view != null) {
            InteractiveReporter.report(eventId, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
        }
    }

    // 双十一的交互数据
    private JSONObject buildTouchJson() {
        // Returns null when the view is gone, when it has no touch point, or when building the
        // JSON fails. Coordinates are truncated toward zero, so x = 12.7 is sent as 12.
        DoubleElevenShakeView doubleElevenShakeView = getShakeView();
        if (doubleElevenShakeView == null) {
            return null;
        }

        PointF touchPoint = doubleElevenShakeView.ʻ_7();
        if (touchPoint != null) {
            try {
                return new JSONObject(
                        "{\"view_width\":" + doubleElevenShakeView.getWidth() + "," +
                                "\"view_height\":" + doubleElevenShakeView.getHeight() + "," +
                                "\"touch_x\":" + (int)touchPoint.x + "," +
                                "\"touch_y\":" + (int)touchPoint.y + "}"
                );
            } catch (Throwable ex) {
                GDTLogger.w("双11点摇构建shakeItem失败");
                return null;
            }

        }
        return null;
    }

    /**
     * Sends one stat event holding the configured limits and the observed maxima. The limits use
     * the same percent scaling as setupShakeView.
     */
    protected void reportShakeStat(int shakeCount, double shakeValue) {
        if (null != ad) {
            StatEvent evt = new StatEvent();
            evt.setPosId(ad.getPosId());
            evt.setAdId(ad.getAdId());
            evt.setTraceId(ad.getTraceId());
            StatExtras extras = new StatExtras();
            if (null != ad.getInteractiveInfo()) {
                int errCode = ad.getInteractiveInfo().getInteractiveType();
                // Integer.MIN_VALUE is treated as no value, and error_code is left out in that
                // case.
                if (errCode != Integer.MIN_VALUE) {
                    extras.put("error_code", String.valueOf(errCode));
                }
                extras.put("shakeCountLimit", ad.getInteractiveInfo().getShakeCount());
                extras.put("shakeValueLimit", ad.getInteractiveInfo().getShakeValue() / 100f);
            }
            extras.put("startMode", SplashUtils.toStartModeString(view.startMode));
            // 1、上报摇动次数和摇动幅度，上报的数据是本次交互的摇动次数和幅度数据中的最大值
            // 2、上报的摇动幅度值精确到小数点后两位
            extras.put("shakeMaxCount", shakeCount);
            // Rounds to two decimals. For example, 1.2345 becomes round(123.45) = 123 and then
            // 1.23. The -1 sentinel is sent as -1.0.
            extras.put("shakeMaxValue", Math.round(shakeValue * 100) / 100d);
            StatTracer.trackEvent(1310394, 0, evt, extras);
        }
    }


    @Override
    protected boolean isDrawable() {
        // The shake-click type needs no cached page, so drawing is allowed without loading
        // anything.
        if (interactiveInfo != null && interactiveInfo.getInteractiveType() == TYPE_SHAKE_CLICK_ENABLED) {
            GDTLogger.d("摇一摇无彩蛋页--竞价广告");
            // 不依赖彩蛋，直接交互
            return true;
        }

        // Unlike the base class, this method does no start/end time checks. A missing page is only
        // reported, and the method still returns true.
        File localFile = FileUtil2.getInteractiveFile(ad.getPosId(), EasterEggUtil.getEasterEggUrl(ad));
        if (null != localFile && localFile.exists()) {
            loadWebPage(localFile.getAbsolutePath());
        } else {
            InteractiveReporter.report(1310370, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
        }
        return true;
    }

    @Override
    protected void setupView() {
        final DoubleElevenShakeView shakeView = new DoubleElevenShakeView(GDTADManager.getInstance().getAppContext());
        // The reference is stored before the callbacks are attached, so every handler can reach
        // the view through getShakeView.
        shakeViewRef = new WeakReference<>(shakeView);

        try {
            shakeView.ʻ_5 = new com.tencent.ams.fusion.widget.double11shake.b_2() {

                @Override
                public void a() {
                    GDTLogger.d("GDT-shakingView-SCShakeView --- onShakeIconClick");
                    if (interactiveInfo == null) {
                        return;
                    }
                    finishShake(true);
                }

                @Override
                public void a(double value) {
                    GDTLogger.i("GDT-shakingView-SCShakeView --- success!!! shakeValue = " + value);
                    if (interactiveInfo == null) {
                        return;
                    }

                    if (value > maxShakeValue) {
                        maxShakeValue = value;
                    }
                    maxShakeCount = interactiveInfo.getShakeCount();
                    finishShake(false);
                }

                @Override
                public void a(double shakeValue, int shakeCount) {
                    GDTLogger.d("GDT-shakingView-SCShakeView --- shakeValue = " + shakeValue);
                    GDTLogger.d("GDT-shakingView-SCShakeView --- shakenCount = " + shakeCount);
                    // 缓存摇摇值和摇摇数量
                    if (shakeValue > maxShakeValue) {
                        maxShakeValue = shakeValue;
                    }
                    if (shakeCount > maxShakeCount) {
                        maxShakeCount = shakeCount;
                    }
                }
            };

            // Configured after the callbacks are in place; an exception in either step is caught
            // below and leaves the view unattached.
            setupShakeView(shakeView);

            // When drawing is enabled, the end event is reported and the view is added over the
            // whole layout. When it is disabled, adShown is reported and the view is hidden.
            setDrawEnableListener(new DrawEnableHandler.DrawEnableListener() {
                @Override
                public void onEnableResult(boolean enable) {
                    GDTLogger.d("startEnableDrawAfterAdShow：enable " + enable);
                    if (enable) {
                        reportEnd();
                        if (listener != null && shakeView != null) {
                            // -1 is MATCH_PARENT, so the view fills the parent in both directions.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                            InteractiveListener localListener = listener;
                            if (localListener != null) {
                                try {
                                    localListener.onAddView(shakeView, params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            shakeView.ˆ_2();
                        }
                    } else {
                        reportEnable(adShown);
                        GDTLogger.d("InterativeViewTask wo not enable");
                        shakeView.ˈ_2();
                        shakeView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void cleanup() {
        // The base cleanup runs first. It schedules the web view teardown and detaches the bottom
        // view's listener.
        super.cleanup();

        try {
            final DoubleElevenShakeView shakeView = getShakeView();

            GDTLogger.d("interactive ad clear wo called 3");
            if (shakeView != null) {
                // The hide is queued on the view's message queue, so the direct call after it runs
                // before the view actually goes GONE.
                shakeView.post(new Runnable() {
                    @Override
                    public void run() {
                        GDTLogger.d("interactive ad clear wo called 4");
                        shakeView.setVisibility(View.GONE);
                    }
                });

                shakeView.ˈ_2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the block above threw, so stats are sent whenever cleanup is called.
        reportShakeStat(maxShakeCount, maxShakeValue);
    }

    /**
     * Replaces the base method's direct JavaScript call with the bridge's foreground notification;
     * it does nothing unless both the web view and the bridge exist.
     */
    @Override
    public void onResume() {
        // App 回到前台
        if (webView != null && bridgeHandler != null) {
            bridgeHandler.notifyForeground(webView);
        }
    }


    /**
     * Like onResume, this method goes through the bridge instead of the base method's JavaScript
     * call, and needs both the web view and the bridge.
     */
    @Override
    public void onDestroy() {
        // App 进入后台
        if (webView != null && bridgeHandler != null) {
            bridgeHandler.notifyBackground(webView);
        }
    }

}
