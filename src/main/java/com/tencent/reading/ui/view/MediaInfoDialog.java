/*
 * Shows a centered dialog about the media channel behind an Item: icon, name, fan and read counts,
 * description and a subscribe button. onActivityCreated reads the arguments and binds the views,
 * which starts a background load. It then wires the clicks and fills the icon and title from the
 * item. The load shows a saved channel header if one exists and always requests fresh data; a
 * successful reply replaces channelItem, redraws the dialog and saves the header. channelItem,
 * subscribed and the two counts are shared by the loaders, onResume and the subscribe toggle, and
 * the dialog closes on any configuration change.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.view.base.RoseViewEvent;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.event.SubscriptionStateEvent;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Also listens for its own channel request, so the HTTP callbacks below filter by request tag.
 */
public class MediaInfoDialog extends BaseDialogFragment implements HttpRecvListener {

    /**
     * Argument keys shared by newInstance and readArguments; a key missing from the bundle reads
     * back as 0.
     */
    public static String dialogTypeKey = "dialog_type";
    public static String sourceKey = "source";

    private TextView titleView;
    private AsyncImageView iconView;

    /**
     * Channel header being shown; it is filled from the saved copy on a worker thread, then from
     * the server reply. Readers return early on null, and the subscribe click is only wired once
     * it is set.
     */
    public RssCatListItem channelItem;

    private TextView introView;
    private TextView countView;
    public SubscribeImageAndBgView subscribeView;
    private ImageView closeButton;
    /**
     * Visible only while no saved header exists and the channel request has not yet replied,
     * failed or been cancelled.
     */
    public ProgressBar loadingBar;

    private int dialogType;
    public Item item;
    public boolean fullscreen;
    private int source;
    /**
     * Refreshed from the media service in updateSubscribeState and flipped by
     * updateSubscribedState when a toggle succeeds.
     */
    public boolean subscribed;

    /**
     * Counts on screen; a successful toggle moves fansCount by one locally rather than reloading
     * it.
     */
    private int fansCount;
    private int readCount;

    public static int defaultDialogType = 1;

    /**
     * Writes item, type and source into the caller's bundle and sets that bundle as the arguments,
     * so extra entries the caller added, such as is_fullscreen, reach readArguments.
     */
    public static MediaInfoDialog newInstance(Bundle data, int type, Item item, int source) {
        MediaInfoDialog instance = new MediaInfoDialog();
        data.putParcelable("com.tencent.reading.detail", item);
        data.putInt(dialogTypeKey, type);
        data.putInt(sourceKey, source);
        instance.setArguments(data);
        return instance;
    }

