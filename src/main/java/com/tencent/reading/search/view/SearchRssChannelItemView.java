/*
 * Shows one channel found by search: its icon, name, optional description words, and either a
 * subscribe control or an add icon. setData builds a ChannelItem2 from the SearchChannel through
 * IFeedsChannelService and fills the views. It then asks IFeedsService whether the add button
 * should show. showAddButton then decides the content margin and which of the two controls is
 * visible. onClick dispatches by view id: the subscribe view adds the channel through
 * selectChannel, while the add icon and the item area open the channel preview. Clicks read
 * channelItem, so setData with a non-null channel must run first.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.search.SearchChannel;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchReportUtil;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.view.ToastHelper;

import java.util.Properties;

public class SearchRssChannelItemView extends FrameLayout
  implements View.OnClickListener
{
  private AsyncImageBroderView iconView;
  private TextView nameView;
  private TextView wordsView;
  private TextView shadowNameView;
  private IconFont addIcon;
  private SubscribeImageAndBgView subscribeView;
  private LinearLayout contentLayout;
  /**
   * True means the subscribe view is shown and the add icon hidden; false means the reverse. It
   * starts true until updateAddState sets it.
   */
  boolean showAddButton = true;
  private ChannelItem2 channelItem;
  private Context context;
  private SearchStatsParams statsParams;

  public SearchRssChannelItemView(Context context) {
    this(context, null);
  }
  
  public SearchRssChannelItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    inflate(this.context, 2131559394, this);
    this.nameView = ((TextView)findViewById(2131364369));
    this.wordsView = ((TextView)findViewById(2131364368));
    this.addIcon = ((IconFont)findViewById(2131361927));
    this.shadowNameView = ((TextView)findViewById(2131364371));
    this.subscribeView = ((SubscribeImageAndBgView)findViewById(2131364367));
    this.contentLayout = ((LinearLayout)findViewById(2131364370));
    // The add icon, the subscribe view and the item area all share onClick, which tells them apart
    // by id.
    this.addIcon.setOnClickListener(this);
    this.subscribeView.setOnClickListener(this);
    findViewById(2131364366).setOnClickListener(this);
    this.iconView = ((AsyncImageBroderView) findViewById(2131364364));
    // Enlarges the add icon's touch area by a dimension resource without changing its drawn size.
    TouchDelegateHelper.expandTouchAreaByDimen(this.addIcon, 2131166993);
  }

  /**
   * True drops ABOVE and centers the
   * content; false places it above the view with the given id.
   */
  private void setCenterVertical(boolean centerVertical) {
    // The change applies only when the content sits in a RelativeLayout; otherwise the call does
    // nothing.
    if ((this.contentLayout != null) && ((this.contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams))) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.contentLayout.getLayoutParams();
      if (centerVertical) {
        params.removeRule(RelativeLayout.ABOVE);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
      }
      else {
        params.addRule(RelativeLayout.ABOVE, 2131362893);
      }
      // Setting the params again makes the new rules take effect in the next layout.
      this.contentLayout.setLayoutParams(params);
    }
  }

  /**
   * The service decides per channel whether the subscribe control should show. The views are then
   * refreshed to match.
   */
  private void updateAddState() {
    this.showAddButton = AppManifest.getInstance().queryService(IFeedsService.class).needShowChannelGuideBlockAddBtn(this.channelItem);
    updateViews();
  }

  private void updateViews() {
    int rightMargin = 0;
    if ((this.contentLayout != null) && ((this.contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams)))
    {
      // The right margin depends on which control is shown. The top and bottom margins are forced
      // to 0, and the left margin is kept.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.contentLayout.getLayoutParams();
      if (this.showAddButton) {
        rightMargin = (int)getResources().getDimension(2131165909);
      } else {
        rightMargin = (int)getResources().getDimension(2131165778);
      }
      params.setMargins(params.leftMargin, 0, rightMargin, 0);
      this.contentLayout.setLayoutParams(params);
    }
    this.addIcon.setVisibility(this.showAddButton ? View.GONE : View.VISIBLE);
    this.subscribeView.setVisibility(this.showAddButton ? View.VISIBLE : View.GONE);
    // Whenever the subscribe view is shown, it is reset to its unsubscribed look.
    if (this.showAddButton)
      this.subscribeView.setSubscribedState(false);
  }

  private void subscribeChannel()
  {
    // Without a server id nothing is reported or subscribed.
    if (TextUtils.isEmpty(this.channelItem.getServerId())) {
      return;
    }
    Properties properties = 
    new PropertiesSafeWrapper();
    properties.setProperty("chl_id", this.channelItem.getServerId());
    properties.setProperty("chl_name", this.channelItem.getChannelName());
    BossReporter.trackEventWithProperties(this.context, "boss_search_result_page_add_channel", properties);    
    UserActionReporter.create().setRef(ParamsFactory.createParams100803())
    .setElementInfo(ElementInfoFactory.channelElement(channelItem.getServerId(),""))
    .setArea("aggregate").addParam("match_type", "exact").send();
    // If selectChannel returns true, one toast is shown and showAddButton becomes false, so the
    // add icon replaces the subscribe view. If it returns false, a different toast is shown and
    // the subscribe view stays.
    if (AppManifest.getInstance().queryService(IFeedsService.class).selectChannel(this.channelItem.getServerId(), false)) {
      ToastHelper.getInstance().showShort(getResources().getString(2131755169));
      this.showAddButton = false;
      updateViews();
    } else {
      ToastHelper.getInstance().showDefault(getResources().getString(2131755174));
    }
    // Runs after either outcome, so the subscribe view never keeps a subscribed look here.
    this.subscribeView.setSubscribedState(false);
  }

  @Override
  public void onClick(View view) {
    IFeedsService service;
    Context cxt;
    String serverID;
    String from;
    if (view.getId() == 2131361927) {
      if (!TextUtils.isEmpty(this.channelItem.getServerId())) {
        // The add icon acts only in its visible state (showAddButton false). It opens the preview
        // with a null source.
        if (!this.showAddButton) {
          service = AppManifest.getInstance().queryService(IFeedsService.class);
          cxt = this.context;
          serverID = channelItem.getServerId();
          from = null;
          service.startChannelPreViewActivity(cxt, serverID, from);
        }
      }
    } else if (view.getId() == 2131364367) {
      // The loading state is set just before subscribing; subscribeChannel resets the view
      // afterward.
      if (this.showAddButton) {
        this.subscribeView.setLoadingState(false);
        subscribeChannel();
      }
    } else if (view.getId() == 2131364366) {
      if (!TextUtils.isEmpty(this.channelItem.getServerId())) {
        SearchReporter.reportSearchResultChannelClick(getContext(), this.channelItem.getServerId());
        if (this.statsParams != null) {
          // This item always reports position 0. The report call runs even when statsParams is
          // null.
          this.statsParams.setPosition(0);
        }
        SearchReportUtil.report(this.statsParams, this.channelItem.getServerId(), "channel");
        AppManifest.getInstance().queryService(IFeedsService.class).startChannelPreViewActivity(this.context, this.channelItem.getServerId(), "jump_to_channel_preview_from_search_result");
      }
    }
    // Every click on the three views is passed to the collector, including clicks the branches
    // above ignore.
    EventCollector.getInstance().onViewClicked(view);
  }

  public void setData(SearchChannel channel, SearchWordHighlighter highlighter, SearchStatsParams statsParams) {
    // A null channel keeps the previous channel, stats and views unchanged.
    if (channel == null)
      return;
    this.statsParams = statsParams;
    // A new ChannelItem2 is made on each call, so state from the previous channel does not carry
    // over.
    this.channelItem = AppManifest.getInstance().queryService(IFeedsChannelService.class).createChannelItem();
    this.channelItem.setChannelName(channel.getChilName());
    this.channelItem.setWords(channel.getWords());
    this.channelItem.setServerId(channel.getChilId());
    this.channelItem.setIconUrl(channel.getmIconUrl());
    // An empty name leaves the previously shown name in place.
    if (!TextUtils.isEmpty(this.channelItem.getChannelName())) {
      this.nameView.setText(this.channelItem.getChannelName().trim());
    }
    float textSize = getContext().getResources().getDimensionPixelSize(2131166054);
    FontSizeSetting fontSetting = FontSizeSetting.getInstance();
    // Example: a 40px dimension with a title scale of 1.25 gives 50px, applied to both the name
    // and its shadow copy.
    textSize = textSize*fontSetting.getTitleTextScale();

    this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    this.shadowNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    this.iconView.setUrl(ImageRequest.from(this.channelItem.getIconUrl(), null,null, 2131231059).build());
    // Without words the description is hidden and the content centred vertically; with words it is
    // shown and the content placed above the view with that id.
    if (StringUtils2.isEmpty(this.channelItem.getWords())) {
      this.wordsView.setVisibility(View.GONE);
      setCenterVertical(true);
    } else {
      this.wordsView.setText(this.channelItem.getWords());
      this.wordsView.setVisibility(View.VISIBLE);
      setCenterVertical(false);
    }
    
    // Runs last so margins and control visibility match the channel just set.
    updateAddState();
  }
}
