/*
 * Shows a guide bubble that points at the activity's view_port view. It measures where that view
 * sits on screen and shows the bubble just below it, against the right edge. A tap on the bubble
 * closes it and passes the tap on to the anchored view.
 */
package com.tencent.thinker.bizmodule.declaim.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.declaim.DeclaimGuideView2;
import com.tencent.reading.ui.view.DefaultGuideView;

/**
 *
 * @Describe 朗读锚点引导页
 */
public class DeclaimGuideView extends DefaultGuideView implements DeclaimGuideView2 {
    private Activity activity;

    public DeclaimGuideView(Activity context) {
        super(context, R.layout.declaim_guide_layout);
        this.activity = context;
        setBackgroundTransparent(false);
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // 获取锚点
        final View anchor = activity.findViewById(R.id.view_port);
        // With no anchor view, no bubble is shown at all. The y offset is the anchor's bottom edge
        // in screen coordinates: a top of 120 plus a height of 48 gives 168.
        if (anchor != null) {
            final int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int y = location[1] + anchor.getHeight();
            show(parent, Gravity.RIGHT | Gravity.TOP,
                    (int) getResources().getDimension(R.dimen.offset_63dp),
                    y, true, false);
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击气泡则关闭气泡,并且完成anchor的点击
                    dismiss();
                    // The bubble is dismissed first, so it is already gone when the anchor's own
                    // click handling runs.
                    anchor.performClick();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }
}
