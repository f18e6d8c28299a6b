/*
 * Shows a "just watch" row, inflated from a ViewStub, only for bold cards. bindViews only finds
 * the stub. The first bold card inflates it and caches the layout and its four child views, so the
 * stub is inflated at most once per binder. Bold cards make the row visible, call updateViews with
 * 1, and apply one color to the text, the icon and both side lines. Non-bold cards hide an already
 * inflated row and call updateViews with -1.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.feedlist.binding.TextCard;

public class JustWatchBinder<ItemData extends TextCard<?>> extends BaseViewBinder<ItemData> {

    protected ConstraintLayout layout;
    private ViewStub stub;
    protected TextView watchText;
    protected IconFont icon;
    protected View leftLine;
    protected View rightLine;

    public JustWatchBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        stub = (ViewStub) getRootView().findViewById(R.id.view_stub_just_watch_view_binder);
    }

    @Override
    protected void bindItem(ItemData itemData) {
        if (itemData.isBold()) {
            // A ViewStub can inflate only once, so the inflated layout is kept and reused on later
            // binds.
            if (layout == null) {
                layout = (ConstraintLayout) stub.inflate();
                if (layout != null) {
                    watchText = layout.findViewById(R.id.just_watch_from_clipboard_text);
                    icon = layout.findViewById(R.id.just_watch_from_clipboard_icon);
                    leftLine = layout.findViewById(R.id.just_watch_from_clipboard_line_left);
                    rightLine = layout.findViewById(R.id.just_watch_from_clipboard_line_right);
                }
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                updateViews(layout, layout, 1);
                watchText.setText(itemData.getTextColor());
                int textColor = itemData.getTextSize();
                applyGradient(GradientDrawable.Orientation.RIGHT_LEFT, leftLine, textColor);
                applyGradient(GradientDrawable.Orientation.LEFT_RIGHT, rightLine, textColor);
                watchText.setTextColor(textColor);
                icon.setIconColor(textColor);
            }
        } else {
            // If no bold card has been bound yet, nothing exists to hide.
            if (layout != null) {
                layout.setVisibility(View.GONE);
                updateViews(layout, layout, -1);
            }
        }
    }


    @Override
    protected void recycle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_just_watch_view_binder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void applySkin() {

    }

    private void applyGradient(GradientDrawable.Orientation orientation, View target, int gradientColor) {
        // Only GradientDrawable backgrounds change; any other background is left as it is.
        Drawable background = target.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            // The color fades to 0, which is fully transparent. RIGHT_LEFT puts the color at the
            // right end of the left line, and LEFT_RIGHT puts it at the left end of the right
            // line, so both lines fade outward from the text.
            int[] gradientColors = new int[2];
            gradientColors[0] = gradientColor;
            gradientColors[1] = 0;
            // Below API 16, the background keeps its existing colors and orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                gradientDrawable.setColors(gradientColors);
                gradientDrawable.setOrientation(orientation);
            }
        }
    }
}
