/*
 * Shows a rotating list of hot items, two rows at a time, by alternating between two stacked
 * HotNewsGroup children. setItemList drops the first item, splits up to six of the rest into at
 * most three batches in itemGroups, and shows batch 0. When there are at least two batches, it
 * posts switchTask to run five seconds later. switchGroup uses each group's card_position tag to
 * find the one on screen, then animates it up and out while the other slides in. onAnimationStart
 * advances currentGroup and fills the incoming group, onAnimationEnd hides the outgoing one, and
 * every switch posts the next one.
 */
package com.tencent.reading.cards.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

public class SwitchHotListView extends FrameLayout implements Animator.AnimatorListener {
    /**
     * Copied into each row's channel_id tag whenever a batch is shown.
     */
    public int batchId;
    /**
     * Number of batches in itemGroups. It ranges from 1 to 3, because at most six items are split
     * into pairs.
     */
    private int batchCount;
    /**
     * Index of the batch currently on screen. It is advanced in onAnimationStart and wraps to 0 at
     * batchCount.
     */
    private int currentGroup;
    /**
     * Called once for each row every time a batch is shown.
     */
    public ViewCallback exposureListener;
    /**
     * Replaced with a new set on every switch. This view is registered as a listener only on the
     * current set.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    public View.OnClickListener itemClickListener;
    /**
     * Maps a batch index to its items (one or two). HotNewsGroup.showBatch reads it by index.
     */
    public final SparseArray<List<Item>> itemGroups = new SparseArray<>();
    /**
     * Posted with a five-second delay; each switchGroup run posts it again, which keeps the
     * rotation going.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            SwitchHotListView.this.switchGroup();
        }
    };
    /**
     * Height of the outgoing group, measured on the first switch and reused as the slide distance
     * afterwards.
     */
    private int cachedHeight = 0;

    public SwitchHotListView(Context context) {
        this(context, null);
    }

