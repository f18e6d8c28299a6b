/*
 * Shows a short, centered Android Toast whose text is the options' "title", cut to seven chars. A
 * single lazily created instance holds the last options and a showing flag. show stores the
 * options, displays the Toast and at once reports true to the callback. hide reports true and
 * clears the flag only while the flag is set. The Toast itself disappears on its own after
 * LENGTH_SHORT.
 */
package com.tencent.mtt.weapp.feedback;

import android.content.Context;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 普通通知
 *
 */
public class SimpleToast {
    private JSONObject options;
    private static SimpleToast instance;
    private boolean showing;
    private static final String TAG;
    static {
        TAG = SimpleToast.class.getSimpleName();
    }
    /**
     * 单例模式
     */
    public static SimpleToast getInstance() {
        if (instance == null) {
            synchronized (SimpleToast.class) {
                if (instance == null) {
                    instance = new SimpleToast();
                }
            }
        }
        return instance;
    }
    public void show(Context context, JSONObject options, ValueCallback<Boolean> result) {
        this.options = options;
        showToast(context, result);
    }

    /**
     * Calling hide twice reports only once, because the flag is cleared after the first call.
     */
    public void hide(ValueCallback<Boolean> result) {
        if (this.showing) {
            result.onReceiveValue(true);
            this.showing = false;
        }
    }
    private void showToast(Context context, ValueCallback<Boolean> result){
        Toast t = Toast.makeText(context, getTitle(), android.widget.Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        boolean mask = isMask();
        this.showing = true;
        t.show();
        result.onReceiveValue(true);
    }

    private String getTitle() {
        String title = this.options.optString("title", "");
        // 最多保留7个字符
        return title.length() > 7 ? title.substring(0, 7) : title;
    }

    private boolean isMask() {
        return this.options.optBoolean("mask", false);
    }
}
