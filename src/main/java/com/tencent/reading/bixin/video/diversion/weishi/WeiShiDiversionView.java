/*
 * Shows an entry that either opens an external app through a deep-link scheme or downloads, pauses
 * and installs its APK, driven by the WeVideoConfig passed to setData. One integer, downloadState,
 * mirrored into videoConfig.curState, decides what a click does. It is set by initViewState
 * (package check plus stored download record), by events from the EventBus, and by package
 * add/remove broadcasts. Download work goes through the WeiShiDownloadManager singleton's
 * Observables. The event subscription and package receiver are active only while the view is
 * attached to a window.
 */
package com.tencent.reading.bixin.video.diversion.weishi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.scheduler.RxSchedulers;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.download.model.DownloadInfo2;
import com.tencent.reading.module.download.state.DownloadViewState;
import com.tencent.reading.module.download.util.DownloadUtils;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.toast.ToastUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.download.filedownload.util.ApkInstaller;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.concurrent.Callable;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 腾讯微视 流量引入
 */

public class WeiShiDiversionView extends LinearLayout {
    private static final String TAG = "WeiShiDiversionView";

    /**
     * rootView
     */
    private View rootView;
    /**
     * rootView中的icon
     */
    private ImageView iconView;
    /**
     * rootView中的文本描述
     */
    private TextView textView;
    /**
     * 后台配置信息
     */
    private WeVideoConfig videoConfig;
    /**
     * 配置中weVideoFlag是否为1
     */
    public boolean autoDownload;
    /**
     * 是否已经加载过数据
     */
    public boolean isLoaded;

    /**
     * 当前View的下载状态
     */
    private int downloadState = -1;
    /**
     * app安装、卸载监听器
     */
    private BroadcastReceiver packageReceiver;

    public WeiShiDiversionView(Context context) {
        this(context, null);
    }

