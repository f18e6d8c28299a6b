/*
 * Lazily created singleton that keeps the application context and hands initialization to the
 * AliveManager held by AllianceInstanceHolder. getContext returns null until an init overload has
 * run. CsCommManager's static setup reads that context, so init must come before that class loads.
 */
package com.tencent.alliance.alive;

import android.content.Context;
import com.tencent.alliance.alive.core.AliveManager;

public class AllianceAliveManager {
  private static AllianceAliveManager mAllianceAliveManager;
  
  public static synchronized AllianceAliveManager getInstance() {
    if (mAllianceAliveManager == null) {
      mAllianceAliveManager = new AllianceAliveManager();
    }
    
    return mAllianceAliveManager;
  }
  
  private Context mAppContext;
  private AliveManager mImpl;
  
  private AllianceAliveManager() {
    
  }
  
  private boolean init(Context context,
                      boolean autoReport,
                      IPullHelper pullHelper) {
    mAppContext = context.getApplicationContext();
    if (pullHelper != null) {
      pullHelper = null;
    }
    return AllianceInstanceHolder.getCore().init(context, autoReport, pullHelper);
  }

  public Context getContext() {
    return mAppContext;
  }
  
  public boolean init(Context context) {
    // Both public overloads end in the private init with no pull helper.
    return init(context, false);
  }

  public boolean init(Context context, boolean autoReport) {
    return init(context, autoReport, null);
  }
}
