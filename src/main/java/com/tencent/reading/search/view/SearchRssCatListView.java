/*
 * Shows media accounts that match a search keyword: a title, up to four media items drawn by
 * SearchRssCatAdapter into mediaContainer, and a "more" row. setData clears the container and
 * gives the adapter at most the first four items. It then lays out the views the adapter returns
 * and sets the more row's visibility and click action from the item count and the hasMore flag. A
 * click on the more row sends stats first. It then opens the media center when the adapter holds
 * exactly one item, or else the RSS search activity returned by the feeds service. Both dividers
 * start hidden, and the caller toggles them.
 */
package com.tencent.reading.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.activity.RelatedTagsDetailActivity;
import com.tencent.reading.search.adapter.SearchRssCatAdapter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchReportUtil;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.framework.base.model.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class SearchRssCatListView extends FrameLayout
{
  /**
   * The constructor's context. The more-row click casts it to Activity when opening the RSS
   * search, so that path needs an Activity context.
   */
  Context context;
  LinearLayout mediaContainer;
  TextView subtitleView;
  TextView titleView;
  View topDivider;
  View bottomDivider;
  View moreView;
  IconFont moreIcon;
  LinearLayout moreContainer;
  SearchRssCatAdapter adapter;
  
  public SearchRssCatListView(Context context) {
    this(context, null);
  }
  
  public SearchRssCatListView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.context = context;
    initView();
  }

  private void initView() {
    inflate(this.context, 2131559392, this);
    this.moreView = findViewById(2131364361);
    // moreView starts with no listener; setData installs or removes one.
    this.moreView.setOnClickListener(null);
    this.titleView = ((TextView)findViewById(2131365158));
    this.mediaContainer = ((LinearLayout)findViewById(2131364246));
    this.adapter = new SearchRssCatAdapter(this.context);
    this.subtitleView = ((TextView)findViewById(2131364248));
    this.moreIcon = ((IconFont)findViewById(2131364247));
    this.topDivider = findViewById(2131364359);
    this.topDivider.setVisibility(View.GONE);
    this.bottomDivider = findViewById(2131364358);
    this.bottomDivider.setVisibility(View.GONE);
    this.moreContainer = ((LinearLayout)findViewById(2131365157));
    // The show-up event is sent once per view instance, from construction, not on each setData.
    SearchReporter.reportSearchResultQieItemShowUp(this.getContext());
  }

  public void setData(final ChannelList channelList, final SearchStatsParams statsParams, final int position) {
    // Old item views are always cleared, even when the data below turns out null.
    if (this.mediaContainer.getChildCount() > 0) {
      this.mediaContainer.removeAllViews();
    }
    // On a null channelList the title, more row and click listener from the previous call stay as
    // they were.
    if ((this.adapter == null) || (channelList == null)) {
      return;
    }
    // With null stats the adapter keeps whatever stats it was given earlier.
    if (statsParams != null)
    {
      this.adapter.setSearchStats(statsParams, position);
    }

    if (!TextUtils.isEmpty(channelList.getMediaKeyword())) {
      this.titleView.setText(channelList.getMediaKeyword().trim());
    }

    // Example: a 40px dimension with a title scale of 1.25 gives a 50px text size, used for both
    // title and subtitle.
    float textSize =  this.getContext().getResources().getDimensionPixelSize(2131166054);
    FontSizeSetting fontSetting =  FontSizeSetting.getInstance();
    textSize = textSize * fontSetting.getTitleTextScale();

    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    final List<RssCatListItem>  mediaList = channelList.getMedia();
    final int hasMore = channelList.getHasMore();
    // With a null or empty media list the adapter items are emptied and the more row is hidden.
    if ((mediaList != null) && (mediaList.size() > 0)) {
      // The cap is four items; a six-item list is reduced to its first four. The count is then
      // replaced by what setItems returns, and that value decides the layout.
      int mediaCount = (mediaList.size() > 4) ? 4 : mediaList.size();
      if (mediaList.size() > 4) {
        List<RssCatListItem> temp = new ArrayList<RssCatListItem>();
        for (int index = 0; index < mediaCount; index++) {
          temp.add(mediaList.get(index));
        }
        mediaCount = this.adapter.setItems(temp);
      }
      else {
        mediaCount = this.adapter.setItems(mediaList);
      }
    
      // With exactly four views, each gets weight 1 out of a weight sum of 4, so each takes a
      // quarter of the width.
      if (mediaCount == 4) {
        this.mediaContainer.setWeightSum(mediaCount);
        LinearLayout.LayoutParams itemParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        for (int index = 0; index < mediaCount; index++) {
          View v = this.adapter.getView(index, null, this.mediaContainer);
          this.mediaContainer.addView(v, itemParams);
        }
      }
      else if (mediaCount < 4) {
        this.moreIcon.setVisibility(View.GONE);
        for (int index = 0; index < mediaCount; index++) {
          this.mediaContainer.addView(this.adapter.getView( index, null,  this.mediaContainer));
        }
      }
      // Uses the full list size, not the capped count. With two or more items the more row is
      // shown, and the icon appears only when hasMore is non-zero. For example, 3 items with
      // hasMore 0 show the row without the icon.
      if (mediaList.size() >= 2) {
        if ((mediaList.size() > 1) && (hasMore == 0)) {
          this.moreContainer.setVisibility(View.VISIBLE);
          this.moreIcon.setVisibility(View.GONE);
        }          
        else
        {
          this.moreContainer.setVisibility(View.VISIBLE);
          this.moreIcon.setVisibility(View.VISIBLE);
        }
      } else {
        this.moreContainer.setVisibility(View.GONE);
        this.moreIcon.setVisibility(View.GONE);
      } 
    } else {
      // With no media the adapter gets an empty list, so later getCount calls see no items.
      this.adapter.setItems(new ArrayList<RssCatListItem>());
      this.moreContainer.setVisibility(View.GONE);
      this.moreIcon.setVisibility(View.GONE);
    }
    // The row is clickable only for exactly one adapter item or hasMore equal to 1. Otherwise its
    // background is reset and the listener cleared, which drops a listener left from earlier data.
    if ((this.adapter.getCount() == 1) || (hasMore == 1)) {
      this.moreView.setBackgroundResource(2131231649);
      this.moreView.setOnClickListener(new OnClickListener(){
        @Override
        public void onClick(View v)
        {
          SearchReporter.reportSearchResultQieItemClick(SearchRssCatListView.this.getContext());
          if (statsParams != null) {
            statsParams.setPosition(position);
            // The first item's real media id is reported; an empty list reports "".
            String mediaID = !ListUtils.isEmpty(mediaList) ? mediaList.get(0).getRealMediaId() : "";
            SearchReportUtil.report(statsParams, mediaID, (hasMore == 1) ? "qiehao_more" : "qiehao_single_media");
          }
          // The destination is chosen from the adapter count at click time, not at setData time.
          if (SearchRssCatListView.this.adapter.getCount() == 1) {
            if (!ListUtils.isEmpty(mediaList)) {
              RssCatListItem item = mediaList.get(0);
              AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenter(SearchRssCatListView.this.context, item, "search_result");
            }
          } else {
            Intent intent = new Intent();
            // The keyword and a from-search-result flag go to the RSS search screen. The
            // multi-query flag is added only when the host is RelatedTagsDetailActivity.
            intent.setClass(SearchRssCatListView.this.getContext(), AppManifest.getInstance().queryService(IFeedsService.class).getRssSearchActivityClass());
            intent.putExtra(UrlConfig.keywordKey, channelList.getMediaKeyword());
            intent.putExtra(UrlConfig.isFromSearchResultKey, true);

            if (SearchRssCatListView.this.context instanceof RelatedTagsDetailActivity) {
              intent.putExtra(UrlConfig.shouldUseMultiQueryKey, true);
            }

            ((Activity)SearchRssCatListView.this.context).startActivityForResult(intent, 0);
          }
          // Runs after either navigation branch.
          EventCollector.getInstance().onViewClicked(v);
        }
      });
    } else {
      this.moreView.setBackgroundResource(2131100155);
      this.moreView.setOnClickListener(null);
    }
  }

  public void setTopDividerVisible(boolean visible) {
    View divider = this.topDivider;
    if (visible)
    {
      divider.setVisibility(View.VISIBLE);
      return;
    }
    divider.setVisibility(View.GONE);
  }

  public void setBottomDividerVisible(boolean visible) {
    View divider = this.bottomDivider;
    if (visible)
    {
      divider.setVisibility(View.VISIBLE);
      return;
    }
    divider.setVisibility(View.GONE);
  }
}
