/*
 * Renders a live-page header: an avatar, a name, a watcher count, back and share buttons, a VIP
 * badge and a subscribe button for the item's channel. The channel is rebuilt as an RssCatListItem
 * from the Item's channel id, name and icon, and its subscribed state is read from
 * IRssMediaDataManagerService. Tapping subscribe calls toggleSubscribe, which disables the button,
 * asks the service to add or remove based on the current state, and updates the button from the
 * result on the main thread. showEmpty switches to a compact bar that shows the hot count instead
 * of the avatar and the subscribe button.
 */
package com.tencent.reading.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class FocusHeadView extends FrameLayout {


    private Context context;
    private AsyncImageView headImage;
    private ImageView backButton;
    private TextView nameView;
    private TextView countView;
    private ImageView shareButton;
    /**
     * Public so owners can reach the subscribe button directly; toggleSubscribe disables it and
     * re-enables it around each request.
     */
    public SubscribeImageAndBgView subscribeView;
    private View mediaView;
    private ImageView vipIcon;
    private TextView hotCountView;
    private View emptyView;

    public FocusHeadView(Context context) {
        super(context);
        init(context);
    }


    public FocusHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FocusHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }

    private void inflateViews() {
        View view = LayoutInflater.from(context).inflate(com.tencent.reading.R.layout.layout_live_focus_head, this, true);
        headImage = (AsyncImageView) view.findViewById(com.tencent.reading.R.id.tag_item_head);
        backButton = (ImageView) view.findViewById(com.tencent.reading.R.id.living_back_arrow);
        nameView = (TextView) view.findViewById(com.tencent.reading.R.id.tag_item_name);
        countView = (TextView) view.findViewById(com.tencent.reading.R.id.text_tag_item_focus_count);
        shareButton = (ImageView) view.findViewById(com.tencent.reading.R.id.living_share_arrow);
        subscribeView = (SubscribeImageAndBgView) view.findViewById(com.tencent.reading.R.id.img_tag_item_subscription);
        mediaView = view.findViewById(com.tencent.reading.R.id.tag_item_head_view);
        vipIcon = (ImageView) view.findViewById(com.tencent.reading.R.id.img_tag_item_vip);
        hotCountView = (TextView) view.findViewById(com.tencent.reading.R.id.text_hot_count);
        emptyView = view.findViewById(com.tencent.reading.R.id.blank);
    }

    public void setCount(String count) {
        // Both count views get the same text, so whichever of them is visible stays current; a
        // null count is appended as the text "null".
        countView.setText(count + "人在看");
        hotCountView.setText(count + "人在看");
    }

    public void setHead(String url, Bitmap icon) {

        // The icon bitmap is handed to the image request together with the url.
        ImageRequest.Params request = ImageRequest.of(url, null, icon, -1).build();
        headImage.setUrl(request);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setOnBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnMediaClickListener(OnClickListener listener) {
        mediaView.setOnClickListener(listener);
    }

    public void setOnShareListener(OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    public void hideMedia() {
        mediaView.setVisibility(View.GONE);
    }

    public void bindItem(Item item) {
        // A null item leaves the view as it was, including any earlier subscribe click listener.
        if (item == null) {
            return;
        }

        // Only the channel id, name and icon are copied; the subscription service checks state
        // against this object, and the click listener reuses this same instance for every tap.
        final RssCatListItem catItem = new RssCatListItem();
        catItem.setChlid(item.getChlid());
        catItem.setChlname(item.getChlname());
        catItem.setIcon(item.getChlicon());

        // toIntSafe parses the VIP type, and any value above zero shows the badge; this method
        // only ever makes it visible.
        int count = StringUtils2.toIntSafe(item.getVip_type());
        if (count > 0) {
            vipIcon.setVisibility(VISIBLE);
        }

        // State is read once at bind time; updateSubscribeState repeats the same read for later
        // refreshes.
        subscribeView.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(catItem));
        subscribeView.setSubscribeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubscribe(catItem);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

    }

    /**
     * Requires the view's context to be a LifeCycleBaseFragmentActivity, since both branches cast
     * it to bind the request until that activity's DESTROY event.
     */
    protected void toggleSubscribe(final RssCatListItem rssCatListItem) {
        if (rssCatListItem == null) {
            return;
        }
        SubscriptionFromSetter.setFrom(rssCatListItem, "videoLiveTop");

        // The button stays disabled until the request stream ends, which keeps repeated taps from
        // starting overlapping requests.
        subscribeView.setEnabled(false);
        Observable<SyncResult<RssMediaChangeEvent>> observable;
        BaseObserver<SyncResult<RssMediaChangeEvent>> sub;
        // The branch does the opposite of the current state: a subscribed channel is removed,
        // otherwise it is added.
        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem)) {
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(rssCatListItem, 31)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((LifeCycleBaseFragmentActivity) getContext()).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {

                            subscribeView.setEnabled(true);
                            // doOnTerminate runs just before the terminal signal reaches the
                            // observer. On success this reread overrides what onNext set; on error
                            // the observer's onError runs after it and forces the subscribed look.
                            subscribeView.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem));
                        }
                    });
            sub = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                boolean handled;

                @Override
                public void onError(Throwable e) {
                    // A failed removal puts the button back to the subscribed look and shows a
                    // retry toast.
                    subscribeView.setSubscribedState(true);
                    SearchInputUtils.showRetryToast();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> result) {
                    handleResult(result);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    // A resultCode of 1 shows the button as unsubscribed; other codes leave the
                    // state for the terminate step to reread.
                    if (result.resultCode == 1) {
                        subscribeView.setEnabled(true);
                        subscribeView.setSubscribedState(false);
                    }
                    handled = true;
                }
            };

        } else {
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(rssCatListItem, 31)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((LifeCycleBaseFragmentActivity) getContext()).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {

                            // Unlike the removal branch, the add branch only re-enables the button
                            // here, so the shown state comes from onNext or onError.
                            subscribeView.setEnabled(true);
                        }
                    });
            sub = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                boolean handled;

                @Override
                public void onError(Throwable e) {
                    // Any onNext sets handled, so an error after a result keeps the state that
                    // result set; an error with no result reverts to unsubscribed. The load-failed
                    // toast shows in both cases.
                    if (!handled) {
                        subscribeView.setSubscribedState(false);
                    }
                    SearchInputUtils.showLoadFailed();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> result) {
                    handleResult(result);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    // A resultCode of 1 marks the button subscribed and shows the network-error
                    // notice once; other codes leave the button as it was before the tap.
                    if (result.resultCode == 1) {
                        subscribeView.setEnabled(true);
                        subscribeView.setSubscribedState(true);
                        SearchInputUtils.showNetworkErrorOnce(getContext());
                    }
                    handled = true;
                }
            };
        }
        // The request only starts here, although the button was already disabled above.
        observable.subscribe(sub);

    }

    public void showEmpty() {
        // Hides the blank spacer, the avatar and the subscribe button and shows the hot count; the
        // media row loses its padding and takes the top-bar height.
        emptyView.setVisibility(GONE);
        headImage.setVisibility(GONE);
        subscribeView.setVisibility(GONE);
        hotCountView.setVisibility(VISIBLE);
        mediaView.setPadding(0, 0, 0, 0);
        // The height is written into the existing layout params object, so it applies at the next
        // layout pass.
        mediaView.getLayoutParams().height = (int) AppGlobals.getApplication().getResources().getDimension(com.tencent.reading.R.dimen.app_top_bar_height);
    }

    /**
     * Uses the same channel mapping as bindItem; it resyncs the button after outside subscription
     * changes without replacing the click listener.
     */
    public void updateSubscribeState(Item item) {
        if (item == null) {
            return;
        }

        final RssCatListItem catItem = new RssCatListItem();
        catItem.setChlid(item.getChlid());
        catItem.setChlname(item.getChlname());
        catItem.setIcon(item.getChlicon());

        subscribeView.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(catItem));
    }

    public void showMedia() {
        mediaView.setVisibility(VISIBLE);
    }
}
