/*
 * Builds a vertical list of tappable text rows, one per RoseAudio, inside a scroll view whose
 * height is capped. setData stores the audio list and rebuilds every row through refreshItems, and
 * setSelectedIndex rebuilds only when the index changes, so the highlight colour follows the
 * selection. setMaxHeight re-applies the height cap using the row count from the last rebuild. Row
 * clicks go to itemClickListener, which can read the position from the view id. init must inflate
 * the layout first, because every later call uses scrollView and itemContainer.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseAudio;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class RoseTopAuidoSelectView extends LinearLayout {

    private Context context;
    private LinearLayout itemContainer;
    private ScrollView scrollView;
    private int itemCount = 0;
    /**
     * Defaults to three quarters of the long screen side, multiplied before dividing so integer
     * rounding happens once; a 1920 px long side gives 1440 px.
     */
    private int maxHeight = DeviceUtils2.getScreenLongSide() * 3 / 4;
    private List<RoseAudio> audioList;
    private int itemPadding = DeviceUtils2.dipToPx(16);
    private int itemMargin = DeviceUtils2.dipToPx(5);
    private int itemWidth = DeviceUtils2.dipToPx(145);
    /**
     * Not applied to the rows, which wrap their content; it is only the per-row estimate used to
     * decide whether the scroll view must be capped.
     */
    private int itemHeight = DeviceUtils2.dipToPx(61);
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex picks another.
     */
    private int selectedIndex;
    public View.OnClickListener itemClickListener = null;

    public RoseTopAuidoSelectView(Context context) {
        super(context);
        init(context);
    }

    public RoseTopAuidoSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public RoseTopAuidoSelectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * The view id is the list index, so itemClickListener can read the position with view.getId().
     * selected picks the highlight colour.
     */
    private TextView createItemView(String name, int index, boolean selected) {
        TextView textView = new TextView(this.context);
        textView.setId(index);
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
        textView.setBackgroundResource(R.drawable.selector_rose_sort_item_bg);
        textView.setPadding(0, this.itemPadding, 0, this.itemPadding);
        textView.setTextColor(Color.parseColor(selected ? "#69a9ff" : "#ffffff"));
        textView.setSingleLine();
        // TruncateAt.valueOf("END") resolves to TruncateAt.END, so with single-line text a long
        // name is cut with an ellipsis inside the fixed 145 dp width.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, this.itemMargin);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RoseTopAuidoSelectView.this.itemClickListener != null) {
                    RoseTopAuidoSelectView.this.itemClickListener.onClick(view);
                }
                // The click is reported to the event collector whether or not a listener is set.
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        return textView;
    }

    private void refreshItems() {
        // Cleared before the empty check, so a null or empty list leaves no stale rows behind.
        this.itemContainer.removeAllViews();
        if (this.audioList == null || this.audioList.size() <= 0) {
            return;
        }
        int size = this.audioList.size();
        this.itemContainer.removeAllViews();
        // Recounted here because setMaxHeight relies on it to redo the height cap without the
        // list.
        this.itemCount = 0;
        for (int i = 0; i < size; i++) {
            // An index outside 0 to size-1 highlights no row.
            boolean selected = this.selectedIndex == i;
            String name = this.audioList.get(i).getName();
            TextView itemView = createItemView(name, i, selected);
            this.itemContainer.addView(itemView);
            this.itemCount++;
        }
        // Example: 61 dp rows at 3x density are 183 px; 10 rows make 1830 px, above a 1440 px cap,
        // so the height becomes 1440 and the list scrolls, while 7 rows (1281 px) keep
        // WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.scrollView.getLayoutParams();
        if (layoutParams != null) {
            // wrap the content until the items exceed the maximum height
            layoutParams.height = this.itemHeight * size <= this.maxHeight ? LinearLayout.LayoutParams.WRAP_CONTENT : this.maxHeight;
            this.scrollView.setLayoutParams(layoutParams);
        }
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_rose_top_audio_select_view, this, true);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.itemContainer = (LinearLayout) findViewById(R.id.item_listview);
    }

    public void setBtnOnClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void setData(RoseDetailData roseDetailData) {
        // roseDetailData and its audio object must be non-null; a null info list only empties the
        // rows.
        this.audioList = roseDetailData.getRose_audio().getInfo();
        refreshItems();
    }

    public void setMaxHeight(int maxHeight) {
        // An unchanged value returns early and skips the relayout.
        if (maxHeight == this.maxHeight) {
            return;
        }
        this.maxHeight = maxHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.scrollView.getLayoutParams();
        if (layoutParams != null) {
            // Uses itemCount from the last refresh, not the list size, so the result matches the
            // rows actually shown.
            layoutParams.height = this.itemHeight * this.itemCount <= maxHeight ? LinearLayout.LayoutParams.WRAP_CONTENT : maxHeight;
            this.scrollView.setLayoutParams(layoutParams);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // Rebuilds only on a change; passing the current index leaves the rows as they are.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            refreshItems();
        }
    }
}