    /**
     * Needs the content view set in onCreateDialog; it also starts loadMediaInfo, which reads item
     * on a worker thread.
     */
    private void bindViews(Dialog dialog) {
        introView = (TextView) dialog.findViewById(R.id.media_dialog_intro);
        introView.setMovementMethod(ScrollingMovementMethod.getInstance());
        subscribeView = (SubscribeImageAndBgView) dialog.findViewById(R.id.media_dialog_subscribe);
        iconView = (AsyncImageView) dialog.findViewById(R.id.media_dialog_icon);
        titleView = (TextView) dialog.findViewById(R.id.media_dialog_title);
        countView = (TextView) dialog.findViewById(R.id.media_dialog_count);
        closeButton = (ImageView) dialog.findViewById(R.id.media_dialog_close);

        loadingBar = (ProgressBar) dialog.findViewById(R.id.media_dialog_loading);
        subscribeView.setFontSize((int) AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_reply_input_text));
        loadMediaInfo();
    }

    private void clearOnDismiss() {
    }

    /**
     * Show the dialog.
     */
    public static void showDialog(Context context, Bundle mediaInfoBundle, int type, Item listItem, int source) {
        // A non-Activity context creates and shows nothing.
        if (context instanceof Activity) {
            MediaInfoDialog.newInstance(mediaInfoBundle, type, listItem, source)
                    .show(((Activity) context).getFragmentManager(), "danmu_dialog");
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        item = (Item) bundle.getParcelable("com.tencent.reading.detail");
        dialogType = bundle.getInt(dialogTypeKey);
        source = bundle.getInt(sourceKey);
        // Only true if the caller's bundle carried it; otherwise false.
        fullscreen = bundle.getBoolean("is_fullscreen", false);
    }

    /**
     * Fills the icon and title from the item itself, so they appear before any channel header; a
     * null item skips both.
     */
    private void bindChannelInfo() {
        if (item != null) {
            if (iconView != null) {
                iconView.setUrl(ImageRequest.from(item.getChlicon(), null,
                        NewLiveVideoDetailActivity.defaultTimelineImage, -1).build());
            }

            if (titleView != null) {
                titleView.setText(StringUtils2.nullToEmpty(item.getChlname()));
            }
        }
    }

    private void bindClickListeners() {
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the media center only when the item has both a channel id and a name;
                    // the click is reported to the collector either way.
                    if (!TextUtils.isEmpty(item.getChlid()) && !TextUtils.isEmpty(item.getChlname())) {
                        ChannelRssUtils.openMediaCenter(getActivity(), item, "from_media_dialog", fullscreen);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * Reads the saved header on a pool thread, posts all view work to the main thread, and always
     * submits the network request afterwards. With a saved header the counts show at once and the
     * reply redraws them; without one the loading bar shows until the request ends.
     */
    private void loadMediaInfo() {
        ThreadPoolHelper.execute(new NamedTask("LiveVideoDetailActivity_getMediaInfo") {
            @Override
            public void run() {
                final String openId = item.getOpenid();
                final String chlId = item.getChlid();
                final String refer = String.valueOf(ChildTypeUtils.getChildType(item));
                //尝试加载自媒体信息
                channelItem = ChannelRssUtils.loadChannelHeader(chlId, openId);
                if (channelItem == null) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo(false);
                        }
                    });
                }
                // This dialog is the listener, so the outcome arrives in one of the onHttpRecv
                // callbacks below.
                ThreadPoolHelper.submitHttpRequest(
                        NewsRequestBuilder.getInstance().buildSubItemRequest(chlId, openId, "media_dialog", refer),
                        MediaInfoDialog.this);
            }
        }, 1);
    }

    @Override
    public void dismiss() {
        // Routes every dismissal through clearOnDismiss and avoids the state-loss exception when
        // the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        clearOnDismiss();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: arguments come first because bindViews starts the load that reads item,
        // and the views must exist before listeners and channel info are set.
        readArguments();
        bindViews(getDialog());
        bindClickListeners();
        bindChannelInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the dialog instead of rebuilding it.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // The window wraps its content, is centered on a transparent background and uses the
        // general dialog animation.
        ReportDialog dialog = new ReportDialog(activity, 2131820917);
        dialog.setContentView(R.layout.activity_long_video_detail_live_media_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg_shape);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.general_dialog_anim);
        return dialog;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // Cancel and error only hide the loading bar for the channel request, leaving any saved
        // header on screen.
        if (request.tag.equals(HttpTag.GET_RSS_SUB_ITEM)) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String errorMsg) {
        if (request.tag.equals(HttpTag.GET_RSS_SUB_ITEM)) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object obj) {
        if (request.tag.equals(HttpTag.GET_RSS_SUB_ITEM)) {
            loadingBar.setVisibility(View.GONE);
            RssSubItem rssSubItem = (RssSubItem) obj;
            String ret = rssSubItem.getRet();
            // Only ret "0" is success; any other value leaves the current display and saved header
            // as they are.
            if (ret.equals("0")) {
                //缓存信息
                channelItem = rssSubItem.getChannelInfo();
                if (channelItem == null) {
                    return;
                }
                // showAdd false shows the server fan count unchanged, even when subscribed.
                updateInfo(false);
                // Stored under the same channel id and openid pair that loadMediaInfo reads it
                // back with.
                ChannelRssUtils.saveChannelHeader(item.getChlid(), item.getOpenid(), channelItem);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showAdd true adds one to the shown fan count when the service reports a subscription;
        // before any header loads this changes nothing.
        updateInfo(true);
    }

    /**
     * Returns until a header exists; then syncs subscribed and the button from the media service
     * and installs the toggle click.
     */
    public void updateSubscribeState() {
        if (channelItem == null) {
            return;
        }
        subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(channelItem);
        subscribeView.setSubscribedState(subscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(channelItem));
        subscribeView.setSubscribeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubscribe();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * The separator appears only when both counts are positive. Example: fans 1200 and read 0 give
     * the fan label with 1200 formatted and no separator; both 0 give empty text.
     */
    public void setCounts(int fans, int read) {
        String countString = "";
        if (fans > 0) {
            countString = "粉丝: " + StringUtils2.formatNumber(fans);
            if (read > 0) {
                countString += " | ";
            }
        }
        if (read > 0) {
            countString += "阅读: " + StringUtils2.formatNumber(read);
        }
        countView.setText(countString);
    }

    public void setDescription(String desc) {
        // Null or empty text hides the intro view instead of showing a bare prefix.
        if (!TextUtils.isEmpty(desc)) {
            desc = "简介: " + desc;
            introView.setText(desc);
            introView.setVisibility(View.VISIBLE);
        } else {
            introView.setVisibility(View.GONE);
        }
    }

    /**
     * Subscription state is synced first so the +1 rule sees it. Example: subCount "10",
     * subscribed, showAdd true gives fansCount 11; showAdd false keeps 10.
     */
    public void updateInfo(boolean showAdd) {
        updateSubscribeState();
        if (channelItem != null) {
            fansCount = StringUtils2.toIntSafe(channelItem.getSubCount());
            readCount = StringUtils2.toIntSafe(channelItem.readCount);
            if (subscribed && showAdd) {
                fansCount += 1;
            }

            setCounts(fansCount, readCount);
            setDescription(channelItem.getDesc());
        }
    }

    /**
     * Direction comes from subscribed at click time. Results arrive on the main thread and stop
     * once the fragment detaches; after completion or error the button is re-enabled and redrawn
     * from the service state.
     */
    public void toggleSubscribe() {
        BossReporter2.reportMediaSubscribeFrom(getActivity(), channelItem,
                subscribed ? "unsub" : "sub", "media_dialog");
        SubscriptionFromSetter.setFrom(channelItem, "videoLiveAlert");
        setSubscribeEnabled(false);
        Observable mediaChangeEventObservable;
        BaseObserver<SyncResult<RssMediaChangeEvent>> observer;
        if (!subscribed) {
            mediaChangeEventObservable = AppManifest.getInstance()
                    .queryService(IRssMediaDataManagerService.class)
                    .addRssMediaWithCallback(channelItem, source).
                            observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            setSubscribeEnabled(true);
                            subscribeView.setSubscribedState(subscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(channelItem));
                        }
                    });
            observer = new BaseObserver() {
                boolean received = false;

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    received = true;
                    // Only resultCode 1 applies the new state; other codes leave the redraw to
                    // doAfterTerminate.
                    if (result.resultCode == 1) {
                        setSubscribeEnabled(true);
                        updateSubscribedState(true);
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResult((SyncResult) o);
                }

                @Override
                public void onError(Throwable e) {
                    // subscribed is still false here, so this only reposts the state event before
                    // the load-failed toast.
                    updateSubscribedState(false);
                    SearchInputUtils.showLoadFailed();
                }
            };
        } else {
            mediaChangeEventObservable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .removeRssMediaWithCallback(channelItem, source).observeOn(AndroidSchedulers.mainThread()).compose(
                            this.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            setSubscribeEnabled(true);
                            subscribeView.setSubscribedState(subscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(channelItem));
                        }
                    });
            observer = new BaseObserver() {
                boolean received = false;

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    received = true;
                    if (result.resultCode == 1) {
                        setSubscribeEnabled(true);
                        updateSubscribedState(false);
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResult((SyncResult) o);
                }

                @Override
                public void onError(Throwable e) {
                    // subscribed is still true here, so this only reposts the state event before
                    // the retry toast.
                    updateSubscribedState(true);
                    SearchInputUtils.showRetryToast();
                }
            };
        }
        mediaChangeEventObservable.subscribe(observer);
    }

    public void setSubscribeEnabled(boolean enabled) {
        subscribeView.setEnabled(enabled);
    }

    /**
     * The event is posted on every call, even without a change; only a real change updates the
     * button, flag and count. Example: fansCount 10 and a successful subscribe give 11, and a
     * later unsubscribe gives 10.
     */
    public void updateSubscribedState(boolean subscribed) {
        // Source 5 gets a SubscriptionStateEvent with the new state; every other source gets a
        // RoseViewEvent.
        if (source == 5) {
            EventBus.getInstance().post(new SubscriptionStateEvent(MediaInfoDialog.class, subscribed));
        } else {
            EventBus.getInstance().post(new RoseViewEvent());
        }
        if (this.subscribed == subscribed) {
            return;
        }
        subscribeView.setSubscribedState(subscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(channelItem));
        if (subscribed) {
            this.subscribed = true;
            fansCount += 1;
        } else {
            this.subscribed = false;
            fansCount -= 1;
        }
        setCounts(fansCount, readCount);
    }
}
