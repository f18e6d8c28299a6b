/*
 * Holds a hot-topic row: every constructor inflates hot_topic_item_view and keeps its root, an
 * inner RelativeLayout and a TextView, which callers reach through the getters. The tree is
 * inflated without a parent, so it is not a child of this view; callers take it from getRootView
 * and place it themselves.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class HotTopicItemView extends RelativeLayout {

    /**
     * 上下文
     **/
    Context context;

    private View rootView;
    private RelativeLayout rootLayout;
    private TextView textView;

    public HotTopicItemView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public HotTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public HotTopicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

    /**
     * init view
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hot_topic_item_view, null);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_view);
        textView = (TextView) rootView.findViewById(R.id.textView);
    }

    /**
     * Overrides the framework method, which normally returns the top of the attached hierarchy, to
     * return the separately inflated layout instead.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getRootlayout() {
        return rootLayout;
    }

    public TextView getTextView() {
        return textView;
    }

}
