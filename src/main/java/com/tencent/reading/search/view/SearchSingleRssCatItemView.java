/*
 * Renders one media/channel row in search results and handles its two click targets: tapping the
 * row opens the channel page, and the subscribe button toggles subscription. setData fills the
 * views from a RssCatListItem and reads the current subscribed flag and state from
 * IRssMediaDataManagerService. It must run before any click, since both click paths read listItem
 * and the unboxed subscribed flag. A subscribe click disables the button, sends a report, then
 * calls the service's add or remove method; results arrive on the main thread and go through
 * updateSubscribed, which updates the feed channel list, the reader count and the button. The
 * value given to setType decides whether reports carry the extra aggregate fields (type 2) or not.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.TextInfo;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.search.util.SearchReportUtil;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * 精准搜索垂直渲染单个频道
 *
 */
public class SearchSingleRssCatItemView extends FrameLayout implements View.OnClickListener {

    /** 布局 */
    protected LinearLayout container;
    /** 频道头像 */
    protected AsyncImageBroderView avatarView;
    /** 频道标题 */
    protected TextView titleView;
    /** 订阅数 */
    protected TextView subCountView;
    /** 订阅状态 */
    protected SubscribeImageView subscribeView;
    /** 描述 */
    private TextView descView;
    /** 排序文案 */
    private TextView rankingReasonView;
    /** 排序图标 */
    private ImageView rankingIcon;
    /** VIP图标  */
    private ImageView vipIcon;
    /** 上下间隔 */
    private View bottomLine, dividerView;
    /** 频道logo */
    private String icon;
    /** 订阅数 */
    protected String subCount;
    /** mediaId-订阅时使用 */
    protected String mediaId;

    /** 频道名称 */
    protected String channelName;

    /** 关联频道 */
    public RssCatListItem listItem;

    /** 是否已订阅 */
    protected Boolean subscribed;

    /** 订阅状态值 */
    protected int subscribedState;

    /** 头像的设置 */
    private ImageDecodeOption decodeOption;

    /** 统计的参数 */
    private SearchStatsParams statsParams;
    /**
     * Index of this row in the result list; written into statsParams on a row click and into the
     * subscribe report's element info.
     */
    private int position;
    /** 展示类型，2 为聚合结果 */
    private int type = 1;
    protected Context context;

    public SearchSingleRssCatItemView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to initView so all child views are bound before setData can be called.
     */
    public SearchSingleRssCatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Called in setData before setHasPadding, so a row without padding ends with its bottom line
     * hidden whatever showBottomLine asked for.
     */
    private void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only the false case does anything: padding and both dividers are cleared. A later setData
     * call with true does not restore them.
     */
    private void setHasPadding(boolean hasPadding) {
        if (!hasPadding) {
            container.setPadding(0, 0, 0, 0);
            dividerView.setVisibility(GONE);
            bottomLine.setVisibility(GONE);
        }
    }

