/*
 * Chooses and builds the interactive splash handler for an ad, and gives it a shared lifecycle.
 * create reads the ad's interactive type name, builds the matching subclass and writes a numeric
 * type code back into the ad's InteractiveInfo; the report methods later send that code. A caller
 * then sets a listener and calls start. start runs the subclass's setupView only when every needed
 * reference is present and the subclass says it can draw; otherwise it drops pending draw messages
 * and the listener. enableDrawAfterShow schedules timed draw enable and disable through a
 * DrawEnableHandler, which cleanup clears.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive;

import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.base.ad.model.InteractiveInfo;
import com.qq.e.comm.plugin.tangramsplash.interactive.gesture.GestureSplashAd;
import com.qq.e.comm.plugin.tangramsplash.interactive.longpress.LongPressSplashAd;
import com.qq.e.comm.plugin.tangramsplash.interactive.shake.ShakeInteractAdTask;
import com.qq.e.comm.plugin.tangramsplash.interactive.shakeplus.ShakePlusInteractive;
import com.qq.e.comm.plugin.tangramsplash.interactive.slide.SlideInteractive;
import com.qq.e.comm.plugin.tangramsplash.interactive.webview.ShakeInteractiveView;
import com.qq.e.comm.plugin.tangramsplash.interactive.webview.WebInteractAdTask;
import com.qq.e.comm.plugin.tangramsplash.report.InteractiveReporter;
import com.qq.e.comm.util.GDTLogger;

public abstract class BaseInteractive {
		
	/**
	 * These codes are public mutable ints, not constants. create stores one of them in
	 * InteractiveInfo and PlayerJsHandler compares against several of them, so changing a value
	 * changes both the reported type and which start payload key is used.
	 */
	public static int TYPE_GESTURE = 1000;               //手势滑动
	public static int TYPE_SHAKE = 1001;                 //摇一摇关闭互动关闭后不可绘制
	public static int TYPE_SHAKE_ENABLED = 1002;         //摇一摇关闭互动关闭后可绘制
	public static int TYPE_SHAKE_PLUS = 1003;            //摇一摇摇赢关闭互动关闭后不可绘制
	public static int TYPE_SHAKE_PLUS_ENABLED = 1004;    //摇一摇摇赢关闭互动关闭后可绘制
	public static int TYPE_PRESS = 1005;                 //长按关闭互动关闭后不可绘制
	public static int TYPE_PRESS_ENABLED = 1006;         //长按关闭互动关闭后可绘制
	public static int TYPE_SLIDE = 1007;                 //滑动选图关闭互动关闭后不可绘制
	public static int TYPE_SLIDE_ENABLED = 1008;         //滑动选图关闭互动关闭后可绘制
	public static int TYPE_SHAKE_CLICK = 1010;           //摇一摇和可点击关闭互动关闭后不可绘制
	public static int TYPE_SHAKE_CLICK_ENABLED = 1015;   //摇一摇和可点击关闭互动关闭后可绘制
	
    protected ADModel ad;
    protected InteractiveLayout view;
    /**
     * Volatile because it is read in delayed callbacks, such as those posted in
     * ShakeInteractiveView, and nulled by cleanup; every use must check for null first.
     */
    protected volatile InteractiveListener listener;
    protected InteractiveInfo interactiveInfo;
    /**
     * Created only by enableDrawAfterShow; until that is called it stays null and cleanup skips
     * it.
     */
    protected DrawEnableHandler drawHandler;

    public BaseInteractive(ADModel ad, InteractiveLayout view) {
        this.ad = ad;
        this.view = view;
        // A null ad gives null info, which makes isReady fail, so start goes straight to cleanup.
        this.interactiveInfo = ad != null ? ad.getInteractiveInfo() : null;
    }

    /**
     * Returns null when the ad or its interactive info is missing, so callers must handle that.
     * Any type name not matched below, including null, falls through to the gesture handler.
     */
    public static BaseInteractive create(ADModel ad, InteractiveLayout view) {
        BaseInteractive interactive = null;
        if (ad != null && ad.getInteractiveInfo() != null) {
            String interactiveType = ad.getInteractiveTypeName();
            if ("ShakeInteractive".equals(interactiveType)) {
                // 摇一摇广告
                InteractiveInfo.DrawConfig drawEnable = ad.getInteractiveInfo().getDrawConfig();
                // Only the shake type picks its class from the draw config: an absent or disabled
                // config gives the plain web task, otherwise the drawable view subclass. The other
                // types use the config only to choose the code.
                if (drawEnable == null || drawEnable.isDrawDisabled()) {
                    interactive = new WebInteractAdTask(ad, view);
                    ad.getInteractiveInfo().setType(TYPE_SHAKE);
                } else {
                    interactive = new ShakeInteractiveView(ad, view);
                    ad.getInteractiveInfo().setType(TYPE_SHAKE_ENABLED);
                }
            } else if ("ShakePlusInteractive".equals(interactiveType)) {
                // 摇一摇摇赢广告
                interactive = new ShakePlusInteractive(ad, view);
                InteractiveInfo.DrawConfig drawEnable = ad.getInteractiveInfo().getDrawConfig();
                if (drawEnable == null || drawEnable.isDrawDisabled()) {
                    ad.getInteractiveInfo().setType(TYPE_SHAKE_PLUS);
                } else {
                    ad.getInteractiveInfo().setType(TYPE_SHAKE_PLUS_ENABLED);
                }
            } else if ("PressInteractive".equals(interactiveType)) {
                // 长按广告
                interactive = new LongPressSplashAd(ad, view);
                InteractiveInfo.DrawConfig drawEnable = ad.getInteractiveInfo().getDrawConfig();
                if (drawEnable == null || drawEnable.isDrawDisabled()) {
                    ad.getInteractiveInfo().setType(TYPE_PRESS);
                } else {
                    ad.getInteractiveInfo().setType(TYPE_PRESS_ENABLED);
                }
            } else if ("SlideInteractive".equals(interactiveType)) {
                // 滑动赚广告
                interactive = new SlideInteractive(ad, view);
                InteractiveInfo.DrawConfig drawEnable = ad.getInteractiveInfo().getDrawConfig();
                if (drawEnable == null || drawEnable.isDrawDisabled()) {
                    ad.getInteractiveInfo().setType(TYPE_SLIDE);
                } else {
                    ad.getInteractiveInfo().setType(TYPE_SLIDE_ENABLED);
                }
            } else if("ShakeAndClickInteractive".equals(interactiveType)) {
            	interactive = new ShakeInteractAdTask(ad, view);
            	InteractiveInfo.DrawConfig drawEnable = ad.getInteractiveInfo().getDrawConfig();
            	// The shake type is added to the base code. For example, a shakeType of 2 yields
            	// 1012 when drawing is disabled and 1017 when it is enabled.
            	int shakeType = ad.getInteractiveInfo().getShakeType();
            	if(drawEnable == null || drawEnable.isDrawDisabled()) {
            		ad.getInteractiveInfo().setType(TYPE_SHAKE_CLICK + shakeType);
            	} else {
                    ad.getInteractiveInfo().setType(TYPE_SHAKE_CLICK_ENABLED + shakeType);
            	}
            	
            } else {
                // 手势广告
                interactive = new GestureSplashAd(ad, view);
                ad.getInteractiveInfo().setType(TYPE_GESTURE);
            }
        }
        return interactive;
    }

    /**
     * Gates start. The listener must already be set, so setListener has to be called before start
     * or setup is skipped.
     */
    private boolean isReady() {
        if (listener == null) {
            // 容错
            return false;
        }
        if (view == null) {
            // 容错
            return false;
        }
        if (ad == null || interactiveInfo == null) {
            // 容错
            return false;
        }
        return true;
    }

    /**
     * Checked only after isReady passes; false sends start to cleanup.
     */
    protected abstract boolean isDrawable();

    protected abstract void setupView();

    protected abstract boolean isTriggered();

    protected abstract void handleJsCall(String action);

    public ADModel getAd() {
        return ad;
    }

    /**
     * Forwards errors to the listener's onError; once cleanup has nulled the listener, they are
     * silently dropped.
     */
    public void notifyJs(int code, String s) {
        if (listener != null) {
            listener.onError(code, s);
        }
    }

    public void setListener(InteractiveListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces drawHandler with a new one bound to this listener. Delays are read in seconds and
     * scaled to milliseconds, so an enable delay of 3 posts after 3000 ms. A disable delay of 0 or
     * less schedules no disable at all.
     */
    public void enableDrawAfterShow(DrawEnableHandler.DrawEnableListener listener) {
        GDTLogger.d("startEnableDrawAfterAdShow");
        drawHandler = new DrawEnableHandler(listener);
        if (interactiveInfo != null) {
            // message 1 enables drawing, message 2 disables it
            drawHandler.sendEmptyMessageDelayed(1, interactiveInfo.getEnableDrawDelay() * 1000L);
            GDTLogger.d("startEnableDrawAfterAdShow: enable draw in " + interactiveInfo.getEnableDrawDelay() + "s later");
            if (interactiveInfo.getDisableDrawDelay() > 0) {
                drawHandler.sendEmptyMessageDelayed(2, interactiveInfo.getDisableDrawDelay() * 1000L);
            }
            GDTLogger.d("startEnableDrawAfterAdShow: disable draw in " + interactiveInfo.getDisableDrawDelay() + "s later");
        }
    }

    public void reportEnable(boolean enable) {
        // The two action codes differ only by the enable flag. The type code sent with them is the
        // one create stored.
        int actionType = enable ? 1310373 : 1310379;
        if (ad != null && view != null) {
            InteractiveReporter.report(actionType, ad.getTraceId(), ad, ad.getInteractiveInfo().getType(), view.reportInfo);
        }
    }

    public InteractiveInfo getInteractiveInfo() {
        return interactiveInfo;
    }

    /**
     * Entry point after setListener: it either builds the subclass view or tears down, never both.
     */
    public void start() {
        if (isReady() && isDrawable()) {
            setupView();
        } else {
            cleanup();
        }
    }

    protected void cleanup() {
        if (drawHandler != null) {
            // Passing null removes every pending message and callback, so scheduled enables and
            // disables never fire after cleanup.
            drawHandler.removeCallbacksAndMessages(null);
        }
        // Clearing the listener silences notifyJs and the subclasses' null-checked callbacks from
        // here on.
        listener = null;
    }

    public void reportInteractive() {
        if (ad != null && view != null) {
            InteractiveReporter.report(1310374, ad.getTraceId(), ad, ad.getInteractiveInfo().getType(), view.reportInfo);
        }
    }

    public void reportSkip() {
        if (ad != null && view != null) {
            InteractiveReporter.report(1310344, ad.getTraceId(), ad, ad.getInteractiveInfo().getType(), view.reportInfo);
        }
    }

    public void reportEnd() {
        if (ad != null && view != null) {
            InteractiveReporter.report(1310372, ad.getTraceId(), ad, ad.getInteractiveInfo().getType(), view.reportInfo);
        }
    }

    /**
     * These lifecycle hooks do nothing by default; subclasses override the ones they need.
     */
    public void onStart() {

    }

    public void onStop() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }
}
