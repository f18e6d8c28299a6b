/*
 * Draws a horizontal bar of live-channel tabs with a sliding indicator under the selected tab.
 * setChannels rebuilds the children so that child 0 is the indicator and child i + 1 is the tab
 * for channel i; the other methods rely on that offset. onLayout spreads the visible tabs with
 * equal gaps and places the indicator from scrollPosition. setCurrentItem sets that position to a
 * whole index, and onPageScrolled sets it to a fractional pager position. Tapping a tab selects it
 * and reports its channel index to the OnChannelSelectedListener.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.List;

public class RoseChannelBar extends FrameLayout {

    protected Context context;

    /**
     * Fractional tab position, e.g. 1.25 is a quarter of the way from tab 1 to tab 2. onLayout
     * reads it to place the indicator.
     */
    protected float scrollPosition;

    public OnChannelSelectedListener itemClickListener;

    protected ActivityStack activityStack;

    /**
     * These icon URL arrays and the flag array below are indexed by channel and rebuilt by
     * setChannels.
     */
    protected String[] iconUrls;

    protected String[] iconHighUrls;

    protected boolean[] hasIconUrls;

    protected ImageView indicatorView;

    protected int themeMode;

    /**
     * Index of the selected channel, whose tab title gets the focus colour.
     */
    protected int currentScreen;

    protected Drawable[] icons;

    protected Drawable[] highIcons;

    protected List<RoseLiveChannel> channels;
    private boolean hasBackgroundBitmap;
    private String placeholder = "";

    protected View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Child 0 is the indicator, so tab views start at index 1.
            for (int i = 1; i < RoseChannelBar.this.getChildCount(); i++) {
                View child = RoseChannelBar.this.getChildAt(i);
                // Hidden tabs never match.
                if (child.getVisibility() != View.GONE && view.equals(child)) {
                    RoseChannelBar.this.setCurrentItem(i - 1);
                    if (RoseChannelBar.this.itemClickListener != null) {
                        RoseChannelBar.this.itemClickListener.onChannelSelected(i - 1);
                    }
                    break;
                }
            }
            RoseChannelBar.this.requestLayout();
            EventCollector.getInstance().onViewClicked(view);
        }
    };
    public RoseChannelBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoseChannelBar(Context pContext, AttributeSet attrs, int defStyle) {
        super(pContext, attrs, defStyle);
        this.context = pContext;
        setDrawingCacheEnabled(true);
        setAlwaysDrawnWithCacheEnabled(true);
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        // The flag is set before scaling, so it stays true even when scaleBitmap returns null and
        // the background is left unchanged.
        this.hasBackgroundBitmap = true;
        Bitmap scaled = DeviceUtils2.scaleBitmap(bitmap, getWidth(), getHeight());
        if (scaled == null) {
            return;
        }
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), scaled));
    }

    public int getCurrentScreen() {
        return this.currentScreen;
    }

    protected int getFocusTextColor() {
        return getResources().getColor(R.color.ff444444);
    }

    protected int getTextColor() {
        // Mode 0 uses the lighter grey for unselected titles and any other mode the darker one.
        // The focus colour from getFocusTextColor does not depend on the theme.
        return this.themeMode == 0 ? getResources().getColor(R.color.color_888888) : getResources().getColor(R.color.color_555555);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout's own placement is not used: every child is positioned here at its measured
        // size, starting from the top edge.
        int childCount = getChildCount();
        int totalWidth = 0;
        int visibleCount = 0;
        for (int i = 1; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                totalWidth += child.getMeasuredWidth();
                visibleCount++;
            }
        }
        if (visibleCount != 0) {
            // Spread the visible tabs evenly across the width.
            int gap = (getMeasuredWidth() - totalWidth) / (visibleCount + 1);
            if (gap < 0) {
                gap = 0;
            }
            int x = 0;
            for (int i = 1; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    x = gap + x;
                    child.layout(x, 0, child.getMeasuredWidth() + x, child.getMeasuredHeight());
                    x += child.getMeasuredWidth();
                }
            }
            // Place the indicator under the current tab, interpolating towards the next one while scrolling.
            int index = (int) this.scrollPosition;
            float fraction = this.scrollPosition - index;
            View current = getChildAt(index + 1);
            View next = getChildAt(index + 2);
            if (fraction == 0.0f) {
                // At a whole position the indicator takes the current tab's horizontal bounds and
                // the bar's full height.
                getChildAt(0).layout(current.getLeft(), 0, current.getRight(), getMeasuredHeight());
            } else {
                // With scrollPosition 1.25, index is 1 and fraction 0.25, so the indicator's left
                // and width are 75% from child 2 and 25% from child 3.
                int left = (int) ((current.getLeft() * (1.0f - fraction)) + (next.getLeft() * fraction));
                int width = (int) ((current.getWidth() * (1.0f - fraction)) + (next.getWidth() * fraction));
                getChildAt(0).layout(left, 0, width + left, getMeasuredHeight());
            }
        }
    }

    /**
     * Selecting also sets scrollPosition, so the indicator jumps to the tab on the next layout,
     * and all visible titles are recoloured.
     */
    public void setCurrentItem(int screen) {
        this.currentScreen = screen;
        this.scrollPosition = screen;
        for (int i = 1; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                // Child i holds channel i - 1 because the indicator sits at child 0.
                boolean isCurrent = this.currentScreen == i + (-1);
                TextView textView = (TextView) childAt.findViewById(R.id.tv_channel_title);
                if (isCurrent) {
                    setTabTextColor(textView, true);
                } else {
                    setTabTextColor(textView, false);
                }
            }
        }
        requestLayout();
    }

    public void setOnItemClickListener(OnChannelSelectedListener listener) {
        this.itemClickListener = listener;
    }

    public void setTheme(int colorMode) {
        this.themeMode = colorMode;
        // Mode 0 gives a light grey background and any other mode black; the visible titles are
        // then recoloured for the new mode.
        setBackgroundColor(colorMode == 0 ? this.context.getResources().getColor(R.color.color_f9f9f9) : this.context.getResources().getColor(R.color.black));
        for (int i = 1; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                boolean isCurrent = this.currentScreen == i + (-1);
                TextView textView = (TextView) childAt.findViewById(R.id.tv_channel_title);
                if (isCurrent) {
                    setTabTextColor(textView, true);
                } else {
                    setTabTextColor(textView, false);
                }
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        this.scrollPosition = position + positionOffset;
        // Once the position is within 0.01 of a whole number that tab is selected. E.g. 2 + 0.995
        // rounds to 3 and selects tab 3 before the pager settles.
        if (Math.abs(this.scrollPosition - Math.round(this.scrollPosition)) < 0.01d) {
            setCurrentItem(Math.round(this.scrollPosition));
        }
        requestLayout();
    }

    public void setBadgeVisible(int pos, boolean show) {
        // Position pos maps to child pos + 1; a position past the last child returns null and is
        // ignored.
        View childAt = getChildAt(pos + 1);
        if (childAt != null) {
            childAt.findViewById(R.id.rose_tab_badge).setVisibility(show ? VISIBLE : GONE);
        }
    }

    protected void setTabTextColor(TextView tv, boolean isFocus) {
        tv.setTextColor(isFocus ? getFocusTextColor() : getTextColor());
        tv.setTextColor(isFocus ? getFocusTextColor() : getTextColor());
    }

    public void setChannels(List<RoseLiveChannel> channels, ActivityStack callback) {
        this.activityStack = callback;
        setBackgroundColor(this.themeMode == 0 ? this.context.getResources().getColor(R.color.color_f9f9f9) : this.context.getResources().getColor(R.color.black));
        // A null or empty list leaves the existing tabs in place and only refreshes the background
        // colour.
        if (channels != null && channels.size() != 0) {
            removeAllViews();
            this.channels = channels;
            int size = channels.size();
            this.icons = new Drawable[size];
            this.highIcons = new Drawable[size];
            this.iconUrls = new String[size];
            this.iconHighUrls = new String[size];
            this.hasIconUrls = new boolean[size];
            this.indicatorView = new ImageView(getContext());
            this.indicatorView.setBackgroundResource(R.drawable.rose_channel_bg);
            // The indicator is added first, so it is child 0 and draws beneath the tabs.
            addView(this.indicatorView);
            int minScreenWidth = DeviceUtils2.getScreenWidth() / size;
            for (int i = 0; i < size; i++) {
                RoseLiveChannel item = this.channels.get(i);
                // Ids of zero or less mean no local icon resource, so that array entry stays null.
                if (item.icon > 0) {
                    this.icons[i] = getResources().getDrawable(item.icon);
                }
                if (item.icon_high > 0) {
                    this.highIcons[i] = getResources().getDrawable(item.icon_high);
                }
                this.iconUrls[i] = item.getIconUrl();
                this.iconHighUrls[i] = item.getIconHighUrl();
                this.hasIconUrls[i] = item.hasIconUrl;
                String chlname = item.getChlname();
                // Passing this as root attaches the inflated tab and returns this bar, so the new
                // tab is found at child i + 1.
                ViewGroup viewGroup = (ViewGroup) inflate(getContext(), R.layout.rose_channel_bar_item, this);
                View childAt = viewGroup.getChildAt(i + 1);
                childAt.setOnClickListener(this.tabClickListener);
                // Title colours follow currentScreen as it stands at the moment the tabs are
                // built.
                if (i == this.currentScreen) {
                    setTabTextColor((TextView) childAt.findViewById(R.id.tv_channel_title), true);
                } else {
                    setTabTextColor((TextView) childAt.findViewById(R.id.tv_channel_title), false);
                }
                ((TextView) childAt.findViewById(R.id.tv_channel_title)).setText(chlname);
            }
        }
    }

    public boolean isBadgeVisible(int pos) {
        View childAt = getChildAt(pos + 1);
        if (childAt != null) {
            // A missing child counts as a hidden badge.
            return childAt.findViewById(R.id.rose_tab_badge).getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(int position);
    }
}
