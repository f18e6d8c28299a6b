/*
 * Hosts a mini-app applet inside an activity context by implementing the applet's client and
 * package-requester callbacks, supplying the capsule and loading views, and resolving which
 * package to load. startLoadPkg picks one of two sources. One is a cached package file on disk;
 * the other is a package name from the item's card, with the item fetched through itemObservable
 * when the given one has no card. The result reaches the caller's ValueCallback on the main
 * thread. Several paths share the loading view, the request_pkg timer and the item and wxPkg
 * fields, and their failures set the loading view to status 2, whose retry click rebinds the item.
 * setApplet must be called before the menu or share handlers run; release unregisters the share
 * receiver and stops later loads.
 */
package com.tencent.reading.miniapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.export.MSApplet;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.export.pkg.MSPkgRequester;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.timing.EventTimer;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.miniapp.entity.WxPkgEntity;
import com.tencent.reading.miniapp.helper.MiniAppPkgHelper;
import com.tencent.reading.miniapp.helper.MiniAppReporter;
import com.tencent.reading.miniapp.ipc.FetchResClient;
import com.tencent.reading.miniapp.share.ShareScreenshotSupport;
import com.tencent.reading.miniapp.view.LoadingView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.SmallProgramStyleView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bootloader.init.ResultCallback;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.DialogListener;
import com.tencent.thinker.framework.base.share.ShareDialogInvokeListener;
import com.tencent.thinker.framework.base.share.model.ItemShareEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most applet API handlers here return false; the ones with bodies cover the capsule, loading
 * view, menu, exit, share, app launch, event reports, status bar and the isAppInstalled web API.
 */
public class MiniAppClient implements MSAppletClient, MSPkgRequester {

    /**
     * Built lazily by createShareDialog on the first onShowMenu and reused afterwards, so later
     * taps toggle the same dialog.
     */
    private Dialog shareDialog;

    /**
     * Created in the share dialog's onAfterShow; it unregisters itself after one broadcast, and
     * release unregisters it if it is still set.
     */
    protected BroadcastReceiver shareReceiver;

    /**
     * Stored by startLoadPkg so the loading view's retry click can rebind with the same receiver
     * of the package name.
     */
    private ValueCallback<String> pkgCallback;

    /**
     * Set through setApplet; onShowMenu and the share row's click call it without a null check, so
     * it must be set before the capsule menu is used.
     */
    private MSApplet applet;

    /**
     * Set only by release; once true, startLoadPkg refuses to start.
     */
    private boolean released;

    /**
     * Written by setShowShareLayout from the applet's takeSnapshot capability answer and read by
     * onShowMenu to show or hide the share row.
     */
    private boolean showShareLayout;

    private Context context;

    /**
     * Source used by requestItem when the current item has no card; each emitted Optional may be
     * empty.
     */
    private Observable<Optional<Item>> itemObservable;

    /**
     * Starts as the constructor's item and is replaced by requestItem only with a fetched item
     * that has a card.
     */
    private Item item;

    private boolean preferLocalPkg;

    /**
     * Package entity from the item's card; null when the item or its card is null, and refreshed
     * when requestItem fetches an item. Its name keys the local package file and the partner_id
     * report parameter.
     */
    private WxPkgEntity wxPkg;

    /**
     * Receives every fetched result from requestItem, including null, before the card check.
     */
    private ResultCallback<Item> itemResultCallback;

    /**
     * Must be non-null: the constructor hands it to the loading view and later methods call it
     * without checks.
     */
    private EventTimer eventTimer;

    /**
     * Built once in the constructor; onCreateLoadingView returns this instance and the load, retry
     * and launch-report paths change its status.
     */
    private StatefulLoadingView loadingView;

