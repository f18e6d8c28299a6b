/*
 * Scroll container for the video album page that ties its scroller to an optional float video
 * container and title bar, and hands scroll distance on to the detail view. Each computeScroll
 * reads the scroller's current y, lets the float container follow it and switches the title bar
 * style once y passes the video height. The title bar pieces and the float container are each
 * null-checked before use.
 */
package com.tencent.reading.ui.view.videoalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.CustomScrollView;

public class VideoAlbumDetailScrollView extends CustomScrollView {
    Button backButton;
    FloatVideoContainer floatVideoContainer;
    ImageButton shareButton;
    View titleBar;
    /**
     * Records the style last applied; because it starts true, no resource is set until y first
     * passes the video height.
     */
    boolean titleBarLight;

    public VideoAlbumDetailScrollView(Context context) {
        super(context);
        this.titleBarLight = true;
    }

    public VideoAlbumDetailScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.titleBarLight = true;
    }

    public VideoAlbumDetailScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.titleBarLight = true;
    }

    public void setFloatVideoContainer(FloatVideoContainer floatVideoContainer) {
        this.floatVideoContainer = floatVideoContainer;
    }

    public void setTitleBarLayout(View view, Button button, ImageButton imageButton) {
        this.titleBar = view;
        this.backButton = button;
        this.shareButton = imageButton;
    }

    @Override // com.tencent.reading.ui.view.CustomScrollView, android.view.View
    public void computeScroll() {
        super.computeScroll();
        int currY = this.scroller.getCurrY();
        if (this.floatVideoContainer != null) {
            this.floatVideoContainer.followScroll(currY);
        }
        setupTitleBarStyle(currY);
    }

    protected void setupTitleBarStyle(int i) {
        // The light style holds while y is at most VIDEO_HEIGHT; with a video height of 200, y 200
        // stays light and y 201 switches to the dark resources.
        boolean z = !(i > FloatVideoContainer.VIDEO_HEIGHT);
        if (this.titleBarLight != z) {
            if (this.titleBar != null) {
                this.titleBar.setBackgroundResource(z ? R.drawable.video_album_title_bar_bg : R.drawable.navigation_bar_top);
            }
            if (this.backButton != null) {
                this.backButton.setBackgroundResource(z ? R.drawable.title_back_btn_white : R.drawable.title_back_btn);
            }
            if (this.shareButton != null) {
                this.shareButton.setImageResource(z ? R.drawable.title_share_btn_white : R.drawable.title_share_btn);
            }
            this.titleBarLight = z;
        }
    }

    // Scrolls this view back by up to i pixels and hands the same amount on to the detail view.
    public void scrollBackBy(int i) {
        int scrollY = getScrollY();
        // When i is more than the remaining scroll, only scrollY is used: with scrollY 30 and i
        // 50, this view scrolls to 0 and the detail view's scroll top grows by 30. With scrollY 0,
        // neither branch moves anything.
        if ((getScrollY() > 0) & (i > scrollY)) {
            scrollTo(0, 0);
            this.detailView.scrollContent(0, this.detailView.getScrollTop() + scrollY);
        } else if (scrollY > 0) {
            scrollBy(0, -i);
            this.detailView.scrollContent(0, this.detailView.getScrollTop() + i);
        }
    }

    /**
     * When the scroller's y is past i minus detailHeight, the detail view's scroll top is set to
     * i4 and the scroller jumps by i2 - i in zero time; if i2 exceeds i, a UI-thread task also
     * scrolls the detail content to i4. Otherwise, only when i exceeds i2, a UI-thread task jumps
     * the scroller to y i3.
     */
    public void animateScrollTo(int i, int i2, int i3, int i4) {
        if (this.scroller.getCurrY() > i - this.detailHeight) {
            if (i2 > i) {
                Application.getInstance().runOnUIThread(new VideoAlbumDetailScrollView$1(this, i4));
            }
            this.detailView.setScrollTop(i4);
            this.scroller.startScroll(0, this.scroller.getCurrY(), 0, i2 - i, 0);
            this.scroller.computeScrollOffset();
        } else if (i > i2) {
            Application.getInstance().runOnUIThread(new VideoAlbumDetailScrollView$2(this, i3));
        }
    }
}
