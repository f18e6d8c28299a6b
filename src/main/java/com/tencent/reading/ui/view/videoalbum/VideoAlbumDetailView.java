/*
 * Detail panel of the video album page: a list with a blank header as tall as the video, a
 * description header, the adapter's items and a footer holding an expand prompt. Its scroll
 * position is the scrollTop field, which scrollContent keeps in step with the list by scrolling
 * the list by the difference and clamping between zero and content height minus view height.
 * Content height is the adapter's total item height plus the header and footer heights. itemHeight
 * is measured once, from a list item inflated at screen width.
 */
package com.tencent.reading.ui.view.videoalbum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.adapter.VideoAlbumAdapter;
import com.tencent.reading.ui.view.VideoAlbumDescView;
import com.tencent.reading.ui.view.ScrollChild;
import com.tencent.reading.ui.view.SelectionListener;
import com.tencent.reading.utils.DisplayUtils;

import java.lang.reflect.Method;

public class VideoAlbumDetailView extends LinearLayout implements ScrollChild {
    private View headerView;
    private LinearLayout footView;
    private ListView listView;
    private TextView expandText;
    private int itemHeight;
    /**
     * Scroll offset of the content in pixels; scrollContent and scrollToBottom move the list to
     * match it, but setScrollTop only stores the value.
     */
    private int scrollTop;
    private VideoAlbumDescView descView;

