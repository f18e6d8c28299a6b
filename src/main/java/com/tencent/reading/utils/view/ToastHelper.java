/*
 * Builds and shows custom toast views through one shared instance, which debuggable builds only
 * allow on the main thread. A show method picks an icon string, buildViewStyled fills a layout
 * with it and the text, and show, showAtOffset or showCentered displays the view. They first
 * detach the previous view, then wrap a new Toast with ToastWrapper and store it in the static
 * currentToast. Views are reused across calls unless isOem is true, and setCurrentView keeps the
 * last two. Most show methods display nothing unless DeviceUtils2.isAppOnTop() holds.
 */
package com.tencent.reading.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.oem.EmuiUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.reading.utils.ui.ToastWrapper;

/**
 * 用于显示一些提醒，常用以及简单实现使用 showShort 或 showInfo
 */
public class ToastHelper {

    /**
     * These strings are icon codes: each is passed as the icon argument of buildView and reaches
     * IconFont.setIconCode. defaultText and warningText load the same resource, as do tipText,
     * loadingText and alertText.
     */
    private final String infoText = AppGlobals.getApplication().getResources().getString(2131755655);
    private final String defaultText = AppGlobals.getApplication().getResources().getString(2131755692);
    private final String warningText = AppGlobals.getApplication().getResources().getString(2131755692);
    private final String successText = AppGlobals.getApplication().getResources().getString(2131755467);
    private final String tipText = AppGlobals.getApplication().getResources().getString(2131755469);
    private final String networkErrorText = AppGlobals.getApplication().getResources().getString(2131755665);
    private final String loadingText = AppGlobals.getApplication().getResources().getString(2131755469);
    private final String alertText = AppGlobals.getApplication().getResources().getString(2131755469);
    private final String styledText = AppGlobals.getApplication().getResources().getString(2131755590);


