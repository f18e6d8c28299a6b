/*
 * Builds and shows the app's tip toasts: a message with an optional icon-font glyph on a styled
 * background, either centered or raised from the bottom. Each public show method picks an icon,
 * and fillTipsView styles a layout obtained through inflateLayout. showToast or showCentered then
 * wraps a new Toast with ToastWrapper and shows it. Most show methods do nothing unless
 * MobileUtil.isAppOnTop() is true; the Now variants, showKingcard, showColored and showEmpty skip
 * that check. The singleton keeps the current and previous tip views, and the static currentToast
 * holds the last toast shown.
 */
package com.tencent.reading.utils.ui;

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
import com.tencent.reading.oem.EmuiUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.TypefaceManager;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.reading.utils.resource.Resources2;

public class ToastHelper {
    /**
     * Glyph strings and sizes are read once from the application's resources when the singleton is
     * built. iconWarningAlt reads the same resource as iconWarning, and iconDislikeAlt and
     * iconDislikeAlt2 the same as iconDislike.
     */
    private final String iconSelected = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_selected);
    private final String iconWarning = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_warning);
    private final String iconWarningAlt = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_warning);
    private final String iconDelete = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_delete56);
    private final String iconDislike = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_dislike);
    private final String iconSmile = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_smile81);
    private final String iconDislikeAlt = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_dislike);
    private final String iconDislikeAlt2 = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_dislike);
    private final String iconKingcard = AppGlobals.getApplication().getResources().getString(Resources2.String.icon_kingcard30);
    private final int iconSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(Resources2.Dimen.dp14);
    private final int fontSize12 = AppGlobals.getApplication().getResources().getDimensionPixelSize(Resources2.Dimen.font12);
    private final int iconSizeLarge = AppGlobals.getApplication().getResources().getDimensionPixelSize(Resources2.Dimen.dp27);
    private final int fontSize14 = AppGlobals.getApplication().getResources().getDimensionPixelSize(Resources2.Dimen.font14);
    private final int whiteColor = AppGlobals.getApplication().getResources().getColor(Resources2.Color2.app_general_bg_color_white);
    /**
     * Read once at construction; when true, inflateDefaultTipsView inflates a fresh view for every
     * tip instead of reusing the current one.
     */
    private final boolean useOemStyle = EmuiUtil.isEmui();

    /**
     * Background layout of the last tip filled, set as a side effect of each fillTipsView call.
     */
    protected View tipsView;
    /**
     * Shared by all calls and replaced by each show, so cancelToast and showEmpty cancel only the
     * most recent toast.
     */
    static Toast currentToast;
    /**
     * currentView is the view of the last tip built and previousView the one before it;
     * swapCurrentView shifts them, and removePreviousView detaches the older one on API 28.
     */
    private View currentView;
    private View previousView;

    protected ToastHelper() {
    }

    private static class Holder {
        private static final ToastHelper INSTANCE = new ToastHelper();
    }

    public static ToastHelper getInstance() {
        // Debuggable builds fail hard when called off the main thread, since callers build and
        // show views from their own thread; release builds skip the check.
        if (MobileUtil.isDebuggable() && Looper.myLooper() != Looper.getMainLooper()) {
            throw new Error();
        }
        return ToastHelper.Holder.INSTANCE;
    }

    protected synchronized View createTips(String msg, String icon) {
        return createTipsWithColor(msg, icon, "");
    }

    protected synchronized View createTipsWithColor(String msg, String icon, String textColor) {
        return fillTipsView(msg, icon, "", "", textColor, false);
    }


    /**
     * Moves the old view into previous before storing the new one, so a later removePreviousView
     * can detach it. When a view is reused, both fields end up pointing at it.
     */
    protected View swapCurrentView(View view) {
        previousView = currentView;
        currentView = view;
        return currentView;
    }

    protected View getCurrentView() {
        return currentView;
    }

    protected boolean isOemStyle() {
        return useOemStyle;
    }

    /**
     * The OEM-style flag doubles as replaceCurrent: on EMUI each tip gets a fresh layout, while
     * elsewhere the first inflated layout is reused for all later tips.
     */
    protected View inflateDefaultTipsView() {
        return inflateLayout(getTipsLayoutId(), isOemStyle());
    }

    @SuppressWarnings("SameParameterValue")
    protected View inflateTipsView(boolean replaceCurrent) {
        return inflateLayout(getTipsLayoutId(), replaceCurrent);
    }

    protected View inflateLayout(int layoutId, boolean replaceCurrent) {
        Context ctx = AppGlobals.getApplication();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View currentView = getCurrentView();
        // Example: with no view yet, layout A is inflated, so previous is null and current is A.
        // On the next non-replacing call A is swapped in again, so previous and current are both
        // A. removePreviousView can then detach A from its old window before it is shown again.
        if (currentView == null || replaceCurrent) {
            return swapCurrentView(inflater.inflate(layoutId, null, false));
        } else {
            return swapCurrentView(currentView);
        }
    }

    protected int getTipsLayoutId() {
        return Resources2.Layout2.view_tips;
    }

    protected synchronized View fillTipsView(String msg, String icon, String startColor, String endColor, String textColor, boolean filled) {
        // Returns the tip view even when a lookup or styling step throws; the exception is only
        // printed, leaving the view partly styled.
        View customView = inflateDefaultTipsView();
        try {
            tipsView = customView.findViewById(Resources2.Id2.view_tips_layout);
            tipsView.setBackgroundResource(Resources2.Drawable2.tips_toast_bg);
            TextView tvMsg = customView.findViewById(Resources2.Id2.tips_msg);
            tvMsg.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
            IconFont tvIconFont = customView.findViewById(Resources2.Id2.tips_icon);
            // An empty icon hides the glyph, leaving a text-only tip.
            if (!TextUtils.isEmpty(icon)) {
                tvIconFont.setIconCode(icon, icon);
                tvIconFont.setVisibility(View.VISIBLE);
            } else {
                tvIconFont.setVisibility(View.GONE);
            }
            // Only when ColorHelper accepts both gradient colors does the icon get the smaller
            // dp14 size, a start-to-end color and font12 text. Otherwise it is white and dp27,
            // with font14 text. showKingcard is the only caller here that passes gradient colors.
            if (ColorHelper.isValidHexColor(startColor)  && ColorHelper.isValidHexColor(endColor) ) {
                tvIconFont.setIconSize(iconSize);
                tvIconFont.setIconColor(Color.parseColor(startColor), Color.parseColor(endColor), filled);
                tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
            } else {
                tvIconFont.setIconColor(whiteColor, whiteColor, filled);
                tvIconFont.setIconSize(iconSizeLarge);
                tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize14);
            }
            // The text color falls back to white unless ColorHelper accepts the given one;
            // showKingcard and showColored both pass #f4e7ba.
            if (ColorHelper.isValidHexColor(textColor) ) {
                tvMsg.setTextColor(Color.parseColor(textColor));
            } else {
                tvMsg.setTextColor(whiteColor);
            }
            tvMsg.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customView;
    }

    private View inflateEmptyView() {
        Context ctx = AppGlobals.getApplication();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with no parent, so attachToRoot has no effect. This view bypasses inflateLayout
        // and is never tracked as current or previous.
        return inflater.inflate(Resources2.Layout2.view_tips_empty, null, true);
    }

    protected void showToastView(View customView, int len) {
        showToast(customView, len, 0);
    }

    protected void showToast(View customView, int len, int gravityYOffset) {
        // Detaches the previous tip view first, on API 28 only, so that a reused view is not still
        // attached to an older toast window when the new toast is added.
        removePreviousView();

        // wrap gives the view a ToastContext so that a failing window add is swallowed; setView on
        // the wrapper then wraps the view's context once more, this time tied to the wrapper.
        currentToast = ToastWrapper.wrap(AppGlobals.getApplication(), new Toast(AppGlobals.getApplication()), customView);
        currentToast.setView(customView);
        // A positive offset places the toast that many pixels above the bottom edge, while zero or
        // a negative value centers it. Example: showPlainOffset passes dp2px(20) and gets a bottom
        // toast, whereas showPlainAt(msg, 0) gets a centered one.
        if (gravityYOffset > 0) {
            currentToast.setGravity(Gravity.BOTTOM, 0, gravityYOffset);
        } else {
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // len is only a flag: any positive value gives LENGTH_LONG, and zero or a negative value
        // gives LENGTH_SHORT.
        if (len > 0) {
            currentToast.setDuration(Toast.LENGTH_LONG);
        } else {
            currentToast.setDuration(Toast.LENGTH_SHORT);
        }
        currentToast.show();

    }

    public void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public void showSuccess(String msg) {
        showSuccess(msg, 0);
    }

    public void showSuccess(String msg, int len) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconSelected), len);
        }
    }

    public void showDislike(String msg) {
        showDislike(msg, 0);
    }

    public void showDislike(String msg, int len) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconDislike), len);
        }
    }

    public void showWarning(String msg, int len) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconWarning), len);
        }
    }

    public void showPlain(String msg, int len) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, ""), len);
        }
    }

    public void show(String msg) {
        showPlain(msg);
    }

    public void showPlain(String msg) {
        showPlain(msg, 0);
    }

    public void showPlainOffset(String msg) {
        if (MobileUtil.isAppOnTop()) {
            showToast(createTips(msg, ""), 0, MobileUtil.dp2px(20));
        }
    }

    public void showPlainAt(String msg, int offSetPx) {
        if (MobileUtil.isAppOnTop()) {
            showToast(createTips(msg, ""), 0, offSetPx);
        }
    }

    public void showWarning(String msg) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconWarning), 0);
        }
    }

    public void showSmile(String msg) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconSmile), 0);
        }
    }

    public void showDislikeAlt(String msg) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconDislikeAlt), 0);
        }
    }

    public void showDislikeAlt2(String msg) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconDislikeAlt2), 0);
        }
    }

    public void showWarningAlt(String msg) {
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTips(msg, iconWarningAlt), 0);
        }
    }

    /**
     * The Now variants show even when the app is not on top.
     */
    public void showSuccessNow(String msg) {
        showToastView(createTips(msg, iconSelected), 0);
    }

    public void showDislikeNow(String msg) {
        showToastView(createTips(msg, iconDislike), 0);
    }

    public void showWarningNow(String msg) {
        showToastView(createTips(msg, iconWarning), 0);
    }

    public void showKingcard(String msg) {
        showToastView(fillTipsView(msg, iconKingcard, "#fbebb6", "#deaa6b", "#f4e7ba", false), 0);
    }

    public void showColored(String msg) {
        showToastView(createTipsWithColor(msg, "", "#f4e7ba"), 0);
    }


    public void showEmpty() {
        // Cancels any visible toast before showing the empty layout, so the blank toast takes its
        // place at once.
        if (currentToast != null) {
            currentToast.cancel();
        }
        showToastView(inflateEmptyView(), 0);
    }

    /**
     * toastType 1 selects the selected icon, 3 the alternate warning and 4 the alternate dislike;
     * every other value, 2 included, keeps the warning icon. len is passed on as a vertical
     * offset, not as a duration.
     */
    public void showByType(String msg, int toastType, int len) {
        String iconType = iconWarning;
        if (toastType == 1) {
            iconType = iconSelected;
        } else if (toastType == 3) {
            iconType = iconWarningAlt;
        } else if (toastType == 4) {
            iconType = iconDislikeAlt;
        }
        if (MobileUtil.isAppOnTop()) {
            showCentered(createTips(msg, iconType), len);
        }
    }

    /**
     * Unlike showToast, this is always centered and always LENGTH_SHORT, and len is used as the Y
     * offset from the center.
     */
    private void showCentered(View customView, int len) {
        removePreviousView();
        currentToast = ToastWrapper.wrap(AppGlobals.getApplication(), new Toast(AppGlobals.getApplication()), customView);
        currentToast.setView(customView);
        currentToast.setGravity(Gravity.CENTER, 0, len);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }


    protected void removePreviousView() {
        removeViewSafely(previousView);
    }

    private void removeViewSafely(final View toRemove) {
        try {
            // Runs only on API level 28 exactly. A view that is still attached is removed at once
            // through the application's window manager, and any failure is ignored.
            if (SdkVersion.isSdkExactly28()) {
                if (toRemove != null && ViewCompat.isAttachedToWindow(toRemove)) {
                    WindowManager wm = (WindowManager) AppGlobals.getApplication().getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        wm.removeViewImmediate(toRemove);
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
