/*
 * Host contract: supplies an Android context and a reload action, extending HybridHost.
 */
package com.tencent.vas.component.webview.ui;

import android.content.Context;

import com.tencent.hybrid.host.HybridHost;

public interface WebViewHost extends HybridHost {
  Context getHostContext();
  void reload();
}
