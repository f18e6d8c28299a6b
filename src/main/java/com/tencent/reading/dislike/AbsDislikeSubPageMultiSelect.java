/*
 * Extends the dislike sub-page with a grid of toggleable text items, two per row, built from an
 * array of choices. populate fills the tiled container with one tagged, unselected view per
 * choice. Each tap flips the view's selected state, adds or removes its tag in selectedItems, then
 * calls the onSelectionChanged hook that subclasses override.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.ui.view.HorizontalTiledViewGroup;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;

public abstract class AbsDislikeSubPageMultiSelect<T> extends AbsDislikeSubPage {
    /**
     * These are read once at class load from the application's resources, so AppGlobals must
     * already return the application when this class is first used.
     */
    protected static final int horizontalMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165611);
    protected static final int itemGap = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165656);
    protected static final int itemHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165811);
    protected ArrayList<T> selectedItems;
    protected HorizontalTiledViewGroup tiledContainer;
    /**
     * A view's selected flag mirrors whether its tag is in selectedItems. A tag is removed only
     * from a selected view and added only from an unselected one, so clicks never store a tag
     * twice.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.isSelected()) {
                AbsDislikeSubPageMultiSelect.this.selectedItems.remove(view.getTag());
            } else {
                AbsDislikeSubPageMultiSelect.this.selectedItems.add((T) view.getTag());
            }
            view.setSelected(!view.isSelected());
            AbsDislikeSubPageMultiSelect.this.onSelectionChanged(view);
            EventCollector.getInstance().onViewClicked(view);
        }
    };

    protected abstract String getItemText(T t);

    public AbsDislikeSubPageMultiSelect(Context context) {
        super(context);
        this.selectedItems = new ArrayList<>();
    }

    public AbsDislikeSubPageMultiSelect(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectedItems = new ArrayList<>();
    }

    public AbsDislikeSubPageMultiSelect(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.selectedItems = new ArrayList<>();
    }

    /**
     * The item is inflated with this view as parent but not attached, so its layout params come
     * from the XML. The fallback builds plain params when none were produced; sizes are in pixels.
     */
    protected View createItemView(int i, int i2, String str) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(2131559217, (ViewGroup) this, false);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = i;
            layoutParams.height = i2;
        } else {
            layoutParams = new ViewGroup.LayoutParams(i, i2);
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(str);
        return textView;
    }

    protected void onSelectionChanged(View view) {
    }

    protected void populate(T[] tArr, int i) {
        // The width per item leaves room for the margin and two gaps. With i = 1080,
        // horizontalMargin = 60 and itemGap = 20, each item is (1080 - 60 - 40) / 2 = 490 px, and
        // integer division drops an odd pixel.
        this.tiledContainer.removeAllViews();
        // two items per row
        int i2 = ((i - horizontalMargin) - (itemGap * 2)) / 2;
        int i3 = itemHeight;
        for (T t : tArr) {
            View createItemView = createItemView(i2, i3, getItemText(t));
            createItemView.setTag(t);
            createItemView.setSelected(false);
            createItemView.setOnClickListener(this.itemClickListener);
            this.tiledContainer.addView(createItemView);
        }
    }
}
