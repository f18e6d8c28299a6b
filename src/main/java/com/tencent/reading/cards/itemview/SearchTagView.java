package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

/**
 * Horizontal row with a fixed label followed by as many tags as fit in one line.
 */
public class SearchTagView extends LinearLayout implements View.OnClickListener {
    private final Resources resources;
    private final int tagHorizontalPadding;
    private final int tagVerticalPadding;
    private final LinearLayout tagContainer;
    private final int maxContentWidth;

    /**
     * Receives tag clicks; while it is null, clicks only reach the event collector.
     */
    private SearchTagCallback tagClickListener;

    public SearchTagView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setOrientation(0);
        setBackgroundResource(2131231474);
        setGravity(Gravity.CENTER_VERTICAL);
        Resources resources = getResources();
        this.resources = resources;
        this.tagVerticalPadding = resources.getDimensionPixelSize(2131165906);
        this.tagHorizontalPadding = resources.getDimensionPixelSize(2131165622);
        int dimensionPixelOffset = resources.getDimensionPixelOffset(2131165918);
        setPadding(0, dimensionPixelOffset, 0, dimensionPixelOffset);
        String string = resources.getString(2131756036);
        TextView textView = new TextView(context);
        textView.setTextSize(0, resources.getDimension(2131165185));
        textView.setTextColor(-10066330);
        textView.setText(string);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int dimensionPixelSize3 = resources.getDimensionPixelSize(2131165611);
        layoutParams.leftMargin = dimensionPixelSize3;
        layoutParams.rightMargin = dimensionPixelOffset;
        addView(textView, layoutParams);
        this.tagContainer = new LinearLayout(context);
        this.tagContainer.setOrientation(0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.rightMargin = dimensionPixelSize3;
        addView(this.tagContainer, layoutParams2);
        // Width left for tags after the side margins, the label and its spacing.
        this.maxContentWidth = Math.round((DeviceUtils2.getScreenShortSide() * 1.0f) - ((resources.getDimension(2131165529) + dimensionPixelSize3) * 2.0f) - textView.getPaint().measureText(string) - dimensionPixelOffset);
    }

    /**
     * The width a tag adds: its text plus horizontal padding on both sides. Every tag but the
     * first also adds its left margin, which is set to tagVerticalPadding.
     */
    private float measureTagWidth(TextView textView, int i) {
        float measureText = textView.getPaint().measureText(textView.getText().toString()) + (this.tagHorizontalPadding * 2);
        return i > 0 ? measureText + this.tagVerticalPadding : measureText;
    }

    private TextView createTagView(String str, int i, int i2) {
        float titleTextScale = FontSizeSetting.getInstance().getTitleTextScale() * this.resources.getDimension(2131166053);
        TextView textView = new TextView(getContext());
        textView.setTextSize(0, titleTextScale);
        textView.setTextColor(-13421773);
        textView.setText(str);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The tag has the form text_index; onClick splits it at the last "_" to get the text and the index.
        textView.setTag(str + "_" + i);
        // This second tag holds the int passed to the listener as the last argument of onTagClick.
        textView.setTag(2131362169, Integer.valueOf(i2));
        int i3 = this.tagHorizontalPadding;
        int i4 = this.tagVerticalPadding;
        textView.setPadding(i3, i4, i3, i4);
        textView.setBackgroundResource(2131231482);
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Joins the visible tag texts with "::" and removes the trailing separator, e.g. "a::b::"
     * becomes "a::b"; with no visible tags the result is "".
     */
    public String getShownTags() {
        String str;
        int tagCount = getTagCount();
        int i = 0;
        String str2 = "";
        while (true) {
            String str3 = str2;
            if (i >= tagCount) {
                return str3.length() > 2 ? str3.substring(0, str3.length() - 2) : str3;
            }
            View childAt = this.tagContainer.getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                TextView textView = (TextView) childAt;
                StringBuilder sb = new StringBuilder();
                sb.append(str3);
                sb.append(textView.getText().toString());
                sb.append("::");
                str = sb.toString();
            } else {
                str = str3;
            }
            i++;
            str2 = str;
        }
    }

    public int getTagCount() {
        return this.tagContainer.getChildCount();
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null && this.tagClickListener != null) {
            // The cast expects the int set by createTagView or updateTags; any view with a tag
            // must also carry this one.
            int intValue = ((Integer) view.getTag(2131362169)).intValue();
            String tag = (String) view.getTag();
            int sep = tag.lastIndexOf('_');
            this.tagClickListener.onSearchTagClick(tag.substring(0, sep), Integer.parseInt(tag.substring(sep + 1)), intValue);
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * Reuses existing tag views first, then either adds new ones while they fit or hides the extra
     * old ones.
     */
    public void updateTags(List<String> list, int i) {
        int tagCount = getTagCount();
        int size = list.size();
        int min = Math.min(tagCount, size);
        float f = 0.0f;
        for (int i2 = 0; i2 < min; i2++) {
            TextView textView = (TextView) this.tagContainer.getChildAt(i2);
            String str = list.get(i2);
            textView.setText(str);
            textView.setTag(str + "_" + i2);
            textView.setTag(2131362169, Integer.valueOf(i));
            textView.setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            f += measureTagWidth(textView, i2);
        }
        if (size > tagCount) {
            // All tags appended in this call share one LayoutParams instance with the same left
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.leftMargin = this.tagVerticalPadding;
            while (min < size) {
                TextView createTagView = createTagView(list.get(min), min, i);
                f += measureTagWidth(createTagView, min);
                // Stops at the first tag that would exceed the width; that tag and all later ones
                // are not added, even if they are shorter.
                if (Math.round(f) > this.maxContentWidth) {
                    return;
                }
                this.tagContainer.addView(createTagView, layoutParams);
                min++;
            }
            return;
        }
        while (min < tagCount) {
            // Extra views are set to GONE rather than removed so a later update can reuse them.
            this.tagContainer.getChildAt(min).setVisibility(View.GONE);
            min++;
        }
    }

    /**
     * Appends only; adds to whatever tags the container already holds.
     */
    public void setTags(List<String> list, int i, SearchTagCallback fragmentUtils) {
        this.tagClickListener = fragmentUtils;
        float f = 0.0f;
        for (int i2 = 0; i2 < list.size(); i2++) {
            TextView createTagView = createTagView(list.get(i2), i2, i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            if (i2 > 0) {
                layoutParams.leftMargin = this.tagVerticalPadding;
            }
            f += measureTagWidth(createTagView, i2);
            // Rounds the running total before the comparison; the first tag that would overflow
            // ends the loop.
            if (Math.round(f) > this.maxContentWidth) {
                return;
            }
            this.tagContainer.addView(createTagView, layoutParams);
        }
    }

    public SearchTagView(Context context) {
        this(context, null);
    }

    public SearchTagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
