/*
 * Builds one tab of a navigation bar: a vertically centred column holding an optional icon above a
 * single-line title. In text-only mode it may add a bottom indicator line instead of the icon.
 * setSelected applies the style colours and swaps in the icon for the state, decoding each base64
 * icon once and caching the bitmap. The badge methods all clear existing badges first, so only one
 * badge kind shows at a time.
 */
package com.tencent.mtt.weapp.overlay.navbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.weapp.util.ColorUtils2;
import com.tencent.mtt.weapp.util.DeviceUtils2;

import qb.weapp.R;

public class TabItemView extends FrameLayout {

    /**
     * 设为选中态时，底部出现一条指示线。
     */
    private View indicatorView;
    private TextView titleView;
    private ImageView iconView;
    private LinearLayout container;
    private ImageView redDot;
    private TextView badgeTextView;
    private TabInfo tabInfo;
    private TabStyle style;
    private Bitmap selectedIconBitmap;
    private Bitmap normalIconBitmap;

    private ImageView countDot;
    private Context context;

    /**
     * When textOnly is true no icon view exists, so updateIcon returns at once and the title keeps
     * its default size.
     */
    public TabItemView(Context context, TabInfo tabInfo, boolean textOnly, TabStyle style) {
        super(context);
        this.context = context;
        this.tabInfo = tabInfo;
        this.style = style;
        container = new LinearLayout(context);
        // The 5dp top and bottom padding, plus the 45dp minimum height set at the end, fix the
        // tab's height.
        container.setPadding(0, dpToPx(5), 0, dpToPx(5));
        addView(container, new LayoutParams(-1, -2, Gravity.CENTER));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        if (!textOnly) {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(27), dpToPx(27)));
            container.addView(iconView);
        } else if (style != null) {
            String indicatorColorStr = style.selectedTextColor;

            // If selectedTextColor is empty, normalTextColor is used; if both are empty, no
            // indicator is created and selection shows no line.
            if (TextUtils.isEmpty(indicatorColorStr)) {
                indicatorColorStr = style.normalTextColor;
            }

            if (!TextUtils.isEmpty(indicatorColorStr)) {
                indicatorView = new View(context);
                indicatorView.setBackgroundColor(Color.parseColor(indicatorColorStr));
                LayoutParams params = new LayoutParams(dpToPx(35), dpToPx(3));
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                addView(indicatorView, params);
                // The indicator starts hidden until setSelected(true) shows it.
                indicatorView.setVisibility(INVISIBLE);
            }
        }

        // The title is added after the icon, so in the vertical container it sits below it.
        titleView = new TextView(context);
        container.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setSingleLine();
        titleView.setText(tabInfo.text);
        setMinimumHeight(dpToPx(45));
    }

    private int dpToPx(int dp) {
        return ColorUtils2.dpToPx(context, dp);
    }

    //设置选中与未选中的状态，仅文字，仅图片，图片+文字
    @Override
    public void setSelected(boolean selected) {

        // The style is read at call time, so a style passed to setStyle takes effect on the next
        // setSelected call.
        TabStyle style = this.style;

        if (style != null && !TextUtils.isEmpty(style.backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every colour in the style must be a valid colour string.
            setBackgroundColor(Color.parseColor(style.backgroundColor));
        }

        if (selected) {
            if (style != null && !TextUtils.isEmpty(style.selectedTextColor)) {
                titleView.setTextColor(Color.parseColor(style.selectedTextColor));
            }

            // The bitmap is decoded only while the cache is empty. If BitmapFactory returns null
            // for bad image data, the field stays null, the decode is retried on the next call,
            // and updateIcon hides the icon.
            if (selectedIconBitmap == null && !TextUtils.isEmpty(tabInfo.selectedIcon)) {
                //图片的base64原内容转为bitmap
                byte[] decode = Base64.decode(tabInfo.selectedIcon, Base64.NO_WRAP);
                selectedIconBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            }

            updateIcon(selectedIconBitmap);

            if (indicatorView != null) {
                indicatorView.setVisibility(VISIBLE);
            }

        } else {
            if (style != null && !TextUtils.isEmpty(style.normalTextColor)) {
                titleView.setTextColor(Color.parseColor(style.normalTextColor));
            }

            if (normalIconBitmap == null && !TextUtils.isEmpty(tabInfo.normalIcon)) {
                //图片的base64原内容转为bitmap
                byte[] decode = Base64.decode(tabInfo.normalIcon, Base64.NO_WRAP);
                // An empty decode result is skipped here, so normalIconBitmap stays null and the
                // icon is hidden.
                if (decode != null && decode.length > 0)
                    normalIconBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            }

            updateIcon(normalIconBitmap);

            if (indicatorView != null) {
                indicatorView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * With a bitmap, the icon shows and the title drops to 12sp to fit below it. Without one, the
     * icon is GONE and the title grows to 16sp to fill the space.
     */
    private void updateIcon(Bitmap bitmap) {
        if (iconView == null) {
            return;
        }

        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
            iconView.setVisibility(VISIBLE);
            titleView.setTextSize(12);
        } else {
            iconView.setVisibility(GONE);
            titleView.setTextSize(16);
        }

    }

    public void showRedDot() {
        // Clearing first means only one badge kind is visible. It also leaves redDot null, so a
        // fresh dot is built on every call.
        hideBadges();
        if (redDot == null) {
            redDot = new ImageView(context);
            redDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(10), dpToPx(10));
            // The margins place the dot to the right of the tab's left edge, 60dp across and 10dp
            // down.
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 60.0F);
            params.bottomMargin = DeviceUtils2.dpToPx(getContext(), 20.0F);
            params.topMargin = DeviceUtils2.dpToPx(getContext(), 10.0F);
            redDot.setLayoutParams(params);
            addView(redDot);
        }
    }

    public void showCount(String count) {
        // hideBadges removes and nulls both the count dot and the text, so the checks below always
        // pass after it. Each call builds new views showing the new count.
        hideBadges();

        if (countDot == null) {
            countDot = new ImageView(context);
            countDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
            params.gravity = Gravity.CENTER;
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 60.0F);
            params.bottomMargin = DeviceUtils2.dpToPx(getContext(), 20.0F);
            params.topMargin = DeviceUtils2.dpToPx(getContext(), 5.0F);
            countDot.setLayoutParams(params);
            addView(countDot);
        }

        if (badgeTextView == null) {
            badgeTextView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
            params.gravity = Gravity.CENTER;
            // The text sits 6dp further right than the 60dp dot, so it lies over the dot.
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 66.0F);
            params.bottomMargin = DeviceUtils2.dpToPx(getContext(), 20.0F);
            params.topMargin = DeviceUtils2.dpToPx(getContext(), 5.0F);
            addView(badgeTextView, params);
            // bringToFront puts the text above the dot, which was added earlier and would
            // otherwise be drawn over it.
            badgeTextView.bringToFront();
            badgeTextView.setSingleLine();
            badgeTextView.setText(count);
        }
    }

    /**
     * Each badge is removed from whatever parent holds it and then dropped. A badge view that has
     * no parent keeps its reference.
     */
    public void hideBadges() {
        if (redDot != null && redDot.getParent() != null) {
            ViewGroup parent = (ViewGroup) redDot.getParent();
            parent.removeViewAt(parent.indexOfChild(redDot));
            redDot = null;
        }

        if (countDot != null && countDot.getParent() != null) {
            ViewGroup parent = (ViewGroup) countDot.getParent();
            parent.removeViewAt(parent.indexOfChild(countDot));
            countDot = null;
        }

        if (badgeTextView != null && badgeTextView.getParent() != null) {
            ViewGroup parent = (ViewGroup) badgeTextView.getParent();
            parent.removeViewAt(parent.indexOfChild(badgeTextView));
            badgeTextView = null;
        }
    }

    public void setStyle(TabStyle style) {
        this.style = style;
    }
}