    public WeiShiDiversionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiShiDiversionView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: inflation must come before setupClickListener, which attaches the
        // listener to rootView.
        initViews();
        initReceiver();
        setupClickListener();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        long start = System.currentTimeMillis();
        rootView = inflate(getContext(), R.layout.view_diversion_weishi, this);
        iconView = (ImageView) rootView.findViewById(R.id.diversion_icon);
        textView = (TextView) rootView.findViewById(R.id.diversion_text);
        isLoaded = false;
    }

    /**
     * 初始化广播接收器
     */
    private void initReceiver() {
        // The receiver is created once here but registered only while the view is attached; see
        // onAttachedToWindow.
        packageReceiver = new PackageChangeReceiver();
    }

    /**
     * 设置点击事件
     */
    private void setupClickListener() {
        rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (WeiShiDiversionView.this.videoConfig == null) {
                    return;
                }

                // 先判断微视是否已安装，如果已安装则走跳转流程，否则走下载流程
                if (DisplayUtils.isAppInstalled("com.tencent.weishi") && !TextUtils.isEmpty
                        (videoConfig.weVideoScheme)) {
                    // Jump branch: reached only when the fixed package name checked above is
                    // installed and weVideoScheme is non-empty; the check uses that fixed name,
                    // not videoConfig's package name, which the download path and the receiver
                    // use.
                    Uri uri = Uri.parse(videoConfig.weVideoScheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    WeiShiReporter.report(getContext(), "jump_click");
                } else {
                    // On a mobile network, a click in an idle state (-1, 0 or 4) first asks for
                    // confirmation; states such as 7 or 1 go straight to the handler, so pausing
                    // or installing never prompts.
                    if (NetStatusReceiver.isMobileNetwork() && isDownloadIdle()) {
                        showWifiWarningDialog();
                    } else {
                        handleDownloadClick();
                    }
                }
            }
        });
    }

    /**
     * 是否处于空闲状态
     */
    private boolean isDownloadIdle() {
        // Idle covers -1 (state not loaded), 0 (initial) and 4, which is what download-record
        // states 3, 5 and 6 end up as.
        return downloadState == 4 || downloadState == 0 || downloadState == -1;
    }

    /**
     * 显示WiFi警告对话框
     */
    private void showWifiWarningDialog() {
        // The dialog is captured by both button listeners so either can dismiss it; the positive
        // button runs the download handler before dismissing.
        CustomCommonDialog dialog = new CustomCommonDialog(getContext())
                .setTitle("下载提示")
                .setMessage("您正在使用非WiFi网络，下载会消耗手机流量，是否确认下载？");
        dialog.setNegativeButton("关闭", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("下载", new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDownloadClick();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 处理下载点击事件，根据当前下载状态执行相应操作
     */
    private void handleDownloadClick() {
        // In state -1 a click only loads the state, so a later click is needed to start a
        // download. Values with no case, such as 8, which setDownloadState never leaves stored, do
        // nothing, yet download_click is reported after every switch.
        switch (downloadState) {
            case 7:
                // 该状态下点击，则应该暂停下载
                pauseDownload();
                break;
            case 1:
                // 该状态下点击，应该执行安装
                installDownloadedApp();
                break;
            case 2:
            case 3:
                // 该状态下点击不做处理
                break;
            case 4:
                // 该状态下点击应该执行下载
                startDownload();
                break;
            case 0:
                // 初始状态下应该开始下载
                startDownload();
                break;
            case -1:
                // 数据还未加载，先初始化状态
                initViewState(videoConfig);
                break;
        }
        WeiShiReporter.report(getContext(), "download_click");
    }

    /**
     * 开始下载，包括第一次下载和暂停后继续下载
     */
    private void startDownload() {
        // The action is built first but called only after the URL and network checks below pass;
        // its result and errors are only logged, and this callback does not change downloadState.
        Action0 doDownloadAction = new Action0() {
            @Override
            public void call() {
                WeiShiDownloadManager.getInstance().start(videoConfig, DownloadUtils
                        .createBundle(true))
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer ret) {
                                onSuccess(ret);
                            }

                            public void onSuccess(Integer ret) {
                                Logger.i(TAG, "start download success. ret = " + ret);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            public void onError(Throwable e) {
                                Logger.e(TAG, "error when start download.", e);
                            }
                        });
            }
        };

        // An empty URL shows a long toast and stops; with a URL but no network a short toast is
        // shown instead of starting.
        if (videoConfig == null || TextUtils.isEmpty(videoConfig.getDownloadUrl())) {
            ToastUtils.getInstance().showLong("下载链接无效，请重新进入此页面后重试.");
            return;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastUtils.getInstance().showShort(getResources().getString(R.string
                    .string_http_data_nonet));
        } else {
            doDownloadAction.call();
        }
    }

    /**
     * 暂停下载
     */
    private void pauseDownload() {
        Bundle bundle = DownloadUtils.createBundle(true);
        // Pause passes the same kind of Bundle as start, built by
        // DownloadUtils.createBundle(true); the outcome is only logged and downloadState is not
        // changed here.
        WeiShiDownloadManager.getInstance().pause(videoConfig, bundle)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer ret) {
                        onSuccess(ret);
                    }

                    public void onSuccess(Integer ret) {
                        Logger.i(TAG, "pause download success. ret = " + ret);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        Logger.e(TAG, "error when pause download.", e);
                    }
                });
    }

    /**
     * 开始自动安装已下载的apk包
     */
    private void installDownloadedApp() {
        if (videoConfig == null) {
            return;
        }
        // getSavePath delivers on the main thread, so the toast, the state reset and the installer
        // call below all run there.
        getSavePath().subscribe(new Action1<String>() {
            @Override
            public void call(String savePath) {
                onSavePath(savePath);
            }

            public void onSavePath(String savePath) {
                if (!BitmapUtils.isFileExist(savePath)) {
                    ToastUtils.getInstance().showLong("找不到安装包，请尝试重新下载.");

                    // 修正downloadState在安装包被删除的情况，否则后续无法开始下载
                    setDownloadState(0);
                } else {
                    ApkInstaller.install(getContext(), savePath);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable e) {
                Logger.e(TAG, "error when getSavePath", e);
            }
        });
    }

    /**
     * 获取安装包保存路径并返回，如果为空或空字符串则认为安装包无效
     */
    private Observable<String> getSavePath() {
        // The id is captured before the async lookup; if setData swaps videoConfig meanwhile, the
        // map step sees a different id and returns an empty path instead of the old item's file.
        final String id = videoConfig.getId();
        // bindView ties the lookup to this view's lifecycle, so the chain ends when the view is
        // detached.
        return WeiShiDownloadManager.getInstance().getDownloadInfo(videoConfig)
                .compose(RxLifecycleAndroid.<DownloadInfo2<WeVideoConfig>>bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<DownloadInfo2<WeVideoConfig>, String>() {
                    @Override
                    public String call(DownloadInfo2<WeVideoConfig> info) {
                        return mapSavePath(info);
                    }

                    public String mapSavePath(DownloadInfo2<WeVideoConfig> info) {
                        if (info != null && info.getData() != null && !TextUtils.isEmpty(id)
                                && id.equals(videoConfig.getId())) {
                            return info.getData().mSavePath;
                        } else {
                            return "";
                        }
                    }
                });
    }

    /**
     * 设置流量引入配置数据
     *
     * @param item
     */
    public void setData(Item item) {
        // A null item or config leaves the previous config and text in place.
        if (item == null || item.weVideoConfig == null) {
            return;
        }
        videoConfig = item.weVideoConfig;
        // An empty description keeps whatever text the layout or a previous item set.
        if (!TextUtils.isEmpty(videoConfig.weVideoDesc)) {
            textView.setText(videoConfig.weVideoDesc);
        }
        // Only a flag of exactly 1 loads the state eagerly; otherwise a fresh view stays at -1 and
        // its first click only loads the state.
        autoDownload = (1 == videoConfig.weVideoFlag);
        if (autoDownload) {
            initViewState(videoConfig);
        }
    }

    /**
     * 初始化并更新当前View的状态
     */
    private void initViewState(final WeVideoConfig config) {
        // Two sources run together. initialState checks on a new thread whether config's package
        // is installed, yields view state 3 if so or 0 if not, and writes it to config.curState.
        // downloadInfo stores the manager's record in config.downloadInfo.
        final Observable<DownloadViewState> initialState = Observable
                .defer(new Func0<Observable<DownloadViewState>>() {
                    @Override
                    public Observable<DownloadViewState> call() {
                        return createInitialState();
                    }

                    public Observable<DownloadViewState> createInitialState() {
                        if (config == null) {
                            return Observable.just(null);
                        }
                        return Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                return checkInstalled();
                            }

                            public Boolean checkInstalled() throws Exception {
                                return DownloadUtils.isPackageInstalled((config
                                        .getPackageName()));
                            }
                        }).map(new Func1<Boolean, DownloadViewState>() {
                            @Override
                            public DownloadViewState call(Boolean b) {
                                return toViewState(b);
                            }

                            public DownloadViewState toViewState(Boolean b) {
                                if (b) {
                                    return new DownloadViewState(config.getId(), 3);
                                } else {
                                    return new DownloadViewState(config.getId(), 0);
                                }
                            }
                        });
                    }
                }).subscribeOn(RxSchedulers.newThread("getInitialViewState")).doOnNext(new Action1<DownloadViewState>() {
                    @Override
                    public void call(DownloadViewState viewState) {
                        onInitialState(viewState);
                    }

                    public void onInitialState(DownloadViewState viewState) {
                        config.curState = viewState.state;
                    }
                });

        Observable<DownloadInfo2<WeVideoConfig>> downloadInfo = WeiShiDownloadManager
                .getInstance().getDownloadInfo(config)
                .doOnNext(new Action1<DownloadInfo2<WeVideoConfig>>() {
                    @Override
                    public void call(DownloadInfo2<WeVideoConfig> downloadInfo) {
                        onDownloadInfo(downloadInfo);
                    }

                    public void onDownloadInfo(DownloadInfo2<WeVideoConfig> downloadInfo) {
                        config.downloadInfo = downloadInfo;
                    }
                });

        // takeLast(1) waits until both sources complete and passes on only the final item. So
        // updateViewState runs once, on the main thread, after curState and downloadInfo have both
        // been written; the emitted value itself is ignored.
        Observable.merge(initialState, downloadInfo).takeLast(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        updateViewState(config);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        Logger.e(TAG, "error when initViewStateAsync", e);
                    }
                });
    }

    /**
     * 更新View状态
     */
    public void updateViewState(WeVideoConfig config) {
        // An unset -1 becomes 0, and an installed app (3) wins over any download record; otherwise
        // a record with data decides through mapDownloadState. Example: not installed (0) with a
        // record whose mState is 4 gives view state 1, so the next click installs.
        if (config == null) {
            return;
        }
        if (config.curState == -1) {
            config.curState = 0;
        }

        // 根据APP的安装状态更新状态
        if (config.curState != 3) {
            // The record is read from the field videoConfig, which may differ from the config
            // argument passed in by an event; without a record, config's curState is applied as
            // is.
            if (videoConfig != null && videoConfig.downloadInfo != null && videoConfig
                    .downloadInfo.getData() != null) {
                updateStateFromDownloadInfo(videoConfig.downloadInfo);
            } else {
                setDownloadState(config.curState);
            }
        } else {
            // 已安装时删除已下载的安装包
            if (videoConfig != null) {
                // When the app is installed, deletion of any downloaded package files recorded for
                // this view's config is started before the state is set to 3.
                deleteDownloadedFiles(videoConfig.downloadInfo);
            }
            setDownloadState(config.curState);
        }
    }

    /**
     * 删除已下载包
     */
    private void deleteDownloadedFiles(final DownloadInfo2<WeVideoConfig> info) {
        // Nothing is deleted without a record and its data; otherwise DownloadUtils.deleteFiles
        // receives that data inside a Completable whose chain is given a scheduler from
        // RxSchedulers.io, with an empty completion action.
        if (info == null || info.getData() == null) {
            return;
        }
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                DownloadUtils.deleteFiles(info.getData());
            }
        }).ʻ(RxSchedulers.io("delete-downloaded-files")).ʼ()
                .ʻ_3(new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    /**
     * 取各个下载状态并更新数据
     */
    private void updateStateFromDownloadInfo(DownloadInfo2<WeVideoConfig> info) {
        if (info != null && info.getData() != null) {
            mapDownloadState(info.getData().mState);
        }
    }

    /**
     * 将下载信息中的状态映射为当前View的状态
     */
    private void mapDownloadState(int downloadInfoState) {
        // Record states map to view states as 1→7 (click pauses), 2→2, 3→4, 4→1 (click installs),
        // and 5 or 6→8, which setDownloadState turns into 4 at once. Any other record state leaves
        // downloadState unchanged.
        switch (downloadInfoState) {
            case 1:
                setDownloadState(7);
                break;
            case 2:
                setDownloadState(2);
                break;
            case 3:
                setDownloadState(4);
                break;
            case 4:
                setDownloadState(1);
                break;
            case 5:
            case 6:
                setDownloadState(8);
                break;
        }
    }

    /**
     * 设置下载状态并更新视图
     */
    private void setDownloadState(int state) {
        // Setting the same state again returns early, leaving curState untouched.
        if (downloadState == state) {
            return;
        }

        // Without a config the state is not stored at all, so an event arriving before setData has
        // no effect.
        if (videoConfig != null) {
            downloadState = state;
            videoConfig.curState = downloadState;
            // Example: a record in state 5 maps to 8; downloadState and curState become 8 and
            // then, through the recursive call, 4.
            if (state == 8) {
                // 状态8为中间状态，直接转为状态4
                setDownloadState(4);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach subscribes again and registers the receiver. Because the event subscription
        // ends on detach through bindView and the receiver is unregistered there, repeated
        // attach/detach cycles do not stack listeners.
        subscribeToEvents();
        registerPackageReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(packageReceiver);
    }

    private void subscribeToEvents() {
        final EventBus eventBus = EventBus.getInstance();
        // Only events of type PopularPresenter are delivered; instanceof then narrows them to the
        // two handled kinds.
        eventBus.toObservable(PopularPresenter.class)
                .compose(RxLifecycleAndroid.<PopularPresenter>bindView(this))
                .subscribe(new Action1<PopularPresenter>() {
                    @Override
                    public void call(PopularPresenter event) {
                        onEvent(event);
                    }

                    public void onEvent(PopularPresenter event) {
                        // The id falls back to an empty string when there is no config, so the
                        // equals check below never runs on null.
                        String id = videoConfig != null && !TextUtils.isEmpty
                                (videoConfig.getId()) ? videoConfig.getId() : "";
                        if (event instanceof WeVideoStateEvent) {

                            WeVideoStateEvent windowConfigEvent = (WeVideoStateEvent) event;
                            if (!id.equals(windowConfigEvent.itemId)) {
                                // 不是同一个安装包则不处理这个事件
                                return;
                            }
                            updateViewState(windowConfigEvent.config);
                        } else if (event instanceof DownloadServiceInvalidEvent) {
                            Logger.i(TAG, "DownloadServiceInvalidEvent received.");
                            // An invalid download service resets the view to 0, so the next click
                            // starts a download again.
                            setDownloadState(0);
                        }
                    }
                });
    }

    /**
     * 注册包安装监听
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package scheme is needed for package add/remove broadcasts to match, because those
        // intents carry a package: data URI.
        filter.addDataScheme("package");
        getContext().registerReceiver(packageReceiver, filter);
    }

    private class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getDataString();
            if (WeiShiDiversionView.this.videoConfig == null || TextUtils.isEmpty(packageName) ||
                    TextUtils.isEmpty(WeiShiDiversionView.this.videoConfig.getPackageName())) {
                return;
            }
            // The data string has the form package:<name>; stripping the prefix leaves the bare
            // name to compare with the config's package. An add sets 3 (installed); a removal sets
            // 0, so the download flow starts over from the initial state.
            if (packageName.replace("package:", "").equals(WeiShiDiversionView.this.videoConfig
                    .getPackageName())) {
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                    setDownloadState(3);
                } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                    setDownloadState(0);
                }
            }
        }
    }
}
