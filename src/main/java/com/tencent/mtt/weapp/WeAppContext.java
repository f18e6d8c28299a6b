/*
 * Holds the per-applet services and UI objects that the rest of the code reaches through one
 * shared reference. Setup runs in stages: the constructor stores the applet implementation, init
 * injects the thread and service managers, initUI builds the page router and client for an
 * Activity, and setters supply the packages. Getters return null for anything whose stage has not
 * run yet. The stages depend on each other, so their order matters.
 */
package com.tencent.mtt.weapp;

import android.app.Activity;

import com.tencent.mtt.network.WeAppNetworkManager;
import com.tencent.mtt.network.WeAppRequestManager;
import com.tencent.mtt.network.socket.SocketTaskManager;
import com.tencent.mtt.weapp.feedback.JsApiHandler;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.audio.AudioPlayerManager;
import com.tencent.mtt.weapp.audio.MediaPlayerComponent;
import com.tencent.mtt.weapp.module.api.request.JsApiRequest;
import com.tencent.mtt.weapp.module.api.device.AccelerometerListener;
import com.tencent.mtt.weapp.module.api.device.OrientationListener;
import com.tencent.mtt.weapp.storage.StorageManager2;
import com.tencent.mtt.weapp.overlay.OverlayLayout;
import com.tencent.mtt.weapp.pkg.CommonPackage;
import com.tencent.mtt.weapp.pkg.WeAppMainPackage;
import com.tencent.mtt.weapp.transfer.WebviewManager;
import com.tencent.mtt.weapp.util.ThreadUtils2;

public class WeAppContext {

    private PageRouter pageManager;

    private WeAppClientImpl weAppClient;

    // 容器代理层
    private MSAppletClient applet;

    private MSAppletImpl appContext;

    private WebviewManager transferManager;

    private CommonPackage packageLoader;

    private WeAppMainPackage mainPackage;

    private ThreadUtils2 mainThread;

    // 与webview通信的JS API处理中心
    private JsApiRequest request;

    // 网络请求控制
    private WeAppRequestManager networkManager;

    private SocketTaskManager httpClient;

    private AudioPlayerManager apiDispatcher;

    private MediaPlayerComponent nativeApiRegistry;

    private AccelerometerListener jsInvoker;

    private OrientationListener jsCallbackRegistry;

    private StorageManager2 eventDispatcher;

    private WeAppNetworkManager networkConfig;

    public WeAppContext(MSAppletImpl appContext) {
        this.appContext = appContext;
    }

    /**
     * Must run before initUI, which calls attachActivity on transferManager. It must also run
     * before any WeAppClientImpl task is posted, since those tasks go through getMainThread.
     */
    public void init(ThreadUtils2 thread, WebviewManager transferManager, WeAppRequestManager networkManager, SocketTaskManager httpClient, AudioPlayerManager apiDispatcher, AccelerometerListener jsInvoker, OrientationListener jsCallbackRegistry, StorageManager2 eventDispatcher, WeAppNetworkManager networkConfig, MediaPlayerComponent nativeApiRegistry) {
        this.mainThread = thread;
        this.transferManager = transferManager;
        this.networkManager = networkManager;
        this.httpClient = httpClient;
        this.apiDispatcher = apiDispatcher;
        this.jsInvoker = jsInvoker;
        this.jsCallbackRegistry = jsCallbackRegistry;
        this.eventDispatcher = eventDispatcher;
        this.networkConfig = networkConfig;
        this.nativeApiRegistry = nativeApiRegistry;

    }

    public MSAppletImpl getAppContext() {
        return appContext;
    }

    public PageRouter getPageManager() {
        return pageManager;
    }

    public WeAppClientImpl getWeAppClient() {
        return weAppClient;
    }

    /**
     * Source of the service webview that WeAppClientImpl pauses and resumes.
     */
    public WebviewManager getTransferManager() {
        return transferManager;
    }

    public void setPackageLoader(CommonPackage packageLoader) {
        this.packageLoader = packageLoader;
    }

    public CommonPackage getPackageLoader() {
        return packageLoader;
    }

    /**
     * WeAppClientImpl.saveTempFile reads both the file bytes and the app version through this
     * package, so it must be set before that call.
     */
    public void setMainPackage(WeAppMainPackage mainPackage) {
        this.mainPackage = mainPackage;
    }

    public WeAppMainPackage getMainPackage() {
        return mainPackage;
    }

    /**
     * Each call creates a fresh PageRouter and WeAppClientImpl bound to this Activity, replacing
     * earlier ones, and attaches the Activity to the transfer manager.
     */
    public void initUI(Activity activity, MSAppletClient applet, MSAppletClient client, OverlayLayout overlayLayout) {
        this.applet = client;
        this.pageManager = new PageRouter(activity, this, overlayLayout);
        this.weAppClient = new WeAppClientImpl(activity, this);
        transferManager.attachActivity(activity);
    }

    public SocketTaskManager getHttpClient() {
        return httpClient;
    }

    public AudioPlayerManager getApiDispatcher() {
        return apiDispatcher;
    }

    public MediaPlayerComponent getNativeApiRegistry() {
        return nativeApiRegistry;
    }

    public StorageManager2 getEventDispatcher() {
        return eventDispatcher;
    }

    public AccelerometerListener getJsInvoker() {
        return jsInvoker;
    }

    public OrientationListener getJsCallbackRegistry() {
        return jsCallbackRegistry;
    }

    public WeAppRequestManager getNetworkManager() {
        return networkManager;
    }

    /**
     * The thread that WeAppClientImpl posts all its window and dialog work to.
     */
    public ThreadUtils2 getMainThread() {
        return mainThread;
    }

    /**
     * Needs initUI to have run, because the handler takes its Activity from pageManager; each call
     * replaces the previous request handler.
     */
    public void createRequest(String path, String baseUrl) {
        this.request = new JsApiHandler(pageManager.getActivity(), path, baseUrl);
    }

    public JsApiRequest getRequest() {
        return request;
    }
}