    /**
     * wxPkg is taken from the card only when both item and card exist, so a null item leaves wxPkg
     * null and startLoadPkg then goes through bindItem.
     */
    public MiniAppClient(Context context, Observable<Optional<Item>> observable, Item item, boolean preferLocalPkg, EventTimer eventTimer, ResultCallback<Item> resultCallback) {
        this.context = context;
        this.itemObservable = observable;
        this.item = item;
        this.preferLocalPkg = preferLocalPkg;
        Item initialItem = this.item;
        if (initialItem != null && initialItem.getCard() != null) {
            this.wxPkg = this.item.getCard().wxpkg;
        }
        this.itemResultCallback = resultCallback;
        this.eventTimer = eventTimer;
        this.loadingView = createLoadingView(eventTimer);
    }

    /**
     * White background (-1 is 0xFFFFFFFF), no start delay and status 3. The error layout click
     * resets status 3 and rebinds the current item with pkgCallback; this retry always goes
     * through bindItem, even when startLoadPkg chose the local package.
     */
    private StatefulLoadingView createLoadingView(EventTimer eventTimer) {
        LoadingView loadingView = new LoadingView(this.context);
        loadingView.setBackgroundColor(-1);
        loadingView.setNeedLoadingDelay(false);
        loadingView.setStatus(3);
        loadingView.setOnErrorLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiniAppClient.this.loadingView.setStatus(3);
                MiniAppClient miniAppClient = MiniAppClient.this;
                miniAppClient.bindItem(miniAppClient.item, MiniAppClient.this.pkgCallback);
            }
        });
        loadingView.setPerformanceRecorder(eventTimer);
        return loadingView;
    }

    @Override
    public View onCreateCapsuleView() {
        SmallProgramStyleView smallProgramStyleView = new SmallProgramStyleView(this.context);
        smallProgramStyleView.getShareView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiniAppClient.this.onShowMenu();
            }
        });
        smallProgramStyleView.getQuitView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiniAppClient.this.onExit();
            }
        });
        // A view that already has a parent cannot be added to another, so any parent is detached
        // before the view is returned.
        if (smallProgramStyleView.getParent() != null) {
            ((ViewGroup) smallProgramStyleView.getParent()).removeView(smallProgramStyleView);
        }
        return smallProgramStyleView;
    }

    @Override
    public void onSetCapsuleViewStyle(View view, String style) {
        if ("black".equals(style)) {
            ((SmallProgramStyleView) view).setDarkMode(false);
        } else {
            ((SmallProgramStyleView) view).setDarkMode(true);
        }
    }

    @Override
    public boolean requestPkg(String name, ValueCallback<String> callback) {
        return false;
    }

    @Override
    public boolean requestSubPkg(String name, String subName, ValueCallback<String> callback) {
        return false;
    }

    @Override
    public View onCreateLoadingView() {
        this.eventTimer.eventStart("loading_view_create", EventTimer.DEFAULT_DURATION_RANGE);
        this.eventTimer.eventEnd("loading_view_create");
        return this.loadingView;
    }

    @Override
    public boolean onRequestComPkg(ValueCallback<String> callback) {
        return false;
    }

    @Override
    public boolean onShowMenu() {
        if (this.shareDialog == null) {
            createShareDialog();
        }
        this.applet.canUseAppletFunction("takeSnapshot", new ValueCallback<Boolean>() {
            public void handleSnapshot(Boolean canSnapshot) {
                MiniAppClient.this.setShowShareLayout(canSnapshot.booleanValue());
            }

            @Override
            public void onReceiveValue(Boolean canSnapshot) {
                handleSnapshot(canSnapshot);
            }
        });
        // Visibility follows the showShareLayout value stored at this point: 0 is View.VISIBLE and
        // 8 is View.GONE.
        if (this.showShareLayout) {
            this.shareDialog.findViewById(MiniAppResourceIds.Id2.share_layout).setVisibility(0);
        } else {
            this.shareDialog.findViewById(MiniAppResourceIds.Id2.share_layout).setVisibility(8);
        }
        // A tap while the dialog is showing closes it, so the capsule button toggles the menu;
        // both branches return true.
        if (this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
            return true;
        }
        this.shareDialog.show();
        return true;
    }

    private void createShareDialog() {
        // Inflated with no parent, so the content size comes from the layout parameters given to
        // setContentView below.
        View inflate = LayoutInflater.from(this.context).inflate(MiniAppResourceIds.Layout2.layout_share_pop_window, (ViewGroup) null);
        View moreLayout = inflate.findViewById(MiniAppResourceIds.Id2.more_layout);
        View cancelView = inflate.findViewById(MiniAppResourceIds.Id2.cancel);
        // The share row dismisses first, then asks the applet to share, and reports a 3dot button
        // action with the package name only when wxPkg is known.
        inflate.findViewById(MiniAppResourceIds.Id2.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiniAppClient.this.shareDialog.dismiss();
                MiniAppClient.this.applet.share();
                if (MiniAppClient.this.wxPkg != null) {
                    ElementActionReport.create().setArea("article").setActionInfo(ElementParamFactory.create100201()).setElementInfo(ElementInfoFactory.buttonInfo("3dot", "")).addParam("partner_id", MiniAppClient.this.wxPkg.name).sendDefault();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiniAppClient.this.shareDialog.dismiss();
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates to a fixed in-app route, then dismisses the dialog.
                Router.build(MiniAppClient.this.context, Uri.parse("qnreading://tab_reading?tab=viola&name=partner")).navigate();
                MiniAppClient.this.shareDialog.dismiss();
            }
        });
        // Content is full width (-1, MATCH_PARENT) and wrap-content height (-2), pinned to the
        // bottom by gravity 80, which is Gravity.BOTTOM; the window attributes' width is also set
        // to MATCH_PARENT.
        this.shareDialog = new Dialog(this.context, MiniAppResourceIds.Style.MiniAppPrivacy);
        this.shareDialog.setContentView(inflate, new ViewGroup.LayoutParams(-1, -2));
        this.shareDialog.getWindow().setGravity(80);
        this.shareDialog.getWindow().getAttributes().width = -1;
    }

    @Override
    public void onExit() {
        Context context = this.context;
        // The BaseBizActivity check comes first, so such a context gets quitActivity rather than
        // finish even if it is also an Activity; any other context is left open.
        if (context instanceof BaseBizActivity) {
            ((BaseBizActivity) context).quitActivity();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        return false;
    }

    @Override
    public boolean onShareAppMessage(JSONObject params, ValueCallback<JSONObject> callback) {
        // Needs a package entity and an applet with a view; otherwise it returns false and shares
        // nothing. The callback is not called on either path.
        if (this.wxPkg != null) {
            MSApplet currentApplet = this.applet;
            if (currentApplet != null && currentApplet.getView() != null) {
                // A null params or a missing path key gives an empty path.
                String path = params != null ? params.optString("path", "") : "";
                final ShareController shareController = ShareMode.createShareManager2(this.context);
                shareController.setScreenshotShareSupport(new ShareScreenshotSupport());
                shareController.setShareDialogInvokeListener(new ShareDialogInvokeListener() {
                    @Override
                    public void onAfterShow(Dialog dialog) {
                        // The receiver is built once and reused; it is registered after each shown
                        // share dialog and, on the first broadcast it gets, posts an
                        // ItemShareEvent built from the extras and unregisters itself.
                        if (MiniAppClient.this.shareReceiver == null) {
                            MiniAppClient.this.shareReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // Missing share_type or event_type extras default to 0.
                                    int shareType = intent.getIntExtra("share_type", 0);
                                    int eventType = intent.getIntExtra("event_type", 0);
                                    Item sharedItem = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
                                    ItemShareEvent itemShareEvent = new ItemShareEvent(null, shareType, eventType, sharedItem);
                                    EventBus.getInstance().post(itemShareEvent);
                                    if (MiniAppClient.this.shareReceiver != null) {
                                        MiniAppClient.this.context.unregisterReceiver(MiniAppClient.this.shareReceiver);
                                        MiniAppClient.this.shareReceiver = null;
                                    }
                                }
                            };
                        }
                        MiniAppClient.this.context.registerReceiver(MiniAppClient.this.shareReceiver, new IntentFilter("share_receiver_action"));
                    }

                    @Override
                    public void onBeforeShow(Dialog dialog) {
                    }
                });
                // The bitmap matches the applet view's current size; Bitmap.createBitmap throws
                // IllegalArgumentException when the width or height is 0, as for a view not yet
                // laid out.
                Bitmap snapshot = Bitmap.createBitmap(this.applet.getView().getWidth(), this.applet.getView().getHeight(), Bitmap.Config.ARGB_8888);
                // takeSnapshot fills the bitmap, which goes to the share controller together with
                // the path and the current item.
                this.applet.takeSnapshot(snapshot);
                shareController.setMiniAppParams(snapshot, path, this.item);
                shareController.setBossParams("article", ElementInfoFactory.buttonInfo("share", ""), "partner_id", this.wxPkg.name);
                // Showing is posted through MainThreadUtils.runOnUiThread, so the share list is
                // built on the UI thread whatever thread calls this handler.
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareController.showShareList(MiniAppClient.this.context, 303);
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLaunchApp(final JSONObject params, final ValueCallback<JSONObject> callback) {
        // Always returns true; the callback later gets a JSON object whose errMsg is
        // msLaunchApp:ok or msLaunchApp:fail.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    // Runs on an io thread. A missing uri key throws JSONException, which reaches
                    // emitter.onError and so the fail reply in the error consumer.
                    String uri = params.getString("uri");
                    FetchResClient.getInstance().checkCanLaunch(uri, new ResultCallback<Boolean>() {
                        @Override
                        public void onFailure(int i, Boolean canLaunch) {
                            handleFailure(i, canLaunch);
                        }

                        @Override
                        public void onSuccess(int i, Boolean canLaunch) {
                            handleSuccess(i, canLaunch);
                        }

                        private void handleFailure(int i, Boolean canLaunch) {
                            // Success and failure from checkCanLaunch are treated alike: only a
                            // non-null true allows the launch, so a null value counts as false.
                            emitter.onNext(canLaunch != null && canLaunch);
                            emitter.onComplete();
                        }

                        private void handleSuccess(int i, Boolean canLaunch) {
                            emitter.onNext(canLaunch != null && canLaunch);
                            emitter.onComplete();
                        }
                    });
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean canLaunch) throws Exception {
                handleLaunchResult(canLaunch);
            }

            // Runs on the main thread. When launch is allowed, the uri is routed with interception
            // disabled and the route callback sends ok or fail; otherwise fail is sent at once.
            // For example, a uri that checkCanLaunch answers with null gets msLaunchApp:fail
            // without routing.
            private void handleLaunchResult(Boolean canLaunch) {
                final JSONObject result = new JSONObject();
                try {
                    if (canLaunch) {
                        Router.build(MiniAppClient.this.context, Uri.parse(params.getString("uri"))).setInterceptEnabled(false).setCallback(new RouteCallback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    result.put("errMsg", "msLaunchApp:ok");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onReceiveValue(result);
                            }

                            @Override
                            public void onError(int code, String message) {
                                try {
                                    result.put("errMsg", "msLaunchApp:fail");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onReceiveValue(result);
                            }
                        }).navigate();
                        result.put("errMsg", "msLaunchApp:ok");
                    } else {
                        result.put("errMsg", "msLaunchApp:fail");
                        callback.onReceiveValue(result);
                    }
                } catch (Exception e) {
                    // Exceptions here, such as a JSONException from reading uri, are only printed
                    // and the callback is not called.
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleLaunchError(th);
            }

            private void handleLaunchError(Throwable th) {
                // Any upstream error, including a missing uri, is answered with msLaunchApp:fail.
                JSONObject result = new JSONObject();
                try {
                    result.put("errMsg", "msLaunchApp:fail");
                    callback.onReceiveValue(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    public boolean onReportEvent(String event, Map<String, String> map) {
        // Every event goes to MiniAppReporter first; the method returns false for all events.
        MiniAppReporter.report(event, map);
        // Launch success ends the main_page_launch timer and posts a PkgLaunchEvent with the
        // package name when it is known.
        if ("MS_EVENT_LAUNCH_SUCCESS".equals(event)) {
            this.eventTimer.eventEnd("main_page_launch");
            if (this.wxPkg != null) {
                MiniAppEvents.PkgLaunchEvent launchEvent = new MiniAppEvents.PkgLaunchEvent();
                launchEvent.pkgName = this.wxPkg.name;
                EventBus.getInstance().post(launchEvent);
            }
        } else if ("MS_EVENT_LAUNCH_FAIL".equals(event)) {
            // Launch failure posts a PkgLaunchEvent with an empty name, as a failed bindItem does,
            // and sets the loading view to status 2, whose retry click rebinds the item.
            MiniAppEvents.PkgLaunchEvent failEvent = new MiniAppEvents.PkgLaunchEvent();
            failEvent.pkgName = "";
            EventBus.getInstance().post(failEvent);
            StatefulLoadingView statefulLoadingView = this.loadingView;
            if (statefulLoadingView != null) {
                statefulLoadingView.setStatus(2);
            }
        }
        return false;
    }

    /**
     * This handler and every one below it up to onShowToast return false and leave params and the
     * callback untouched.
     */
    @Override
    public boolean OnCreateRequestTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onAuthorize(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onChooseImage(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onChooseLocation(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onChooseVideo(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onCreateDownloadTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onCreateSocketTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onCreateUploadTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onGetLocation(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onGetSetting(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onGetUserInfo(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onHideToast(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onLogin(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOpenDocument(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOpenLocation(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOpenSetting(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOperateDownloadTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOperateRequestTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOperateSocketTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onOperateUploadTask(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onPreviewImage(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onRefreshSession(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onRequestPayment(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onScanCode(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onShowModal(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean onShowToast(JSONObject params, ValueCallback<JSONObject> callback) {
        return false;
    }

    @Override
    public boolean isAllowedToContainStatusBar() {
        // Only a BaseBizActivity context can allow the status bar, and then only when it reports
        // immersive mode enabled; any other context gives false.
        Context context = this.context;
        if (context instanceof BaseBizActivity) {
            return ((BaseBizActivity) context).isImmersiveEnabled();
        }
        return false;
    }

    @Override
    public boolean onInvokeWebAPI(String apiName, final JSONObject params, final ValueCallback<JSONObject> callback) {
        // Handles only isAppInstalled, returning true for it; any other apiName returns false
        // without calling the callback.
        if ("isAppInstalled".equals(apiName)) {
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return isInstalled();
                }

                private Boolean isInstalled() throws Exception {
                    try {
                        // Runs on an io thread. A missing pkgName key, or a package the
                        // PackageManager does not know (getPackageInfo throws
                        // NameNotFoundException), is caught and gives false, so the callback still
                        // gets a reply.
                        String pkgName = params.getString("pkgName");
                        return AppGlobals.getApplication().getPackageManager().getPackageInfo(pkgName, 0) != null;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean installed) throws Exception {
                    handleInstalled(installed);
                }

                private void handleInstalled(Boolean installed) {
                    JSONObject result = new JSONObject();
                    try {
                        // The reply reuses the msLaunchApp:ok and msLaunchApp:fail strings of
                        // onLaunchApp, with ok meaning installed.
                        if (installed.booleanValue()) {
                            result.put("errMsg", "msLaunchApp:ok");
                        } else {
                            result.put("errMsg", "msLaunchApp:fail");
                        }
                        callback.onReceiveValue(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    // Uses the cached package file, preparing it first when it is missing.
    private void loadLocalPkg(final ValueCallback<String> valueCallback) {
        // The context must be a LifeCycleBaseFragmentActivity, or the cast for the lifecycle
        // binding throws ClassCastException; the stream ends on the activity's DESTROY event, so
        // nothing is delivered after that.
        Observable.fromCallable(new Callable<String>() {
            private String buildPkgPath() throws Exception {
                // The file sits in the miniapp folder of the base dir and is named by
                // MiniAppPkgHelper from wxPkg.name; wxPkg is non-null here because startLoadPkg
                // checks it.
                String dir = StorageDirs2.getBaseDir() + "miniapp/";
                String fileName = MiniAppPkgHelper.getPkgFileName(MiniAppClient.this.wxPkg.name);
                String path = dir + fileName;
                if (FileUtil.exists(path)) {
                    return path;
                }
                // When the file is missing, preparePkg is asked to create it in that folder; if it
                // reports false the empty path marks failure.
                if (MiniAppPkgHelper.preparePkg(fileName, dir)) {
                    return dir + fileName;
                }
                return "";
            }

            @Override
            public String call() throws Exception {
                return buildPkgPath();
            }
        }).compose(((LifeCycleBaseFragmentActivity) this.context).lifecycleProvider.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            private void onPkgPathResolved(String path) {
                // On an empty path the callback is not called; the request_pkg timer ends and the
                // loading view shows its error status, whose retry binds the item.
                if (TextUtils.isEmpty(path)) {
                    MiniAppClient.this.eventTimer.eventEnd("request_pkg");
                    MiniAppClient.this.loadingView.setStatus(2);
                    return;
                }
                valueCallback.onReceiveValue(path);
            }

            @Override
            public void accept(String path) throws Exception {
                onPkgPathResolved(path);
            }
        });
    }

    /**
     * Yields an empty string when the entity has neither package entries nor a name, otherwise the
     * given name passed through nullToEmpty. For example, pkg null with name abc gives abc, while
     * an empty pkg list with an empty name gives an empty string. A null pkgEntity throws inside
     * fromCallable, which goes to the stream's error path.
     */
    private Observable<String> createPkgNameObservable(final WxPkgEntity pkgEntity, final String pkgName) {
        return Observable.fromCallable(new Callable<String>() {
            private String buildPkgName() throws Exception {
                if ((pkgEntity.pkg == null || pkgEntity.pkg.size() <= 0) && TextUtils.isEmpty(pkgEntity.name)) {
                    return "";
                }
                return StringFormatUtils.nullToEmpty(pkgName);
            }

            @Override
            public String call() throws Exception {
                return buildPkgName();
            }
        });
    }

    private Observable<Item> requestItem() {
        // Each emitted Optional is unwrapped; the callback gets the result even when it is null,
        // and only an item with a card is kept, replacing item and wxPkg so later shares and
        // retries use it.
        return this.itemObservable.map(new Function<Optional<Item>, Item>() {
            private Item toItem(Optional<Item> opt) throws Exception {
                Item result = opt.orElse(null);
                if (MiniAppClient.this.itemResultCallback != null) {
                    MiniAppClient.this.itemResultCallback.onSuccess(0, result);
                }
                if (result != null && result.getCard() != null) {
                    MiniAppClient.this.item = result;
                    MiniAppClient.this.wxPkg = MiniAppClient.this.item.getCard().wxpkg;
                    return result;
                }
                // Exceptions.propagate wraps the Throwable in a RuntimeException, which RxJava
                // turns into onError and so into bindItem's error consumer.
                throw Exceptions.propagate(new Throwable("item request result is null"));
            }

            @Override
            public Item apply(Optional<Item> opt) throws Exception {
                return toItem(opt);
            }
        });
    }

    /**
     * A given item with a card is used directly, otherwise one is fetched through requestItem;
     * either way the card's package name is derived and delivered on the main thread. With no
     * subscribeOn, the work before observeOn runs on the calling thread unless itemObservable
     * switches threads. The DESTROY binding ends the stream with the activity and needs a
     * LifeCycleBaseFragmentActivity context.
     */
    private void bindItem(Item item, final ValueCallback<String> valueCallback) {
        Observable.just(Optional.of(item)).compose(((LifeCycleBaseFragmentActivity) this.context).lifecycleProvider.<Optional<Item>>bindUntilEvent(ActivityEvent.DESTROY)).flatMap(new Function<Optional<Item>, Observable<Item>>() {
            private Observable<Item> resolveItem(Optional<Item> opt) {
                Item result = opt.orElse(null);
                if (result != null && result.getCard() != null) {
                    return Observable.just(result);
                }
                return MiniAppClient.this.requestItem();
            }

            @Override
            public Observable<Item> apply(Optional<Item> opt) throws Exception {
                return resolveItem(opt);
            }
        }).flatMap(new Function<Item, Observable<String>>() {
            private Observable<String> createPkg(Item resolvedItem) {
                // A card whose wxpkg is null throws here, and RxJava routes that to the error
                // consumer below.
                return MiniAppClient.this.createPkgNameObservable(resolvedItem.getCard().wxpkg, resolvedItem.getCard().wxpkg.name);
            }

            @Override
            public Observable<String> apply(Item resolvedItem) throws Exception {
                return createPkg(resolvedItem);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            private void onBindPkg(String pkg) {
                // Ends the request_pkg timer started by startLoadPkg and sets status 0 before the
                // package name, which may be empty, goes to the callback.
                MiniAppClient.this.eventTimer.eventEnd("request_pkg");
                MiniAppClient.this.loadingView.setStatus(0);
                ValueCallback<String> callback = valueCallback;
                if (callback != null) {
                    callback.onReceiveValue(pkg);
                }
            }

            @Override
            public void accept(String pkg) throws Exception {
                onBindPkg(pkg);
            }
        }, new Consumer<Throwable>() {
            private void onBindError(Throwable th) {
                // Any failure, such as a fetched item without a card, ends the timer, shows status
                // 2 for retry and posts a PkgLaunchEvent with an empty name.
                UploadLogManager.debug("MiniAppClientTag", "bindObservable fail: " + th.toString());
                MiniAppClient.this.eventTimer.eventEnd("request_pkg");
                MiniAppClient.this.loadingView.setStatus(2);
                MiniAppEvents.PkgLaunchEvent failEvent = new MiniAppEvents.PkgLaunchEvent();
                failEvent.pkgName = "";
                EventBus.getInstance().post(failEvent);
            }

            @Override
            public void accept(Throwable th) throws Exception {
                onBindError(th);
            }
        });
    }

    public void setApplet(MSApplet applet) {
        this.applet = applet;
    }

    public void setShowShareLayout(boolean show) {
        this.showShareLayout = show;
    }

    public void release() {
        // Marks the client released so startLoadPkg returns false, then unregisters the share
        // receiver if it is still set. Loads already started are not cancelled here; those in
        // loadLocalPkg and bindItem end on the activity's DESTROY event.
        this.released = true;
        Context context = this.context;
        if (context != null) {
            BroadcastReceiver broadcastReceiver = this.shareReceiver;
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
                this.shareReceiver = null;
            }
        }
    }

    public boolean startLoadPkg(ValueCallback<String> valueCallback) {
        // After release, returns false without starting the timer; otherwise returns true at once,
        // and the package path or name arrives later through valueCallback, or the loading view
        // reaches status 2.
        if (this.released) {
            return false;
        }
        // bindItem ends request_pkg on success or failure, while loadLocalPkg ends it only when
        // the path is empty.
        this.eventTimer.eventStart("request_pkg", EventTimer.DEFAULT_DURATION_RANGE);
        this.pkgCallback = valueCallback;
        // Local loading needs both the preference and a package entity from the initial item.
        // Otherwise the item is bound with the same callback, which receives the package name.
        if (this.preferLocalPkg && this.wxPkg != null) {
            loadLocalPkg(valueCallback);
        } else {
            bindItem(this.item, valueCallback);
        }
        return true;
    }
}
