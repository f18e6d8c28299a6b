/*
 * Lays out a card row of two small-video tiles side by side and binds up to two sub-items of a
 * list item to them. createContentView adds both tiles once. It sizes each tile from the screen
 * width and pins them to opposite edges through the shared constraintSet. setData later binds the
 * data and recomputes tile size only when the screen width differs from lastScreenWidth. It also
 * hides any tile that has no sub-item, and click and dislike actions go to listeners the caller
 * supplies.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintSet;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.cards.widget.SmallVideoLayout;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 卡片 - 2个小视频
 */
public class TwoVideoItemView extends CardItemView {

    /**
     * 最多显示2个视频
     */
    private static final int[] videoViewIds = new int[]{
            R.id.iv_small_video_1, R.id.iv_small_video_2
    };

    public TwoVideoItemView(Context context) {
        super(context);
    }

    public TwoVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns early for a null item or one without sub-items, so the tiles keep what they showed
     * before. The card's own tag is set before the sub-item check, so it updates even when the
     * tiles are not rebound.
     */
    public void setData(Item data, View.OnClickListener clickListener, boolean itemDoLayout) {
        if (data == null) {
            return;
        }

        setTag(R.id.item_view_data_model, data);

        int position = getItemPosition();

        Item[] subItems = data.specialListItems;
        if (subItems == null || subItems.length == 0) {
            return;
        }
        int screenWidth = DeviceUtils2.getScreenWidth();
        // w and h stay -1 unless the screen width changed since the last sizing, and -1 is what
        // skips both the per-tile constraint update and applyTo below.
        int w = -1, h = -1;
        if (screenWidth != lastScreenWidth) {
            // Half of the width left after a 4dp gap and both side paddings. For example, 1080 px
            // at density 3 with 36 px padding gives (1080 - 12 - 72) / 2 = 498 px, and a percent
            // of 75 makes h round to 374 px.
            w = Math.round((screenWidth * 1.0f - 4 * resources.getDisplayMetrics().density - 2 * horizontalPadding) / 2);
            float ratio = skinHelper.getPercent(R.dimen.reading_item_video_height_percent) / 100f;
            h = Math.round(w * ratio);
            lastScreenWidth = screenWidth;
        }
        // At most two sub-items are bound. With a single sub-item the second view is hidden.
        int size = Math.min(videoViewIds.length, subItems.length);
        for (int i = 0; i < size; i++) {
            int videoViewId = videoViewIds[i];
            if (-1 != w) {
                constraintSet.constrainWidth(videoViewId, w);
                constraintSet.constrainHeight(videoViewId, h);
            }

            SmallVideoLayout subView = (SmallVideoLayout) findViewById(videoViewId);
            // Visibility is written to both the constraint set and the view, because the set is
            // applied only when the size changed.
            constraintSet.setVisibility(videoViewId, View.VISIBLE);
            subView.setVisibility(View.VISIBLE);
            subView.setOnClickListener(clickListener);
            // step 1. 标记子view所从属的父view所在的位置
            subView.setTag(R.id.item_position, position);
            // step 1. 标记子view在父view中的位置
            subView.setTag(R.id.item_position_inner, i);
            // step2. 设置子view数据
            subView.setData(subItems[i], itemDoLayout, position);
        }
        for (int i = size; i < videoViewIds.length; i++) {
            constraintSet.setVisibility(videoViewIds[i], View.GONE);
            findViewById(videoViewIds[i]).setVisibility(View.GONE);
        }
        if (-1 != w) {
            constraintSet.applyTo(this);
        }
    }

    /**
     * Sets the listener on both tiles, hidden ones included. It relies on createContentView having
     * already added them, since findViewById finds nothing before that.
     */
    public void setOnDislikeClickListener(View.OnClickListener onDislikeListener) {
        for (int i = 0; i < videoViewIds.length; i++) {
            SmallVideoLayout subView = (SmallVideoLayout) findViewById(videoViewIds[i]);
            subView.setOnDislikeListener(onDislikeListener);
        }
    }

    /**
     * Adds the children directly to this view and returns null instead of a separate content view.
     * It also seeds lastScreenWidth, so setData skips resizing until the screen width differs from
     * the one used here.
     */
    @Override
    public View createContentView() {
        float density = resources.getDisplayMetrics().density;
        float ratio = skinHelper.getPercent(R.dimen.reading_item_video_height_percent) / 100f;
        int contentVerticalPadding = resources.getDimensionPixelOffset(R.dimen.item_paddingV_12dp);
        setPadding(0, contentVerticalPadding, 0, contentVerticalPadding);

        lastScreenWidth = DeviceUtils2.getScreenWidth();
        int w = Math.round((lastScreenWidth * 1.0f - 4 * density - 2 * horizontalPadding) / 2);
        int h = Math.round(w * ratio);

        for (int i = 0, size = videoViewIds.length; i < size; i++) {
            SmallVideoLayout videoItemLayout = new SmallVideoLayout(getContext());
            videoItemLayout.setId(videoViewIds[i]);
            addView(videoItemLayout);

            constraintSet.constrainWidth(videoViewIds[i], w);
            constraintSet.constrainHeight(videoViewIds[i], h);
            constraintSet.connect(videoViewIds[i], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(videoViewIds[i], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // Only the horizontal anchors differ: the first tile hangs from the left padding and
            // the second from the right, so the 4dp left out of their widths ends up between them.
            if (i == 0) {
                constraintSet.connect(videoViewIds[i], ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT, horizontalPadding);
            } else {
                constraintSet.connect(videoViewIds[i], ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT, horizontalPadding);
            }
        }
        return null;
    }
    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
    }
}
