/*
 * Shows one media account as a row in the media search list, with its icon, name, subscriber
 * count, description, VIP badge and an optional recommendation reason, and lets the user
 * subscribe, unsubscribe or open the account's page. createView binds the row's views on every
 * call and reads the subscription flag from RssSearchActivity and the numeric state from the media
 * data service. onClick sends button taps to onSubscribeClick, which builds an add or remove
 * request as an Rx stream; its observer calls updateSubscribeState, and doAfterTerminate
 * re-enables the button and clears the static isRequesting flag, which all rows share, so only one
 * request can run across the whole list.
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
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.TextInfo;
import com.tencent.reading.report.ArticleReporter;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.util.SearchErrorHandler;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class RssAddMediaItem extends BaseRssRow implements View.OnClickListener {
    private static int widthSmall = 300;
    private static int widthLarge = 200;
    // Guards against starting a second subscribe request while one is running
    public static Boolean isRequesting = false;

    /**
     * Set from RssSearchActivity.getIsOrder in createView and null until then, so onClick and
     * onSubscribeClick, which unbox it, expect createView to have run first.
     */
    public Boolean isSubscribed;

    private TextView titleText;

    private ImageView vipIcon;

    private RelativeLayout itemLayout;

    private SubscribeImageView subscribeButton;

    private TextView subCountText;

    private ImageView reasonIcon;

    private TextView reasonText;

    private AsyncImageView iconImage;

    private TextView descText;

    public Context context;

    private ListView listView;

    private String channelName;

    private String iconUrl;

    private String subCount;

    /**
     * When true, a row tap opens the screen from HeartCenterLauncher and also sends a
     * search-result click report; when false, it goes to MediaCenterManager.
     */
    public boolean openHeartCenter;

    public RssCatListItem item;

    /**
     * Numeric state from the data service, passed with the boolean to the button so it can pick
     * its look.
     */
    private int subscribedState;

    /**
     * Key under which RssSearchActivity records this row as subscribed; also set as the row view's
     * tag.
     */
    public String channelId;

    public ImageDecodeOption decodeOption;

    /**
     * Returns an empty string for a count that is non-numeric, zero or negative, so the count
     * label shows nothing; e.g. "abc" parses to 0 and gives "", while "12345" is passed through
     * StringUtils2.formatNumber into the R.string.v6 template.
     */
    private String formatSubCount(String count) {
        long number = 0;
        try {
            number = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (number <= 0) {
            number = 0;
        }
        if (number == 0) {
            return "";
        }
        return String.format(this.context.getString(R.string.v6), "" + StringUtils2.formatNumber(number));
    }

    /**
     * Both listeners are this row, and onClick tells them apart by view id.
     */
    private void bindListeners() {
        this.subscribeButton.setSubscribeClickListener(this);
        this.itemLayout.setOnClickListener(this);
    }

    /**
     * The text and icon are shown only when the reason has non-empty text; a color string that
     * Color.parseColor rejects leaves the previous text color.
     */
    private void showRecommendReason(TextInfo textInfo) {
        if (textInfo != null) {
            if (!TextUtils.isEmpty(textInfo.text)) {
                this.reasonText.setVisibility(View.VISIBLE);
                this.reasonIcon.setVisibility(View.VISIBLE);
                this.reasonText.setText(StringUtils2.nullToEmpty(textInfo.text));
                try {
                    this.reasonText.setTextColor(Color.parseColor(textInfo.color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.reasonText.setVisibility(View.GONE);
                this.reasonIcon.setVisibility(View.GONE);
            }
        } else {
            this.reasonText.setVisibility(View.GONE);
            this.reasonIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the stored count one up or down and writes it back as a string. A count that fails to
     * parse counts as 0, and the result never drops below 0; e.g. "9" on subscribe becomes "10",
     * while "0" on unsubscribe gives -1, is clamped to 0 and shows as an empty label.
     */
    private void updateSubCount(Boolean subscribed) {
        long oldCount = 0;
        try {
            oldCount = Long.parseLong(this.subCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long newCount = subscribed.booleanValue() ? oldCount + 1 : oldCount - 1;
        if (newCount < 0) {
            newCount = 0;
        }
        this.subCount = "" + newCount;
        this.subCountText.setText(formatSubCount(this.subCount));
    }

    /**
     * The caller has already set isRequesting; the button stays disabled until the stream ends or
     * onNext reports resultCode 1.
     */
    private void onSubscribeClick(final View view) {
        SubscriptionFromSetter.setFrom(this.item, "rssAddSearchList");
        setSubscribeEnabled(false);
        UserActionReporter.create().setArea("list_media")
                .setRef(ParamsFactory.createParams100801(this.isSubscribed.booleanValue() ? "2" : "1"))
                .setElementInfo(ElementInfoFactory.mediaElement(this.item.getRealMediaId(), "", "")).send();
        Observable<SyncResult<RssMediaChangeEvent>> observable = null;
        BaseObserver<SyncResult<RssMediaChangeEvent>> observer;
        if (this.isSubscribed) {
            ArticleReporter.newBuilder(this.context).setFrom("media_search_page").setEventName("unsubscribe_click").build().report();
            // When isLastMyRss reports true, no request is sent; the button is re-enabled and the
            // shared flag is cleared.
            if (RssSearchActivity.isLastMyRss(this.channelId, this.context)) {
                setSubscribeEnabled(true);
                isRequesting = false;
                return;
            }
            // observeOn moves the callbacks to the main thread so they can touch views, and
            // bindView ties the stream to the view's lifetime. doAfterTerminate runs after
            // onNext/onError, so it passes isSubscribed as those callbacks left it and the
            // service's state read at that moment.
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(this.item, 11).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(view)).doAfterTerminate(new Action() {
                @Override
                public void run() {
                    RssAddMediaItem.this.setSubscribeEnabled(true);
                    RssAddMediaItem.this.onRequestFinished(RssAddMediaItem.this.isSubscribed.booleanValue(), AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssAddMediaItem.this.item));
                }
            });
            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                // Records whether any result arrived before an error.
                boolean received;

                @Override
                public void onError(Throwable e) {
                    // If a result already came in, the row is set back to subscribed with the
                    // service's current state; updateSubscribeState ignores this when the row
                    // never left the subscribed state.
                    if (this.received) {
                        RssAddMediaItem.this.updateSubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssAddMediaItem.this.item), view);
                    }
                    SearchErrorHandler.showUnsubscribeFailure();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> syncResult) {
                    this.received = true;
                    // Only resultCode 1 counts as success; other codes leave the state as is, and
                    // doAfterTerminate later re-applies the current state to the button.
                    if (syncResult.resultCode == 1) {
                        RssAddMediaItem.this.setSubscribeEnabled(true);
                        RssAddMediaItem.this.updateSubscribeState(false, 0, view);
                    }
                }
            };
        } else {
            ArticleReporter.newBuilder(this.context).setFrom("media_search_page").setEventName("subscribe_click").build().report();
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(this.item, 11).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(view)).doAfterTerminate(new Action() {
                @Override
                public void run() {
                    RssAddMediaItem.this.setSubscribeEnabled(true);
                    RssAddMediaItem.this.onRequestFinished(RssAddMediaItem.this.isSubscribed.booleanValue(), AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssAddMediaItem.this.item));
                }
            });
            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                boolean received;

                @Override
                public void onError(Throwable e) {
                    // A failed subscribe marks the row unsubscribed, which is a no-op when it
                    // already was.
                    RssAddMediaItem.this.updateSubscribeState(false, 0, view);
                    SearchErrorHandler.showSubscribeFailure();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> syncResult) {
                    this.received = true;
                    if (syncResult.resultCode == 1) {
                        RssAddMediaItem.this.setSubscribeEnabled(true);
                        // The state is read from the service after the add so the button shows the
                        // service's view of the new subscription.
                        RssAddMediaItem.this.updateSubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(RssAddMediaItem.this.item), view);
                        SearchErrorHandler.showSubscribeSuccess(RssAddMediaItem.this.context);
                    }
                }
            };
        }
        // Both branches that reach here have set the observable, and subscribing is what sends the
        // request.
        observable.subscribe(observer);
    }

    @Override
    public int getViewType() {
        return RssAddListAdapter.RowType.LIST_ITEM.ordinal();
    }

    /**
     * Copies the item's name, count and icon into fields so createView can bind them without going
     * back to the item.
     */
    public RssAddMediaItem(RssCatListItem rssCatListItem, Context context, ListView listView) {
        this.context = context;
        this.channelName = rssCatListItem.getChlname();
        this.subCount = rssCatListItem.getSubCount();
        this.iconUrl = rssCatListItem.getIcon();
        // Channel "88888" is identified by its OM channel id instead
        this.channelId = "88888".equals(rssCatListItem.getChlid()) ? rssCatListItem.getOm_chlid() : rssCatListItem.getChlid();
        this.item = rssCatListItem;
        this.listView = listView;
        this.decodeOption = new ImageDecodeOption();
        // Lets decoded icons be cached.
        this.decodeOption.cacheable = true;
    }

    @Override
    public void onClick(View v) {
        // The subscribe button and the row layout both land here; other ids only reach the click
        // collector.
        int id = v.getId();
        if (id == R.id.rx) {
            // Since isRequesting is static, a tap on any row while another request runs just
            // re-applies this row's stored state to the button.
            if (!isRequesting.booleanValue()) {
                isRequesting = true;
                onSubscribeClick(v);
            } else {
                setSubscribeState(this.isSubscribed.booleanValue(), this.subscribedState);
            }
        } else if (id == R.id.rw) {
            if (this.openHeartCenter) {
                HeartCenterLauncher.create(this.context, this.item, "media_search_page", -1).report("list_media", ElementInfoFactory.mediaElement(this.item.getRealMediaId(), "", ""));
            } else {
                MediaCenterManager.startMediaCenter(this.context, this.item, "media_search_page");
            }
            if (this.openHeartCenter && this.item != null) {
                SearchReporter.reportSearchResultFocusQieListItemClick(this.context, this.item.getRealMediaId());
            }
        }
        // Runs for every click, including taps ignored because a request is running.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public View createView(LayoutInflater inflater, View canReusedView, int rowType) {
        // Inflates only when no view is handed in for reuse; the view lookups below run on every
        // call and the fields then point at the last view bound.
        if (canReusedView == null) {
            canReusedView = inflater.inflate(R.layout.b3, null);
        }
        this.titleText = (TextView) canReusedView.findViewById(R.id.s6);
        this.subCountText = (TextView) canReusedView.findViewById(R.id.rz);
        this.iconImage = (AsyncImageView) canReusedView.findViewById(R.id.ry);
        this.subscribeButton = (SubscribeImageView) canReusedView.findViewById(R.id.rx);
        this.descText = (TextView) canReusedView.findViewById(R.id.s2);
        this.vipIcon = (ImageView) canReusedView.findViewById(R.id.s9);
        this.reasonText = (TextView) canReusedView.findViewById(R.id.qy);
        this.reasonIcon = (ImageView) canReusedView.findViewById(R.id.uo);
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.rz);
        // Enlarges the subscribe button's touch area, using the R.dimen.rz size for the first two
        // margins and 0 for the last two.
        TouchDelegateHelper.expandTouchArea(this.subscribeButton, dimensionPixelSize, dimensionPixelSize, 0, 0);
        this.itemLayout = (RelativeLayout) canReusedView.findViewById(R.id.rw);
        // Subscription state is read again on every bind, so a reused view shows this item's
        // state, not the previous one's.
        this.isSubscribed = RssSearchActivity.getIsOrder(this.channelId);
        this.subscribedState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(this.item);
        setSubscribeState(this.isSubscribed.booleanValue(), this.subscribedState);
        if (this.item != null) {
            this.vipIcon.setVisibility(this.item.getVipLevel() > 0 ? View.VISIBLE : View.GONE);
            this.descText.setText(this.item.getDesc());
            showRecommendReason(this.item.recommendReason);
        } else {
            this.vipIcon.setVisibility(View.GONE);
        }
        this.titleText.setText(this.channelName);
        this.subCountText.setText(formatSubCount(this.subCount));
        canReusedView.setTag(this.channelId);
        this.iconImage.setDecodeOption(this.decodeOption);
        // R.drawable.lt is the placeholder given to the image request for while the icon loads.
        this.iconImage.setUrl(ImageRequest.from(this.iconUrl, null, null, R.drawable.lt).build());
        // Listeners are set again on each bind because a reused view may still point at another
        // row.
        bindListeners();
        return canReusedView;
    }

    @Override
    protected void onShow(View view) {
        // Puts the button in its subscribed look with the stored state; updateSubscribeState calls
        // it after a subscribe.
        setSubscribeState(true, this.subscribedState);
    }

    @Override
    protected void onHide(View view) {
        // Puts the button in its unsubscribed look with state 0.
        setSubscribeState(false, 0);
    }

    protected void setSubscribeState(boolean subscribed, int state) {
        // Does nothing before createView has found the button.
        if (this.subscribeButton != null) {
            this.subscribeButton.setSubscribedState(subscribed, state);
        }
    }

    /**
     * Called from doAfterTerminate; clearing the shared flag lets any row start the next request.
     */
    protected void onRequestFinished(boolean subscribed, int state) {
        setSubscribeState(subscribed, state);
        isRequesting = false;
    }

    /**
     * Needs createView to have run, since it uses the button without a null check.
     */
    public void setSubscribeEnabled(boolean enabled) {
        this.subscribeButton.setEnabled(enabled);
    }

    /**
     * Does nothing when subscribed equals the current state. This keeps repeated success or error callbacks
     * from changing the count twice or touching the channel list twice.
     */
    public void updateSubscribeState(boolean subscribed, int state, View view) {
        // When the value changes, the code updates the stored state, RssSearchActivity's record
        // and the count, in that order.
        if (subscribed != this.isSubscribed.booleanValue()) {
            this.isSubscribed = Boolean.valueOf(subscribed);
            this.subscribedState = state;
            if (this.isSubscribed.booleanValue()) {
                // Keeps RssSearchActivity's record in step, so later createView calls read the
                // same answer from getIsOrder.
                RssSearchActivity.addChannnel(this.channelId);
            } else {
                RssSearchActivity.delChannnel(this.channelId);
            }
            updateSubCount(this.isSubscribed);
            // Button updates are skipped when the context is an Activity that is finishing, but in
            // both paths the shared flag is cleared.
            if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
                if (this.isSubscribed.booleanValue()) {
                    onShow(view);
                } else {
                    onHide(view);
                }
                isRequesting = false;
                return;
            }
            isRequesting = false;
        }
    }
}
