/*
 * Header bar for a media source, showing its icon, name, optional description and verified badge,
 * plus a follow button. Binding a null item, or one with an empty real media id, hides the whole
 * bar. Tapping the icon or title opens the media center for the bound item. The follow button
 * carries its item as a view tag, which the follow click reads to report the click and post a
 * SubscribeAction of type 29 on RxBus. From construction on, the bar also listens for
 * SubscriptionChangeEvent on RxBus and refreshes the follow button for the current item on every
 * event whose type is not 29.
 */
package com.tencent.reading.module.comment.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.helper.AccountHelper;
import com.tencent.reading.common.rx.SimpleObserver;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.manager.base.MediaCenterNavigator;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.SubscriptionHelper;
import com.tencent.reading.subscription.action.SubscribeAction;
import com.tencent.reading.subscription.card.MediaSubscribeCard;
import com.tencent.reading.subscription.data.SubscriptionChangeEvent;
import com.tencent.reading.ui.componment.IconUrlBuilder;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.framework.base.event.RxBus;

public class DetailSubscribeBar extends LinearLayout {

    /**
     * Kept from construction for inflating the layout and for launching the media center.
     */
    private Context context;
    View titleView;
    TextView sourceView;
    TextView dateView;
    ImageView vIcon;
    AsyncImageBroderView mediaIcon;
    SubscribeImageView subscribeButton;

    /**
     * The last item bound successfully. The bus observer refreshes the follow button from it, and
     * it stays null until bindItem accepts an item.
     */
    RssCatListItem item;

    /**
     * Rebuilt on each successful bind and shared by the icon and the title view.
     */
    private OnClickListener clickListener;

    public DetailSubscribeBar(Context context) {
        super(context);
        initialize(context);
    }

    public DetailSubscribeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DetailSubscribeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public DetailSubscribeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Every constructor funnels here. The views are inflated before the bus subscription starts,
     * so subscribeButton exists whenever an event arrives.
     */
    private void initialize(Context context) {
        this.context = context;
        initViews();
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        RxBus.getDefault().toObservable(SubscriptionChangeEvent.class).ʻ(io.reactivex.a.b.a_2.ʻ())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object busEvent) {
                        onBusEvent((SubscriptionChangeEvent) busEvent);
                    }

                    public void onBusEvent(SubscriptionChangeEvent subEvent) {
                        // Type 29 events are skipped, the same type this bar's own follow click
                        // posts. Any other event refreshes the button for the current item; before
                        // any bind that item is null, which hides the button.
                        if (subEvent.getType() != 29) {
                            updateSubscribeButton(item);
                        }
                    }
                });
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the layout's views become children of this bar.
        LayoutInflater.from(context).inflate(R.layout.layout_detail_subscribe_bar, this, true);
        titleView = (View) findViewById(R.id.comment_list_view_header_title_text);
        sourceView = (TextView) findViewById(R.id.comment_list_view_header_source_qie);
        dateView = (TextView) findViewById(R.id.comment_list_view_header_date_qie);
        vIcon = (ImageView) findViewById(R.id.v_icon);
        mediaIcon = (AsyncImageBroderView) findViewById(R.id.comment_list_media_icon_qie);
        subscribeButton = (SubscribeImageView) findViewById(R.id.iv_media_card_sub_btn);
    }

    public void bindItem(final RssCatListItem item, final String from) {
        // A rejected item hides the bar and leaves any previously bound item in the field
        // unchanged.
        if (null == item || StringUtils.isEmpty((CharSequence) item.getRealMediaId())) {
            setVisibility(GONE);
            return;
        }
        this.item = item;
        setVisibility(VISIBLE);
        if (null != this.item && !StringUtils.isEmpty((CharSequence) this.item.getRealMediaId())) {
            mediaIcon.setUrl(IconUrlBuilder.
                    createIconRequest(this.item.getIcon(), null, null, R.drawable.media_center_default_head).getUrl());
            // Captured locally so each listener opens the media center for the item it was built
            // with, even if the bar is bound again later.
            final RssCatListItem clickItem = this.item;
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DisplayUtils.isFastDoubleClick()) return;
                    MediaCenterNavigator.startMediaCenter(context, clickItem, "msg_detail_mediaCard");

                }
            };
            sourceView.setText(this.item.getChlname());
            // The description is shown only when non-empty; otherwise the date view is removed
            // from layout.
            if (!StringUtils.isEmpty((CharSequence) this.item.getDesc())) {
                dateView.setText(this.item.getDesc());
                dateView.setVisibility(View.VISIBLE);
            } else dateView.setVisibility(View.GONE);

            mediaIcon.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);

            if (this.item.isBigV()) {
                vIcon.setVisibility(VISIBLE);
            } else {
                vIcon.setVisibility(GONE);
            }
            // 初始化关注按钮的状态
            updateSubscribeButton(this.item);
            subscribeButton.setSubscribeClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View unSafeView) {
                    // The item comes from the button's tag set by updateSubscribeButton, not from
                    // the field; without a RssCatListItem tag the click does nothing.
                    Object tag = unSafeView.getTag(R.id.subview_rss_cat_listitem);
                    if (tag != null && tag instanceof RssCatListItem) {
                        final RssCatListItem item = (RssCatListItem) tag;
                        SubscriptionHelper.onSubscribeClick(item, "answerDetailComment");
                        RxBus.getDefault().post(SubscribeAction.newBuilder()
                                .setItem(item)
                                .setCardClass(MediaSubscribeCard.class)
                                .setView(subscribeButton)
                                .setType(29)
                                .build());
                    }
                }
            });
        }
    }

    public void updateSubscribeButton(final RssCatListItem rssCatListItem) {
        // With no item, or when AccountHelper rules out subscribing for its media id, coral uid
        // and uin, the button is made INVISIBLE, so it keeps its space.
        if (rssCatListItem == null ||
                !AccountHelper.canShowSubscribe(rssCatListItem.getRealMediaId(), rssCatListItem.getCoral_uid(), rssCatListItem.getUin())) {
            subscribeButton.setVisibility(View.INVISIBLE);
            return;
        }
        subscribeButton.setVisibility(View.VISIBLE);
        subscribeButton.setEnabled(true);
        // The subscribed state is queried from the RSS media data manager service, looked up
        // through AppManifest on every update.
        final boolean isSubscribed = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem);
        subscribeButton.setSubscribedState(isSubscribed);
        subscribeButton.setTag(R.id.subview_rss_cat_listitem, rssCatListItem);
    }
}
