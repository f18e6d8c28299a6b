/*
 * Compound view that inflates the search guide layout into itself and exposes the hot-topic and
 * history child views through getters, which NewsSearch uses to fill them and to show or hide
 * them. Every constructor calls initViews, so the children exist as soon as the view is built,
 * whether from code or from XML. applyTheme recolours the headings, the tag area, the
 * clear-history text and its divider through the shared ThemeHelper instance.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.search.view.FlowLayout;
import com.tencent.reading.utils.ThemeHelper;

public class NewsSearchGuideView extends FrameLayout {

    /**
     * 热门话题
     */
    private LinearLayout hotTopicLayout;
    private TextView hotTopicText;
    private FlowLayout hotTopicList;

    /**
     * 历史搜索
     */
    private LinearLayout historySearchLayout;
    private TextView historySearchText;
    private ListView historyList;
    private TextView historyCancelText;

    private Context context;
    private ImageView historyCancelDivider;

    protected ThemeHelper themeHelper = null;

    public NewsSearchGuideView(Context context) {
        super(context);
        initViews(context);
    }

    public NewsSearchGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewsSearchGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with attachToRoot true puts the layout's views under this FrameLayout, which
        // is why findViewById on this view finds them right afterwards.
        LayoutInflater.from(this.context).inflate(R.layout.news_search_guide_view_layout, this, true);
        hotTopicLayout = (LinearLayout) findViewById(R.id.news_search_hot_topic);
        hotTopicText = (TextView) findViewById(R.id.news_search_hot_topic_text);
        hotTopicList = (FlowLayout) findViewById(R.id.news_search_hot_topic_list);
        historySearchLayout = (LinearLayout) findViewById(R.id.news_search_history_search);
        historySearchText = (TextView) findViewById(R.id.news_search_history_search_text);
        historyList = (ListView) findViewById(R.id.news_search_history_search_list);
        historyCancelText = (TextView) findViewById(R.id.news_search_history_search_cancel);
        // The divider has no getter; only applyTheme uses it.
        historyCancelDivider =(ImageView) findViewById(R.id.news_search_history_search_cancel_divider);
    }

    public LinearLayout getHotTopicLayout() {
        return hotTopicLayout;
    }

    public TextView getHotTopicText() {
        return hotTopicText;
    }

    public FlowLayout getHotTopicList() {
        return hotTopicList;
    }

    public LinearLayout getHistorySearchLayout() {
        return historySearchLayout;
    }

    public TextView getHistorySearchtext() {
        return historySearchText;
    }

    public ListView getHistorySearchList() {
        return historyList;
    }

    public TextView getHistorySearchCancel() {
        return historyCancelText;
    }

    /**
     * Uses the context passed in rather than the stored one, and refreshes themeHelper from the
     * singleton on each call.
     */
    public void applyTheme(Context context){
        themeHelper = ThemeHelper.getInstance();
        themeHelper.setTextColor(context, hotTopicText, R.color.news_search_guide_view_hot_topic_text);
        themeHelper.setTextColor(context, historySearchText, R.color.news_search_guide_view_hot_topic_text);
        themeHelper.setBackgroundColor(context, hotTopicText, R.color.news_search_guide_view_hot_topic_text_bg);
        themeHelper.setBackgroundColor(context, historySearchText, R.color.news_search_guide_view_hot_topic_text_bg);
        themeHelper.setBackgroundColor(context, hotTopicList, R.color.specailList_view_special_intro);
        themeHelper.setTextColor(context, historyCancelText, R.color.news_search_guide_view_search_history_cancel_text);
        themeHelper.setBackgroundDrawable(context, historyCancelText, R.drawable.news_item_top_bottom_bg_selector);
        themeHelper.setDrawable(context, (View) historyCancelDivider, R.drawable.news_search_divider);
    }
}
