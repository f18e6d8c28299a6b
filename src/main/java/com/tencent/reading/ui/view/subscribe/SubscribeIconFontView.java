/*
 * Subscribe button variant whose icon is an icon-font glyph. It inflates an icon-font layout, and
 * on every updateIcon writes a glyph, a colour and a background chosen by subscribed state,
 * without consulting the base class icon resources. Colour and showIcon changes take effect on the
 * next updateIcon, which applyState runs.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.base.R;

public class SubscribeIconFontView extends SubscribeImageAndBgView {

    /**
     * Assigned after all parent constructors finish, which is still before any applyState call can
     * reach updateIcon.
     */
    private int subColor = AppGlobals.getApplication().getResources().getColor(R.color.video_share_tips_bg_color);
    private int unsubColor = AppGlobals.getApplication().getResources().getColor(R.color.topic_video_sub_color);
    private boolean showIcon = true;

    public SubscribeIconFontView(Context context) {
        super(context);
    }

    public SubscribeIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscribeIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        // Used by the base constructor; the layout must provide an IconFont at the icon id,
        // because this class casts iconView to IconFont.
        return R.layout.iconfont_focus_btn_layout;
    }

    @Override
    public void setFontSize(final int fontSize) {
        // Stores the size in the parent field, then applies it to the glyph at once.
        super.setFontSize(fontSize);
        ((IconFont) iconView).setIconSize(fontSize);
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setSubBtnColor(int unsubColor, int subColor) {
        this.unsubColor = unsubColor;
        this.subColor = subColor;
    }

    @Override
    protected void updateIcon(boolean isSubscribed) {
        iconView.setVisibility(View.VISIBLE);
        if (isSubscribed) {
            setIconWithColor(AppGlobals.getApplication().getResources().getString(R.string.pub_iconfont_bold_disable), subColor);
            iconView.setBackgroundResource(subscribedBgRes);
        } else {
            setIconWithColor(AppGlobals.getApplication().getResources().getString(R.string.pub_iconfont_plus1), unsubColor);
            iconView.setBackgroundResource(unsubscribedBgRes);
        }
    }

    private void setIconWithColor(String iconCode, int iconCodeColor) {
        // With showIcon off, the glyph is cleared and the colour is ignored, leaving only the
        // background.
        if (!showIcon) {
            ((IconFont) iconView).setIconCode("", "");
            return;
        }
        ((IconFont) iconView).setIconCode(iconCode, iconCode);
        ((IconFont) iconView).setIconCodeAndColor(iconCode, iconCode, iconCodeColor);
    }

}
