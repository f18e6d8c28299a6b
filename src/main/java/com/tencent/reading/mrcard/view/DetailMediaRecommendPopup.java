/*
 * Shows a full-screen-width popup below an anchor view with a scrollable list of recommended media
 * cards for the article and media being viewed. show binds the card list and listeners, sizes the
 * window from the anchor down to the screen bottom, plays the card's entrance animation and
 * reports exposure. Subscribe taps, card taps and closes each send an analytics event whose name
 * depends on the current article type. An event-bus subscription refreshes the cards when
 * subscription state changes. currentItem, set in bindData, feeds every later report; release
 * disposes the bus subscription and detaches the card view.
 */
package com.tencent.reading.mrcard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.kkcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.net.LoadMediaCardsResult;
import com.tencent.reading.mrcard.presenter.MediaCardListPresenter;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.subscription.report.SubscriptionReporter;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DetailMediaRecommendPopup extends PopupWindow {

    private DetailMediaRecommendCardView cardView;
    private View otherAreaView;
    /**
     * Holds the bus subscription created in bindData. After release disposes it, RxJava disposes
     * anything added at once, so a later bind does not resubscribe.
     */
    private CompositeDisposable disposables;
    private Context context;
    /**
     * Article the popup was last bound for; the close, card-click and subscribe-click reports read
     * it.
     */
    private Item currentItem;


    public DetailMediaRecommendPopup(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(MainBaseResources.layout.popupwindow_media_recommend, null);
        setContentView(contentView);
        cardView = (DetailMediaRecommendCardView) contentView.findViewById(MainBaseResources.id.media_recommend_card);
        otherAreaView = contentView.findViewById(MainBaseResources.id.other_area);
        // Taps on the transparent area outside the card close it with the collapse animation
        // instead of an instant dismiss.
        otherAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the screen underneath keeps key focus, while touches outside the popup
        // are still delivered to it.
        setFocusable(false);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background to handle outside touches on older Android
        // releases; a transparent one keeps the screen behind visible.
        setBackgroundDrawable(context.getResources().getDrawable(MainBaseResources.color.transparent));//设置空的背景
        setAnimationStyle(MainBaseResources.style.detail_mrc_popupwindow_anim);
        disposables = new CompositeDisposable();
    }

    /**
     * 展示侧边卡片
     *
     * @param viewAnchor 点击的按钮
     * @param x          x轴偏移量
     * @param y          y轴偏移量
     * @param data       数据
     */
    public void show(View viewAnchor, int x, int y, LoadMediaCardsResult data, RssCatListItem mediaItem, Item item) {
        // Binding comes first so the card has its data and listeners before showAsDropDown sizes
        // the window and animates it; it also sets currentItem for the reports.
        bindData(data, mediaItem, item);
        showAsDropDown(viewAnchor, x, y);
        // Uses the passed item, which equals currentItem once bindData has run.
        reportExposure(item);
    }

    private void bindData(LoadMediaCardsResult data, final RssCatListItem mediaItem, Item item) {
        this.currentItem = item;
        if (cardView != null) {
            // A new presenter on each bind, captured by the subscribe listener below, so toggles
            // act on the view as bound now.
            final MediaCardListPresenter presenter = new MediaCardListPresenter(cardView);
            // An empty card list closes the popup and skips listener and subscription setup;
            // currentItem has already been updated by then.
            if (CollectionUtils.isEmpty(data.getCardList())) {
                dismiss();
                return;
            }
            cardView.setData(data.getCardList());
            // The popup is reused, so each new list starts at its first card.
            cardView.scrollToTop();
            cardView.setOnCardScribeClickListener(new MediaRecommendCardView.OnCardScribeClickListener() {
                @Override
                public void onScribeClick(ViewGroup parent, View view, int position, RssCatListItem item) {
                    if (item != null) {
                        // Both reports read subscription state before toggleSubscribe runs, so
                        // they describe the action being taken: an already subscribed card reports
                        // channel "cancel" and action code "2", otherwise "sub" and "1".
                        reportSubButtonClick(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item));
                        ElementActionReport.create()
                                .setArea("popup_media_relate")
                                .setActionInfo(ElementParamFactory.create100801(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item) ? "2" : "1"))
                                .setElementInfo(ElementInfoFactory.mediaInfo(item.getRealMediaId(), "",""))
                                .addParam("article_id", currentItem != null ? currentItem.getId() : "")
                                .addParam("ref_media_id", mediaItem != null ? mediaItem.getRealMediaId() : "")
                                .sendDefault();
                        if (presenter != null) {
                            presenter.toggleSubscribe(item, view);
                        }
                    }
                }
            });
            cardView.setOnCardItemClickListener(new MediaRecommendCardView.OnCardItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position, RssCatListItem rssCatListItem) {
                    reportCpClick();
                    UserCenterNavigator.reportClick(parent.getContext(), rssCatListItem, "detail_media_recom_card", -1,
                            "popup_media_relate", ElementInfoHelper.buildElementInfo(currentItem),
                            new String[]{"ref_media_id", mediaItem != null ? mediaItem.getRealMediaId() : ""});
                }
            });
            cardView.setDislikeListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    hideWithAnimation();
                }
            });

            // Each bindData call replaces the previous subscription. It stays active until release,
            // not until dismiss.
            disposables.clear();
            disposables.add(subscribeSubscriptionChanges());
            reportMediaRelate(mediaItem);
        }
    }

    /**
     * Reports the related-media area only when the reference media is not yet subscribed; a null
     * media sends nothing.
     */
    protected void reportMediaRelate(final RssCatListItem mediaItem) {
        if (mediaItem == null) {
            return;
        }
        //该media是否本来已经订阅过
        if (!AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaItem)) {
            AreaElementReport.create()
                    .setArea("popup_media_relate")
                    .setElementInfo(ElementInfoFactory.mediaInfo(mediaItem.getRealMediaId(), "",""))
                    .addParam("article_id", currentItem != null ? currentItem.getId() : "")
                    .addParam("ref_media_id", mediaItem != null ? mediaItem.getRealMediaId() : "")
                    .sendDefault();
        }
    }


    /**
     * 订阅状态变化
     */
    private Disposable subscribeSubscriptionChanges() {
        return EventBus.getInstance().toObservable(FocusChangeEvent.class)
                .subscribe(new Consumer<FocusChangeEvent>() {
                    @Override
                    public void accept(FocusChangeEvent event) throws Exception {
                        // Any FocusChangeEvent with a non-null tag refreshes the whole card list,
                        // whichever media it concerns; events without a tag are ignored.
                        if (event != null && event.tag != null) {
                            refreshCards();
                        }
                    }
                });
    }

    public void refreshCards() {
        if (cardView != null) {
            cardView.refresh();
        }
    }


    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // Height is set before super.showAsDropDown so the window opens already sized from below
        // the anchor to the screen bottom.
        updateHeight(anchor, yOffset);
        super.showAsDropDown(anchor, xOffset, yOffset);
        showCardAnimation();
    }

    private void updateHeight(View anchor, int yOffset) {
        Rect scrap = new Rect();
        anchor.getGlobalVisibleRect(scrap);
        // Example: anchor visible bottom 300 px, yOffset 20, screen height 1920 px gives a popup
        // height of 1920 - 320 = 1600 px.
        int anchorDisplayHeightFromTop = scrap.bottom + yOffset;
        int displayHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        int requiredHeight = (displayHeight - anchorDisplayHeightFromTop);
        setHeight(requiredHeight);
    }

    private void showCardAnimation() {
        if (cardView == null) {
            dismiss();
        }
        // Starts the card's entrance animation once the window is on screen.
        cardView.show();
    }

    public void hideWithAnimation() {
        if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
            // The window stays until the collapse animation ends, then PopupWindow.dismiss is
            // called directly, bypassing this class's override because the card is already GONE.
            // If the card is not visible, this method dismisses nothing.
            cardView.collapse(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    cardView.setVisibility(View.GONE);
                    DetailMediaRecommendPopup.super.dismiss();
                }
            });
        }
        // Close is reported on every call, including when the card was already hidden.
        reportClose();
    }

    @Override
    public void dismiss() {
        // Hides the card instantly so a later hideWithAnimation sees it as not visible and does
        // not start another collapse.
        if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
            cardView.setVisibility(View.GONE);
        }
        super.dismiss();

    }

    /**
     * 释放资源
     */
    public void release() {
        // 释放资源工作
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (cardView != null) {
            // Detaches the card view; the popup window itself is not dismissed here.
            cardView.removeFromParent();
        }
    }


    /**
     * 图集的和图文的事件
     */
    private void reportExposure(final Item item) {

        // Event name by article type: a null item or empty type reports the cp-page event only
        // when the context is MediaHeartCenterActivity; "1" selects the gallery event, "0" the
        // detail event, and any other type leaves the name empty, so nothing is sent.
        String eventName = "";
        if (item == null || StringFormatUtils.isEmpty(item.getArticletype())) {
            if (context == null || !(context instanceof MediaHeartCenterActivity)) {
                return;
            } else {
                eventName = "boss_cppage_recommedcard_exposure";
            }
        } else {
            if ("1".equals(item.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_exposure";
            } else if ("0".equals(item.getArticletype())) {
                eventName = "boss_detail_recommedcard_exposure";
            }
        }

        if (!StringFormatUtils.isEmpty(eventName)) {
            SubscriptionReporter.newBuilder(context)
                    .setEventName(eventName)
                    .build()
                    .report();
        }
    }

    /**
     * 图集的和图文的事件
     */
    private void reportClose() {

        // Same selection as reportExposure, but read from currentItem, so it follows the last
        // bindData.
        String eventName = "";
        if (currentItem == null || StringFormatUtils.isEmpty(currentItem.getArticletype())) {
            if (context == null || !(context instanceof MediaHeartCenterActivity)) {
                return;
            } else {
                eventName = "boss_cppage_recommedcard_close";
            }
        } else {
            if ("1".equals(currentItem.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_close";
            } else if ("0".equals(currentItem.getArticletype())) {
                eventName = "boss_detail_recommedcard_close";
            }
        }

        if (!StringFormatUtils.isEmpty(eventName)) {
            SubscriptionReporter.newBuilder(context)
                    .setEventName(eventName)
                    .build()
                    .report();
        }
    }

    /**
     * 图集的和图文的事件
     */
    private void reportCpClick() {

        // Same type-based selection as reportClose, for taps on a card.
        String eventName = "";
        if (currentItem == null || StringFormatUtils.isEmpty(currentItem.getArticletype())) {
            if (context == null || !(context instanceof MediaHeartCenterActivity)) {
                return;
            } else {
                eventName = "boss_cppage_recommedcard_cp_click";
            }
        } else {
            if ("1".equals(currentItem.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_cp_click";
            } else if ("0".equals(currentItem.getArticletype())) {
                eventName = "boss_detail_recommedcard_cp_click";
            }
        }

        if (!StringFormatUtils.isEmpty(eventName)) {
            SubscriptionReporter.newBuilder(context)
                    .setEventName(eventName)
                    .build()
                    .report();
        }
    }

    /**
     * 图集的和图文的事件
     */
    private void reportSubButtonClick(boolean isSubscribed) {

        String eventName = "";
        // Records the action: "cancel" when the media was subscribed before the tap, "sub"
        // otherwise; event names follow the same article-type rule as the other reports.
        String channelId = isSubscribed ? "cancel" : "sub";
        if (currentItem == null || StringFormatUtils.isEmpty(currentItem.getArticletype())) {
            if (context == null || !(context instanceof MediaHeartCenterActivity)) {
                return;
            } else {
                eventName = "boss_cppage_recommedcard_subbutton_click";
            }
        } else {
            if ("1".equals(currentItem.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_subbutton_click";
            } else if ("0".equals(currentItem.getArticletype())) {
                eventName = "boss_detail_recommedcard_subbutton_click";
            }
        }

        if (!StringFormatUtils.isEmpty(eventName)) {
            SubscriptionReporter.newBuilder(context)
                    .setEventName(eventName)
                    .setChannelId(channelId)
                    .build()
                    .report();
        }

    }
}
