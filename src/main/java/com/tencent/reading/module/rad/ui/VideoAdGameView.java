/*
 * Shows a game ad's icon and name with one action button, and keeps that button in step with the
 * game's download, install, launch and reservation status. The current status is a single integer,
 * downloadState. Every change goes through setState, which restyles the button, copies the value
 * into gameInfo.curState and posts a GameStateChangedEvent. Status arrives from setData
 * (optionally loaded in the background), from download and game-list events on the event bus, and
 * from package add/remove broadcasts. A button click reads the current status to choose between
 * downloading, pausing, resuming, installing, reserving and launching. setData must run before any
 * path that reaches setState, because setState writes into gameInfo.
 */
package com.tencent.reading.module.rad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.report.GameStateLoader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.subscribe.GameListEvent;
import com.tencent.reading.game.subscribe.GameSubscribeManager;
import com.tencent.reading.game.view.GameStateChangedEvent;
import com.tencent.reading.kkvideo.detail.view.VideoAdGameView2;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.state.DownloadState;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.RoundingParams;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Locale;

/**
 * Also serves as its own download-event consumer, so registerEventListeners can subscribe the view
 * itself to DownloadEvent.
 */
public class VideoAdGameView extends RelativeLayout implements View.OnClickListener, VideoAdGameView2, Consumer<DownloadEvent> {

    private final String logTag = "VideoAdGameView";

    protected Context context;

    protected TextView actionButton;

    protected TextView nameText;

    protected AsyncImageView iconView;

    protected View container;
    /**
     * The game currently shown. setData replaces it, and its curState and downloadInfo fields are
     * written back from this view and from the background state load.
     */
    public GameInfo gameInfo;
    /**
     * Only forwarded with the download-click report after a download starts successfully.
     */
    public String authorId;

    /**
     * The -1 starting value matches no case, so the first setState call with any real state always
     * runs instead of being skipped as a duplicate.
     */
    public int downloadState = -1;

    /**
     * Created once in init. It is registered on every attach and unregistered on every detach, so
     * register and unregister calls stay paired.
     */
    private BroadcastReceiver packageReceiver;

    public VideoAdGameView(Context context) {
        this(context, null);
    }