    public SwitchHotListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Resources resources = getResources();
        int horizontalPadding = resources.getDimensionPixelSize(2131165633);
        int verticalPadding = resources.getDimensionPixelSize(2131165611);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Exactly two groups are created. Their "group_0" and "group_1" tags are how getGroupView
        // finds them again.
        for (int i = 0; i < 2; i++) {
            HotNewsGroup hotNewsGroup = new HotNewsGroup(context);
            hotNewsGroup.setTag(String.format("group_%d", Integer.valueOf(i)));
            addView(hotNewsGroup, layoutParams);
        }
        // group_0 starts hidden; group_1 is the group that setItemList shows first.
        getGroupView(0).setVisibility(View.GONE);
    }

    /**
     * Looks a group up by its string tag. findViewWithTag returns null when no child carries the
     * tag.
     */
    private HotNewsGroup getGroupView(int i) {
        return (HotNewsGroup) findViewWithTag(String.format("group_%d", Integer.valueOf(i)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; i < 2; i++) {
            HotNewsGroup groupView = getGroupView(i);
            if (groupView != null) {
                groupView.clearAnimation();
            }
        }
        // Removing the listener and the pending task stops any further switches after the view
        // leaves the window.
        this.animatorSet.removeListener(this);
        removeCallbacks(this.switchTask);
    }

    public void setItemList(Item[] items, int batchId, View.OnClickListener itemClickListener, ViewCallback exposureListener) {
        // Null or empty input returns before any field is changed.
        if (items == null || items.length == 0) {
            return;
        }
        this.batchId = batchId;
        this.itemClickListener = itemClickListener;
        this.exposureListener = exposureListener;
        this.currentGroup = 0;
        // With exactly one item, nothing is left once it is dropped. The method returns after
        // resetting currentGroup, leaving the views and itemGroups from any earlier call.
        if (items.length - 1 == 0) {
            return;
        }
        // The first item is skipped; up to six of the rest are split into pages of two.
        ArrayList rest = new ArrayList();
        for (int i = 1; i < items.length; i++) {
            rest.add(items[i]);
        }
        int count = Math.min(rest.size(), 6);
        // This is ceiling division. Four items leave three, so count is 3 and batchCount is 1 + 1
        // = 2, giving batches of two and one; eight items cap count at 6, giving batchCount 3.
        this.batchCount = count / 2;
        if (count % 2 != 0) {
            this.batchCount++;
        }
        // Cleared before refilling so batches from a previous list do not linger.
        this.itemGroups.clear();
        int batch = 0;
        while (batch < this.batchCount) {
            boolean isLast = batch == this.batchCount - 1;
            // Only the last batch may be short: its size is count minus the two-item batches before
            // it.
            int batchSize = isLast ? count - ((this.batchCount - 1) * 2) : 2;
            for (int j = 0; j < batchSize; j++) {
                // Batch b holds rest[2b] and rest[2b+1]. For count 5, batch 2 holds only rest[4].
                Item item = (Item) rest.get((batch * 2) + j);
                List<Item> list = this.itemGroups.get(batch);
                if (list == null) {
                    list = new ArrayList<>();
                    this.itemGroups.put(batch, list);
                }
                list.add(item);
            }
            batch++;
        }
        HotNewsGroup groupView = getGroupView(1);
        HotNewsGroup otherGroupView = getGroupView(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Cancelling a running switch can leave group_1 part-way through a fade or slide, so
            // its alpha and offset are reset before it is shown.
            this.animatorSet.cancel();
            groupView.setAlpha(1.0f);
            groupView.setTranslationY(0.0f);
        }
        // Clearing group_0's batch tag makes switchGroup treat it as the incoming group.
        otherGroupView.setTag(R.id.card_position, null);
        otherGroupView.setVisibility(View.GONE);
        // showBatch tags group_1 with batch 0, which marks it as the outgoing group for the first
        // switch.
        groupView.showBatch(this.currentGroup);
        groupView.setVisibility(View.VISIBLE);
        // Removed before deciding whether to post again, so repeated setItemList calls never leave
        // two timers queued.
        removeCallbacks(this.switchTask);
        // With a single batch there is nothing to rotate, so no switch is scheduled.
        if (this.batchCount < 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        // Removing before adding keeps this listener from being registered twice across calls.
        this.animatorSet.removeListener(this);
        this.animatorSet.setDuration(500L);
        this.animatorSet.addListener(this);
        postDelayed(this.switchTask, 5000L);
    }

    /**
     * Run by switchTask. It builds a fresh animation that swaps the two groups.
     */
    public void switchGroup() {
        View incoming = null;
        View outgoing = null;
        for (int i = 0; i < 2; i++) {
            HotNewsGroup groupView = getGroupView(i);
            // The group whose card_position tag equals currentGroup is on screen (outgoing). The
            // other one is the incoming group.
            Object tag = groupView.getTag(R.id.card_position);
            if (tag == null || ((Integer) tag).intValue() != this.currentGroup) {
                incoming = groupView;
            } else {
                outgoing = groupView;
            }
        }
        // If either group cannot be classified, the method returns before postDelayed, so the
        // rotation stops.
        if (outgoing == null || incoming == null) {
            return;
        }
        outgoing.clearAnimation();
        incoming.clearAnimation();
        // Measured once, on the first switch; later height changes do not update it.
        if (this.cachedHeight == 0) {
            this.cachedHeight = outgoing.getHeight();
        }
        // Three evenly spaced keyframes make the outgoing group fade out over roughly the first
        // half of the 500 ms and stay transparent after that. The incoming group (0, 0, 1) stays
        // invisible for the first half and then fades in, so the two are never half-visible
        // together.
        ObjectAnimator outgoingFade = ObjectAnimator.ofFloat(outgoing, "alpha", 1.0f, 0.0f, 0.0f);
        // The outgoing group slides up by one group height while the incoming group slides from
        // one height below into place.
        ObjectAnimator outgoingSlide = ObjectAnimator.ofFloat(outgoing, "translationY", 0.0f, -this.cachedHeight);
        ObjectAnimator incomingFade = ObjectAnimator.ofFloat(incoming, "alpha", 0.0f, 0.0f, 1.0f);
        ObjectAnimator incomingSlide = ObjectAnimator.ofFloat(incoming, "translationY", this.cachedHeight, 0.0f);
        // The listener moves from the old set to the new one, so only the current animation's
        // callbacks reach this view.
        this.animatorSet.removeListener(this);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setDuration(500L);
        this.animatorSet.addListener(this);
        this.animatorSet.playTogether(outgoingFade, outgoingSlide, incomingFade, incomingSlide);
        try {
            // Any exception from start is swallowed, and the next switch is still posted below.
            this.animatorSet.start();
        } catch (Exception unused) {
        }
        postDelayed(this.switchTask, 5000L);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // currentGroup has already been advanced in onAnimationStart, so the group tagged with a
        // different batch is the outgoing one, and it is hidden. A group with no tag is left as it
        // is.
        for (int i = 0; i < 2; i++) {
            View groupView = getGroupView(i);
            Object tag = groupView.getTag(R.id.card_position);
            if (tag != null && ((Integer) tag).intValue() != this.currentGroup) {
                groupView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Applies the same test as switchGroup, and currentGroup has not advanced yet, so this
        // finds the same incoming group.
        HotNewsGroup incoming = null;
        for (int i = 0; i < 2; i++) {
            HotNewsGroup groupView = getGroupView(i);
            Object tag = groupView.getTag(R.id.card_position);
            if (tag == null || ((Integer) tag).intValue() != this.currentGroup) {
                incoming = groupView;
            }
        }
        if (incoming == null) {
            return;
        }
        // The index wraps at batchCount. With three batches it goes 0, 1, 2, 0; with two it goes
        // 0, 1, 0.
        this.currentGroup++;
        if (this.currentGroup >= this.batchCount) {
            this.currentGroup = 0;
        }
        // showBatch tags the incoming group with the new currentGroup, which makes it the outgoing
        // group on the next switch.
        incoming.showBatch(this.currentGroup);
        incoming.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * One row: an optional square hot-tag icon followed by a single title.
     */
    private static class HotNewsView extends LinearLayout {
        private ImageLoaderView iconView;
        private TextView titleView;

        public HotNewsView(Context context) {
            this(context, null);
        }

        public HotNewsView(Context context, AttributeSet attributeSet) {
            this(context, attributeSet, 0);
        }

        public HotNewsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            Resources resources = getResources();
            int iconSize = resources.getDimensionPixelSize(2131165667);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            layoutParams.rightMargin = resources.getDimensionPixelSize(2131165894);
            this.iconView = new ImageLoaderView(getContext());
            this.iconView.scaleType(ScaleType.CENTER_CROP);
            addView(this.iconView, layoutParams);
            this.titleView = CardUtils.createTextView(getContext(), "", resources.getColor(2131100145), resources.getDimension(2131165667));
            addView(this.titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        /**
         * A null item leaves the row unchanged.
         */
        public void bind(Item item) {
            if (item == null) {
                return;
            }
            // A missing hot_tag or an empty icon URL hides the icon, so the title shifts to the
            // left edge.
            String iconUrl = item.hot_tag != null ? item.hot_tag.icon : "";
            if (!TextUtils.isEmpty(iconUrl)) {
                this.iconView.url(iconUrl).recycle();
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
            // The subtitle takes priority; the title is used only when the subtitle is empty.
            String title = item.subTitle;
            if (TextUtils.isEmpty(title)) {
                title = item.title;
            }
            this.titleView.setText(title);
        }
    }

    /**
     * An inner class so that showBatch can read the outer view's itemGroups, batchId and
     * listeners. It always holds exactly two rows.
     */
    private class HotNewsGroup extends LinearLayout {
        public HotNewsGroup(Context context) {
            this(context, null);
        }

        public HotNewsGroup(Context context, AttributeSet attributeSet) {
            this(context, attributeSet, 0);
        }

        public HotNewsGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
            setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 2; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the second row gets a top margin, which spaces it from the first.
                if (i != 0) {
                    layoutParams.topMargin = getResources().getDimensionPixelSize(2131165611);
                }
                addView(new HotNewsView(getContext()), layoutParams);
            }
        }

        /**
         * Fills the rows with the batch and tags the group with it, so the switching code can tell
         * which group holds which batch. Only 0 to 2 is accepted, matching the cap of three
         * batches. itemGroups must hold a list for the batch, and exposureListener must be set.
         */
        public void showBatch(int batch) {
            if (batch < 0 || batch > 2) {
                return;
            }
            setTag(R.id.card_position, Integer.valueOf(batch));
            List<Item> list = SwitchHotListView.this.itemGroups.get(batch);
            int size = list.size();
            for (int row = 0; row < size; row++) {
                Item item = list.get(row);
                // Row index equals the child index, and a batch never holds more than two items,
                // so both children are enough.
                HotNewsView hotNewsView = (HotNewsView) getChildAt(row);
                hotNewsView.setTag(item);
                hotNewsView.setTag(R.id.card_item_position, Integer.valueOf(row));
                hotNewsView.setTag(R.id.channel_id, Integer.valueOf(SwitchHotListView.this.batchId));
                hotNewsView.setOnClickListener(SwitchHotListView.this.itemClickListener);
                hotNewsView.bind(item);
                SwitchHotListView.this.exposureListener.onViewClick(hotNewsView);
            }
            // A one-item batch blanks the second row by binding an empty Item and dropping its
            // click listener. The row stays visible.
            if (list.size() == 1) {
                HotNewsView hotNewsView2 = (HotNewsView) getChildAt(1);
                hotNewsView2.bind(new Item());
                hotNewsView2.setOnClickListener(null);
            }
        }
    }
}