    /**
     * The reason text and its icon are shown only when the reason is non-null and its text is
     * non-empty; otherwise both are hidden.
     */
    private void setRankingReason(TextInfo rankingReason) {
        if (rankingReason == null) {
            rankingReasonView.setVisibility(GONE);
            rankingIcon.setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(rankingReason.text)) {
            rankingReasonView.setVisibility(VISIBLE);
            rankingIcon.setVisibility(VISIBLE);
            String text = StringUtils2.nullToEmpty(rankingReason.text);
            rankingReasonView.setText(text);
            // A missing or unparseable color string makes Color.parseColor throw; the exception is
            // printed and the text keeps its current color.
            try {
                rankingReasonView.setTextColor(Color.parseColor(rankingReason.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rankingReasonView.setVisibility(GONE);
            rankingIcon.setVisibility(GONE);
        }
    }

    /**
     * Sets the position on statsParams first so the search report carries this row's index, then
     * reports to SearchReporter and opens the channel page through SubscriptionJumper. A missing
     * listItem gives an empty media id in the reports.
     */
    private void openDetail(Context context) {

        if (statsParams != null) {
            statsParams.setPosition(position);
            String mediaId = listItem != null ? listItem.getRealMediaId() : "";
            SearchReportUtil.report(statsParams, mediaId, "qiehao_single_media");
        }
        SearchReporter.reportSearchResultQieItemClick(context);

        // Aggregate results (type 2) use area "aggregate" and add the match_type=exact pair; every
        // other type uses area "media".
        if (type == 2) {
            SubscriptionJumper.openWithWrapper(
                    context,
                    listItem,
                    "search_result",
                    -1,
                    "aggregate",
                    ElementInfoFactory.mediaElement(listItem != null ? listItem.getRealMediaId() : "", "", ""),
                    "match_type", "exact"
            );
        } else {
            SubscriptionJumper.openWithWrapper(
                    context,
                    listItem,
                    "search_result",
                    -1,
                    "media",
                    ElementInfoFactory.mediaElement(listItem != null ? listItem.getRealMediaId() : "", "", "")
            );
        }
    }

    /**
     * Shows the view with the text when it is non-empty; null or empty text hides it.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Steps the reader count by one after a subscription change, but only when subCount is a
     * non-empty digit string; text taken from getMsg that is not all digits is left alone. The
     * parsed value is floored at 0 before the step and the result is floored at "0". For example,
     * "41" with subscribed true becomes "42", and "0" with subscribed false becomes -1, then "0".
     * The new value is written back to listItem and reformatted into the count view.
     */
    private void updateSubCount(Boolean subscribed) {
        if (!StringUtils2.isEmpty(subCount) && StringUtils2.isDigits(subCount)) {
            long count = Math.max(Long.parseLong(subCount), 0);
            count = subscribed ? ++count : --count;
            subCount = count >= 0 ? ("" + count) : "0";
            listItem.setSubCount(subCount);
            subCountView.setText(String.format(context.getString(R.string.search_people_read),
                    StringUtils2.formatCountWithFloor(subCount)));
        }
    }

    /**
     * Inflates the row layout and binds the child views; both the subscribe button and the row
     * container send their clicks to this view's onClick.
     */
    private void initView() {
        inflate(context, R.layout.search_single_media_view, this);
        avatarView = (AsyncImageBroderView) findViewById(R.id.rss_item_icon);
        titleView = (TextView) findViewById(R.id.rss_item_title);
        subCountView = (TextView) findViewById(R.id.rss_item_desc);
        subscribeView = (SubscribeImageView) findViewById(R.id.search_subscribe_btn);
        subscribeView.setSubscribeClickListener(this);
        vipIcon = (ImageView) findViewById(R.id.rss_item_vip);
        descView = (TextView) findViewById(R.id.weibo_description);
        rankingReasonView = (TextView) findViewById(R.id.ranking_rec_tv);
        rankingIcon = (ImageView) findViewById(R.id.search_ranking_icon);
        bottomLine = findViewById(R.id.vertical_item_top_line);
        dividerView = findViewById(R.id.vertical_item_divider);
        int padding = getResources().getDimensionPixelSize(R.dimen.search_item_padding);
        // Grows the subscribe button's touch area by the item padding so it is easier to hit than
        // its drawn bounds.
        TouchDelegateHelper.expandTouchArea(subscribeView, padding, padding, 0, 0);
        container = (LinearLayout) findViewById(R.id.search_all_item_container);
        container.setOnClickListener(this);
    }

    /**
     * Toggles subscription for listItem. The button is disabled first so repeated taps cannot
     * start a second request, and doAfterTerminate re-enables it and redraws it from the fields
     * once the request ends either way. Each branch reports the click, builds the service call
     * with source code 12, and pairs it with an observer that applies the outcome through
     * updateSubscribed.
     */
    private void onSubscribeClick() {
        setSubscribeEnabled(false);

        // Report column value is "2" when this tap unsubscribes and "1" when it subscribes.
        String subColumnValue = subscribed ? "2" : "1";
        UserActionReporter reporter = type == 2 ?
                UserActionReporter.create()
                        .setArea("aggregate")
                        .setRef(ParamsFactory.createParams100801(subColumnValue))
                        .setElementInfo(ElementInfoFactory.mediaElement(listItem.getRealMediaId(), "", String.valueOf(position)))
                        .addParam("match_type", "exact") :
                UserActionReporter.create()
                        .setArea("media")
                        .setRef(ParamsFactory.createParams100801(subColumnValue))
                        .setElementInfo(ElementInfoFactory.mediaElement(listItem.getRealMediaId(), "", String.valueOf(position)));
        reporter.send();

        Observable<SyncResult<RssMediaChangeEvent>> observable;
        BaseObserver<SyncResult<RssMediaChangeEvent>> observer;

        if (subscribed) {
            com.tencent.reading.report.ArticleReporter.newBuilder(context)
                    .setFrom("search_result")
                    .setEventName("subscribe_click")
                    .build()
                    .report();
            // Removal request: results are delivered on the main thread, and the stream is bound
            // to this view so it ends when the view detaches.
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .removeRssMediaWithCallback(listItem, 12)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                            refreshSubscribeView();
                        }
                    });
            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean handled;

                // On failure the view returns to subscribed, with the state re-read from the
                // service, and a retry prompt is shown.
                @Override
                public void onError(Throwable e) {
                    updateSubscribed(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                            .getSubscribedRssMediaState(listItem));
                    SearchInputUtils.showRetryToast();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> value) {
                    handleResult(value);
                }

                // Only resultCode 1 counts as applied; updateSubscribed(false, 0) then removes the
                // channel and lowers the count. Any other code leaves the fields unchanged for the
                // terminate action to redraw.
                public void handleResult(SyncResult<RssMediaChangeEvent> rst) {
                    handled = true;
                    if (rst.resultCode == 1) {
                        setSubscribeEnabled(true);
                        updateSubscribed(false, 0);
                    }
                }
            };
        } else {
            com.tencent.reading.report.ArticleReporter.newBuilder(context)
                    .setFrom("search_result")
                    .setEventName("subscribe_click")
                    .build()
                    .report();
            // Subscription request, set up the same way as the removal above.
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .addRssMediaWithCallback(listItem, 12)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                            refreshSubscribeView();
                        }
                    });
            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean handled;

                // On failure the view goes back to unsubscribed with state 0 and a load-failed
                // prompt is shown.
                @Override
                public void onError(Throwable e) {
                    updateSubscribed(false, 0);
                    SearchInputUtils.showLoadFailed();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> value) {
                    handleResult(value);
                }

                // With resultCode 1 the view becomes subscribed with the state the service now
                // reports, which adds the channel and raises the count.
                public void handleResult(SyncResult<RssMediaChangeEvent> rst) {
                    handled = true;
                    if (rst.resultCode == 1) {
                        setSubscribeEnabled(true);
                        updateSubscribed(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                                .getSubscribedRssMediaState(listItem));
                        SearchInputUtils.showNetworkErrorOnce(context);
                    }
                }
            };
        }
        observable.subscribe(observer);
    }

    /**
     * Dispatches by the clicked view's id; every click, matched or not, is then passed to
     * EventCollector.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_subscribe_btn) {
            onSubscribeClick();
        } else if (v.getId() == R.id.search_all_item_container) {
            openDetail(v.getContext());
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Binds one result. The reader count prefers non-empty getMsg text over getSubCount. The
     * subscribed flag and state come from the service for the real media id, and the button is
     * redrawn from them. The avatar is decoded at original size with maxSize 10 and falls back to
     * big_logo. statsParams and position are stored last; only later clicks use them.
     */
    public void setData(RssCatListItem rss, SearchStatsParams stats, boolean showBottomLine, boolean hasPadding,
                        int position) {
        this.channelName = rss.getChlname();
        this.subCount = rss.getMsg() != null && !"".equals(rss.getMsg()) ? rss.getMsg() : rss.getSubCount();
        this.icon = rss.getIcon();
        this.mediaId = rss.getRealMediaId();
        this.listItem = rss;
        decodeOption = new ImageDecodeOption();
        decodeOption.decodeOriginal = true;
        decodeOption.maxSize = 10;
        this.subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaId);
        this.subscribedState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(listItem);

        refreshSubscribeView();
        if (rss.vip > 0) {
            vipIcon.setVisibility(VISIBLE);
        } else {
            vipIcon.setVisibility(GONE);
        }
        titleView.setText(channelName);
        subCountView.setText(String.format(context.getString(R.string.search_people_read),
                StringUtils2.formatCountWithFloor(subCount)));
        this.avatarView.setDecodeOption(decodeOption);
        this.avatarView.setUrl(ImageRequest.from(icon, null, null, R.drawable.big_logo).build());

        setTextOrHide(descView, rss.shortDesc);
        setRankingReason(rss.recommendReason);
        setBottomLineVisible(showBottomLine);
        setHasPadding(hasPadding);
        this.statsParams = stats;
        this.position = position;
    }

    /**
     * Takes the display type: 2 switches the click and subscribe reports to the aggregate area,
     * and any other value keeps the media area.
     */
    public void setType(@TYPE int type) {
        this.type = type;
    }

    /**
     * Pushes the current subscribed flag and state into the button; used after setData and after
     * each request ends.
     */
    public void refreshSubscribeView() {
        if (subscribeView != null) {
            subscribeView.setSubscribedState(subscribed, subscribedState);
        }
    }

    public void setSubscribeEnabled(boolean enable) {
        subscribeView.setEnabled(enable);
    }

    /**
     * Acts only when the flag or the state actually changes, so a repeated outcome neither steps
     * the reader count twice nor re-adds the channel. A change adds or removes mediaId in the feed
     * channel list, steps the count and redraws the button.
     */
    public void updateSubscribed(boolean subscribed, int subscribedState) {
        if (this.subscribed != subscribed || this.subscribedState != subscribedState) {
            this.subscribed = subscribed;
            this.subscribedState = subscribedState;
            if (this.subscribed) {
                AppManifest.getInstance().queryService(IFeedsChannelService.class).addChannnel(mediaId);
            } else {
                AppManifest.getInstance().queryService(IFeedsChannelService.class).delChannnel(mediaId);
            }
            updateSubCount(this.subscribed);
            refreshSubscribeView();
        }
    }


    /**
     * Marker annotation for setType's parameter; it declares no members.
     */
    public @interface TYPE {

    }
}
