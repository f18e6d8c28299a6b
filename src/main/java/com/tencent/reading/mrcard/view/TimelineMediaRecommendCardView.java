/*
 * A media recommend card view that keeps all the base behaviour but uses its own container layout
 * and an adapter whose items inflate a timeline item layout; item sizing is left to the base
 * adapter.
 */
package com.tencent.reading.mrcard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class TimelineMediaRecommendCardView extends MediaRecommendCardView {

    public TimelineMediaRecommendCardView(Context context) {
        super(context);
    }


    public TimelineMediaRecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineMediaRecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_timeline_media_recommend_card;
    }

    @Override
    protected CardAdapter createAdapter(Context context) {
        // The returned adapter differs from the base one only in the item layout it inflates.
        return new TimelineCardViewHolder(context);
    }

    class TimelineCardViewHolder extends CardAdapter {

        public TimelineCardViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_timeline_media_recommend_card;
        }
    }
}
