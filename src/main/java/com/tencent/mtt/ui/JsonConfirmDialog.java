/*
 * Shows a modal confirm dialog configured from a JSON object and reports the choice through a
 * ValueCallback: true for confirm, false for cancel. show stores the config in a field, and
 * showDialog reads it through getters that fall back to defaults for missing keys and cut the
 * title and button texts to seven characters. The shared instance from getInstance keeps only the
 * last config, so each show replaces it.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Color;
import android.webkit.ValueCallback;

import com.tencent.mtt.dialog.ModalDialog;

import org.json.JSONObject;

public class JsonConfirmDialog {
    private static final String TAG;
    private static JsonConfirmDialog instance;
    private final int titleMaxLength;
    private JSONObject config;

    static {
        TAG = JsonConfirmDialog.class.getSimpleName();
    }

    /**
     * Creates one shared instance lazily under a class lock; the public constructor still allows
     * separate instances.
     */
    public static JsonConfirmDialog getInstance() {
        if (instance == null) {
            synchronized (JsonConfirmDialog.class) {
                if (instance == null) {
                    instance = new JsonConfirmDialog();
                }
            }
        }
        return instance;
    }

    public JsonConfirmDialog() {
        this.titleMaxLength = 7;
    }

    public void show(Context context, JSONObject config, ValueCallback<Boolean> callback) {
        this.config = config;
        showDialog(context, callback);
    }

    private void showDialog(Context context, ValueCallback<Boolean> callback) {
        ModalDialog dialog = new ModalDialog(context);
        dialog.setTitleText(getTitle());
        dialog.setMessageText(getContent());
        dialog.setNoButtonVisible(getShowCancel().booleanValue());
        // Colors start from the defaults; a bad confirmColor keeps both defaults, while a good
        // confirmColor with a bad cancelColor keeps the parsed confirm color and the default
        // cancel color.
        int confirmColor = Color.parseColor("#576B95");
        int cancelColor = Color.parseColor("#000000");
        try {
            confirmColor = Color.parseColor(getConfirmColor());
            cancelColor = Color.parseColor(getCancelColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setYesColor(confirmColor);
        dialog.setNoColor(cancelColor);
        // Each button sends its value to the callback before dismissing, so the callback runs once
        // per button press.
        dialog.setYesButton(getConfirmText(), new ModalDialog.ButtonListener() {
            @Override
            public void onButtonClick(ModalDialog dialog) {
                callback.onReceiveValue(Boolean.valueOf(true));
                dialog.dismiss();
            }
        });
        dialog.setNoButton(getCancelText(), new ModalDialog.ButtonListener() {
            @Override
            public void onButtonClick(ModalDialog dialog) {
                callback.onReceiveValue(Boolean.valueOf(false));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String getTitle() {
        // Example: a ten-character title such as "ABCDEFGHIJ" is cut to "ABCDEFG"; a missing title
        // becomes empty.
        String title = this.config.optString("title", "");
        if (title.length() > this.titleMaxLength) {
            return title.substring(0, this.titleMaxLength);
        }
        return title;
    }

    private String getContent() {
        return this.config.optString("content", "");
    }

    private Boolean getShowCancel() {
        // showCancel defaults to true and controls whether the cancel button is visible.
        return Boolean.valueOf(this.config.optBoolean("showCancel", true));
    }

    private String getCancelText() {
        // A missing cancelText falls back to a built-in label; like the title, it is cut to seven
        // characters.
        String cancelText = this.config.optString("cancelText", "\u53d6\u6d88");
        if (cancelText.length() > this.titleMaxLength) {
            return cancelText.substring(0, this.titleMaxLength);
        }
        return cancelText;
    }

    private String getCancelColor() {
        return this.config.optString("cancelColor", "#000000");
    }

    private String getConfirmText() {
        String confirmText = this.config.optString("confirmText", "\u786e\u8ba4");
        if (confirmText.length() > this.titleMaxLength) {
            return confirmText.substring(0, this.titleMaxLength);
        }
        return confirmText;
    }

    private String getConfirmColor() {
        return this.config.optString("confirmColor", "#576B95");
    }
}
