/*
 * Tag row inflated from channel_list_tag_view that exposes its text view through a getter and a
 * setter. onMeasure replaces the width constraint from the parent so the row can measure to its
 * full content width.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.utils.app.ActivityStack;

public class ChannelListTagView extends LinearLayout {

    private TextView textView;

    private Context context;

    private LinearLayout tagContainer;

    private boolean isHeadMode;

    private ActivityStack themeManager;

    /**
     * The two- and three-argument constructors both store the context and inflate; the
     * one-argument form delegates to the two-argument one.
     */
    public ChannelListTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChannelListTagView(Context context) {
        this(context, null);
    }

    public ChannelListTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.channel_list_tag_view, this, true);
        textView = (TextView) findViewById(R.id.text);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
        themeManager = ActivityStack.getInstance();
    }

    public TextView getmText() {
        return textView;
    }

    /**
     * Only replaces the field; the view inside the inflated layout is not swapped.
     */
    public void setmText(TextView mText) {
        this.textView = mText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 (536870911) is
        // the largest size that fits. With AT_MOST, children can take as much width as their
        // content needs, whatever the parent offers.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    public void setIsHeadMode(boolean isHeadMode) {
        this.isHeadMode = isHeadMode;
    }
}
