/*
 * Shows a fixed label followed by a single row of clickable text tags, and adds tags only while
 * their measured widths fit the space left beside the label. setTags builds the row and stores the
 * click callback. updateTags reuses existing tag views and then hides the extras or appends new
 * ones. onClick turns a tapped view's tags back into text, index and position for the callback.
 * Each tag view carries text_index as its plain tag and the position under id 2131362169, and
 * getShownTags reads the visible ones back.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class SearchTagView extends LinearLayout implements View.OnClickListener {
    private final Resources resources;
    private final int tagHorizontalPadding;
    private final int tagVerticalPadding;
    private final LinearLayout tagContainer;
    /**
     * Pixel budget for the tags, fixed at construction from the screen's short side; a row is cut
     * off once its measured sum exceeds it.
     */
    private final int maxContentWidth;

    /**
     * Set only by setTags; until then onClick forwards nothing.
     */
    private SearchTagCallback tagClickListener;

    public SearchTagView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(2131231474);
        setGravity(Gravity.CENTER_VERTICAL);
        Resources resources = getResources();
        this.resources = resources;
        this.tagVerticalPadding = resources.getDimensionPixelSize(2131165906);
        this.tagHorizontalPadding = resources.getDimensionPixelSize(2131165622);
        int spacing = resources.getDimensionPixelOffset(2131165918);
        setPadding(0, spacing, 0, spacing);
        String label = resources.getString(2131756036);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131165185));
        textView.setTextColor(-10066330);
        textView.setText(label);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int sideMargin = resources.getDimensionPixelSize(2131165611);
        labelParams.leftMargin = sideMargin;
        labelParams.rightMargin = spacing;
        addView(textView, labelParams);
        this.tagContainer = new LinearLayout(context);
        this.tagContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.rightMargin = sideMargin;
        addView(this.tagContainer, containerParams);
        // Width left for tags after the side margins, the label and its spacing.
        this.maxContentWidth = Math.round((DeviceUtils2.getScreenShortSide() * 1.0f) - ((resources.getDimension(2131165529) + sideMargin) * 2.0f) - textView.getPaint().measureText(label) - spacing);
    }

    /**
     * Estimates a tag's width as its text width plus horizontal padding on both sides. Every tag
     * after the first adds one tagVerticalPadding, matching the leftMargin it gets as a gap.
     * Example: 100 px of text with padding 12 gives 124, and at index 1 with a gap of 8 it gives
     * 132.
     */
    private float measureTagWidth(TextView textView, int index) {
        float width = textView.getPaint().measureText(textView.getText().toString()) + (this.tagHorizontalPadding * 2);
        return index > 0 ? width + this.tagVerticalPadding : width;
    }

    private TextView createTagView(String text, int index, int pos) {
        // Text size follows the user's title scale: a scale of 1.2 on a 15 px base gives 18 px.
        float titleTextScale = FontSizeSetting.getInstance().getTitleTextScale() * this.resources.getDimension(2131166053);
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextScale);
        textView.setTextColor(-13421773);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The tag has the form text_index; onClick splits it at the last "_" to get the text and the index.
        textView.setTag(text + "_" + index);
        // pos goes under its own key so onClick can read it without parsing.
        textView.setTag(2131362169, Integer.valueOf(pos));
        int horizontalPadding = this.tagHorizontalPadding;
        int verticalPadding = this.tagVerticalPadding;
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setBackgroundResource(2131231482);
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Joins the text of each visible tag followed by "::" and then drops the final two characters,
     * so visible tags a and b give "a::b". Hidden tags are skipped, and no tags give an empty
     * string.
     */
    public String getShownTags() {
        String next;
        int tagCount = getTagCount();
        int i = 0;
        String shown = "";
        while (true) {
            String shownSoFar = shown;
            if (i >= tagCount) {
                return shownSoFar.length() > 2 ? shownSoFar.substring(0, shownSoFar.length() - 2) : shownSoFar;
            }
            View childAt = this.tagContainer.getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                TextView textView = (TextView) childAt;
                StringBuilder sb = new StringBuilder();
                sb.append(shownSoFar);
                sb.append(textView.getText().toString());
                sb.append("::");
                next = sb.toString();
            } else {
                next = shownSoFar;
            }
            i++;
            shown = next;
        }
    }

    public int getTagCount() {
        return this.tagContainer.getChildCount();
    }

    @Override
    public void onClick(View view) {
        // Needs both a tag and a callback. The split is at the last underscore, so text that
        // contains underscores survives: "a_b_2" yields text "a_b" and index 2.
        if (view.getTag() != null && this.tagClickListener != null) {
            int pos = ((Integer) view.getTag(2131362169)).intValue();
            String tag = (String) view.getTag();
            int sep = tag.lastIndexOf('_');
            this.tagClickListener.onSearchTagClick(tag.substring(0, sep), Integer.parseInt(tag.substring(sep + 1)), pos);
        }
        // The click goes to EventCollector even when no callback runs.
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * Reuses the first min(existing, new) tag views in place, rewrites their text, tags and
     * listener, and makes them visible. With more tags than views it appends new ones until the
     * running width passes maxContentWidth. With fewer tags it hides the leftover views with GONE,
     * so getShownTags skips them.
     */
    public void updateTags(List<String> tags, int pos) {
        int tagCount = getTagCount();
        int size = tags.size();
        int min = Math.min(tagCount, size);
        float totalWidth = 0.0f;
        for (int index = 0; index < min; index++) {
            TextView textView = (TextView) this.tagContainer.getChildAt(index);
            String tag = tags.get(index);
            textView.setText(tag);
            textView.setTag(tag + "_" + index);
            textView.setTag(2131362169, Integer.valueOf(pos));
            textView.setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            // Reused views add to the running width but are never rejected for it; only appended
            // tags are checked against the budget.
            totalWidth += measureTagWidth(textView, index);
        }
        if (size > tagCount) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = this.tagVerticalPadding;
            while (min < size) {
                TextView tagView = createTagView(tags.get(min), min, pos);
                totalWidth += measureTagWidth(tagView, min);
                // Stops at the first tag that doesn't fit, so later tags are not tried even if
                // they are shorter.
                if (Math.round(totalWidth) > this.maxContentWidth) {
                    return;
                }
                this.tagContainer.addView(tagView, layoutParams);
                min++;
            }
            return;
        }
        while (min < tagCount) {
            this.tagContainer.getChildAt(min).setVisibility(View.GONE);
            min++;
        }
    }

    /**
     * Adds one new view per tag in order and stops at the first that would exceed maxContentWidth.
     * Children that already exist are left in place.
     */
    public void setTags(List<String> tags, int pos, SearchTagCallback callback) {
        this.tagClickListener = callback;
        float totalWidth = 0.0f;
        for (int index = 0; index < tags.size(); index++) {
            TextView tagView = createTagView(tags.get(index), index, pos);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (index > 0) {
                layoutParams.leftMargin = this.tagVerticalPadding;
            }
            totalWidth += measureTagWidth(tagView, index);
            if (Math.round(totalWidth) > this.maxContentWidth) {
                return;
            }
            this.tagContainer.addView(tagView, layoutParams);
        }
    }

    public SearchTagView(Context context) {
        this(context, null);
    }

    public SearchTagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