    /**
     * The large icon and text sizes apply only when buildViewStyled gets two valid gradient
     * colors; the small sizes and defaultColor are used otherwise.
     */
    private final int iconSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165645);
    private final int textSizeLarge = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166052);
    private final int iconSizeSmall = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165789);
    private final int textSizeSmall = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166054);
    private final int defaultColor = AppGlobals.getApplication().getResources().getColor(2131099701);

    /**
     * currentView is what the next build reuses; previousView is the view it replaced, which
     * removePrevious detaches before the next toast.
     */
    public View previousView;
    public View currentView;
    protected View backgroundView;
    /** 华为手机 */
    public final boolean isOem = EmuiUtils.isEmui();

    /**
     * Static, so cancelToast and showLoading act on the last toast shown by any show path here.
     */
    static Toast currentToast;

    public static ToastHelper getInstance() {
        // Throws Error, not an exception, so debuggable builds fail loudly off the main thread;
        // other builds skip the check.
        if (DeviceUtils2.isDebuggable() && Looper.myLooper() != Looper.getMainLooper()) {
            // 调试模式下只允许在主线程调用
            throw new Error();
        }
        return ToastHelperHolder.INSTANCE;
    }

    protected ToastHelper() {
    }

    private static class ToastHelperHolder {
        public static final ToastHelper INSTANCE = new ToastHelper();
    }

    private void removeView(View v) {
        try {
            // Acts only when SdkVersion.isExactlyPie() holds and the view is still attached.
            // removeViewImmediate detaches it synchronously, and any failure is swallowed so
            // showing continues.
            if (SdkVersion.isExactlyPie() && v != null && ViewCompat.isAttachedToWindow(v)) {
                WindowManager windowManager = (WindowManager) AppGlobals.getApplication().getSystemService(
                        Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.removeViewImmediate(v);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    private View inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(AppGlobals.getApplication());
        // attachToRoot has no effect with a null root. This view is inflated fresh each time and
        // never goes through setCurrentView, so it never becomes previousView.
        View toastRoot_ = inflater.inflate(2131559421, null, true);
        return toastRoot_;
    }

    private void showCentered(View v, int y_offset) {
        removePrevious();
        // removePrevious runs first, so a reused view is detached before the new Toast adds it;
        // showCentered always uses the short duration.
        currentToast = ToastWrapper.wrap(AppGlobals.getApplication(), new Toast(AppGlobals.getApplication()), v);

        currentToast.setView(v);
        currentToast.setGravity(Gravity.CENTER, 0, y_offset);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    protected int getLayoutId() {
        return 2131559420;
    }

    protected View createDefaultView() {
        // isOem is passed as alwaysInflate, so when it is true a new view is inflated for every
        // toast.
        return inflateView(getLayoutId(), isOem);
    }

    /**
     * 通过 layoutId 来生成视图
     */
    @SuppressLint("InflateParams")
    protected View inflateView(int layoutId, boolean alwaysInflate) {
        LayoutInflater inflater = LayoutInflater.from(AppGlobals.getApplication());
        View shareText = currentView;
        // Reuses currentView unless there is none or alwaysInflate is true. setCurrentView records
        // it either way, so on reuse previousView and currentView are the same object.
        if (shareText == null || true == alwaysInflate) {
            shareText = inflater.inflate(layoutId, null, false);
        }
        return setCurrentView(shareText);
    }

    protected View setCurrentView(View view) {
        this.previousView = this.currentView;
        this.currentView = view;
        return this.currentView;
    }

    protected synchronized View buildView(String title, String icon) {
        return buildViewWithColor(title, icon, "");
    }

    protected synchronized View buildViewWithColor(String title, String icon, String textColor) {
        // Empty start and end colors fail the hex check, so this path always gets the small icon,
        // small text and default icon color.
        return buildViewStyled(title, icon, "", "", textColor, false);
    }

    protected synchronized View buildViewStyled(String title,
                                                String icon,
                                                String startColor,
                                                String endColor,
                                                String textColor,
                                                boolean reverse) {
        // The view may be the one used for the previous toast, so every property is set again on
        // each call.
        View view = createDefaultView();
        try {
            backgroundView = view.findViewById(2131365163);
            backgroundView.setBackgroundResource(2131232130);

            TextView titleTv = (TextView) view.findViewById(2131364768);
            titleTv.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            IconFont iconFont = (IconFont) view.findViewById(2131364763);

            if (!TextUtils.isEmpty(icon)) {
                iconFont.setIconCode(icon, icon);
                iconFont.setVisibility(View.VISIBLE);
            } else {
                iconFont.setVisibility(View.GONE);
            }

            int textSize;
            // The gradient needs both ends valid. With startColor "#fbebb6" and an empty endColor,
            // the default branch is taken.
            if (ColorHelper.isValidHexColor(startColor) && ColorHelper.isValidHexColor(endColor)) {
                iconFont.setIconSize(iconSize);
                iconFont.setIconColor(Color.parseColor(startColor), Color.parseColor(endColor), reverse);
                textSize = textSizeLarge;
            } else {
                iconFont.setIconColor(defaultColor, defaultColor, reverse);
                iconFont.setIconSize(iconSizeSmall);
                textSize = textSizeSmall;
            }
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The text color is chosen apart from the icon branch: an empty or invalid textColor
            // falls back to defaultColor.
            int color = ColorHelper.isValidHexColor(textColor)
                    ? Color.parseColor(textColor)
                    : defaultColor;
            titleTv.setTextColor(color);

            titleTv.setText(title);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return view;
    }

    protected View createView(boolean useTop) {
        // useTop is passed through as alwaysInflate, so true forces a freshly inflated view.
        return inflateView(getLayoutId(), useTop);
    }

    public void cancelToast(){
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    protected void show(View v, int duration) {
        showAtOffset(v, duration, 0);
    }


    protected void showAtOffset(View v, int duration, int offset) {
        removePrevious();
        // A new Toast is created on every call and replaces currentToast; the old toast is not
        // cancelled here.
        currentToast = ToastWrapper.wrap(AppGlobals.getApplication(), new Toast(AppGlobals.getApplication()), v);
        currentToast.setView(v);
        // A positive offset anchors the toast at the bottom, offset pixels up; zero or a negative
        // offset centers it with no shift.
        if (offset > 0) {
            currentToast.setGravity(Gravity.BOTTOM, 0, offset);
        } else {
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Any positive duration becomes LENGTH_LONG, e.g. 3000 or LENGTH_LONG (1); LENGTH_SHORT
        // (0) and negative values stay short.
        if (duration > 0) {
            currentToast.setDuration(Toast.LENGTH_LONG);
        } else {
            currentToast.setDuration(Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }

    public void showText(String text, int duration) {
        if (DeviceUtils2.isAppOnTop())
            show(buildView(text, infoText), duration);
    }

    public void showTyped(String text, int infoType, int y_offset) {
        String icon = defaultText;
        switch (infoType) {
            case 1:
                icon = infoText;
                break;
            case 2:
                icon = defaultText;
                break;
            case 3:
                icon = warningText;
                break;
            case 4:
                icon = loadingText;
                break;
            default:
                break;
        }
        // An unknown infoType such as 7 keeps defaultText. showCentered shifts the centered toast
        // vertically by y_offset.
        if (DeviceUtils2.isAppOnTop())
            showCentered(buildView(text, icon), y_offset);
    }

    public void showLoading() {
        // Cancels the current toast before showing the loading view.
        if (currentToast != null) {
            currentToast.cancel();
        }
        show(inflateLayout(), Toast.LENGTH_SHORT);
    }

    public void showShort(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public void showTip(String text, int duration) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, tipText), duration);
    }

    protected void removePrevious() {
        removeView(previousView);
    }

    public void showDefault(String text) {
        this.showTip(text, Toast.LENGTH_SHORT);
    }

    public void showPlainTimed(String text, int duration) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, ""), duration);
    }

    public void showSuccess(String text) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, successText), Toast.LENGTH_SHORT);
    }

    public void showOffset(String text, int offset) {
        if (DeviceUtils2.isAppOnTop())
            this.showAtOffset(buildView(text, ""), Toast.LENGTH_SHORT, offset);
    }

    public void showPlain(String text) {
        showPlainTimed(text, Toast.LENGTH_SHORT);
    }

    public void showWithIcon(String text, int duration) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, defaultText), duration);
    }

    public void showWithMargin(String text) {
        if (DeviceUtils2.isAppOnTop())
            this.showAtOffset(buildView(text, ""), Toast.LENGTH_SHORT, DeviceUtils2.dipToPx(20));
    }

    public void showWarning(String text) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, warningText), Toast.LENGTH_SHORT);
    }

    public void showInfo(String text) {
        // showInfo, showTipText, showDefaultText, showStyled and showHighlight do not check
        // DeviceUtils2.isAppOnTop(), unlike the others.
        this.show(buildView(text, infoText), Toast.LENGTH_SHORT);
    }

    public void showTipText(String text) {
        this.show(buildView(text, tipText), Toast.LENGTH_SHORT);
    }

    public void showDefaultText(String text) {
        this.show(buildView(text, defaultText), Toast.LENGTH_SHORT);
    }

    public void showStyled(String text) {
        // Both gradient colors are valid hex, so this path gets the large icon, the large text and
        // a gradient icon.
        this.show(buildViewStyled(text, styledText, "#fbebb6", "#deaa6b", "#f4e7ba", false), Toast.LENGTH_SHORT);
    }

    public void showHighlight(String text) {
        // Only the text color is set; the empty icon hides the IconFont.
        this.show(buildViewWithColor(text, "", "#f4e7ba"), Toast.LENGTH_SHORT);
    }

    public void showNetworkError(String text) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, networkErrorText), Toast.LENGTH_SHORT);
    }

    public void showLoadingText(String text) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, loadingText), Toast.LENGTH_SHORT);
    }

    public void showAlert(String text) {
        if (DeviceUtils2.isAppOnTop())
            this.show(buildView(text, alertText), Toast.LENGTH_SHORT);
    }

}