    public VideoAdGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors both delegate here, so the layout is inflated and the receiver
     * created exactly once whichever constructor is used.
     */
    public VideoAdGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns an empty string instead of null so callers can call equals on it directly. Events
     * with an empty id then match only an empty id.
     */
    private String getMyGameId() {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.gameId)) {
            return gameInfo.gameId;
        }
        return "";
    }

    /**
     * Emits exactly one Optional holding the saved APK path, or an empty string when no task is
     * known or the game has changed in the meantime. The Optional itself is never empty. The
     * stream is bound to this view's lifecycle and delivered on the main thread.
     */
    private Observable<Optional<String>> getSavePath() {
        // The id is captured when the call is made. The check in map compares it with the id
        // current when the answer arrives, so a path for a previously shown game is discarded if
        // setData swapped games during the lookup.
        String gameId = gameInfo.gameId;
        return PublicDownloader.getInstance().checkDownloadState(gameInfo)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Optional<DownloadTaskHolder<GameInfo>>,
                        Optional<String>>() {
                    @Override
                    public Optional<String> apply(
                            Optional<DownloadTaskHolder<GameInfo>> optional) {
                        DownloadTaskHolder<GameInfo> holder = optional.orElse(null);
                        String savePath = "";
                        if (holder != null && holder.taskInfo != null
                                && !TextUtils.isEmpty(gameId)
                                && gameId.equals(gameInfo.gameId)) {
                            savePath = holder.taskInfo.mSavePath;
                        }
                        return Optional.of(savePath);
                    }
                });
    }

    /**
     * Changes only the width from the given dimension resource and keeps the existing height and
     * other layout parameters.
     */
    private void setStateBtnWidth(int resId) {
        ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(resId);
        actionButton.setLayoutParams(lp);
    }

    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package URI, so without the package data scheme the filter
        // would not match ACTION_PACKAGE_ADDED or ACTION_PACKAGE_REMOVED.
        intentFilter.addDataScheme("package");
        getContext().registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Formats with two decimals and a fixed locale so the decimal separator does not depend on the
     * device. For example, 37.5 becomes "37.50%".
     */
    private void updateProgress(float percent) {
        actionButton.setText(String.format(Locale.CHINA, "%.2f%%", percent));
    }

    /**
     * Runs the deletion on a named pool thread so file I/O stays off the main thread.
     * onErrorComplete turns a failure into a normal completion, and the empty completion action
     * means no outcome reaches the UI.
     */
    private void deleteDownloadedFiles(final DownloadTaskHolder<GameInfo> holder) {
        if (holder == null || holder.taskInfo == null) {
            return;
        }
        Completable
                .fromAction(new Action() {
                    @Override
                    public void run() {
                        DownloadDialogUtils.deleteDownloadFiles(holder.taskInfo);
                    }
                }).subscribeOn(ThreadPoolSchedulers.namedScheduler("delete-downloaded-files"))
                .onErrorComplete()
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Hands the task to the continue-download dialog helper instead of running it directly. It is
     * used only on mobile networks.
     */
    private void runWithConfirm(Runnable runnable) {
        DownloadDialogUtils.showContinueDownloadDialog(getContext(), runnable);
    }

    /**
     * Both subscriptions go through RxLifecycleAndroid.bindView, so they are disposed when the
     * view detaches. Because they are recreated in onAttachedToWindow, a view that is re-attached
     * does not collect duplicate listeners.
     */
    private void registerEventListeners() {
        EventBus.getInstance()
                .toObservable(DownloadEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(this);

        EventBus.getInstance()
                .toObservable(GameListEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<GameListEvent>() {
                    @Override
                    public void accept(GameListEvent gameListEvent) throws Exception {
                        // A game-list event only upgrades a "reserve" button (5) to "reserved"
                        // (6). Any other current state is left unchanged even when this game is in
                        // the list.
                        if (gameListEvent.games.contains(getMyOrderGoodsId())) {
                            if (downloadState == 5) {
                                //当前已预约，切换预约按钮状态
                                setState(6);
                            }
                        }

                    }
                });


    }

    /**
     * Translates a downloader action code into a view state: 1→7 waiting, 2→2 downloading, 3→4
     * paused, 4→1 install, and 5 or 6→8 error. Any other code leaves the state unchanged. For
     * example, code 3 from a paused task gives setState(4), which shows "继续下载".
     */
    private void mapActionToState(int codeAction) {
        int newState = -1;
        switch (codeAction) {
            case 1:
                newState = 7;
                break;
            case 2:
                newState = 2;
                break;
            case 3:
                newState = 4;
                break;
            case 4:
                newState = 1;
                break;
            case 5:
            case 6:
                newState = 8;
                break;
            default:
                break;
        }
        if (newState >= 0) {
            setState(newState);
        }
    }

    /**
     * Same empty-string convention as getMyGameId. It is public because the reservation check
     * compares this id with the ids in GameListEvent lists.
     */
    public String getMyOrderGoodsId() {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.orderGoodsId)) {
            return gameInfo.orderGoodsId;
        }
        return "";
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Listeners are set up here rather than in init, so a detached view does not react to events,
     * and re-attaching restores them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventListeners();
        registerPackageReceiver();
    }

    /**
     * The root id is set on this view in init. A click on the whole card opens the web detail, and
     * a click on the button runs the state-specific action. Either click is then passed to the
     * event collector.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.game_status_change_btn) {
            handleButtonAction();
        } else if (id == R.id.root_view) {
            openWebDetail();
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so detach must only follow attach.
        getContext().unregisterReceiver(packageReceiver);
    }

    /**
     * A null gameInfo returns early and keeps the previous game and view contents. With
     * needLoadState the button shows its state only after the background load completes. Otherwise
     * it uses the state already stored on gameInfo.
     */
    @Override
    public void setData(GameInfo gameInfo, boolean needLoadState, String authorId) {
        if (gameInfo == null) {
            return;
        }
        this.gameInfo = gameInfo;
        // Every id comparison in this view (events, getSavePath, GameStateChangedEvent) uses
        // gameId, so it is overwritten with appid here. The passed object is modified, not a copy.
        this.gameInfo.gameId = this.gameInfo.appid;
        this.authorId = authorId;

        nameText.setText(gameInfo.gameName);
        iconView.url(gameInfo.gameIcon).roundParams(RoundingParams.of(10.0F)).recycle();
        actionButton.setOnClickListener(this);

        if (needLoadState) {
            initGameState(gameInfo);
        } else {
            updateGameState(gameInfo);
        }
    }

    // States: 0 download, 1 install, 2 downloading, 3 open, 4 paused,
    // 5 reserve, 6 reserved, 7 waiting, 8 error (falls back to paused)
    public void setState(int state) {
        // Repeating the current state does nothing, not even a new event post. This keeps repeated
        // download events from restyling the button and flooding the bus.
        int oldState = downloadState;
        if (oldState == state) {
            return;
        }
        downloadState = state;
        // Needs gameInfo to be set, which means setData must have run. The state is stored back on
        // the shared GameInfo so updateGameState and other holders of the object see the latest
        // value.
        gameInfo.curState = downloadState;
        EventBus.getInstance().post(new GameStateChangedEvent(gameInfo.gameId, gameInfo.curState));

        switch (state) {
            case 0:
                actionButton.setText("下载");
                actionButton.setTextColor(getResources().getColor(2131099933));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton.setBackgroundResource(2131231169);
                break;
            case 1:
                actionButton.setText("安装");
                actionButton.setTextColor(getResources().getColor(2131099933));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton.setBackgroundResource(2131231169);
                break;
            case 2:
                // No text is set for downloading. The label is filled and refreshed by
                // updateProgress from progress events and from updateDownloadState.
                this.actionButton.setTextColor(getResources().getColor(com.tencent.reading.kkvideo.R.color.c2));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton
                        .setBackgroundResource(com.tencent.reading.kkvideo.R
                                .drawable.btn_of_game_download);
                break;
            case 3:
                actionButton.setText("打开");
                actionButton.setTextColor(getResources().getColor(com.tencent.reading.kkvideo.R.color.c2));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton.setBackgroundResource(2131230811);
                break;
            case 4:
                actionButton.setText("继续下载");
                actionButton.setTextColor(getResources().getColor(com.tencent.reading.kkvideo.R.color.c2));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_ding_button_width);
                this.actionButton.setBackgroundResource(com.tencent.reading.kkvideo.R
                        .drawable.btn_of_game_download);
                break;
            case 5:
                actionButton.setText("预约");
                actionButton.setTextColor(getResources().getColor(2131099933));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton.setBackgroundResource(2131231169);
                break;
            case 6:
                actionButton.setText("已预约");
                actionButton.setTextColor(getResources().getColor(com.tencent.reading.kkvideo.R.color.c5));
                this.actionButton.setEnabled(false);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton.setBackgroundResource(com.tencent.reading.kkvideo.R
                        .drawable.btn_of_game_reserve_has_order);
                break;
            case 7:
                actionButton.setText("等待");
                actionButton.setTextColor(getResources().getColor(com.tencent.reading.kkvideo.R.color.c2));
                this.actionButton.setEnabled(true);
                setStateBtnWidth(com.tencent.reading.kkvideo.R.dimen.news_game_module_base_button_width);
                this.actionButton.setBackgroundResource(com.tencent.reading.kkvideo.R
                        .drawable.btn_of_game_reserve_has_order);
                break;
            // Error is never kept as a state. downloadState becomes 8 only briefly, and events are
            // posted for both 8 and then 4. The toast appears only when the download was running
            // or waiting, so an error reported for a task that is already paused stays silent.
            case 8:
                if (oldState == 2 || oldState == 7) {
                    ToastHelper.getInstance().showDefault("下载出错，请稍后重试");
                }
                setState(4);
                break;
            default:
                break;
        }
    }

    /**
     * Called from the constructor, so the child views and the receiver exist before any setter or
     * listener can use them.
     */
    protected void init(Context context) {
        this.context = context;
        packageReceiver = new PackageChangeReceiver();

        // This id is what onClick checks to recognise a click on the whole card.
        setId(R.id.root_view);
        View view = LayoutInflater.from(this.context)
                .inflate(com.tencent.reading.kkvideo.R.layout.module_download_ad_view, this, true);
        // The 38dp minimum is converted to pixels for the current screen density.
        this.setMinimumHeight(DeviceUtils2.dipToPx(38));
        nameText = (TextView) view.findViewById(R.id.download_ad_name);
        iconView = (AsyncImageView) view.findViewById(R.id.download_ad_icon);
        container = view.findViewById(R.id.ad_desc_container);
        actionButton = (TextView) view.findViewById(R.id.game_status_change_btn);

        // Sets the placeholder and a default corner radius from resources. setData later applies a
        // fixed 10px rounding when it loads the real icon.
        iconView.placeholder(com.tencent.reading.kkvideo.R.drawable.icon_app_default)
                .roundParams(RoundingParams.of((float) getResources().getDimensionPixelSize(com.tencent.reading.kkvideo.R.dimen.list_item_app_round_radius)));

    }

    /**
     * Runs the stored-state lookup and the download-task lookup in parallel. Each one writes its
     * result onto gameInfo as a side effect, so the merged values themselves are ignored.
     */
    private void initGameState(GameInfo gameInfo) {
        // takeLast(1) waits until both sources complete and then emits only the last value, so
        // updateGameState runs once with both fields filled. If neither source emits, it is never
        // called. Errors are only logged and the button keeps its current state.
        Observable.merge(
                GameStateLoader.loadInitialState(gameInfo)
                        .doOnNext(new Consumer<DownloadState>() {
                            @Override
                            public void accept(DownloadState state) {
                                gameInfo.curState = state.state;
                            }
                        }),
                PublicDownloader.getInstance()
                        .checkDownloadState(gameInfo)
                        .doOnNext(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
                            @Override
                            public void accept(Optional<DownloadTaskHolder<GameInfo>> optional) {
                                gameInfo.downloadInfo = optional.orElse(null);
                            }
                        })
        )
                .takeLast(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   updateGameState(gameInfo);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUploader.logError(logTag, "error when initGameStateAsync", throwable);
                            }
                        }
                );
    }

    @Override
    public void accept(DownloadEvent downloadEvent) throws Exception {
        onDownloadEvent(downloadEvent);
    }

    /**
     * Events for other games are ignored by comparing the event's savePath field with this view's
     * game id. A state event goes through mapActionToState. A service-invalid event is not
     * filtered by game and resets this view to "download".
     */
    public void onDownloadEvent(DownloadEvent event) {
        if (event instanceof GameDownloadStateEvent) {
            GameDownloadStateEvent stateEvent = (GameDownloadStateEvent) event;
            if (!getMyGameId().equals(stateEvent.savePath)) {
                return;
            }
            mapActionToState(stateEvent.state);
        } else if (event instanceof GameDownloadProgressEvent) {
            GameDownloadProgressEvent progressEvent = (GameDownloadProgressEvent) event;
            if (!getMyGameId().equals(progressEvent.savePath)) {
                return;
            }
            // Guards against division by zero. For example, 3000 of 8000 bytes gives 37.5, shown
            // as "37.50%", and a total of 0 shows "0.00%".
            float percent = progressEvent.totalLength != 0
                    ? 100f * progressEvent.receivedLength / progressEvent.totalLength : 0f;
            updateProgress(percent);
        } else if (event instanceof GameServiceInvalidEvent) {
            LogUploader.logError(logTag, "DownloadServiceInvalidEvent received.");
            setState(0);
        }
    }

    /**
     * Restores the button from a download task found at load time. A missing task or task info
     * changes nothing.
     */
    private void updateDownloadState(DownloadTaskHolder<GameInfo> holder) {
        if (holder == null || holder.taskInfo == null) {
            return;
        }
        // Code 2 maps to "downloading", which has no label, so the progress text must be filled
        // here as well. Long integer division truncates: 3000 of 8000 bytes gives 37, shown as
        // "37.00%". A zero total throws ArithmeticException, which is caught and logged, and the
        // label stays as it was.
        if (2 == holder.taskInfo.mState) {
            mapActionToState(holder.taskInfo.mState);
            try {
                long percent = holder.taskInfo.mReceiveDataLen * 100L
                        / holder.taskInfo.mTotalDataLen;
                updateProgress(percent);
            } catch (Exception e) {
                LogUploader.logError(logTag, "updateProgress error.", e);
            }
        } else {
            mapActionToState(holder.taskInfo.mState);
        }
    }

    /**
     * Applies the stored state, falling back to a default, and then lets any known download task
     * override it through mapActionToState.
     */
    public void updateGameState(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        // Without a stored state, an isOnline value of "2" gives "reserve" (5). Anything else,
        // including null, gives "download" (0).
        if (gameInfo.curState == -1) {
            gameInfo.curState = "2".equals(gameInfo.isOnline)
                    ? 5 : 0;
        }

        setState(gameInfo.curState);

        // The task is read from this.gameInfo, not the parameter. They are the same object when
        // called from setData or initGameState.
        if (gameInfo.curState != 3) {
            updateDownloadState(this.gameInfo != null ? this.gameInfo.downloadInfo : null);
        } else {
            // Once the game is installed (state 3), any leftover download files are removed in the
            // background.
            deleteDownloadedFiles(this.gameInfo.downloadInfo);
        }
    }

    /**
     * Wraps the game's H5 URL in an Item and opens the custom web detail route with sharing
     * disabled.
     */
    private void openWebDetail() {
        Item item = new Item();
        item.setUrl(gameInfo.h5GameInfoUrl);
        Router
                .route(getContext(), "/detail/web/item/custom")
                .withString("com.tencent.reading.newsdetail", " ")
                .withBoolean("is_share_support", false)
                .withParcelable("com.tencent.reading.detail", (Parcelable) item)
                .navigate();
    }

    /**
     * Unlike startDownload, this does not check the download URL first, because a paused task
     * already exists.
     */
    private void resumeDownload() {
        Runnable resumeTask = new Runnable() {
            @Override
            public void run() {
                PublicDownloader.getInstance()
                        .startDownload(gameInfo, DownloadDialogUtils.createBundle(true))
                        .subscribe(new Consumer<Integer>() {
                                       @Override
                                       public void accept(Integer ret) {
                                           LogUploader.logError(logTag,
                                                   "continue download success. ret = " + ret);
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUploader.logError(logTag,
                                                "error when continue download.",
                                                throwable);
                                    }
                                });
            }
        };

        // Without a network only a toast is shown. On mobile data the resume waits on the
        // confirmation dialog. On other networks it starts at once. The button is not changed
        // here; download events report the new state.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance()
                    .showDefault(getResources().getString(R.string.toast_neterror));
        } else if (NetStatusReceiver.isMobileNetwork()) {
            runWithConfirm(resumeTask);
        } else {
            resumeTask.run();
        }
    }

    /**
     * Checks run in order: an empty download URL, then no network, then mobile data (ask first),
     * then start directly. Only the first matching case runs.
     */
    private void startDownload() {
        Runnable installTask = new Runnable() {
            @Override
            public void run() {
                PublicDownloader
                        .getInstance()
                        .startDownload(gameInfo, DownloadDialogUtils.createBundle(true))
                        .subscribe(
                                new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer ret) {
                                        LogUploader.logError(logTag,
                                                "start download success. ret = " + ret);
                                        // The download-click report is sent only after the
                                        // downloader reports success, not when the button is
                                        // pressed.
                                        if (gameInfo != null) {
                                            // 上报下载事件
                                            VideoReportHelper.reportEvent(context,
                                                    "boss_video_APP_download_btn_click",
                                                    "APP_id", gameInfo.appid,
                                                    "author_id", authorId,
                                                    "spread_id", gameInfo.spread_id);
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUploader.logError(logTag, "error when start download.",
                                                throwable);
                                    }
                                }
                        );
            }
        };

        if (TextUtils.isEmpty(gameInfo.dowloadUrl)) {
            ToastHelper.getInstance().showSuccess("下载链接无效，请重新进入此页面后重试.");
        } else if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.toast_neterror));
        } else if (NetStatusReceiver.isMobileNetwork()) {
            runWithConfirm(installTask);
        } else {
            installTask.run();
        }
    }

    /**
     * The same order id is passed twice, as the arguments subscribeGames expects. Success is
     * judged by whether the returned list contains this game's order id. Errors show the same
     * failure toast as a missing id.
     */
    private void reserveOrder() {
        GameSubscribeManager.getInstance()
                .subscribeGames(gameInfo.orderGoodsId,
                        gameInfo.orderGoodsId,
                        GameSubscribeManager.getSubscribeSource(gameInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(List<String> strings) {
                                   handleReserveResult(strings);
                               }

                               private void handleReserveResult(List<String> strings) {
                                   // Only a confirmed reservation switches the button to
                                   // "reserved" (6). On failure it stays at "reserve" so the user
                                   // can try again.
                                   if (strings.contains(gameInfo.orderGoodsId)) {
                                       ToastHelper.getInstance().showShort("预约成功");
                                       setState(6);
                                   } else {
                                       ToastHelper.getInstance().showSuccess("预约失败,请稍后再试");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                showReserveFailed(throwable);
                            }

                            private void showReserveFailed(Throwable throwable) {
                                ToastHelper.getInstance().showSuccess("预约失败,请稍后再试");
                            }
                        }
                );
    }

    /**
     * Fire-and-forget. The result is only logged, and the button moves to paused when the
     * downloader posts the matching state event.
     */
    private void pauseDownload() {
        Bundle bundle = DownloadDialogUtils.createBundle(true);
        PublicDownloader
                .getInstance()
                .pauseDownload(gameInfo, bundle)
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer ret) {
                                   LogUploader.logError(logTag,
                                           "pause download success. ret = " + ret);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUploader
                                        .logError(logTag,
                                                "error when pause download.",
                                                throwable);
                            }
                        }
                );
    }

    /**
     * The path comes from getSavePath, which returns an empty string for a missing task or a
     * changed game. Both cases then fail the file check below.
     */
    private void installApk() {
        getSavePath().subscribe(new Consumer<Optional<String>>() {
            @Override
            public void accept(Optional<String> optional) {
                handleSavePath(optional);
            }

            private void handleSavePath(Optional<String> optional) {
                String savePath = optional.orElse("");
                // A missing or empty APK shows a toast and resets the button to "download", so the
                // next click downloads the package again.
                if (!FileUtil2.fileExistsNonEmpty(savePath)) {
                    ToastHelper.getInstance().showSuccess("找不到安装包，请尝试重新下载.");
                    setState(0);
                } else {
                    PackageUtil.installApk(getContext(), savePath);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUploader.logError(logTag, "error when getSavePath", throwable);
            }
        });
    }

    /**
     * States 6 (reserved), 8 and -1 have no case, so clicks in those states do nothing. Waiting
     * (7) is treated like downloading, so a click pauses it.
     */
    private void handleButtonAction() {
        switch (downloadState) {
            case 1:
                installApk();
                break;
            case 2:
            case 7:
                pauseDownload();
                break;
            case 4:
                resumeDownload();
                break;
            case 5:
                reserveOrder();
                break;
            case 3:
                PackageUtil.launchPackage(getContext(), gameInfo.packageName);
                break;
            case 0:
                startDownload();
                break;
        }
    }

    /**
     * Keeps the button correct when the game is installed or removed outside this view. Only
     * broadcasts for this game's package name are acted on.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string has the form "package:<name>", so the prefix is stripped before
            // comparing. Any missing package name on either side means the broadcast is ignored.
            String packageName = intent.getDataString();
            if (gameInfo == null
                    || TextUtils.isEmpty(packageName)
                    || TextUtils.isEmpty(gameInfo.packageName)) {
                return;
            }
            packageName = packageName.replace("package:", "");
            if (!packageName.equals(gameInfo.packageName)) {
                return;
            }

            // Install switches the button to "open" (3). Uninstall switches it back to "download"
            // (0).
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                setState(3);
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                setState(0);
            }
        }
    }
}
