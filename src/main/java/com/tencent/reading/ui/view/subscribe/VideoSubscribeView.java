/*
 * Video-card variant of the subscribe button that replaces its parent's subscribed look and routes
 * the loading hook to the parent's updateLoading.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class VideoSubscribeView extends SubscribeLiveImgView {

    public VideoSubscribeView(Context context) {
        super(context);
    }

    public VideoSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSubscribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void showSubscribed() {
        // Both parent resets run before any styling, so the icon, background and text colour set
        // below form the final subscribed look.
        resetViews();
        clearStatus();
        statusText.setText("已关注");
        checkIcon.setVisibility(VISIBLE);
        checkIcon.setImageResource(R.drawable.global_icn_check_dark_gray);
        setBackgroundResource(R.drawable.shape_rectangle_live_status_focus_bg);
        // Color.parseColor reads this as #AARRGGBB: black at alpha 0x80, about half transparent.
        statusText.setTextColor(Color.parseColor("#80000000"));
    }


    @Override
    public void setLoadingState(boolean isLoading) {
        // Passes the inherited loading view and its text view to the parent's shared updateLoading
        // routine.
        updateLoading(loadingView, loadingTextView);
    }
}
