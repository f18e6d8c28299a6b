/*
 * Shows a centered overlay, built from LoadingView2, on top of an Activity's content. The options'
 * "icon" value, "success" by default, picks one of three looks: "loading", "success", or "" for
 * text only. A single lazily created instance shares the current options, the view, a showing flag
 * and one pending hide task across calls. A loading overlay stays until hide() removes it, while
 * the other two remove themselves after "duration" ms through the handler. Each new show first
 * detaches the old view and cancels any pending hide task.
 */
package com.tencent.mtt.weapp.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * 两种icon展示，loading 和 success
 *
 */
public class IconToast {
    private static IconToast instance;
    private boolean showing;
    private JSONObject options;
    private LoadingView2 view;
    /**
     * Posts to the Looper of the thread that creates the instance, that is, the first caller of
     * getInstance.
     */
    private Handler handler = new Handler();
    private Runnable hideTask;
    private static final String TAG;

    static {
        TAG = IconToast.class.getSimpleName();
    }
    /**
     * 单例模式
     */
    public static IconToast getInstance() {
        if (instance == null) {
            synchronized (IconToast.class) {
                if (instance == null) {
                    instance = new IconToast();
                }
            }
        }
        return instance;
    }
    public void show(Context context, JSONObject options, ValueCallback<Boolean> result) {
        this.options = options;
        showToast(context, result);
    }

    public void hide(ValueCallback<Boolean> result) {
        // Only the loading branch sets showing, so after a success or text-only overlay this does
        // nothing and the callback is not invoked.
        if (this.showing) {
            removeView2();
            result.onReceiveValue(true);
            this.showing = false;
        }
    }
    private void removeView2() {
        if (this.view != null && this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
    }
    private void showToast(Context context, ValueCallback<Boolean> result){
        removeView2();
        // Without cancelling, a 1500 ms task left by an earlier success toast would detach this
        // new view shortly after it appears.
        if (this.hideTask != null) {
            this.handler.removeCallbacks(this.hideTask);
        }
        // addContentView needs an Activity, so any other Context, or an icon value outside the
        // three cases, shows nothing and calls no callback.
        if (this.options.optString("icon", "success").equals("loading") && (context instanceof Activity)) {
            this.handler.removeMessages(0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 300);
            lp.gravity = Gravity.CENTER;
            this.view = new LoadingView2(context, getTitle(), "loading", isMask());
            ((Activity) context).addContentView(this.view, lp);
            this.view.bringToFront();
            this.showing = true;
            result.onReceiveValue(true);
        }else if (this.options.optString("icon", "success").equals("success") && (context instanceof Activity)) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 300);
            lp.gravity = Gravity.CENTER;
            this.view = new LoadingView2(context, getTitle(), "success", isMask());
            ((Activity) context).addContentView(this.view, lp);
            this.view.bringToFront();
            this.hideTask = new Runnable() {
                @Override
                public void run() {
                    removeView2();
                }
            };
            this.handler.postDelayed(this.hideTask, (long) getDuration());
        }else if (this.options.optString("icon", "success").equals("") && (context instanceof Activity)) {
            // The text-only overlay gets a smaller 180x90 box than the 300x300 boxes used with an
            // icon.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(180, 90);
            lp.gravity = Gravity.CENTER;
            this.view = new LoadingView2(context, getTitle(), "", isMask());
            ((Activity) context).addContentView(this.view, lp);
            this.view.bringToFront();
            this.hideTask = new Runnable() {
                @Override
                public void run() {
                    removeView2();
                }
            };
            this.handler.postDelayed(this.hideTask, (long) getDuration());
        }
    }

    private String getTitle() {
        return truncate(this.options.optString("title", ""));
    }

    /**
     * 对于字数进行控制，超过14个字符的截取，中文按两个字符计
     */
    public String truncate(String value) {
        char[] chars = value.toCharArray();
        String result = "";
        int weight = 0;
        // Chars from '一' through '龥' cost 2 and others cost 1; the char that would push the total
        // past 14, and every char after it, are dropped. E.g. "abc" plus seven Chinese chars runs
        // 1, 2, 3, then 5, 7, 9, 11, 13, and the next reaches 15 and stops the loop, keeping abc
        // and five Chinese chars.
        for (char c : chars) {
            if (isChinese(c)) {
                weight += 2;
            } else {
                weight++;
            }
            if (weight > 14) {
                break;
            }
            result = result + c;
        }
        return result;
    }
    private int getDuration() {
        return this.options.optInt("duration", 1500);
    }

    private boolean isMask() {
        return this.options.optBoolean("mask", false);
    }
    public boolean isChinese(char c) {
        return c >= '一' && c <= '龥';
    }
}
