/*
 * Builds a row of equal-width channel tabs on top of RoseChannelBar. setChannels first adds a
 * hidden indicator image, then inflates one tab per channel, each a screen-short-side share wide.
 * It also fills per-index arrays of icon drawables and URLs. onLayout places the visible tabs side
 * by side from x 0, leaving child 0 to the base class. Colours and background come from fixed
 * resource ids.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.List;

public class RoseSlideChannelBar extends RoseChannelBar {
    @Override
    protected int getFocusTextColor() {
        return getResources().getColor(2131100274);
    }

    @Override
    protected int getTextColor() {
        return getResources().getColor(2131100280);
    }

    public RoseSlideChannelBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoseSlideChannelBar(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * The bounds passed in are ignored; each visible child from index 1 is placed at y 0 at a
     * running x offset and gets its measured size. Three 360px tabs land at x 0, 360 and 720.
     */
    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        int topPosition = 0;
        int childCount = getChildCount();
        // Child 0 is the indicator image; the tabs are laid out side by side from the left
        for (int i = 1; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != 8) {
                childView.layout(topPosition, 0, childView.getMeasuredWidth() + topPosition, childView.getMeasuredHeight());
                topPosition += childView.getMeasuredWidth();
            }
        }
    }

    @Override
    public void setTheme(int mode) {
        super.setTheme(mode);
        // The background colour is applied after the base theme, so it is the last one set.
        setBackgroundColor(this.context.getResources().getColor(2131100309));
    }

    /**
     * Stores the callback and background first. A null or empty list adds no views and leaves the
     * arrays unchanged.
     */
    @Override
    public void setChannels(List<RoseLiveChannel> list, ActivityStack callback) {
        this.callback = callback;
        setBackgroundColor(getResources().getColor(2131100309));
        if (list != null && list.size() != 0) {
            this.channels = list;
            int cSize = this.channels.size();
            this.iconDrawables = new Drawable[cSize];
            this.highIconDrawables = new Drawable[cSize];
            this.iconUrls = new String[cSize];
            this.highIconUrls = new String[cSize];
            this.iconHasUrl = new boolean[cSize];
            this.backgroundImage = new ImageView(getContext());
            this.backgroundImage.setBackgroundResource(R.drawable.rose_slide_tab_indicator);
            addView(this.backgroundImage);
            this.backgroundImage.setVisibility(8);
            // Integer division, so a remainder is left unused: 1080/7 gives 154px tabs and 2px
            // spare.
            int perWidth = DeviceUtils2.getScreenShortSide() / cSize;
            int i = 0;
            while (i < cSize) {
                RoseLiveChannel roseLiveChannel = this.channels.get(i);
                this.iconDrawables[i] = getResources().getDrawable(roseLiveChannel.icon);
                this.highIconDrawables[i] = getResources().getDrawable(roseLiveChannel.icon_high);
                this.iconUrls[i] = roseLiveChannel.getIconUrl();
                this.highIconUrls[i] = roseLiveChannel.getIconHighUrl();
                this.iconHasUrl[i] = roseLiveChannel.hasIconUrl;
                String tabName = roseLiveChannel.getChlname();
                // Inflating with this as root attaches the tab and returns this bar, so
                // getChildAt(i + 1) finds the new tab only while child 0 is the indicator and each
                // inflation adds one child.
                ViewGroup tabContainer = (ViewGroup) inflate(getContext(), 2131559150, this);
                View tab = tabContainer.getChildAt(i + 1);
                tab.setLayoutParams(new FrameLayout.LayoutParams(perWidth, -1));
                tab.setOnClickListener(this.tabClickListener);
                // The tab at currentScreen gets the focused text colour; all others get the normal
                // one.
                if (i == this.currentScreen) {
                    setTabTextColor((TextView) tab.findViewById(2131363115), true);
                } else {
                    setTabTextColor((TextView) tab.findViewById(2131363115), false);
                }
                ((TextView) tab.findViewById(2131363115)).setText(tabName);
                // The last tab hides one of its child views with setVisibility(4).
                if (i == cSize - 1) {
                    tab.findViewById(2131362593).setVisibility(4);
                }
                i++;
            }
        }
    }
}