    public VideoAlbumDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoAlbumDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public VideoAlbumDetailView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    private void initViews(Context context) {
        this.headerView = new View(context);
        // The blank header reserves VIDEO_HEIGHT pixels of empty space at the top of the list.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, FloatVideoContainer.VIDEO_HEIGHT);
        this.headerView.setLayoutParams(layoutParams);
        this.listView = new ListView(context);
        this.listView.setFadingEdgeLength(0);
        this.listView.setDividerHeight(0);
        this.listView.setSelector(new ColorDrawable(0));
        this.descView = new VideoAlbumDescView(context);
        this.footView = new LinearLayout(context);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(-1, -2);
        this.footView.setLayoutParams(layoutParams2);
        // Gravity 17 is Gravity.CENTER, which centres the prompt in the footer.
        this.footView.setGravity(17);
        this.listView.addHeaderView(this.headerView);
        this.listView.addHeaderView(this.descView);
        // Passing false makes the footer not selectable; the expand text is added to it
        // afterwards.
        this.listView.addFooterView(this.footView, null, false);
        this.expandText = new TextView(context);
        this.expandText.setText("展开更多视频");
        this.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.list_icon_videolist_zhankai), null);
        this.expandText.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
        this.expandText.setTextSize(2, 17.0f);
        this.expandText.setTextColor(Color.parseColor("#666666"));
        this.expandText.setGravity(17);
        LinearLayout linearLayout = this.footView;
        TextView textView = this.expandText;
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(50));
        linearLayout.addView(textView, layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        this.listView.setLayoutParams(layoutParams4);
        addView(this.listView);
        measureItemHeight(context);
    }

    private void measureItemHeight(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.video_list_item, null, false);
        // The width is exactly the screen width and height mode 0 is UNSPECIFIED, so the measured
        // height is the row's natural height at full width.
        inflate.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.itemHeight = inflate.getMeasuredHeight();
    }

    public ListView getmVideoList() {
        return this.listView;
    }

    public ViewGroup getmFootView() {
        return this.footView;
    }

    public VideoAlbumDescView getmDescView() {
        return this.descView;
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public int getScrollTop() {
        return this.scrollTop;
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public boolean dispatchTouch(MotionEvent motionEvent, float f) {
        // Returns true for every event without reading it.
        return true;
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public void scrollContent(int i, int i2) {
        // Only the vertical argument is used, and the target is clamped. With content height 1500
        // and view height 1000, the maximum is 500. A target of 300 scrolls the list by 300 -
        // scrollTop and stores 300. A target of 800 scrolls the list to 500 and stores 500. A
        // negative target resets the list to its first row and sets scrollTop to 0.
        if (i2 < 0) {
            this.listView.setSelectionFromTop(0, 0);
            this.scrollTop = 0;
        } else if (i2 < getContentHeight() - getHeight()) {
            scrollListBy(i2 - this.scrollTop);
            this.scrollTop += i2 - this.scrollTop;
        } else {
            scrollListBy((getContentHeight() - getHeight()) - this.scrollTop);
            this.scrollTop = getContentHeight() - getHeight();
        }
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public int getContentHeight() {
        // With no adapter or no rows, the content is exactly as tall as the view, so
        // scrollContent's maximum becomes 0.
        if (this.listView.getAdapter() == null || this.listView.getAdapter().getCount() == 0) {
            return getHeight();
        }
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so the inner adapter is unwrapped before item heights are read.
        VideoAlbumAdapter videoAlbumAdapter = this.listView.getAdapter() instanceof HeaderViewListAdapter ? (VideoAlbumAdapter) ((HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter() : (VideoAlbumAdapter) this.listView.getAdapter();
        if (videoAlbumAdapter == null) {
            return 0;
        }
        int contentHeight = videoAlbumAdapter.getTotalItemHeight() + this.headerView.getHeight() + this.descView.getHeight();
        if (this.listView.getFooterViewsCount() > 0) {
            contentHeight += this.footView.getHeight();
        }
        // The result is never less than the view height: items 600 plus headers 300 and 100 plus
        // footer 50 give 1050, so a 1200-tall view returns 1200.
        return Math.max(getHeight(), contentHeight);
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public void setSelectionListener(SelectionListener selectionListener) {
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public void setScrollBarVisible(boolean z) {
        if (this.listView != null) {
            this.listView.setVerticalScrollBarEnabled(z);
        }
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public void setScrollTop(int i) {
        this.scrollTop = i;
    }

    @Override // com.tencent.reading.ui.view.ScrollChild
    public int getPreciseScrollTop() {
        return 0;
    }

    private void scrollListBy(int i) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.listView.scrollListBy(i);
            return;
        }
        // Before API 19 there is no public scrollListBy, so the hidden trackMotionScroll is used.
        try {
            Method declaredMethod = AbsListView.class.getDeclaredMethod("trackMotionScroll", Integer.TYPE, Integer.TYPE);
            declaredMethod.setAccessible(true);
            // trackMotionScroll takes deltas with the opposite sign to scrollListBy, hence -i for
            // both arguments; any reflection failure is rethrown unchecked.
            declaredMethod.invoke(this.listView, Integer.valueOf(-i), Integer.valueOf(-i));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Replaces the footer prompt text and removes its trailing icon.
     */
    public void showAllContent() {
        if (this.expandText != null) {
            this.expandText.setText("已显示全部内容");
            this.expandText.setCompoundDrawables(null, null, null, null);
        }
    }

    public int getVideoListScrollTop() {
        if (this.listView == null) {
            return 0;
        }
        // The two header views come before the adapter's items.
        int firstVisiblePosition = this.listView.getFirstVisiblePosition() - 2;
        VideoAlbumAdapter videoAlbumAdapter = this.listView.getAdapter() instanceof HeaderViewListAdapter ? (VideoAlbumAdapter) ((HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter() : (VideoAlbumAdapter) this.listView.getAdapter();
        if (videoAlbumAdapter == null) {
            return 0;
        }
        int offset = videoAlbumAdapter.getItemHeightBefore(firstVisiblePosition) + 0;
        // A header's height counts only once it is scrolled past: a first visible position above 0
        // means the blank header is past, and above 1 means the description header is past too.
        if (this.listView.getFirstVisiblePosition() > 0 && this.headerView != null) {
            offset += this.headerView.getHeight();
        }
        if (this.listView.getFirstVisiblePosition() > 1 && this.descView != null) {
            offset += this.descView.getHeight();
        }
        // The first child's top is zero or negative, so subtracting it adds the part of that row
        // already scrolled off.
        return offset - this.listView.getChildAt(0).getTop();
    }

    public int getHeaderHeight() {
        int i = 0;
        if (this.headerView != null) {
            i = 0 + this.headerView.getHeight();
        }
        // Each header adds its height only when it is non-null.
        return this.descView != null ? i + this.descView.getHeight() : i;
    }

    public void scrollToBottom() {
        if (this.listView != null && this.listView.getAdapter() != null) {
            // Selecting position getCount() jumps the list to its end. scrollTop is then set to
            // the same maximum that scrollContent clamps to, computed rather than read from the
            // list.
            this.listView.setSelection(this.listView.getAdapter().getCount());
            this.scrollTop = getContentHeight() - getHeight();
        }
    }
}
