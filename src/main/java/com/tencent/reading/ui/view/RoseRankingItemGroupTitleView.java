/*
 * A group header row for the rose ranking list. bindViews looks up the title and two extra views
 * after inflation. setData themes the title for day or night, sets its text, and shows the two
 * extra views only for the tag "TAG_TOP10".
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseRankTag;
import com.tencent.reading.utils.ThemeHelper;

public class RoseRankingItemGroupTitleView extends LinearLayout {
    private View top10ViewSecond;
    private View top10ViewFirst;
    private TextView titleText;

    public RoseRankingItemGroupTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoseRankingItemGroupTitleView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public RoseRankingItemGroupTitleView(Context context){
        super(context);
    }

    /**
     * Must run before setData, which uses these fields without checks.
     */
    public void bindViews(Context context) {
        this.titleText = ((TextView)findViewById(R.id.title_text));
        this.top10ViewSecond = findViewById(R.id.fucklist2);
        this.top10ViewFirst = findViewById(R.id.fucklist1);
    }

    public void setData(IRoseMsgBase feedItem, boolean flag, ThemeHelper themeHelper)
    {
        // Only RoseRankTag items are bound; null or other types leave the view as it was.
        if ((feedItem != null) && (feedItem instanceof RoseRankTag)) {
            RoseRankTag tag = (RoseRankTag) feedItem;
            if (themeHelper.isNightMode()) {
                this.titleText.setTextColor(Color.parseColor("#95989c"));
                this.titleText.setBackgroundColor(Color.parseColor("#2e3036"));
            } else {
                this.titleText.setTextColor(Color.parseColor("#222222"));
                this.titleText.setBackgroundColor(Color.parseColor("#E2E2E2"));
            }
            this.titleText.setText(tag.getTitle());
            // getTag must be non-null because equals is called on it.
            if (tag.getTag().equals("TAG_TOP10")) {
                this.top10ViewFirst.setVisibility(View.VISIBLE);
                this.top10ViewSecond.setVisibility(View.VISIBLE);
            } else {
                this.top10ViewFirst.setVisibility(View.GONE);
                this.top10ViewSecond.setVisibility(View.GONE);
            }
        }
    }
}
