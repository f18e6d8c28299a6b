/*
 * Builds an app title bar: a back button on the left and a bold, centred, single-line title, laid
 * out below the status bar. setTheme and applyColorScheme turn colour strings into text,
 * background and back-button tint colours. applyColorScheme passes its results to updateColors,
 * which repaints only what changed and caches the new values. startLoading and stopLoading add or
 * remove a loading image, then report through the given listener.
 */
package com.tencent.mtt.weapp.overlay.navbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.feedback.OnEventListener;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.ColorUtils2;
import com.tencent.mtt.weapp.util.DeviceUtils2;

import qb.weapp.R;

/**
 * 小程序标题栏
 *
 */
public class TitleBarView extends FrameLayout {

    /**
     * Supplies the status bar height at construction, and the engine the back click reaches.
     */
    private MSAppletImpl host;

    private TextView titleTextView;
    private ImageView backButton;
    private ImageView loadingView;

    /**
     * 小程序标题栏高度（不含statusbar）
     */
    public static int titleBarHeight;

    /**
     * 小程序标题栏字体颜色
     */
    private int titleColor;
    /**
     * 小程序标题栏背景颜色
     */
    private int backgroundColor;

    /**
     * Instance field initialisers run before this body, so backClickListener is already set when
     * it is attached below.
     */
    public TitleBarView(Context context, MSAppletImpl host) {
        super(context);

        AppletLog.logWarn("TitleBarView", "new TitleBarView");

        this.host = host;

        // The static field is overwritten by each new instance, so every reader sees 48dp
        // converted with the newest context.
        titleBarHeight = ColorUtils2.dpToPx(context, 48.0F);
        titleColor = 0xff242424;
        backgroundColor = 0xffffffff;

        setBackgroundColor(backgroundColor);
        int statusBarHeight = host.getStatusBarHeight();
        // The top padding pushes the content below the status bar, and the view's total height is
        // the 48dp bar plus that status bar height.
        setPadding(0, statusBarHeight, 0, 0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight + statusBarHeight));

        int btnPadding = DeviceUtils2.dpToPx(getContext(), 8.0F);

        backButton = new ImageView(context);
        backButton.setId(BACK_TITLE_ID);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        backButton.setOnClickListener(backClickListener);
        // The button stays hidden until setBackVisible(true). INVISIBLE rather than GONE keeps its
        // space in the layout.
        backButton.setVisibility(INVISIBLE);
        backButton.setContentDescription("返回");
        LayoutParams leftParams = new FrameLayout.LayoutParams(DeviceUtils2.dpToPx(getContext(), 40.0F), DeviceUtils2.dpToPx(getContext(), 40.0F));
        leftParams.leftMargin = DeviceUtils2.dpToPx(getContext(), 8.0F);
        leftParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        titleTextView = new TextView(context);
        titleTextView.setTextColor(titleColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setText("");

        LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The equal 96dp side margins keep the title centred and clear of the back button and the
        // loading image on the left.
        textParams.leftMargin = DeviceUtils2.dpToPx(getContext(), 96.0F);
        textParams.rightMargin = DeviceUtils2.dpToPx(getContext(), 96.0F);
        textParams.gravity = Gravity.CENTER_VERTICAL;

        addView(backButton, leftParams);
        addView(titleTextView, textParams);
    }

    /**
     * Clicks are acted on only when the view's id matches the back button's id.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == BACK_TITLE_ID) {
                host.getEngine().getClient();
            }
        }
    };

    /**
     * As a compile-time constant, this value can be used in the constructor even though it is
     * declared further down.
     */
    private static final int BACK_TITLE_ID = 101;

    /**
     * 设置标题栏文字
     */
    public void setTitleText(String title) {
        AppletLog.logWarn("TitleBarView", "setTitleText:" + title);
        titleTextView.setText(title);
    }

