/*
 * Renders one game row (icon, name, intro, action button) and drives an integer state machine that
 * sets the button's label, style and click behaviour. Data enters through setData, which either
 * applies the cached curState on the GameInfo or first queries the state loader and downloader in
 * the background and then calls refreshState. After that, downloader events from the RxBus,
 * package add/remove broadcasts and subscription-list events move the row between states. setState
 * is the single writer of state: it mirrors the value into gameInfo.curState, posts a
 * GameStateChangedEvent and restyles the button. Bus subscriptions and the package receiver live
 * between attach and detach, and setData must run before any of them reach setState, which
 * dereferences gameInfo.
 */
package com.tencent.reading.game.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.report.BossReporter;
import com.tencent.reading.game.report.GameStateLoader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.subscribe.GameListEvent;
import com.tencent.reading.game.subscribe.GameSubscribeManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.state.DownloadState;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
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
 * The view is its own click and long-click listener for both the row and the button, and its own
 * Consumer for the bus's DownloadEvent stream.
 */
public class GameItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, Consumer<DownloadEvent> {
    private static final String TAG = "game-item-view";
    private View dividerView;
    private BossReporter gameReporter;
    /**
     * Bound game; stays null until the first non-null setData, and a later null setData leaves the
     * previous value in place.
     */
    public GameInfo gameInfo;
    private LinearLayout mContentContainer;
    private ImageLoaderView mIconView;
    private TextView mIntroText;
    private TextView mNameText;
    private TextView mOpBtn;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only hears
     * package changes while the row is on screen.
     */
    private PackageReceiver2 packageReceiver;
    /**
     * Button state: 0 download, 1 install, 2 downloading, 3 open, 4 continue, 5 reserve, 6
     * reserved, 7 waiting; 8 is transient and immediately becomes 4.
     */
    public int state;

    public GameItemView(Context context) {
        this(context, null);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.packageReceiver = new PackageReceiver2();
        // Starting at -1 means the first real setState never hits the "same state" early return.
        this.state = -1;
        this.gameReporter = new BossReporter();
        initView(context);
    }

    /**
     * Empty string instead of null lets callers compare with equals() without null checks.
     */
    private String getMyGameId() {
        return (this.gameInfo == null || TextUtils.isEmpty(this.gameInfo.gameId)) ? "" : this.gameInfo.gameId;
    }

    private String getMyUrl() {
        return (this.gameInfo == null || TextUtils.isEmpty(this.gameInfo.dowloadUrl)) ? "" : this.gameInfo.dowloadUrl;
    }

