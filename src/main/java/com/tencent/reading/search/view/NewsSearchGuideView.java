/*
 * Search guide panel that inflates its own layout and exposes a hot-topic flow layout and a search
 * history list for callers to fill. Callers toggle the visibility of the hot-topic section, the
 * history section and a placeholder, and attach the click handler for clearing history. The
 * placeholder's layout is fixed by the source type at its first use, so setSearchSourceType must
 * run before the first setSearchHistoryPlaceholderVisibility call.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;

public class NewsSearchGuideView
  extends FrameLayout
{
  private LinearLayout hotTopicLayout;
  private FlowLayout hotTopicList;
  private TextView historyClearView;
  private View placeholderView;
  private ViewStub placeholderStub;
  private ListView searchHistoryList;
  private LinearLayout searchHistoryLayout;
  private int sourceType;
  
  public NewsSearchGuideView(Context context)
  {
    this(context, null);
  }
  
  public NewsSearchGuideView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  /**
   * Both shorter constructors end here, so the views are looked up once however the view is
   * created.
   */
  public NewsSearchGuideView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews(context);
  }
  
  private void initViews(Context context)
  {
    // Inflating with this view as root attaches the layout's children under this FrameLayout,
    // which lets the findViewById lookups below find them.
    LayoutInflater.from(context).inflate(R.layout.news_search_guide_view_layout, this);
    this.hotTopicLayout = ((LinearLayout)findViewById(R.id.news_search_hot_topic));
    this.hotTopicList = ((FlowLayout)findViewById(R.id.news_search_hot_topic_list));
    this.searchHistoryLayout = ((LinearLayout)findViewById(R.id.news_search_history_search));
    this.searchHistoryList = ((ListView)findViewById(R.id.news_search_history_search_list));
    this.historyClearView = ((TextView)findViewById(R.id.news_search_history_search_clear));
    this.placeholderStub = ((ViewStub)findViewById(R.id.placeholder_view_stub));
  }
  
  public void setGroupTitleText(String text) {}
  
  public FlowLayout getHotTopicList()
  {
    return this.hotTopicList;
  }
  
  public ListView getSearchHistoryList()
  {
    return this.searchHistoryList;
  }
  
  /**
   * With no clear button in the layout the call does nothing. Otherwise the listener goes straight
   * onto that view.
   */
  public void setOnHistoryClearClickListener(View.OnClickListener listener)
  {
    if (this.historyClearView != null) {
      this.historyClearView.setOnClickListener(listener);
    }
  }
  
  /**
   * Returns VISIBLE, INVISIBLE or GONE for the whole history section, not for the list alone.
   */
  public int getSearchHistoryVisibility()
  {
    return this.searchHistoryLayout.getVisibility();
  }
  
  public void setSearchHistoryVisibility(int visibility)
  {
    this.searchHistoryLayout.setVisibility(visibility);
  }
  
  public void setHotTopicVisibility(int visibility)
  {
    this.hotTopicLayout.setVisibility(visibility);
  }
  
  public void setSearchHistoryPlaceholderVisibility(int visibility)
  {
    // The placeholder is inflated lazily; source type 257 uses the video layout
    if (this.placeholderView == null)
    {
      if (this.sourceType == 257) {
        this.placeholderStub.setLayoutResource(R.layout.video_news_search_guide_placeholder_view);
      } else {
        this.placeholderStub.setLayoutResource(R.layout.news_search_guide_placeholder_view);
      }
      // A ViewStub can inflate only once, so the result is kept. Later calls only change
      // visibility and ignore any new source type.
      this.placeholderView = this.placeholderStub.inflate();
    }
    this.placeholderView.setVisibility(visibility);
  }
  
  public void setSearchSourceType(int sourceType)
  {
    this.sourceType = sourceType;
  }
}
