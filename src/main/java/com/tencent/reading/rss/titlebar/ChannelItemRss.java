/*
 * A channel-bar tab that centres its text in the frame and animates selection by changing the text
 * size instead of scaling the whole view. The first item's left padding is read through the skin
 * manager when the current channel id is "kuaibao"; otherwise it comes from application resources.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

class ChannelItemRss extends ChannelItem {

    public ChannelItemRss(Context context) {
        super(context);
    }

    public ChannelItemRss(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelItemRss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLeftPadding(int index, String curChlid, int width) {
        // Only index 0 uses the ver2 padding dimension; the other items get half the gap, as in
        // the base class.
        return index == 0
                ? "kuaibao".equals(curChlid)
                ? Math.round(SkinManager.getInstance().getDimension(R.dimen.channel_padding_big_ver2))
                : AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.channel_padding_big_ver2)
                : width / 2;
    }

    /**
     * Scales from the base textSize stored by configure, not from the current size, so repeated
     * calls don't compound.
     */
    public void setTextScale(final float scale, final float progress) {
        Runnable scaleRunnable = new Runnable() {
            @Override
            public void run() {
                final float textSize = ChannelItemRss.this.textSize * scale;
                ChannelItemRss.this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        };
        // Progress 0 is applied synchronously so the final size lands at once; other frames are
        // posted to run on a later pass of the UI thread.
        if (progress == 0) {
            // progress 为 0 时直接同步设置
            scaleRunnable.run();
        } else {
            post(scaleRunnable);
        }
    }

    @Override
    protected void addTextView(TextView textView) {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        addView(textView, flp);
    }

    @Override
    public void configure(Channel chl, float size, int defaultFontColor) {
        super.configure(chl, size, defaultFontColor);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    protected boolean onAnimateScale(float scale, float progress, boolean selected) {
        setTextScale(scale, progress);
        return updateIconByProgress(selected, progress);
    }

}
