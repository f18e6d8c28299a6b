/*
 * Shows a full-width popup of recommended media cards below an anchor view. It wires each card's
 * subscribe, open and dislike actions, and sends exposure, click and close reports. show() first
 * binds the data, which stores the article, fills the card view, installs listeners and subscribes
 * to media changes. It then sizes the window to the space under the anchor, shows it, and reports
 * exposure. hide() plays the card's collapse animation and dismisses when that ends, while
 * dismiss() hides the card at once. release() disposes the subscriptions and detaches the card
 * view.
 */
package com.tencent.reading.mrcard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.net.LoadMediaCardsResult;
import com.tencent.reading.mrcard.recommend.RssCatListPresenter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 文章详情页关联推荐卡片window
 */
public class MediaRecommendPopupWindow extends PopupWindow {

    /**
     * Article the popup was last bound to; the report methods read its id and article type from
     * here.
     */
    public Item item;
    private Context context;

    /**
     * Card list inside the popup; most methods null-check it because findViewById returns null
     * when the layout lacks the id.
     */
    public DetailMediaRecommendCardView cardView;
    private View dismissArea;
    /**
     * Holds the media-change subscription; it is cleared on each bind and disposed in release().
     */
    private CompositeDisposable disposables;

    public MediaRecommendPopupWindow(Context context) {
        super(context);
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.popup_media_recommend_card, null);
        setContentView(root);
        cardView = root.findViewById(R.id.popup_media_recommend_card_view);
        dismissArea = root.findViewById(R.id.popup_dismiss_area);
        // A tap on the area around the card closes the popup with the collapse animation and a
        // close report, unlike an outside touch.
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Not focusable and outside-touchable, so the window takes no key focus and a touch
        // outside it goes to dismiss(), which skips the collapse animation and the close report.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_boss_filter_bg));
        setAnimationStyle(R.style.popup_bossfilter);