    /**
     * Resolves the local file path of this game's download task on the main thread; the stream is
     * bound to the view, so it stops delivering once the view detaches. Requires gameInfo to be
     * non-null when called.
     */
    private Observable<Optional<String>> getSavePath() {
        // Captures the id now so the map step can tell whether the row was rebound to another game
        // before the query returned.
        final String id = this.gameInfo.gameId;
        return PublicDownloader.getInstance().checkDownloadState(this.gameInfo).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).map(new Function<Optional<DownloadTaskHolder<GameInfo>>, Optional<String>>() {
            @Override
            public Optional<String> apply(Optional<DownloadTaskHolder<GameInfo>> holder) {
                DownloadTaskHolder<GameInfo> task = holder.orElse(null);
                String savePath = "";
                // the game may have been rebound while the query was running
                if (task != null && task.taskInfo != null && !TextUtils.isEmpty(id) && id.equals(GameItemView.this.gameInfo.gameId)) {
                    savePath = task.taskInfo.mSavePath;
                }
                // Always emits a value: an empty path stands for "no task", "no task info" or "row
                // rebound", so subscribers need only one check.
                return Optional.of(savePath);
            }
        });
    }

    private void initView(Context context) {
        // The row's id must match the R.id.ags branches in onClick and onLongClick, or row taps
        // and long presses do nothing.
        setId(R.id.ags);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.jy);
        inflate(context, R.layout.yz, this);
        bindViews();
    }

    /**
     * Applies a stored download task snapshot; a null holder or null task info leaves the current
     * state untouched.
     */
    private void updateDownloadState(DownloadTaskHolder<GameInfo> taskInfo) {
        if (taskInfo == null || taskInfo.taskInfo == null) {
            return;
        }
        // Downloader state 2 (running) also needs a progress figure, other states only change the
        // button.
        if (2 == taskInfo.taskInfo.mState) {
            applyDownloadState(taskInfo.taskInfo.mState);
            try {
                // Long arithmetic yields a whole percent: 3,000,000 of 8,000,000 bytes gives
                // 300,000,000 / 8,000,000 = 37, shown as "37.00%". A zero total throws
                // ArithmeticException, which the catch only logs.
                setProgressText(taskInfo.taskInfo.mReceiveDataLen * 100L / taskInfo.taskInfo.mTotalDataLen);
                return;
            } catch (Exception e) {
                LogUploader.logError(TAG, "updateProgress error.", e);
                return;
            }
        }
        applyDownloadState(taskInfo.taskInfo.mState);
    }

    private void setProgressText(float progress) {
        // Two decimals plus a literal percent sign, e.g. 37.5 becomes "37.50%"; a fixed locale
        // keeps the decimal point regardless of device settings.
        this.mOpBtn.setText(String.format(Locale.CHINA, "%.2f%%", Float.valueOf(progress)));
    }

    private void bindViews() {
        this.mIconView = (ImageLoaderView) findViewById(R.id.agp);
        this.mNameText = (TextView) findViewById(R.id.agu);
        this.mIntroText = (TextView) findViewById(R.id.agn);
        this.mOpBtn = (TextView) findViewById(R.id.cb1);
        this.dividerView = findViewById(R.id.pw);
        this.mContentContainer = (LinearLayout) findViewById(R.id.cjc);
        // Enlarges the button's hit area by a dimension resource so the small button is easier to
        // tap.
        TouchDelegateHelper.expandTouchArea(this.mOpBtn, R.dimen.bv);
        this.mNameText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        // Sets the fallback drawable shown when the icon fails to load, and the icon's scale in
        // pixels.
        this.mIconView.error(getResources().getDrawable(R.drawable.btn_notification_default)).scale(getResources().getDimensionPixelSize(R.dimen.b4));
    }

    private void runAfterMobileConfirm(Runnable block) {
        // Hands the block to the continue-download dialog instead of running it, so downloads on
        // mobile data wait for the user's answer.
        DownloadDialogUtils.showContinueDownloadDialog(getContext(), block);
    }

    /**
     * Downloading (2), paused (4) and downloaded-but-not-installed (1) are the states with a task
     * that the cancel dialog can delete.
     */
    private boolean isOperable() {
        return this.state == 2 || this.state == 4 || this.state == 1;
    }

    /**
     * Both queries write their results into the passed GameInfo; takeLast(1) holds back until the
     * merged stream completes, so refreshState runs once, after both fields are filled.
     */
    private void initGameStateAsync(final GameInfo gameInfo) {
        Observable.merge(GameStateLoader.loadInitialState(gameInfo).doOnNext(new Consumer<DownloadState>() {
            public void accept(DownloadState downloadState) {
                gameInfo.curState = downloadState.state;
            }
        }), PublicDownloader.getInstance().checkDownloadState(gameInfo).doOnNext(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
            public void accept(Optional<DownloadTaskHolder<GameInfo>> optionalHolder) {
                gameInfo.downloadInfo = optionalHolder.orElse(null);
            }
        })).takeLast(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                // the row may have been rebound to another game while the query was running
                if (GameItemView.this.gameInfo == gameInfo) {
                    GameItemView.this.refreshState(gameInfo);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                LogUploader.logError(GameItemView.TAG, "error when initGameStateAsync", throwable);
            }
        });
    }

    /**
     * Removes a finished download's files off the main thread; nothing happens when there is no
     * task info.
     */
    private void deleteDownloadedFiles(final DownloadTaskHolder<GameInfo> holder) {
        if (holder != null && holder.taskInfo != null) {
            Completable.fromAction(new Action() {
                @Override
                public void run() {
                    DownloadDialogUtils.deleteDownloadFiles(holder.taskInfo);
                }
            }).subscribeOn(ThreadPoolSchedulers.namedScheduler("delete-downloaded-files")).onErrorComplete().subscribe(new Action() {
                @Override
                public void run() {
                    // nothing to do after the files are removed
                }
            });
        }
    }

    /**
     * Both subscriptions are bound to the view and end when it detaches, so each attach creates a
     * fresh pair without piling up listeners.
     */
    private void registerEvents() {
        RxBus.getInstance().toObservable(DownloadEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(this);
        RxBus.getInstance().toObservable(GameListEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<GameListEvent>() {
            public void accept(GameListEvent event) {
                // Keeps the row in step with reservations made elsewhere: only a row still showing
                // "reserve" (5) moves to "reserved" (6) when its order id appears in the list.
                if (event.games.contains(GameItemView.this.getMyOrderGoodsId()) && GameItemView.this.state == 5) {
                    GameItemView.this.setState(6);
                }
            }
        });
    }

    /**
     * Translates downloader state codes into row states: 1 to waiting (7), 2 to downloading (2), 3
     * to paused (4), 4 to installable (1), and 5 or 6 to the error state (8), which setState turns
     * into paused. Unknown codes are ignored.
     */
    private void applyDownloadState(int state) {
        switch (state) {
            case 1:
                setState(7);
                return;
            case 2:
                setState(2);
                return;
            case 3:
                setState(4);
                return;
            case 4:
                setState(1);
                return;
            case 5:
            case 6:
                setState(8);
                return;
            default:
                return;
        }
    }

    /**
     * Confirming deletes the download task through doDelete; the negative button only dismisses
     * the dialog.
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(getContext(), R.style.ks).setTitle("下载取消").setMessage("确定要取消下载此游戏吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GameItemView.this.doDelete();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * Opens the game's web info page in the in-app web detail screen with sharing turned off; the
     * URL is passed through an Item parcel.
     */
    private void openDetailPage() {
        Item ret = new Item();
        ret.setUrl(this.gameInfo.h5GameInfoUrl);
        Router.route(getContext(), "/detail/web/item/custom").withString("com.tencent.reading.newsdetail", " ").withBoolean("is_share_support", false).withParcelable("com.tencent.reading.detail", (Parcelable) ret).open();
    }

    /**
     * Dispatches a button tap by current state; states 6 and 8 and the initial -1 fall to default
     * and do nothing, which matches 6 showing a disabled button.
     */
    private void handleStateClick() {
        switch (this.state) {
            case 0:
                startDownload();
                return;
            case 1:
                installDownloadedApk();
                return;
            case 2:
            // Waiting (7) is paused the same way as running, so a queued task can be stopped
            // before it starts.
            case 7:
                pauseDownload();
                return;
            case 3:
                // Installed state: launches the game's package directly.
                PackageUtil.launchPackage(getContext(), this.gameInfo.packageName);
                return;
            case 4:
                continueDownload();
                return;
            case 5:
                reserveOrder();
                return;
            default:
                return;
        }
    }

    /**
     * Reports action 5 before the request, so the report is sent even if pausing fails; the button
     * itself changes only when the downloader's state event arrives.
     */
    private void pauseDownload() {
        reportAction(5);
        Bundle extraBundle = DownloadDialogUtils.createBundle(true);
        PublicDownloader.getInstance().pauseTask(this.gameInfo, extraBundle).subscribe(new Consumer<Integer>() {
            public void accept(Integer ret) {
                LogUploader.log(GameItemView.TAG, "pause download success. ret = " + ret);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable e) {
                LogUploader.logError(GameItemView.TAG, "error when pause download.", e);
            }
        });
    }

    private void continueDownload() {
        // Action 6 is reported inside the task, so nothing is reported if the user declines the
        // mobile-data dialog.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                GameItemView.this.reportAction(6);
                Bundle extraBundle = DownloadDialogUtils.createBundle(true);
                PublicDownloader.getInstance().startDownload(GameItemView.this.gameInfo, extraBundle).subscribe(new Consumer<Integer>() {
                    public void accept(Integer ret) {
                        LogUploader.log(GameItemView.TAG, "continue download success. ret = " + ret);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable e) {
                        LogUploader.logError(GameItemView.TAG, "error when continue download.", e);
                    }
                });
            }
        };
        // Order of checks: no network shows a toast and stops, mobile data asks first, any other
        // connection resumes at once.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.al2));
        } else if (NetStatusReceiver.isMobileNetwork()) {
            runAfterMobileConfirm(task);
        } else {
            task.run();
        }
    }

    /**
     * Unlike continueDownload, this first rejects a missing download URL, since a fresh task needs
     * one.
     */
    private void startDownload() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Bundle extraBundle = DownloadDialogUtils.createBundle(true);
                PublicDownloader.getInstance().startDownload(GameItemView.this.gameInfo, extraBundle).subscribe(new Consumer<Integer>() {
                    public void accept(Integer ret) {
                        LogUploader.log(GameItemView.TAG, "start download success. ret = " + ret);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable e) {
                        LogUploader.logError(GameItemView.TAG, "error when start download.", e);
                    }
                });
                // Reported after the request is subscribed, regardless of its outcome.
                GameItemView.this.reportAction(2);
            }
        };
        if (TextUtils.isEmpty(this.gameInfo.dowloadUrl)) {
            ToastHelper.getInstance().showSuccess("下载链接无效，请重新进入此页面后重试.");
        } else if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.al2));
        } else if (NetStatusReceiver.isMobileNetwork()) {
            runAfterMobileConfirm(task);
        } else {
            task.run();
        }
    }

    /**
     * Installs from the task's saved path; a missing or empty file resets the row to "download"
     * (0) so the user can fetch the package again.
     */
    private void installDownloadedApk() {
        getSavePath().subscribe(new Consumer<Optional<String>>() {
            public void accept(Optional<String> savePathOptional) {
                String savePath = savePathOptional.orElse("");
                if (!FileUtil2.fileExistsNonEmpty(savePath)) {
                    ToastHelper.getInstance().showSuccess("找不到安装包，请尝试重新下载.");
                    GameItemView.this.setState(0);
                    return;
                }
                GameItemView.this.reportAction(10);
                PackageUtil.installApk(GameItemView.this.getContext(), savePath);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable e) {
                LogUploader.logError(GameItemView.TAG, "error when getSavePath", e);
            }
        });
    }

    private void reserveOrder() {
        reportAction(7);
        // The same order id is passed for both id arguments; the returned list holds the ids that
        // are now reserved, and success is judged by whether it contains this game's id.
        GameSubscribeManager.getInstance().subscribeGames(this.gameInfo.orderGoodsId, this.gameInfo.orderGoodsId, GameSubscribeManager.getSubscribeSource(this.gameInfo)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            public void accept(List<String> list) {
                if (list.contains(GameItemView.this.gameInfo.orderGoodsId)) {
                    ToastHelper.getInstance().showShort("预约成功");
                    GameItemView.this.setState(6);
                    return;
                }
                // A reply without this game's id and a stream error both show the same failure
                // toast and leave the state at 5.
                ToastHelper.getInstance().showSuccess("预约失败,请稍后再试");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastHelper.getInstance().showSuccess("预约失败,请稍后再试");
            }
        });
    }

    /**
     * The "package" data scheme is required for package add/remove broadcasts to match the filter.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        getContext().registerReceiver(this.packageReceiver, filter);
    }

    @Override
    public void accept(DownloadEvent event) throws Exception {
        onDownloadEvent(event);
    }

    /**
     * Convenience overload that trusts the GameInfo's cached state instead of querying it.
     */
    public void setData(GameInfo info) {
        setData(info, false);
    }

    public String getMyOrderGoodsId() {
        return (this.gameInfo == null || TextUtils.isEmpty(this.gameInfo.orderGoodsId)) ? "" : this.gameInfo.orderGoodsId;
    }

    /**
     * sync=true refreshes asynchronously from the loader and downloader; sync=false applies
     * info.curState and info.downloadInfo at once, so callers must have filled those in.
     */
    public void setData(GameInfo info, boolean sync) {
        // GONE hides the row but keeps the previous gameInfo and listeners.
        if (info == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.gameInfo = info;
        this.mNameText.setText(info.gameName);
        this.mIntroText.setText(info.gameIntro);
        // recycle() is called on the image loader builder after the URL and scale are set.
        this.mIconView.url(info.gameIcon).scale(10.0f).recycle();
        // Listeners are re-set on every bind; the row and the button both route to onClick and are
        // told apart by view id.
        setOnClickListener(this);
        this.mOpBtn.setOnClickListener(this);
        setOnLongClickListener(this);
        if (sync) {
            initGameStateAsync(info);
        } else {
            refreshState(info);
        }
    }

    public void setGameReporter(BossReporter gameReporter) {
        this.gameReporter = gameReporter;
    }

    /**
     * Reports action 11, deletes the task, and only on success restores the task source and resets
     * the row to "download" (0); failures are just logged and the button stays as it was.
     */
    public void doDelete() {
        reportAction(11);
        PublicDownloader.getInstance().deleteTask(this.gameInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            public void accept(Integer ret) {
                GameItemView.this.updateTaskSource();
                GameItemView.this.setState(0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUploader.logError(GameItemView.TAG, "error when doDelete", throwable);
            }
        });
    }

    /**
     * Subscriptions are made here rather than in the constructor so their view binding has an
     * attached view to follow.
     */
    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEvents();
        registerPackageReceiver();
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must pair with the register in onAttachedToWindow; a detach without a prior attach would
        // unregister a receiver that was never registered.
        getContext().unregisterReceiver(this.packageReceiver);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb1 /* 2131364614 */:
                handleStateClick();
                break;
            case R.id.ags /* 2131362784 */:
                openDetailPage();
                reportAction(1);
                break;
        }
        // Every click, on the row or the button, is also passed to the event collector after
        // handling.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.ags /* 2131362784 */:
                // The long press is consumed on the row even when no task exists, so it never
                // falls through to a normal click.
                if (isOperable()) {
                    showCancelDialog();
                    return true;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Replaces only the top padding of the content container and keeps the other three sides.
     */
    public void setContentPaddingTop(int px) {
        this.mContentContainer.setPadding(this.mContentContainer.getPaddingLeft(), px, this.mContentContainer.getPaddingRight(), this.mContentContainer.getPaddingBottom());
    }

    /**
     * Data strings look like "package:<name>"; the prefix is stripped before comparing with the
     * bound game's package name, and broadcasts for other packages are ignored.
     */
    private class PackageReceiver2 extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getDataString();
            if (GameItemView.this.gameInfo != null && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(GameItemView.this.gameInfo.packageName) && packageName.replace("package:", "").equals(GameItemView.this.gameInfo.packageName)) {
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    GameItemView.this.setState(3);
                } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    GameItemView.this.setState(0);
                }
            }
        }
    }

    /**
     * State and progress events are matched by comparing their savePath field with this row's game
     * id; any other value is treated as another game's event and dropped.
     */
    public void onDownloadEvent(DownloadEvent event) {
        if (event instanceof GameDownloadStateEvent) {
            GameDownloadStateEvent stateEvent = (GameDownloadStateEvent) event;
            if (!getMyGameId().equals(stateEvent.savePath)) {
                return;
            }
            applyDownloadState(stateEvent.state);
        } else if (event instanceof GameDownloadProgressEvent) {
            GameDownloadProgressEvent progressEvent = (GameDownloadProgressEvent) event;
            if (!getMyGameId().equals(progressEvent.savePath)) {
                return;
            }
            // Float arithmetic keeps fractions: 3,000,000 of 8,000,000 gives 37.5, shown as
            // "37.50%"; a zero total shows "0.00%" instead of dividing by zero.
            setProgressText(progressEvent.totalLength != 0 ? progressEvent.receivedLength * 100.0f / progressEvent.totalLength : 0.0f);
        } else if (event instanceof GameServiceInvalidEvent) {
            LogUploader.log(TAG, "DownloadServiceInvalidEvent received.");
            // A service-invalid event carries no game id, so every attached row resets to
            // "download".
            setState(0);
        }
    }

    /**
     * Resolves the row's state from a GameInfo; -1 is the unknown marker and is replaced by 5
     * (reserve) when isOnline is "2", otherwise 0 (download).
     */
    public void refreshState(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        if (gameInfo.curState == -1) {
            gameInfo.curState = "2".equals(gameInfo.isOnline) ? 5 : 0;
        }
        setState(gameInfo.curState);
        // The downloader snapshot is taken from this.gameInfo, not the argument; for an installed
        // game (3) any leftover package files are deleted instead.
        if (gameInfo.curState != 3) {
            updateDownloadState(this.gameInfo != null ? this.gameInfo.downloadInfo : null);
        } else {
            deleteDownloadedFiles(this.gameInfo.downloadInfo);
        }
    }

    public void setDividerVisible(boolean visible) {
        this.dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the local info's event source into its task source; skipped when either object is
     * null.
     */
    public void updateTaskSource() {
        if (this.gameInfo != null && this.gameInfo.localInfo != null) {
            this.gameInfo.localInfo.setTaskSource(this.gameInfo.localInfo.eventSource);
        }
    }

    /**
     * A null reporter turns all reporting into a no-op, so setGameReporter(null) silences this
     * row.
     */
    public void reportAction(int actionType) {
        if (this.gameReporter != null) {
            this.gameReporter.reportAction(actionType, this.gameInfo);
        }
    }

    /**
     * Skipping a repeated state avoids posting a duplicate GameStateChangedEvent and restyling the
     * button for nothing.
     */
    public void setState(int state) {
        int oldState = this.state;
        if (oldState == state) {
            return;
        }
        this.state = state;
        this.gameInfo.curState = this.state;
        // Every real change, including the transient 8, is broadcast, so listeners keep other
        // views of the same game in step.
        RxBus.getInstance().post(new GameStateChangedEvent(this.gameInfo.gameId, this.gameInfo.curState));
        switch (this.state) {
            case 0:
                this.mOpBtn.setText("下载");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.q));
                this.mOpBtn.setEnabled(true);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.ab);
                return;
            case 1:
                this.mOpBtn.setText("安装");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.q));
                this.mOpBtn.setEnabled(true);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.ab);
                return;
            // The running state sets no text; the label comes from progress updates through
            // setProgressText.
            case 2:
                this.mOpBtn.setTextColor(getResources().getColor(R.color.s));
                this.mOpBtn.setEnabled(true);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.aa);
                return;
            case 3:
                this.mOpBtn.setText("打开");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.s));
                this.mOpBtn.setEnabled(true);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.aa);
                return;
            case 4:
                this.mOpBtn.setText("继续下载");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.s));
                this.mOpBtn.setEnabled(true);
                // The longer "continue download" label gets a wider button dimension than the
                // other states.
                setStateBtnWidth(R.dimen.ba);
                this.mOpBtn.setBackgroundResource(R.drawable.aa);
                return;
            case 5:
                this.mOpBtn.setText("预约");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.q));
                this.mOpBtn.setEnabled(true);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.ab);
                return;
            case 6:
                this.mOpBtn.setText("已预约");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.p));
                // Reserved is the only state that disables the button, which is why
                // handleStateClick has no case for 6.
                this.mOpBtn.setEnabled(false);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.aa);
                return;
            case 7:
                this.mOpBtn.setText("等待");
                this.mOpBtn.setTextColor(getResources().getColor(R.color.s));
                this.mOpBtn.setEnabled(true);
                setStateBtnWidth(R.dimen.a_);
                this.mOpBtn.setBackgroundResource(R.drawable.aa);
                return;
            // Error turns into paused: from downloading (2) or waiting (7) it shows an error toast
            // first, then setState(4) restyles the button. Both 8 and 4 are posted on the bus.
            case 8:
                if (oldState == 2 || oldState == 7) {
                    ToastHelper.getInstance().showDefault("下载出错，请稍后重试");
                }
                setState(4);
                return;
            default:
                return;
        }
    }

    /**
     * Despite its name the argument is a dimension resource id, converted here to pixels for the
     * layout width.
     */
    private void setStateBtnWidth(int pxWidth) {
        ViewGroup.LayoutParams lp = this.mOpBtn.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(pxWidth);
        this.mOpBtn.setLayoutParams(lp);
    }
}
