/*
 * Shows a centered dialog with a media channel's avatar, name, follower and read counts,
 * introduction and a subscribe toggle. The static show method packs the item, dialog type and
 * source into the arguments, and onActivityCreated reads them back, finds the views and fills the
 * avatar and name from the item. Finding the views starts a background load that shows cached
 * channel info first, then requests fresh info; the HTTP callback replaces rssCatItem, refreshes
 * the screen and rewrites the cache. rssCatItem, subscribed, subCount and readCount are shared by
 * the refresh, the subscribe click handlers and updateSubscribeState, which keep the shown counts
 * and button in step with each other.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rose.view.base.RoseView;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.action.FlagEvent;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemTypes;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * Implements HttpCallback so the channel info request sent from loadMediaInfo reports back to this
 * fragment.
 */
public class MediaDialogFragment extends BaseDialogFragment implements HttpCallback {

    public static int DIALOG_TYPE_DEFAULT = 1;
    /**
     * Argument key for the dialog type; readArguments reads the value back under the same key.
     */
    public static String dialogTypeKey = "dialog_type";

    /**
     * Argument key for the source value, which is kept in sourceValue and passed to the subscribe
     * calls and to updateSubscribeState.
     */
    public static String sourceKey = "source"; // 来源
    public static int sourceType = 0; //default
    private int dialogType;

    private Item item;
    /**
     * Read from the is_fullscreen argument and handed on when the avatar opens the channel.
     */
    private boolean fullscreen = false;

    // 布局
    private TextView nameView;//频道名称
    private TextView introView;//频道简介
    private AsyncImageView headAvatar;//头像
    private TextView fansCountView;
    private ProgressBar progressBar;
    private ImageView finishButton;
    private SubscribeImageAndBgView focusView;

    // 图片、订阅状态与数目
    private RssCatListItem rssCatItem;//频道详细信息
    private boolean subscribed; // 是否已经订阅
    /**
     * Follower count shown in the header; parsed from rssCatItem, then moved by one on each
     * confirmed change of subscribe state.
     */
    private int subCount;
    private int readCount;
    /**
     * Source from the arguments; the value 5 makes updateSubscribeState post a FlagEvent instead
     * of a RoseView.
     */
    private int sourceValue;