        disposables = new CompositeDisposable();
    }


    // Limits the popup to the screen area below the anchor
    private void adjustHeight(View anchor, int verticalOffset) {
        Rect anchorLocation = new Rect();
        anchor.getGlobalVisibleRect(anchorLocation);
        int realHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // The height is the space left below the anchor: a 1920-pixel display with anchor bottom
        // 400 and offset 20 gives 1920 - 400 - 20 = 1500.
        int maxHeight = realHeight - anchorLocation.bottom - verticalOffset;
        setHeight(maxHeight);
    }


    /**
     * Each RssMediaChangeEvent that carries an item makes the card view redraw its data, so the
     * subscribe states shown follow changes posted on the event bus, including toggles made from
     * this popup.
     */
    private Disposable subscribeMediaChange() {
        return EventBus.getInstance()
                .toObservable(RssMediaChangeEvent.class)
                .subscribe(new Consumer<RssMediaChangeEvent>() {
                    @Override
                    public void accept(RssMediaChangeEvent rssMediaChangeEvent) throws Exception {
                        handleMediaChange(rssMediaChangeEvent);
                    }

                    public void handleMediaChange(RssMediaChangeEvent event) {
                        // Events without an item are ignored.
                        if (event == null || event.item == null) {
                            return;
                        }

                        refreshCardData();
                    }
                });
    }

    private void refreshCard() {
        if (cardView == null) {
            dismiss();
        }
        cardView.show();
    }

    @Override
    public void dismiss() {
        // Hides the card at once so it is not left visible as the window goes; hide() hides it
        // only after its animation.
        if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
            cardView.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // The height must be set before the window is shown so it is laid out to the space under
        // the anchor; the card is shown only once the window is attached.
        adjustHeight(anchor, yOff);
        super.showAsDropDown(anchor, xOff, yOff);
        refreshCard();
    }

    public void refreshCardData() {
        if (cardView != null) {
            cardView.notifyDataChanged();
        }
    }

    /**
     * Order matters: data and listeners are in place before the window appears, and exposure is
     * reported only after it is shown.
     */
    public void show(View anchor, int xOff, int yOff, LoadMediaCardsResult cardsResult, RssCatListItem currentCoffeeMediaItem, Item item) {
        bindData(cardsResult, currentCoffeeMediaItem, item);
        showAsDropDown(anchor, xOff, yOff);
        reportExposure(item);
    }

    private void bindData(LoadMediaCardsResult cardsResult, RssCatListItem currentCoffeeMediaItem, Item item) {
        // Stored before the null and empty checks, so later reports still see the article when no
        // cards are bound.
        this.item = item;
        if (cardView == null) {
            return;
        }

        // A new presenter per bind, captured by the subscribe listener below, toggles
        // subscriptions for this card view.
        RssCatListPresenter presenter = new RssCatListPresenter(cardView);

        // An empty card list dismisses the window and returns before any listener or subscription
        // is installed.
        if (ListUtils.isEmpty(cardsResult.getCardList())) {
            dismiss();
            return;
        }

        cardView.setData(cardsResult.getCardList());
        // The same card view is reused across binds, so it is scrolled back to the first card.
        cardView.scrollToTop();
        cardView.setOnCardScribeClickListener(new MediaRecommendCardView.OnCardScribeClickListener() {
            @Override
            public void onScribeClick(ViewGroup parent, View itemView, int position, RssCatListItem itemInfo) {
                if (itemInfo == null) {
                    return;
                }
                // Both reports read the subscription state before toggleSubscribe runs, so they
                // describe the action taken: a subscribed media reports category cancel and ref
                // value 2, an unsubscribed one sub and 1.
                reportSubButtonClick(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(itemInfo));

                UserActionReporter.create()
                        .setArea("popup_media_relate")
                        .setRef(ParamsFactory.createParams100801(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(itemInfo) ? "2" : "1"))
                        .setElementInfo(ElementInfoFactory.mediaElement(itemInfo.getRealMediaId(), "", ""))
                        .addParam("article_id", MediaRecommendPopupWindow.this.item != null ? MediaRecommendPopupWindow.this.item.getId() : "")
                        .addParam("ref_media_id", currentCoffeeMediaItem != null ? currentCoffeeMediaItem.getRealMediaId() : "")
                        .send();

                if (presenter != null) {
                    presenter.toggleSubscribe(itemInfo, itemView);
                }
            }
        });

        cardView.setOnCardItemClickListener(new MediaRecommendCardView.OnCardItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position, RssCatListItem itemInfo) {
                // Reports the card click, then opens the tapped media with the current article's
                // element info and the referring media id, or an empty string when there is none.
                reportCpClick();
                Context context = parent.getContext();
                ElementInfoWrapper extraWrapper = ElementInfoHelper.buildElementInfo(MediaRecommendPopupWindow.this.item);
                SubscriptionJumper.openWithWrapper(context, itemInfo, "detail_media_recom_card", -1, "popup_media_relate", extraWrapper, "ref_media_id", currentCoffeeMediaItem != null ? currentCoffeeMediaItem.getRealMediaId() : "");
            }
        });

        cardView.setDislikeListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Disliking the card closes the popup the same animated way as tapping the dismiss
                // area.
                hide();
            }
        });

        // Each bind replaces the previous subscription, and the last one is disposed in release().
        // After release the composite is disposed, so any later add disposes its subscription at
        // once.
        disposables.clear();
        disposables.add(subscribeMediaChange());
        reportMediaRelate(currentCoffeeMediaItem);
    }

    protected void reportMediaRelate(RssCatListItem currentCoffeeMediaItem) {
        if (currentCoffeeMediaItem == null) return;
        // Exposure of the referring media is sent only when it exists and the user is not
        // subscribed to it.
        if (!AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(currentCoffeeMediaItem)) {
            ElementExposureReporter.create()
                    .setArea("popup_media_relate")
                    .setElementInfo(ElementInfoFactory.mediaElement(currentCoffeeMediaItem.getRealMediaId(), "", ""))
                    .addParam("article_id", item != null ? item.getId() : "")
                    .addParam("ref_media_id", currentCoffeeMediaItem != null ? currentCoffeeMediaItem.getRealMediaId() : "")
                    .send();
        }
    }


    private void reportExposure(Item currentitem) {
        // The event name comes from the article type: 1 picks the tuji event and 0 the plain
        // detail event. The media-center fallback applies only when there is no article or its
        // type is empty, so any other type, such as 2, leaves the name empty and nothing is
        // reported.
        String eventName = "";
        if (currentitem != null && !StringUtils2.isEmpty(currentitem.getArticletype())) {
            if ("1".equals(currentitem.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_exposure";
            } else if ("0".equals(currentitem.getArticletype())) {
                eventName = "boss_detail_recommedcard_exposure";
            }
        } else if (context != null && context instanceof MediaHeartCenterActivity) {
            eventName = "boss_cppage_recommedcard_exposure";
        }

        if (!StringUtils2.isEmpty(eventName)) {
            MediaReportEvent.newBuilder(context)
                    .setEventName(eventName)
                    .build()
                    .report();
        }
    }

    private void reportClose() {
        // Same name selection as reportExposure, applied to the bound article.
        String eventName = "";
        if (item != null && !StringUtils2.isEmpty(item.getArticletype())) {
            if ("1".equals(item.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_close";
            } else if ("0".equals(item.getArticletype())) {
                eventName = "boss_detail_recommedcard_close";
            }
        } else if (context != null && context instanceof MediaHeartCenterActivity) {
            eventName = "boss_cppage_recommedcard_close";
        }

        if (!StringUtils2.isEmpty(eventName)) {
            MediaReportEvent.newBuilder(context)
                    .setEventName(eventName)
                    .build()
                    .report();
        }
    }

    public void reportCpClick() {
        // Same name selection as reportExposure, applied to the bound article.
        String eventName = "";
        if (item != null && !StringUtils2.isEmpty(item.getArticletype())) {
            if ("1".equals(item.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_cp_click";
            } else if ("0".equals(item.getArticletype())) {
                eventName = "boss_detail_recommedcard_cp_click";
            }
        } else if (context != null && context instanceof MediaHeartCenterActivity) {
            eventName = "boss_cppage_recommedcard_cp_click";
        }

        if (!StringUtils2.isEmpty(eventName)) {
            MediaReportEvent.newBuilder(context)
                    .setEventName(eventName)
                    .build()
                    .report();
        }
    }

    public void reportSubButtonClick(boolean isSub) {
        // A media that is already subscribed means this tap cancels the subscription, so the
        // category is cancel; otherwise it is sub.
        String category = isSub ? "cancel" : "sub";
        String eventName = "";
        if (item != null && !StringUtils2.isEmpty(item.getArticletype())) {
            if ("1".equals(item.getArticletype())) {
                eventName = "boss_detail_tuji_recommedcard_subbutton_click";
            } else if ("0".equals(item.getArticletype())) {
                eventName = "boss_detail_recommedcard_subbutton_click";
            }
        } else if (context != null && context instanceof MediaHeartCenterActivity) {
            eventName = "boss_cppage_recommedcard_subbutton_click";
        }

        if (!StringUtils2.isEmpty(eventName)) {
            MediaReportEvent.Builder builder = MediaReportEvent.newBuilder(context).setEventName(eventName);
            builder.category = category;
            builder.build().report();
        }
    }

    /**
     * 隐藏弹窗
     */
    public void hide() {
        // The window is dismissed only after the collapse animation ends, and only if the card is
        // visible; otherwise the window stays open but the close is still reported.
        if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
            cardView.collapse(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardView.setVisibility(View.GONE);
                    // Calls PopupWindow.dismiss directly and skips this class's override, since
                    // the card is already hidden.
                    MediaRecommendPopupWindow.super.dismiss();
                }
            });
        }
        // Reported at once, before the animation finishes.
        reportClose();
    }

    public void release() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        if (cardView != null) {
            // Done after the subscription that refreshes the card has been disposed.
            cardView.removeFromParent();
        }
    }
}
