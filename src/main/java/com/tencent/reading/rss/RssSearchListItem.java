/*
 * A search-result list row for one media channel: it is built from an RssCatListItem and binds the
 * channel's name, subscriber count, icon, VIP badge, description and recommendation reason into a
 * possibly recycled view. A tap on the subscribe button passes a static in-progress flag and then
 * asks IRssMediaDataManagerService to add or remove the subscription. The reactive callbacks then
 * update isSubscribed, the channel list kept by RssSearchActivity, the local count and the button.
 * A tap elsewhere in the row opens the media center. getView must run before any click or state
 * call, because it assigns the view fields and registers this row as the click listener.
 */
package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.TextInfo;
import com.tencent.reading.report.ReportBuilder;
import com.tencent.reading.report.ReportHelper;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.componment.decode.DecodeOption;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.TouchAreaUtils;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class RssSearchListItem extends RssAddRow implements View.OnClickListener {
    private static int defaultWidth = 300;
    private static int defaultHeight = 200;
    /**
     * Shared by every row, so only one subscribe or unsubscribe request runs at a time; onClick
     * sets it, and finishSubscribe, applySubscribeState and the last-channel path clear it.
     */
    public static Boolean subscribing = false;

    private Context context;
    private String channelName;
    private String subCount;
    private String iconUrl;

    private TextView nameText;
    private TextView infoText;
    private TextView descriptionText;
    private TextView rankingReasonText;
    private ImageView dotImage, vipIcon;
    private AsyncImageView iconView;

    /**
     * Read from RssSearchActivity.getIsOrder on each getView; afterwards it changes only through
     * applySubscribeState.
     */
    private Boolean isSubscribed;
    private RssCatListItem item;
    
    private boolean isMediaCenterMode;

    private RelativeLayout clickArea;
    private SubscribeImageView subscribeButton;

    public DecodeOption decodeOption;

    public String channelId;
    /**
     * The subscription state reported by the media data service; it is passed to the button
     * together with the subscribed flag.
     */
    private int rssState;
    private ListView listView;

    public RssSearchListItem(RssCatListItem channelItem, Context context, ListView listView) {
        this.context = context;
        this.channelName = channelItem.getChlname();
        this.subCount = channelItem.getSubCount();
        this.iconUrl = channelItem.getIcon();
        // Channel "88888" is identified by its OM channel id instead
        this.channelId = "88888".equals(channelItem.getChlid()) ? channelItem.getOm_chlid() : channelItem.getChlid();
        this.item = channelItem;
        this.listView = listView;
        // The same decode option is handed to the icon view on every getView.
        this.decodeOption = new DecodeOption();
        this.decodeOption.enabled = true;
    }

    /**
     * Turns the raw count into display text, and any non-numeric, zero or negative value gives an
     * empty string, so the info line shows nothing: "abc" (stack trace printed), "0" and "-3" all
     * give "". A positive value goes through StringFormatUtils.formatCount and then the
     * sub_count_format resource.
     */
    private String formatSubCount(String subCount) {
        long subCountNumber;
        try {
            subCountNumber = Long.parseLong(subCount);
        } catch (Exception e) {
            e.printStackTrace();
            subCountNumber = 0;
        }
        if (subCountNumber <= 0) {
            subCountNumber = 0;
        }
        if (subCountNumber == 0) {
            return "";
        }
        String formatSubCount = new StringBuilder().append("").append(StringFormatUtils.formatCount(subCountNumber)).toString();
        return String.format(this.context.getString(R.string.sub_count_format), new Object[]{formatSubCount});
    }

    @Override
    public int getRowType() {
        // Every row of this class reports the LIST_ITEM ordinal, so the adapter recycles it only
        // with views of that same layout.
        return RssAddListAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, int position) {
        View view = convertView;
        // A recycled view is reused as is; only a missing one is inflated.
        if (convertView == null) {
            view = inflater.inflate(R.layout.rss_add_list_item, null);
        }
        // The lookups run on every call, even for a recycled view, so the fields point at the view
        // now showing this row rather than one from an earlier binding.
        this.nameText = (TextView) view.findViewById(R.id.rss_name);
        this.infoText = (TextView) view.findViewById(R.id.rss_info);
        this.iconView = (AsyncImageView) view.findViewById(R.id.rss_icon);
        this.subscribeButton = (SubscribeImageView) view.findViewById(R.id.rss_arrow_icon_btn);
        this.descriptionText = (TextView) view.findViewById(R.id.rss_description_tv);
        this.vipIcon = (ImageView) view.findViewById(R.id.rss_v_icon);
        this.rankingReasonText = (TextView) view.findViewById(R.id.ranking_reason_tv);
        this.dotImage = (ImageView) view.findViewById(R.id.dot_img);
        int touchPaddingSize = this.context.getResources().getDimensionPixelSize(R.dimen.sub_btn_touch_area_expand);
        // Enlarges the button's touch target by the sub_btn_touch_area_expand size on the first
        // two sides only.
        TouchAreaUtils.expandTouchArea(this.subscribeButton, touchPaddingSize, touchPaddingSize, 0, 0);
        this.clickArea = (RelativeLayout) view.findViewById(R.id.click_area);
        // Subscription state is looked up per channelId each time the row is bound, so a change
        // made in another row for the same channel shows here on the next bind.
        this.isSubscribed = RssSearchActivity.getIsOrder(this.channelId);
        this.rssState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(this.item);
        setSubscribedState(this.isSubscribed.booleanValue(), this.rssState);
        if (this.item != null) {
            // 8 and 0 are View.GONE and View.VISIBLE: the badge shows only for a VIP level above
            // zero.
            this.vipIcon.setVisibility(this.item.getVipLevel() <= 0 ? 8 : 0);
            this.descriptionText.setText(this.item.getDesc());
            showRecommendReason(this.item.recommendReason);
        } else {
            this.vipIcon.setVisibility(8);
        }
        this.nameText.setText(this.channelName);
        this.infoText.setText(formatSubCount(this.subCount));
        view.setTag(this.channelId);
        this.iconView.setDecodeOption(this.decodeOption);
        // comment_wemedia_head is passed as the fallback drawable for the icon request.
        this.iconView.setUrl(ImageRequestBuilder.create(this.iconUrl, null, null, R.drawable.comment_wemedia_head).build());
        bindClickListeners();
        return view;
    }

    /**
     * Adjusts the cached count by one after a subscription change and never lets it go below zero:
     * "10" becomes "11" on subscribe, "0" on unsubscribe gives -1, which is stored as "0", and an
     * unparseable count counts as 0.
     */
    private void updateSubCount(Boolean bool) {
        long subCount;
        try {
            subCount = Long.parseLong(this.subCount);
        } catch (Exception e) {
            e.printStackTrace();
            subCount = 0;
        }
        subCount = bool.booleanValue() ? 1 + subCount : subCount - 1;
        this.subCount = subCount >= 0 ? new StringBuilder().append("").append(subCount).toString() : "0";
        this.infoText.setText(formatSubCount(this.subCount));
    }

    @Override
    protected void onRowShown(View view) {
        // A subscribed button is drawn with the current rssState; the hidden variant below always
        // passes state 0.
        setSubscribedState(true, this.rssState);
    }

    @Override
    protected void onRowHidden(View view) {
        setSubscribedState(false, 0);
    }

    protected void setSubscribedState(boolean state, int rssState) {
        // Before the first getView the button is null, so this call does nothing then.
        if (this.subscribeButton != null) {
            this.subscribeButton.setSubscribedState(state, rssState);
        }
    }

    protected void finishSubscribe(boolean state, int rssState) {
        setSubscribedState(state, rssState);
        // Clears the shared flag so the next button tap can start a request.
        subscribing = false;
    }

    private void bindClickListeners() {
        this.subscribeButton.setSubscribeClickListener(this);
        this.clickArea.setOnClickListener(this);
    }

    private void setSubscribeEnabled(boolean enable) {
        this.subscribeButton.setEnabled(enable);
    }

    private void onSubscribeClick(final View buttonView) {
        SubscriptionFromHelper.setFrom(this.item, "rssAddSearchList");
        // The button stays disabled until a success result or the end of the request re-enables
        // it, which blocks repeat taps.
        setSubscribeEnabled(false);
        // The action parameter is "2" when the tap unsubscribes and "1" when it subscribes.
        ElementActionReport.create().setArea("list_media").setActionInfo(ElementParamFactory.create100801(this.isSubscribed.booleanValue() ? "2" : "1")).setElementInfo(ElementInfoFactory.mediaInfo(this.item.getRealMediaId(), "", "")).sendDefault();
        if (this.isSubscribed.booleanValue()) {
            ReportBuilder.from(this.context).page("media_search_page").action("unsubscribe_click").build().send();
            // When this is the last subscribed channel, no removal request is sent; the button is
            // re-enabled and the in-progress flag is cleared.
            if (!RssSearchActivity.isLastMyRss(this.channelId, this.context)) {
                // The request uses source code 11, delivers on the main thread and is bound to the
                // button view, so it stops when that view is detached. doAfterTerminate always
                // re-enables the button and redraws it from isSubscribed and a freshly queried
                // state.
                AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(this.item, 11).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(buttonView)).doAfterTerminate(new Action() {
                    public void run() {
                        RssSearchListItem.this.setSubscribeEnabled(true);
                        RssSearchListItem.this.finishSubscribe(RssSearchListItem.this.isSubscribed.booleanValue(), AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssSearchListItem.this.item));
                    }
                }).subscribe(new BaseObserver<SyncResult2<FocusChangeEvent>>() {
                    // Records whether any result arrived before an error, which decides whether
                    // onError reverts the state.
                    boolean hasResult = false;

                    public void onNext(SyncResult2<FocusChangeEvent> data) {
                        this.hasResult = true;
                        // Only code 1 counts as a successful removal; any other code leaves the
                        // state for doAfterTerminate to redraw.
                        if (data.getCode() == 1) {
                            RssSearchListItem.this.setSubscribeEnabled(true);
                            RssSearchListItem.this.applySubscribeState(false, 0, buttonView);
                        }
                    }

                    public void onError(Throwable e) {
                        // The failure tip always shows, but the state is forced back to subscribed
                        // only when a result had already been received.
                        if (this.hasResult) {
                            RssSearchListItem.this.applySubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssSearchListItem.this.item), buttonView);
                        }
                        SearchUiUtils.showFocusRemovalFailureTip();
                    }
                });
                return;
            }
            setSubscribeEnabled(true);
            subscribing = Boolean.valueOf(false);
            return;
        }
        ReportBuilder.from(this.context).page("media_search_page").action("subscribe_click").build().send();
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(this.item, 11).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(buttonView)).doAfterTerminate(new Action() {
            public void run() {
                RssSearchListItem.this.setSubscribeEnabled(true);
                RssSearchListItem.this.finishSubscribe(RssSearchListItem.this.isSubscribed.booleanValue(), AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssSearchListItem.this.item));
            }
        }).subscribe(new BaseObserver<SyncResult2<FocusChangeEvent>>() {
            boolean hasResult = false;

            public void onNext(SyncResult2<FocusChangeEvent> data) {
                this.hasResult = true;
                if (data.getCode() == 1) {
                    RssSearchListItem.this.setSubscribeEnabled(true);
                    // On a successful add the state is queried again, so the button shows the
                    // service's current state rather than the value cached in rssState.
                    RssSearchListItem.this.applySubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssSearchListItem.this.item), buttonView);
                    SearchUiUtils.showFocusTagTipWithContext(RssSearchListItem.this.context);
                }
            }

            public void onError(Throwable error) {
                // isSubscribed is already false on this path, so applySubscribeState changes
                // nothing here; only the failure tip is visible.
                RssSearchListItem.this.applySubscribeState(false, 0, buttonView);
                SearchUiUtils.showFocusFailureTip();
            }
        });
    }

    private void applySubscribeState(boolean state, int rssState, View view) {
        // Does nothing when the state is unchanged, so repeated or late callbacks cannot change
        // the count twice.
        if (state != this.isSubscribed.booleanValue()) {
            this.isSubscribed = Boolean.valueOf(state);
            this.rssState = rssState;
            if (this.isSubscribed.booleanValue()) {
                RssSearchActivity.addChannnel(this.channelId);
            } else {
                RssSearchActivity.delChannnel(this.channelId);
            }
            updateSubCount(this.isSubscribed);
            // When the hosting activity is finishing, this clears RssAddMediaItem.subscribing, not
            // this class's flag, and skips the button update.
            if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
                RssAddMediaItem.subscribing = false;
                return;
            }
            if (this.isSubscribed.booleanValue()) {
                onRowShown(view);
            } else {
                onRowHidden(view);
            }
            subscribing = Boolean.valueOf(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rss_arrow_icon_btn) {
            // A tap during a running request starts nothing and only redraws the button from the
            // cached state.
            if (!subscribing.booleanValue()) {
                subscribing = Boolean.valueOf(true);
                onSubscribeClick(v);
            } else {
                setSubscribedState(this.isSubscribed.booleanValue(), this.rssState);
            }
        } else if (v.getId() == R.id.click_area) {
            // In media center mode the click is sent through HeartCenterLauncher with a report;
            // otherwise the media center is opened directly.
            if (this.isMediaCenterMode) {
                HeartCenterLauncher.create(this.context, this.item, "media_search_page", -1).report("list_media", ElementInfoFactory.mediaInfo(this.item.getRealMediaId(), "", ""));
            } else {
                MediaCenterManager.startMediaCenter(this.context, this.item, "media_search_page");
            }
            // The click report is sent only in media center mode with a non-null item.
            if (this.isMediaCenterMode && this.item != null) {
                ReportHelper.reportClick(this.context, this.item.getRealMediaId());
            }
        }
    }

    /**
     * The mode defaults to false and is read on every click, so it can be changed between taps.
     */
    public void setMediaCenterMode(boolean isMediaCenterMode) {
        this.isMediaCenterMode = isMediaCenterMode;
    }

    private void showRecommendReason(TextInfo recommendReason) {
        // A missing reason and a reason with empty text both hide the reason text and its dot.
        if (recommendReason == null) {
            this.rankingReasonText.setVisibility(8);
            this.dotImage.setVisibility(8);
        } else if (TextUtils.isEmpty(recommendReason.text)) {
            this.rankingReasonText.setVisibility(8);
            this.dotImage.setVisibility(8);
        } else {
            this.rankingReasonText.setVisibility(0);
            this.dotImage.setVisibility(0);
            String text = StringFormatUtils.nullToEmpty(recommendReason.text);
            this.rankingReasonText.setText(text);
            try {
                // If parseColor cannot read the color string, the exception is caught and the text
                // keeps its previous color.
                this.rankingReasonText.setTextColor(Color.parseColor(recommendReason.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
