/*
 * Declares an empty deprecated subclass of Android's AliasActivity that adds no behavior.
 */
package com.tencent.reading.webview;

import android.app.AliasActivity;

@Deprecated
/**
 * 禁止该类被新的引入！
 */
public class WebBrowserActivity extends AliasActivity {
}
