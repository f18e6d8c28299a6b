/*
 * Creates and tracks the applet's web views: one ServiceWebview for service scripts, and
 * PageWebviews kept in a map by id. A backup page web view can be prepared ahead, so
 * obtainPageWebview can hand it out without building a new one. Each page web view that is handed
 * out or prepared is refreshed, stopped and reloaded, in that order. onDestroy tears them all
 * down.
 */
package com.tencent.mtt.weapp.transfer;

import android.app.Activity;
import android.content.Context;

import com.tencent.mtt.weapp.LifecycleDispatcher;
import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.util.ThreadUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebviewManager implements LifecycleDispatcher.LifecycleListener
{
  /**
   * Static, so ids are shared by every manager; the first web view gets 1 and the next gets 2.
   */
  public static int nextWebviewId = 1;

  private ServiceWebview serviceWebview;

  private PageWebview backupWebview = null;

  private HashMap<Integer, PageWebHost> pageWebviews = new HashMap<Integer, PageWebHost>();

  private Activity activity;

  private MSAppletClient appletClient;

  public WebviewManager(MSAppletImpl application)
  {
    weappApp = application;
  }

  /**
   * The service web view is built only once; repeated loadServiceJs and loadPackageJs calls are
   * absorbed by their own guards.
   */
  public void initService(Context context, MSAppletImpl weappApp, WeAppContext packageHost)
  {

    this.appletClient = weappApp.getClient();
    if (serviceWebview == null)
    {
      ThreadUtils2.Tracer.trace("WebviewManager_createServiceWebview");
      serviceWebview = new ServiceWebview(context, weappApp, packageHost);

      ThreadUtils2.Tracer.trace("WebviewManager_serviceWebviewCreated");
    }
    serviceWebview.loadServiceJs();
    serviceWebview.loadPackageJs();
    ThreadUtils2.Tracer.trace("WebviewManager_serviceWebviewInited");
  }

  /**
   * Takes the backup and clears it so it is handed out only once; otherwise builds a new web view.
   */
  public synchronized PageWebview obtainPageWebview(Activity activity, WeAppContext packageHost)
  {
    ThreadUtils2.Tracer.trace("WebviewManager_createPageWebview");
    PageWebview webview;
    if (backupWebview == null)
    {
      webview = createWebview(activity, packageHost);
    } else
    {
      webview = backupWebview;
      backupWebview = null;
    }
    webview.refreshWebView();
    webview.stopWebView();
    webview.reloadWebView();
    return webview;
  }

  public synchronized void prepareBackupWebview(Context context, WeAppContext packageHost)
  {
    // Remembered so that later web views are built on the activity.
    if (context instanceof Activity)
    {
      activity = (Activity) context;
    }
    if (backupWebview == null)
    {
      ThreadUtils2.Tracer.trace("WebviewManager_createBackupWebview");
      backupWebview = createWebview(context, packageHost);
      ThreadUtils2.Tracer.trace("WebviewManager_backupWebviewCreated_" + backupWebview.getId());
    }
    backupWebview.refreshWebView();
    backupWebview.stopWebView();
    backupWebview.reloadWebView();
    ThreadUtils2.Tracer.trace("WebviewManager_backupWebviewInited");
  }

  private synchronized PageWebview createWebview(Context context, WeAppContext packageHost)
  {
    // The remembered activity, when set, replaces the given context.
    if (activity != null)
    {
      context = activity;
    }

    PageWebview webview = new PageWebview(context, weappApp, nextWebviewId, packageHost);
    // Registered at creation, the backup included, so getWebview finds it by id even before it is
    // handed out.
    pageWebviews.put(nextWebviewId, webview);
    nextWebviewId++;
    return webview;
  }

  public synchronized PageWebHost getWebview(int webviewId)
  {
    PageWebHost webview = pageWebviews.get(webviewId);
    return webview;
  }

  public ServiceWebview getServiceWebview()
  {
    return serviceWebview;
  }

  public synchronized void removeWebview(int webviewId)
  {
    // Only unregisters; the web view is not destroyed here.
    pageWebviews.remove(webviewId);
  }

  private MSAppletImpl weappApp;

  @Override
  public void onResume2()
  {
  }

  @Override
  public void onStop()
  {
  }

  /**
   * Points every registered PageWebview, and any created later, at the new activity.
   */
  public synchronized void attachActivity(Activity activity)
  {
    this.activity = activity;
    for (PageWebHost webHost : pageWebviews.values())
    {
      if (webHost instanceof PageWebview)
      {
        ((PageWebview) webHost).replaceContext(activity);
      }
    }
  }

  @Override
  public void onPause2()
  {
  }

  public synchronized List<Integer> getPageWebviewIds()
  {
    List<Integer> list = new ArrayList<Integer>();
    for (PageWebHost webHost : pageWebviews.values())
    {
      if (webHost instanceof PageWebview)
      {
        list.add(webHost.getId());
      }
    }
    return list;
  }

  @Override
  public synchronized void onDestroy()
  {
    // Destroys every registered host and clears the map, then destroys the service and backup web
    // views.
    if(pageWebviews!=null){
      for(PageWebHost webview : pageWebviews.values())
      {
        webview.destroy();
      }
      pageWebviews.clear();
    }
    if(serviceWebview!=null){
      serviceWebview.destroy();
    }
    if(backupWebview!=null){
      backupWebview.destroy();
      backupWebview=null;
    }
  }
}
