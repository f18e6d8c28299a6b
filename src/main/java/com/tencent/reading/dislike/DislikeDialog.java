/*
 * Shows the dislike panel for one feed item and turns the user's chosen reason into network
 * requests, analytics events and list updates. initViews sets an RssDislikeViewWrapper as the
 * content, routes its layer dismissal to dismiss() and its chosen DislikeItem to handleDislike,
 * and subscribes to bus events. Callers fill the fields through chained setters. show() passes the
 * display fields to the wrapper, while handleDislike reads item, from, position, anchorView and
 * resetVideo when a choice arrives. Both subscriptions live in one CompositeDisposable, which is
 * disposed when the window detaches.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.formatter.ChannelParams;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Full-width dialog hosting the dislike layers for one feed item. Configure it through the fluent
 * setters before show(), which hands the touch point (touchX is the anchor's vertical centre, touchY
 * its right edge), item, channel id, the anchor's height (anchorX) and width (anchorY) and the
 * feedback flag to the content view. The dialog closes when the layer dismisses, or when a ChannelParams or
 * DislikeEvent is posted on the EventBus.
 */
public class DislikeDialog extends ReportDialog {
    private RssDislikeViewWrapper contentView;
    /**
     * Source label passed to the interest requests, the ad and video reports, the ItemViewEvent
     * and the boss event in handleDislike.
     */
    public String from;
    private int sourceType;
    private View anchorView;
    private Item item;
    private int touchY;
    private int touchX;
    private int position;
    private int listType;
    private int anchorX;
    private int anchorY;
    private String channelId = "";
    private boolean showFeedback = true;
    /**
     * When false, handleDislike does not save the disliked id, post the ItemViewEvent or send the
     * video reset broadcast.
     */
    private boolean resetVideo = true;
    /**
     * Holds both EventBus subscriptions made in initViews and is disposed in onDetachedFromWindow.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public DislikeDialog(Context context) {
        super(context, 2131820750);
        initViews();
    }

    /**
     * Joins the ids of the item's non-null special list items with ';'. For ids a, null and b, the
     * loop builds "a;b;" and the trailing separator is cut to give "a;b". A null item or a null
     * list gives "".
     */
    private String joinSpecialIds(Item item) {
        String ids = "";
        if (!(item == null || item.getSpecialListItems() == null)) {
            for (Item specialItem : item.getSpecialListItems()) {
                if (specialItem != null) {
                    ids = ids + specialItem.getId() + ";";
                }
            }
        }
        if (ids.endsWith(";")) {
            return ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    private void initViews() {
        this.contentView = new RssDislikeViewWrapper(getContext());
        this.contentView.setLayerListener(new RssDislikeLayerView.OnDismissListener() {
            @Override
            public void onDismiss() {
                DislikeDialog.this.dismiss();
            }
        });
        this.contentView.setDislikeListener(new DislikeCallback() {
            @Override
            public void accept(DislikeItem dislikeItem) {
                DislikeDialog.this.handleDislike(dislikeItem);
            }
        });
        setContentView(this.contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window fills the screen anchored at the bottom.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.x = 0;
            attributes.y = -1000;
            attributes.gravity = Gravity.BOTTOM;
            onWindowAttributesChanged(attributes);
            window.setAttributes(attributes);
            // The cancel settings are applied only when a window exists. A back press or a touch
            // outside then closes the dialog.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        // observeOn moves delivery to the main thread, so dismiss() runs there whichever thread
        // posted the event.
        this.disposables.add(EventBus.getInstance().toObservable(ChannelParams.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onEvent((ChannelParams) obj);
            }

            public void onEvent(ChannelParams channelParams) {
                DislikeDialog.this.dismiss();
            }
        }));
        this.disposables.add(EventBus.getInstance().toObservable(DislikeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onEvent((DislikeEvent) obj);
            }

            public void onEvent(DislikeEvent dislikeEvent) {
                DislikeDialog.this.dismiss();
            }
        }));
    }

    /**
     * Only article types "200" and "201" get extra parameters; both get moduleType and the joined
     * special ids. "200" sends from "timelineZhuanti". For "201", ptype 3 gives "timelinePush",
     * ptype 0 to 2 give "timelineHot ", and any other value gives an empty string. A null request
     * or item leaves the request untouched.
     */
    private void addArticleParams(SignedRequest signedRequest, Item item) {
        if (!(signedRequest == null || item == null)) {
            if ("200".equals(item.getArticletype())) {
                signedRequest.addUrlParams("from", "timelineZhuanti");
                signedRequest.addUrlParams("moduleType", item.getArticletype());
                signedRequest.addUrlParams("moduleIds", joinSpecialIds(item));
            }
            if ("201".equals(item.getArticletype())) {
                int ptype = item.getPtype();
                String source;
                if (3 == ptype) {
                    source = "timelinePush";
                } else if (ptype == 0 || 1 == ptype || 2 == ptype) {
                    source = "timelineHot ";
                } else {
                    source = "";
                }
                signedRequest.addUrlParams("from", source);
                signedRequest.addUrlParams("moduleType", item.getArticletype());
                signedRequest.addUrlParams("moduleIds", joinSpecialIds(item));
            }
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismissal is printed and swallowed, so the bus
        // subscribers and the layer callback can call dismiss() without it reaching them.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CompositeDisposable compositeDisposable = this.disposables;
        // The isDisposed check skips a second disposal. After this, the dialog no longer reacts to
        // the bus events.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            this.disposables.dispose();
        }
    }

    @Override
    public void show() {
        // The wrapper is shown only after the dialog window is up, with the field values of this
        // moment. Touch, channel, anchor or feedback setters called later do not reach the open
        // panel.
        super.show();
        this.contentView.show(this.touchX, this.touchY, this.item, this.channelId, this.anchorX, this.anchorY, this.showFeedback);
    }

    public DislikeDialog setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public DislikeDialog setAnchorView(View view) {
        this.anchorView = view;
        return this;
    }

    public DislikeDialog setItem(Item item) {
        this.item = item;
        return this;
    }

    public DislikeDialog setFrom(String from) {
        this.from = from;
        return this;
    }

    public DislikeDialog setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
        return this;
    }

    /**
     * The handling runs in two stages. In the request stage, an item accepted by isPlaceholderId22
     * records its channel as disliked and sends an undo-interest request, leaving reported false.
     * Any other item is reported when the remote config wants no dislike reason, when feedbackText
     * is non-empty, or when the item carries dislike options. The follow-up stage (list update,
     * broadcast, analytics, then toast or route) runs only if the config wants no reason or a
     * report was made.
     */
    public void handleDislike(DislikeItem dislikeItem) {
        Item item = this.item;
        if (item == null) {
            return;
        }
        String id = item.getId();
        if (RadAdHelper.isRadAd(this.item)) {
            // Ad items get their own event report first, whatever path follows.
            AdEventReporter.reportSimpleEvent(this.item, this.position, this.from);
        }
        boolean isPlaceholder = ChannelItemTypes.isPlaceholderId22(this.item);
        String reason;
        boolean reported;
        if (isPlaceholder) {
            ConfigPrefs.addRssDislikeChannelId(this.item.getChlid());
            ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildReportInterestUndoRequest(this.from, "22222222", "dislike", false, this.item.getChlid(), this.item.getSeq_no()), null);
            reason = "";
            reported = false;
        } else {
            reason = dislikeItem.text;
            String feedbackText;
            if (dislikeItem.checked) {
                feedbackText = dislikeItem.text;
            } else {
                feedbackText = "";
            }
            String subText;
            String optionType;
            if (dislikeItem.checked) {
                subText = dislikeItem.subText;
                optionType = "feedbackOption";
            } else {
                optionType = "listItem_dislikeOption";
                subText = "";
            }
            // An empty reason falls back to the item's dislike options serialized as JSON.
            if (TextUtils.isEmpty(reason) && this.item.getDislikeOption() != null && this.item.getDislikeOption().length > 0) {
                reason = JSON.toJSONString(this.item.getDislikeOption());
            }
            // Example: the config wants a reason, the choice is unchecked with empty text, and the
            // item has no options. Then feedbackText is "" and there are no options, so reported
            // stays false and the follow-up stage is skipped entirely.
            if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig().haveDislikeReason() || !TextUtils.isEmpty(feedbackText)
                    || (this.item.getDislikeOption() != null && this.item.getDislikeOption().length > 0)) {
                // Expanded choices go to DislikeReporter.reportInvalid with the item id and text
                // instead of the interest request. Both branches set reported.
                if (dislikeItem.expanded) {
                    DislikeReporter.INSTANCE.reportInvalid(this.item.getId(), dislikeItem.text);
                } else {
                    NewsRequestBuilder.getInstance();
                    // The stick flag is true only when getStick() is 1. Checked choices send
                    // feedbackText, subText and optionType "feedbackOption"; unchecked ones send
                    // empty strings and "listItem_dislikeOption".
                    SignedRequest signedRequest = NewsRequestBuilder.buildReportInterestFull(this.from, id, "dislike", false,
                            this.item.getStick() == 1, feedbackText, "", "", "", "", "", "", this.item.getSeq_no(), reason,
                            optionType, subText, "", "", this.item.getAlg_version());
                    addArticleParams(signedRequest, this.item);
                    ThreadPoolHelper.submitHttpRequest(signedRequest, null);
                    if (VideoItemUtils.hasVid(this.item)) {
                        VideoActionReporter.reportAction(this.item, this.from);
                    }
                }
                reported = true;
            } else {
                reported = false;
            }
        }
        if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig().haveDislikeReason() || reported) {
            // A visible choice triggers list-side handling only when resetVideo is on. An
            // unchecked choice saves the item id as disliked, then the ItemViewEvent is posted and
            // a play_video_reset broadcast carries the item's position.
            if (dislikeItem.visible && this.resetVideo) {
                if (!dislikeItem.checked) {
                    ConfigPrefs.addRssDislikeId(this.item.getId());
                }
                EventBus.getInstance().post(new ItemViewEvent(this.item, this.from, this.anchorView, this.position));
                Intent intent = new Intent("play_video_reset");
                intent.putExtra("key_play_video_reset", 1);
                intent.putExtra("com.tencent.reading.play.video.position", this.position);
                BroadcastHelper.sendBroadcastSafely(getContext(), intent);
            }
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            Item currentItem = this.item;
            String articleId;
            if (currentItem != null) {
                articleId = currentItem.getId();
            } else {
                articleId = "";
            }
            propertiesSafeWrapper.put("article_id", articleId);
            propertiesSafeWrapper.put("from", this.from);
            propertiesSafeWrapper.put("moduleType", this.item.getArticletype());
            propertiesSafeWrapper.put("article_type", this.item.getArticletype());
            propertiesSafeWrapper.put("reason", reason);
            // For article type "205", the cards' coral uids and channel ids are joined with ';' in
            // card order, with no trailing separator. Cards (u1, c1) and (u2, c2) give "u1;u2" and
            // "c1;c2". An empty list adds neither property.
            if ("205".equals(this.item.getArticletype())) {
                List<RssCatListItem> cardList = this.item.getCardList();
                if (!ListUtils.isEmpty(cardList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBuffer2 = new StringBuffer();
                    for (int i = 0; i < cardList.size(); i++) {
                        RssCatListItem rssCatListItem = cardList.get(i);
                        stringBuffer.append(rssCatListItem.getCoral_uid());
                        stringBuffer2.append(rssCatListItem.getChlid());
                        if (i != cardList.size() - 1) {
                            stringBuffer.append(";");
                            stringBuffer2.append(";");
                        }
                    }
                    propertiesSafeWrapper.put("coral_uids", stringBuffer);
                    propertiesSafeWrapper.put("media_chlid", stringBuffer2);
                }
            }
            BossReporter.trackEventWithProperties(getContext(), "boss_dislike_reason_verify", propertiesSafeWrapper);
            // Expanded choices are sent with createParams101002 and complaint_reason. Other
            // choices use createParams101001, dislike_reason and the article type.
            if (dislikeItem.expanded) {
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101002()).setElementInfo(ElementInfoFactory.buttonElement("dislike", this.item.getId())).addParam("complaint_reason", reason).send();
            } else {
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101001()).setElementInfo(ElementInfoFactory.buttonElement("dislike", this.item.getId())).addParam("dislike_reason", reason).addParam("article_type", this.item.getArticletype()).send();
            }
            // An empty icon shows the dislike tip toast, worded by whether the choice was checked.
            // Otherwise the icon string becomes the url of a new Item opened in the custom web
            // detail page.
            if (TextUtils.isEmpty(dislikeItem.icon)) {
                ToastHelper.getInstance().showLoadingText(DislikeUtils.buildDislikeTip(dislikeItem.checked));
            } else {
                Item item2 = new Item();
                item2.url = dislikeItem.icon;
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.tencent.reading.detail", item2);
                Router.route(getContext(), "/detail/web/item/custom").withBundle(bundle).start();
            }
        }
    }

    public DislikeDialog setListType(int listType) {
        this.listType = listType;
        return this;
    }

    public DislikeDialog setResetVideo(boolean resetVideo) {
        this.resetVideo = resetVideo;
        return this;
    }

    public DislikeDialog setTouchX(int touchX) {
        this.touchX = touchX;
        return this;
    }

    public DislikeDialog setTouchY(int touchY) {
        this.touchY = touchY;
        return this;
    }

    /**
     * The item's list position, reused for the ad report, the ItemViewEvent and the video reset
     * broadcast.
     */
    public DislikeDialog setPosition(int position) {
        this.position = position;
        return this;
    }

    /** Height of the tapped anchor: the panel opens above or below it by half of it. */
    public DislikeDialog setAnchorX(int anchorX) {
        this.anchorX = anchorX;
        return this;
    }

    /** Width of the tapped anchor: the panel's cusp points at its horizontal centre. */
    public DislikeDialog setAnchorY(int anchorY) {
        this.anchorY = anchorY;
        return this;
    }

    public DislikeDialog setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }
}