    /**
     * Fills the caller's own bundle with the item, type and source and sets it as the arguments,
     * so entries already in it, such as is_fullscreen, still reach readArguments.
     */
    public static MediaDialogFragment newInstance(final Bundle bundle, int type, Item item, int source) {
        MediaDialogFragment dialogFragment = new MediaDialogFragment();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putInt(dialogTypeKey, type);
        bundle.putInt(sourceKey, source);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Does nothing unless the context is an Activity, because the dialog is added through that
     * Activity's fragment manager under the tag danmu_dialog.
     */
    public static void show(Context context, final Bundle bundle, int type, Item item, int source) {
        if (context instanceof Activity) {
            final MediaDialogFragment dialog = MediaDialogFragment.newInstance(bundle, type, item, source);
            dialog.show(((Activity) context).getFragmentManager(), "danmu_dialog");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the media dialog theme and layout; the window wraps its
        // content, is centered and uses the publish dialog animation.
        Dialog dialog = new Dialog(getActivity(), MainBaseResources.Style.Theme_Live_Media_Dialog_Theme);
        dialog.setContentView(MainBaseResources.Layout2.medial_dialog_layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(MainBaseResources.DrawableRes.media_dialog_window_bg);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(MainBaseResources.Style.PublishDialogAnim);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the arguments must be read before bindViews, which starts loadMediaInfo
        // and that reads item on a worker thread; bindClickListeners and bindMediaInfo need the
        // views that bindViews finds.
        readArguments();
        bindViews(getDialog());
        bindClickListeners();
        bindMediaInfo();
    }

    @Override
    public void dismiss() {
        // Sends every dismiss through dismissAllowingStateLoss, so releaseResources runs on each
        // dismissal path.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        releaseResources();
        super.dismissAllowingStateLoss();
    }

    private void readArguments() {
        Bundle args = getArguments();
        item = args.getParcelable("com.tencent.reading.detail");
        dialogType = args.getInt(dialogTypeKey);
        sourceValue = args.getInt(sourceKey);
        // newInstance never writes is_fullscreen, so it stays false unless the caller put it in
        // the bundle beforehand.
        fullscreen = args.getBoolean("is_fullscreen", false);
    }

    private void releaseResources() {
    }


    private void bindViews(Dialog dialog) {
        introView = (TextView) dialog.findViewById(MainBaseResources.Id2.medial_introduction);
        // Lets a long introduction scroll inside the text view instead of growing the dialog.
        introView.setMovementMethod(ScrollingMovementMethod.getInstance());

        focusView = (SubscribeImageAndBgView) dialog.findViewById(MainBaseResources.Id2.medial_focus);

        headAvatar = (AsyncImageView) dialog.findViewById(MainBaseResources.Id2.medial_head_avatar);
        nameView = (TextView) dialog.findViewById(MainBaseResources.Id2.media_head_name);
        fansCountView = (TextView) dialog.findViewById(MainBaseResources.Id2.media_head_fans_counts);
        finishButton = (ImageView) dialog.findViewById(MainBaseResources.Id2.finish_dialog_media);
        progressBar = (ProgressBar) dialog.findViewById(MainBaseResources.Id2.media_dialog_progressbar);
        focusView.setFontSize((int) AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.dp18));
        // Started only after every view is found, because the callbacks it posts touch
        // progressBar, focusView, fansCountView and introView.
        loadMediaInfo();
    }

    /**
     * Does nothing while rssCatItem is null; otherwise reads the subscribed flag from the media
     * data service, draws the button from it and attaches the click handler again.
     */
    public void bindSubscribeState() {
        if (rssCatItem != null) {//订阅按钮状态
            IRssMediaDataManagerService manager = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
            subscribed = manager.isSubscribedRssMedia(rssCatItem);
            focusView.setSubscribedState(subscribed, manager.getSubscribedRssMediaState(rssCatItem));
            focusView.setSubscribeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubscribeClick();
                }
            });
        }
    }

    //获取数据内容
    private void bindMediaInfo() {
        // Shows what the item already carries right away, before channel details arrive from the
        // cache or the network.
        if (item != null) {
            if (headAvatar != null) {
                headAvatar.setUrl(ImageRequestBuilder.create(item.getChlicon(), null, NewLiveVideoDetailActivity.defaultTimelineImage, -1).build());
            }
            if (nameView != null) {
                nameView.setText(StringFormatUtils.nullToEmpty(item.getChlname()));
            }
        }
    }

    private void refreshInfo(boolean containsActionSub) {
        bindSubscribeState();
        if (rssCatItem != null) {
            subCount = StringFormatUtils.parseIntOrZero(rssCatItem.getSubCount());
            readCount = StringFormatUtils.parseIntOrZero(rssCatItem.readCount);
            // containsActionSub is true only when called from onResume; then a subscribed channel
            // shows one more follower than parsed, e.g. a subCount of "12" is shown as 13.
            if (subscribed && containsActionSub) {
                subCount += 1;
            }
            setCountText(subCount, readCount);
            setIntroduction(rssCatItem.getDesc());
        }
    }

    private void setFocusEnabled(boolean enabled) {
        focusView.setEnabled(enabled);
    }

    //订阅响应
    public void onSubscribeClick() {
        // Reports sub or unsub from the state before the click, then disables the button until the
        // request stream ends.
        BossReportHelper.reportMediaSubscribeDefault(getActivity(), rssCatItem, subscribed ? "unsub" : "sub", "media_dialog");
        SubscriptionFromHelper.setFrom(rssCatItem, "videoLiveAlert");
        setFocusEnabled(false);
        // 添加订阅
        if (!subscribed) {
            // Binding until DETACH stops the callbacks once the fragment detaches;
            // doAfterTerminate re-enables the button and redraws it from subscribed after either
            // success or error.
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .addRssMediaWithCallback(rssCatItem, sourceValue)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            MediaDialogFragment.this.setFocusEnabled(true);
                            focusView.setSubscribedState(subscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(rssCatItem));
                        }
                    }).subscribe(new BaseObserver() {
                boolean received = false;

                @Override
                public void onNext(Object t) {
                    handleResult((SyncResult2<FocusChangeEvent>) t);
                }

                public void handleResult(SyncResult2<FocusChangeEvent> result) {
                    received = true;
                    // Only code 1 counts as success; any other code changes nothing, and
                    // doAfterTerminate just restores the button.
                    if (result.getCode() == 1) {
                        MediaDialogFragment.this.setFocusEnabled(true);
                        updateSubscribeState(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // subscribed is still false here, so updateSubscribeState only posts its event
                    // and returns without touching the counts.
                    updateSubscribeState(false);
                    SearchUiUtils.showFocusFailureTip();
                }
            });
        } else {
            // 删除订阅
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .removeRssMediaWithCallback(rssCatItem, sourceValue)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            MediaDialogFragment.this.setFocusEnabled(true);
                            focusView.setSubscribedState(subscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(rssCatItem));
                        }
                    }).subscribe(new BaseObserver() {
                boolean received = false;

                @Override
                public void onNext(Object t) {
                    handleResult((SyncResult2<FocusChangeEvent>) t);
                }

                public void handleResult(SyncResult2<FocusChangeEvent> result) {
                    received = true;
                    // Only code 1 counts as a successful removal; other codes leave state and
                    // counts as they were.
                    if (result.getCode() == 1) {
                        MediaDialogFragment.this.setFocusEnabled(true);
                        updateSubscribeState(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // subscribed is still true here, so updateSubscribeState only posts its event
                    // and returns without touching the counts.
                    updateSubscribeState(true);
                    SearchUiUtils.showFocusRemovalFailureTip();
                }
            });
        }
    }

    //更新订阅信息
    private void updateSubscribeState(boolean isSubscribe) {
        // The event is posted before the no-change check, so listeners hear of every result,
        // including failures that leave the state unchanged.
        if (sourceValue == 5) {
            EventBus.getInstance().post(new FlagEvent(MediaDialogFragment.class, isSubscribe));
        } else {
            EventBus.getInstance().post(new RoseView());
        }

        //如果订阅状态没有改变，则直接返回
        if (subscribed == isSubscribe) {
            // Returning early keeps subCount from moving twice or on a failure, e.g. a failed
            // subscribe while already unsubscribed.
            return;
        }
        // 更新订阅小图标
        IRssMediaDataManagerService manager = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        focusView.setSubscribedState(isSubscribe, manager.getSubscribedRssMediaState(rssCatItem));

        // 更新粉丝数
        if (isSubscribe) {
            subscribed = true;
            // Adjusts the shown count locally instead of fetching it again: 12 becomes 13 on
            // subscribe and goes back to 12 on unsubscribe.
            ++subCount;
            setCountText(subCount, readCount);
        } else {
            subscribed = false;
            --subCount;
            setCountText(subCount, readCount);
        }
    }

    private void bindClickListeners() {
        if (headAvatar != null) {
            headAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //头像的点击事件
                    if (!TextUtils.isEmpty(item.getChlid()) &&
                            !TextUtils.isEmpty(item.getChlname())) {
                        // Opens the channel only when the item has both a channel id and a channel
                        // name; otherwise the tap does nothing.
                        RssItemUtil.openMediaChannel(getActivity(), item, "from_media_dialog", fullscreen);
                    }
                }
            });
        }
        if (finishButton != null) {
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaDialogFragment.this.dismissAllowingStateLoss();
                }
            });
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the dialog on any configuration change, such as rotation, instead of laying it
        // out again.
        dismissAllowingStateLoss();
    }

    //粉丝与阅读数量
    public void setCountText(int subCount, int readtCount) {
        // Each part is left out when its count is 0 or less: subCount 3 with readtCount 0 gives
        // only the follower part, no separator, and both 0 empty the view.
        String countText = "";
        if (subCount > 0) {
            countText = "粉丝: " + StringFormatUtils.formatCount(subCount);
            if (readtCount > 0) {
                countText += " | ";
            }
        }
        if (readtCount > 0) {
            countText += "阅读: " + StringFormatUtils.formatCount(readtCount);
        }
        fansCountView.setText(countText);
    }

    //简介
    public void setIntroduction(String introduction) {
        // A null or empty introduction hides the view entirely instead of showing the bare prefix.
        if (!TextUtils.isEmpty(introduction)) {
            introduction = "简介: " + introduction;
            introView.setText(introduction);
            introView.setVisibility(View.VISIBLE);
        } else {
            introView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the subscribe state on every resume, so a change made elsewhere while paused
        // shows up.
        refreshInfo(true);
    }

    private void loadMediaInfo() {
        TaskExecutor.execute(new NamedTask("LiveVideoDetailActivity_getMediaInfo") {
            @Override
            public void run() {
                // Runs on a TaskExecutor worker and reads the cached header for the channel id and
                // open id; all UI work it causes is posted to the main thread.
                final String openId = item.getOpenid();
                final String chlId = item.getChlid();
                final String source = String.valueOf(ItemTypes.getChildType(item));
                rssCatItem = RssItemUtil.readHeaderCache(chlId, openId);
                // No cache: show the spinner until one of the HTTP callbacks hides it. With a
                // cache, show the cached info at once.
                if (rssCatItem == null) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshInfo(false);
                        }
                    });
                }
                // The request is sent whether or not the cache had data, so cached info is always
                // followed by a network request.
                TaskExecutor.sendRequest(NewsRequestFactory.getInstance().getSubItem(chlId, openId, "media_dialog", source), MediaDialogFragment.this);
            }
        }, 1);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 req, Object rsp) {
        // Reacts only to the channel info tag; the spinner is hidden for any such response, and
        // the data is used only when ret is "0".
        if (req.getTag().equals(HttpTag.GET_RSS_SUB_ITEM)) {
            progressBar.setVisibility(View.GONE);
            RssSubItem rssSubItem = (RssSubItem) rsp;
            if (rssSubItem.getRet().equals("0")) {
                rssCatItem = rssSubItem.getChannelInfo();
                if (rssCatItem != null) {
                    refreshInfo(false);
                    // Writes the fresh channel info back to the cache under the item's channel id
                    // and open id, for the next opening's cached path.
                    RssItemUtil.writeHeaderCache(item.getChlid(), item.getOpenid(), rssCatItem);
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 req, HttpCode code, String errMsg) {
        if (req.getTag().equals(HttpTag.GET_RSS_SUB_ITEM)) {
            // Errors only hide the spinner; any cached info already on screen stays.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
        if (httpRequest.getTag().equals(HttpTag.GET_RSS_SUB_ITEM)) {
            // A cancelled request likewise only hides the spinner.
            progressBar.setVisibility(View.GONE);
        }
    }
}
