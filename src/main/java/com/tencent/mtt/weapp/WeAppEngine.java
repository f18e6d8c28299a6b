/*
 * Runs one mini-app instance through its lifecycle: the constructor builds the shared WeAppContext
 * and registers device, network, audio and webview modules with a LifecycleDispatcher. Three
 * readiness events (UI attached, common package ready, app package ready) may arrive in any order,
 * and each calls initModules. loadApp only queues two runnables. runPendingCallbacks runs them
 * once all three flags are true, whichever call comes last. The volatile state field (0 none, 1
 * loaded, 2 destroyed) gates every public call, so page queries and events are ignored until
 * launch and after destroy.
 */
package com.tencent.mtt.weapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.network.WeAppNetworkManager;
import com.tencent.mtt.network.WeAppRequestManager;
import com.tencent.mtt.network.socket.SocketTaskManager;
import com.tencent.mtt.weapp.audio.AudioPlayerManager;
import com.tencent.mtt.weapp.audio.MediaPlayerComponent;
import com.tencent.mtt.weapp.module.api.device.AccelerometerListener;
import com.tencent.mtt.weapp.module.api.device.OrientationListener;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.overlay.OverlayLayout;
import com.tencent.mtt.weapp.pkg.CommonPackage;
import com.tencent.mtt.weapp.pkg.WeAppMainPackage;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.storage.StorageManager2;
import com.tencent.mtt.weapp.transfer.WebviewManager;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.ThreadUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeAppEngine {

  /**
   * 0: none; 1: loaded; 2: destroyed;
   */
  private volatile int state = 0;
  
  /**
   * weapp应用的运行时数据，一个应用生命周期内唯一
   */
  private WeAppContext runtime;
  
  /**
   * Set only by loadRunnable for the debug package, and exposed through getStateJson.
   */
  private Object qbDebugKey; //只供debug版本使用
  
  private LifecycleDispatcher moduleRegistry;
  
  private boolean uiReady;   // activity has ready for laying out pageframe.
  private boolean commonPkgLoaded; // commonPkg ready.
  private boolean appPkgLoaded; // appPkg ready.
  
  private PageRouter page;   // page manager
  
  private String currentPath;
  private WeAppClientImpl jsBridge;
  
  /**
   * Queued by loadApp and held until all three readiness flags are set; each is run once and then
   * nulled.
   */
  private Runnable appPkgRunnable, loadRunnable;
  
  private WeAppMainPackage mainPackage = null; // appPkg object.
  private CommonPackage commonPackage;
  
  private MSAppletImpl host;
  
  /**
   * Must run on the main thread; runtime and moduleRegistry are created before setupModules
   * because the modules take the runtime and register with the dispatcher.
   */
  public WeAppEngine(Context context, MSAppletImpl impl) {
	ThreadUtils2.assertMainThread();
	ThreadUtils2.Tracer.trace("WeAppEngine_ctor");
	
	commonPackage = new CommonPackage(context, "");
	
	// 主体数据
	host = impl;
	runtime = new WeAppContext(host);
	moduleRegistry = new LifecycleDispatcher();
	
	this.setupModules(context, host);
  }
  
  /**
   * Only listeners added here receive resume, pause, stop and destroy dispatches; the request
   * manager, storage manager and ThreadUtils2 instance are passed to runtime.init but never
   * registered.
   */
  private void setupModules(Context context, MSAppletImpl impl) {
	WebviewManager webviewManager = new WebviewManager(impl);
	moduleRegistry.addListener(webviewManager);
	
	WeAppRequestManager requestManager = new WeAppRequestManager();
	
	WeAppNetworkManager networkManager = new WeAppNetworkManager(context, runtime);
	moduleRegistry.addListener(networkManager);
	
	AudioPlayerManager audioManager = new AudioPlayerManager();
	moduleRegistry.addListener(audioManager);
	
	MediaPlayerComponent mediaPlayerComponent = new MediaPlayerComponent(context);
	moduleRegistry.addListener(mediaPlayerComponent);
	
	StorageManager2 storageManager = new StorageManager2(context);
	
	AccelerometerListener accelerometerListener = new AccelerometerListener(context);
	moduleRegistry.addListener(accelerometerListener);
	
	OrientationListener orientationListener = new OrientationListener(context);
	moduleRegistry.addListener(orientationListener);
	
	SocketTaskManager socketManager = new SocketTaskManager(runtime);
	moduleRegistry.addListener(socketManager);
	
	ThreadUtils2 threadUtils2 = new ThreadUtils2();
	
	runtime.init(threadUtils2, webviewManager, requestManager, socketManager, audioManager, accelerometerListener,
		orientationListener, storageManager, networkManager, mediaPlayerComponent);
	
  }
  
  public WeAppMainPackage getMainPackage() {
	return mainPackage;
  }
  
  /**
   * initialize UI component.
   */
  public void onUIReady(Activity activity, MSAppletClient client, MSAppletClient client2, OverlayLayout l) {
	ThreadUtils2.assertMainThread();
	// Repeat calls and calls after onDestroy are ignored, so UI attachment happens at most once.
	if (state == 2 || uiReady) return;
	
	ThreadUtils2.Tracer.trace("WeappEngine_onUIReady");
	
	uiReady = true;
	
	// The page router and JS bridge come from the runtime, so they can only be fetched and
	// registered after attachUI.
	runtime.attachUI(activity, client, client2, l);
	
	page = runtime.getPageManager();
	
	jsBridge = runtime.getWeAppClient();
	
	moduleRegistry.addListener(page);
	moduleRegistry.addListener(jsBridge);
	
	this.initModules(activity);
	this.runPendingCallbacks();
  }
  
  public void onCommonPkgReady(Context context, String path) {
	ThreadUtils2.assertMainThread();
	if (state == 2 || commonPkgLoaded) return;
	
	host.getEventParams().put("comPkgRd", String.valueOf(System.currentTimeMillis()));
	
	ThreadUtils2.Tracer.trace("WeappEngine_onCommonPkgReady");
	commonPkgLoaded = true;
	runtime.setCommonPackage(commonPackage);
	
	this.initModules(context);
	this.runPendingCallbacks();
  }

  public void onAppPkgReady(Context context, String path) {
    Log.d("weapp", "onAppPkgReady:" + path);
	ThreadUtils2.assertMainThread();
	if (state == 2 || appPkgLoaded) return;
	
	host.getEventParams().put("appPkgRd", String.valueOf(System.currentTimeMillis()));
	
	ThreadUtils2.Tracer.trace("WeappEngine_onAppPkgReady");
	// The package is built from the path given here, and the runtime sees it before appPkgRunnable
	// reads it through getMainPackage.
	mainPackage = new WeAppMainPackage(path);
	runtime.setMainPackage(mainPackage);
	
	appPkgLoaded = true;
	
	this.initModules(context);
	this.runPendingCallbacks();
  }
  
  /**
   * called when UI, commonPkg or appPkg becomes ready.
   */
  public void initModules(Context context) {
	runtime.getTransferManager().prepareBackupWebview(context, runtime);
	runtime.getTransferManager().initService(context, host, runtime);
	
  }
  
  /**
   * appPkgRunnable must run first: it fills in the main package and currentPath, and loadRunnable
   * then passes currentPath to page.initUI.
   */
  private void runPendingCallbacks() {
	if (uiReady && commonPkgLoaded && appPkgLoaded) {
	  
	  if (appPkgRunnable != null) {
		appPkgRunnable.run();
		appPkgRunnable = null;
	  }
	  
	  if (loadRunnable != null) {
		loadRunnable.run();
		loadRunnable = null;
	  }
	}
  }

  /**
   * Launches the app described by params. The launch runs once UI, commonPkg and appPkg are all ready.
   */
  public void loadApp(final JSONObject params) {
	ThreadUtils2.assertMainThread();
	
	final String name = params.optString("package", "");
	final String title = params.optString("title", "");
	String pkgName = params.optString("dbgPkgName", "");
	final String keyword = params.optString("keyword", "");
	final String appId = params.optString("appid", "0");
	final String entry = params.optString("entry", "");
	final String path = params.optString("path", "");
	final String aid = params.optString("aid", "");
	params.optLong("launchtime", 0);
	
	// For the debug package, an empty dbgPkgName becomes "debug_qb_weapp" and the suffix is added,
	// so "foo" becomes "foo.wxapkg". Otherwise an empty dbgPkgName falls back to the package name.
	final boolean isDebug = name.equals("debug_qb_weapp.wxapkg");
	if (isDebug) {
      if (TextUtils.isEmpty(pkgName)) {
        pkgName = "debug_qb_weapp";
      }

	  if (!pkgName.endsWith(".wxapkg")) {
	    pkgName = pkgName + ".wxapkg";
	  }
	}

	if (TextUtils.isEmpty(pkgName)) {
	  pkgName = name;
	}

        final String  _pkgName = pkgName;
	
	// A second call while a launch is pending, after launch or after destroy does nothing; the
	// early parsing above has no side effects.
	if (state == 1 || state == 2 || loadRunnable != null) {
	  return;
	}
	
	ThreadUtils2.Tracer.trace("WeappEngine_loadWeApp: " + pkgName);
	appPkgRunnable = new Runnable() {
	  @Override
	  public void run() {
		ThreadUtils2.Tracer.trace("WeappEngine_AppPkgReadyRunnable: " + _pkgName);
		runtime.getMainPackage().init(appId, _pkgName, entry, title);
		runtime.getMainPackage().setAid(aid);

                String currentUrl = path;

		// Only when no explicit path is given does the entry page come from app config, with the
		// keyword added; for example "pages/index" plus keyword "abc" gives
		// "pages/index?searchkey=abc".
		if (TextUtils.isEmpty(currentUrl)) {
		  currentUrl = runtime.getMainPackage().getAppConfig().optString("entryPagePath", "");
		  if (!TextUtils.isEmpty(keyword)) {
			currentUrl += "?searchkey=" + keyword;
		  }
		} 
		
		currentPath = currentUrl;
		
		loadApp(runtime.getPageManager().getLaunchConfig());
		runtime.getTransferManager().getServiceWebview().loadPage(entry, currentPath, appId);
		
		runtime.createRequest(_pkgName, entry);
		
	  }
	};
	
	loadRunnable = new Runnable() {
	  @Override
	  public void run() {
		// Checks again at run time, because destroy may have happened while the runnable waited
		// for readiness.
		if (state == 2 || state == 1 || runtime.getMainPackage() == null) {
		  return;
		}
		
		ThreadUtils2.Tracer.trace("WeappEngine_LoadRunnable: " + _pkgName);
		AppletLog.logWarn("WeappEngine_loadWeApp", String.format("name:%s appid:%s keyword:%s pagePath:%s", _pkgName, appId, keyword, path));

		if (isDebug) {
		  // 获取qb 调试使用的落地页宿主定义的key
              try {
                  qbDebugKey = runtime.getMainPackage().getLaunchParams().get("qbDebugKey");
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
		
		page.initUI(currentPath);
        if (runtime.getAppContext() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "launch");
            runtime.getAppContext().reportEvent(ReportEvent.MS_EVENT_LAUNCH_SUCCESS, params);
        }
		// Setting state to 1 here is what unlocks dispatchEvent, onResume, onPause and the page
		// query methods.
		state = 1;

                moduleRegistry.dispatchStop();
	  }
	};
	
	this.runPendingCallbacks();
  }

  /**
   * Posts a native event to the page router; dropped unless the app is loaded.
   */
  public void dispatchEvent(final String eventName, final String data) {
	// The state is checked when the posted task runs, not when it is posted, so an event posted
	// just before destroy is dropped.
	ThreadUtils2.post(new Runnable() {
	  @Override
	  public void run() {
		if (state != 1)
		  return;
		
		page.launchApp(eventName, data);
	  }
	});
  }
  
  public void onResume() {
    if (state == 1) {
      moduleRegistry.dispatchResume();
    }
  }
  
  public void onPause() {
    if (state == 1) {
      moduleRegistry.dispatchPause();
    }
  }
  
  public void onDestroy() {
    ThreadUtils2.assertMainThread();
    
    state = 2;
    moduleRegistry.dispatchDestroy();
  }

  /**
   * Returns true at once if the current page can go back itself. Otherwise it returns whatever the
   * router's navigateBack(1, null) reports.
   */
  public boolean canGoBack() {
    if (state != 1)
      return false;
    
	if (page != null) {
	  if (page.getCurrentPage() != null && page.getCurrentPage().canNavigateBack()) {
		return true;
	  }
	  
	  return page.navigateBack(1, null);
	}
	
	return false;
  }

  public String getCurrentPath() {
	if (state != 1)
	  return null;
	
    return (page != null && page.getCurrentPage() != null && page.getCurrentPage().getPageInfo() != null) ? page.getCurrentPage().getPageInfo().getPath() : null;
  }

  public void goHome() {
	this.dispatchEvent("HOME", "HOME");
  }

  public void setSnapshot(Bitmap bitmap) {
	if (state != 1)
	  return;
    if (page != null && page.getCurrentPage() != null) {
      page.getCurrentPage().setSnapshot(bitmap);
    }
  }

  public void onBackPressed() {
	if (state != 1)
	  return;

	if (page != null) {
	  page.resetNavBar();
	}
  }

  public void callPageMethod(String event, Object...args) {
	if (state != 1)
	  return;
    if (page != null) {
      page.onGestureEvent(event, args);
    }
  }

  public String getCurrentTitle() {
	if (state != 1)
	  return null;
	
    return (page != null && page.getCurrentPage() != null && page.getCurrentPage().getPageInfo() != null) ? page.getCurrentPage().getPageInfo().getTitle() : null;
  }

  public PageRouter getPage() {
    return page;
  }

  /**
   * JSONObject.putOpt skips null values, so before launch the path and title keys are simply
   * absent.
   */
  public JSONObject getStateJson() {
    String path = getCurrentPath();
    String title = getCurrentTitle();        

    JSONObject data = new JSONObject();
    try {
      data.putOpt("currentPath", path);
      data.putOpt("currentTitle", title);
      data.putOpt("qbDebugKey", qbDebugKey);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return data;
  }

  public boolean isLaunched() {
    return state == 1;
  }

  public WeAppContext getRuntime() {
    return runtime;
  }

}