    /**
     * Both strings are parsed directly, so an invalid one throws IllegalArgumentException. The
     * tint is chosen by background brightness: a light background gets the dark button colour. The
     * cached titleColor and backgroundColor are not updated, so a later updateColors compares
     * against the older values.
     */
    public void setTheme(String textColor, String bkgColor) {
        setBackgroundColor(Color.parseColor(bkgColor));
        titleTextView.setTextColor(Color.parseColor(textColor));
        backButton.setImageResource(R.drawable.common_titlebar_btn_back_light);
        if (ColorUtils2.isLightColor(Color.parseColor(bkgColor))) {
            backButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_dark), PorterDuff.Mode.SRC_ATOP);
        } else {
            backButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * An empty textColor or bkgColor keeps the current cached colour.
     */
    public void applyColorScheme(String textColor, String bkgColor) {

        int toForeColor = this.titleColor;

        if (!TextUtils.isEmpty(textColor)) {
            // This font colour is the default for any non-empty textColor that matches no branch
            // below.
            toForeColor = getContext().getResources().getColor(R.color.weapp_color_font);
            // A "#" value is normalised and parsed. No try block guards this parse, unlike the
            // background below. A light foreground gets the light button tint.
            if (!TextUtils.isEmpty(textColor) && textColor.startsWith("#")) {
                toForeColor = Color.parseColor(ColorUtils2.normalizeColor(textColor));
                backButton.setImageResource(R.drawable.common_titlebar_btn_back_light);
                if (ColorUtils2.isLightColor(toForeColor)) {
                    backButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);
                } else {
                    backButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_dark), PorterDuff.Mode.SRC_ATOP);
                }
            } else if ("light".equals(textColor) || "white".equals(textColor)) {
                // For "light" or "white", the title colour becomes the dark button colour
                // resource, which also tints the back button.
                backButton.setImageResource(R.drawable.common_titlebar_btn_back_light);
                toForeColor = getContext().getResources().getColor(R.color.weapp_color_btn_dark);
                backButton.setColorFilter(toForeColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                backButton.setImageResource(R.drawable.common_titlebar_btn_back_light);
                backButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);
            }
        }

        int toBkgColor = this.backgroundColor;

        if (!TextUtils.isEmpty(bkgColor)) {
            // White is the fallback when the background string fails to parse. The exception is
            // printed and not rethrown.
            toBkgColor = 0xFFFFFFFF;
            try {
                toBkgColor = Color.parseColor(ColorUtils2.normalizeColor(bkgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both colours are always passed on, changed or not; updateColors decides what to repaint.
        updateColors(toForeColor, toBkgColor);
    }

    /**
     * 小程序是否显示返回按钮
     */
    public void setBackVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Each colour is compared with its cached value and applied only when different, so repeated
     * calls with the same colours repaint nothing.
     */
    public void updateColors(int toForeColor, int toBkgColor) {

        AppletLog.logWarn("TitleBarView", String.format("setColor currentForeColor:%s toForeColor:%s currentBkgColor:%s toForeColor:%s",
                titleColor, toForeColor, backgroundColor, toBkgColor));

        if (titleColor != toForeColor) {
            titleTextView.setTextColor(toForeColor);
            titleColor = toForeColor;
        }

        if (backgroundColor != toBkgColor) {
            setBackgroundColor(toBkgColor);
            backgroundColor = toBkgColor;
        }

    }

    /**
     * The loading image is created only once. A repeated call while it is shown adds nothing, but
     * the listener's onStart still runs each time, so the listener must not be null.
     */
    public void startLoading(String params, String callbackId, OnEventListener onEventListener) {
        AppletLog.logWarn("TitleBarView", "startLoading");
        if (loadingView == null) {
            loadingView = new ImageView(getContext());
            loadingView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.anim));

            // The 50 by 50 size is in raw pixels, while the 50dp left margin is converted from dp.
            LayoutParams params2 = new LayoutParams(50, 50);
            params2.leftMargin = DeviceUtils2.dpToPx(getContext(), 50.0F);
            params2.gravity = Gravity.CENTER_VERTICAL;
            addView(loadingView, params2);
        }
        onEventListener.onStart(params, callbackId);
    }

    /**
     * The image is removed and forgotten only if it has a parent. onPause is reported whether or
     * not anything was removed.
     */
    public void stopLoading(String params, String callbackId, OnEventListener onEventListener) {
        AppletLog.logWarn("TitleBarView", "stopLoading");
        if (loadingView != null && loadingView.getParent() != null) {
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            parent.removeViewAt(parent.indexOfChild(loadingView));
            loadingView = null;
        }
        onEventListener.onPause(params, callbackId);
    }
}
