/*
 * Shows a media account's head icon and a subscribe button for a video Item, and wires both to
 * navigation, subscription and click reporting. setData takes the RssCatListItem card from the
 * item, loads the icon, and sets the button's state and visibility from
 * IRssMediaDataManagerService. A tap on the head icon opens a media page. A tap on the subscribe
 * button sends reports and posts a SubscribeOperationEvent on RxBus. While attached, the view
 * listens for RssMediaChangeEvent so that a change for the same media id updates the button.
 * Subclasses override initView to inflate another layout, but they must set headIconView and
 * subscribeView before calling setListeners.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.bixin.BixinHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.report.VideoReportUtils;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BixinVideoMediaView extends RelativeLayout implements View.OnClickListener {
    /**
     * Channel id from the last setData call; onSubscribeClicked uses it to pick the report area
     * and the from field of the event.
     */
    protected String channel;
    protected Context context;
    public HeadIconView headIconView;
    /**
     * Chooses which launcher openMediaPage uses; it stays false until setFromChannel(true) is
     * called.
     */
    private boolean fromChannel;
    // default placeholder drawable for the head icon
    private int headPlaceholderRes = 2131231002;
    /**
     * Last non-null item passed to setData; refreshIfSameItem compares ids against it.
     */
    private Item item;
    /**
     * The card of item; it can stay null after setData when the item has no card, and the click
     * and event handlers check it before use.
     */
    protected RssCatListItem rssCatItem;
    public SubscribeImageAndBgView subscribeView;

    public BixinVideoMediaView(Context context) {
        super(context);
        // initView can be overridden, so a subclass version runs here, during construction of this
        // class.
        initView(context);
    }

    public BixinVideoMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public BixinVideoMediaView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * bindView ties the subscription to this view's attachment and ends it on detach, which is why
     * onAttachedToWindow registers again on each attach.
     */
    private void registerMediaChangeListener() {
        RxBus.getInstance().toObservable(RssMediaChangeEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<RssMediaChangeEvent>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(RssMediaChangeEvent rssMediaChangeEvent) throws Exception {
                // Only an event whose item has the same real media id as the current card gets
                // through; the button then takes the event's focused flag rather than a fresh
                // lookup.
                if (rssMediaChangeEvent == null || rssMediaChangeEvent.item == null || BixinVideoMediaView.this.rssCatItem == null || !BixinVideoMediaView.this.rssCatItem.getRealMediaId().equals(rssMediaChangeEvent.item.getRealMediaId())) {
                    return;
                }
                BixinVideoMediaView.this.setSubscribedState(rssMediaChangeEvent.focused, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(rssMediaChangeEvent.item), false);
            }
        });
    }

    /**
     * Returns early until an item has been set; the puin entry is left out when the item has no
     * card, so the map stays empty.
     */
    private void reportPuinClick() {
        if (this.item == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>(1);
        if (this.item.getCard() != null) {
            hashMap.put("puin", StringUtils2.nullToEmpty(this.item.getCard().getRealMediaId()));
        }
        VideoReportUtils.reportClick(this.item, "8", "puin_button", "click_puin", this.headIconView, hashMap);
    }

    public SubscribeImageAndBgView getMediaSubscribeIv() {
        return this.subscribeView;
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerMediaChangeListener();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Opens the media page only for a non-rapid tap on the head icon, and only when the card
        // has both a channel id and an icon; EventCollector is told about every click regardless.
        if (!DeviceUtils2.isRapidClick() && view.getId() == R.id.user_head_icon && this.rssCatItem != null && !TextUtils.isEmpty(this.rssCatItem.getChlid()) && !TextUtils.isEmpty(this.rssCatItem.getIcon())) {
            openMediaPage();
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override // android.view.View
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    /**
     * A null item leaves item and rssCatItem unchanged, but channel is still replaced; a
     * subscribed media hides the button and an unsubscribed one shows it.
     */
    public void setData(Item item, String str) {
        this.channel = str;
        if (item != null) {
            this.item = item;
            this.rssCatItem = item.getCard();
            RssCatListItem rssCatListItem = this.rssCatItem;
            if (rssCatListItem != null) {
                HeadIconView headIconView = this.headIconView;
                if (headIconView != null) {
                    headIconView.setUrlInfo(ImageRequestBuilder.create(rssCatListItem.getIcon()).setWidth(this.headPlaceholderRes).setRadius(this.rssCatItem.getVipLevel()).setCacheKey(this.rssCatItem.getChlname()).build());
                }
                SubscribeImageAndBgView subscribeImageAndBgView = this.subscribeView;
                if (subscribeImageAndBgView != null) {
                    subscribeImageAndBgView.setCatItem(this.rssCatItem);
                    this.subscribeView.setEnabled(true);
                    // The subscribed flag is looked up by real media id, while the state int comes
                    // from the card itself.
                    boolean isSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.rssCatItem.getRealMediaId());
                    this.subscribeView.setSubscribedState(isSubscribedRssMedia, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(this.rssCatItem), false);
                    if (isSubscribedRssMedia) {
                        this.subscribeView.setVisibility(View.GONE);
                    } else {
                        this.subscribeView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Runs even when item is null, and then the item set earlier, if any, is the one reported.
        reportPuinClick();
    }

    public void setFromChannel(boolean z) {
        this.fromChannel = z;
    }

    public void setHeadPlaceholderRes(int i) {
        this.headPlaceholderRes = i;
    }

    /**
     * Needs headIconView and subscribeView to be non-null; each initView calls this only after
     * finding both views.
     */
    protected void setListeners() {
        this.headIconView.setOnClickListener(this);
        this.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
            @Override // com.tencent.reading.utils.ThrottledClickListener
            public void onSingleClick(View view) {
                // A missing card or channel id shows a data-error toast instead of subscribing.
                if (BixinVideoMediaView.this.rssCatItem == null || TextUtils.isEmpty(BixinVideoMediaView.this.rssCatItem.getChlid()) || TextUtils.isEmpty(BixinVideoMediaView.this.rssCatItem.getChlid())) {
                    ToastHelper.getInstance().showPlain("数据有误");
                    return;
                }
                BixinVideoMediaView.this.onSubscribeClicked();
                BixinVideoMediaView.this.reportFollowClick();
            }
        });
    }

    protected void initView(Context context) {
        System.currentTimeMillis();
        this.context = context;
        // Inflating with this as root attaches the layout and returns this view, so findViewById
        // searches its new children.
        View inflate = LayoutInflater.from(context).inflate(2131558622, this);
        this.headIconView = (HeadIconView) inflate.findViewById(R.id.user_head_icon);
        this.subscribeView = (SubscribeImageAndBgView) inflate.findViewById(R.id.subscribe_iv);
        setListeners();
    }

    /**
     * Binds again only when both items are non-null and their ids match under TextUtils.equals, so
     * a call for another item cannot replace what is shown.
     */
    public void refreshIfSameItem(Item item, String str) {
        if (item == null || this.item == null || !TextUtils.equals(item.getId(), this.item.getId())) {
            return;
        }
        setData(item, str);
    }

    /**
     * Null-safe pass-through to the subscribe button; the media change listener uses it.
     */
    public void setSubscribedState(boolean z, int i, boolean z2) {
        SubscribeImageAndBgView subscribeImageAndBgView = this.subscribeView;
        if (subscribeImageAndBgView != null) {
            subscribeImageAndBgView.setSubscribedState(z, i, z2);
        }
    }

    /**
     * rssCatItem must be non-null here, and the click handler checks that before calling; a
     * subscribed media reports cancel_follow, any other click_follow, set on the button as element
     * params.
     */
    public void reportFollowClick() {
        Map<String, Object> hashMap = new HashMap<>();
        String str = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.rssCatItem) ? "cancel_follow" : "click_follow";
        hashMap.put("actionid", str);
        VideoReporter.setElementParams(this.subscribeView, hashMap);
    }

    /**
     * Reads the flag and the state from the service again, and does nothing without a button or
     * card; unlike setData it leaves visibility as it is.
     */
    public void refreshSubscribedState() {
        if (this.subscribeView == null || this.rssCatItem == null) {
            return;
        }
        this.subscribeView.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.rssCatItem.getRealMediaId()), AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(this.rssCatItem), false);
    }

    /**
     * With fromChannel set, the media center opens with one source tag and 101; otherwise
     * HeartCenterLauncher opens it with another tag and 102 and reports the item's list_article
     * element.
     */
    protected void openMediaPage() {
        if (this.fromChannel) {
            MediaCenterManager.startMediaCenter(this.context, this.rssCatItem, "xiaoshipin_tl", 101);
        } else {
            HeartCenterLauncher.create(this.context, this.rssCatItem, "bixin_hot_tl", 102).report("list_article", ElementInfoFactory.itemElementInfo(this.item));
        }
    }

    /**
     * Does not change the button itself: after reporting, it posts a SubscribeOperationEvent with
     * op type 22 that carries the card and the button.
     */
    public void onSubscribeClicked() {
        if (this.rssCatItem == null) {
            return;
        }
        // The area is list_article inside a Bixin channel and top_bar anywhere else.
        String str = BixinHelper.isBixinChannel(this.channel) ? "list_article" : "top_bar";
        // Read before the event is posted, so a subscribed media is reported as ref 2 and category
        // cancel, and an unsubscribed one as ref 1 and sub.
        boolean isSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.rssCatItem);
        Item item = this.item;
        UserActionReporter.create().setArea(str).setRef(ParamsFactory.createParams100801(isSubscribedRssMedia ? "2" : "1")).setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.mediaElement(this.rssCatItem.getRealMediaId(), "", "")).addParam("article_id", item != null ? item.getId() : "").send();
        MediaReportEvent.newBuilder(this.context).setCategory(isSubscribedRssMedia ? "cancel" : "sub").setEventName("boss_subscribe_button_clicked").setFrom(this.channel).build().report();
        // The source is set on the card before the event is posted, so it is in place when the
        // event is handled.
        SubscriptionFromSetter.setFrom(this.rssCatItem, "bixin_hot_tab");
        SubscribeOperationEvent.builder().setOpType(22).setSource(BixinVideoMediaView.class).setItem(this.rssCatItem).setView(this.subscribeView).build().post();
    }
}
