/*
 * Opens a Bundle-described plugin page from a Context, or from an Activity for a result.
 */
package com.tencent.tkd.topicsdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 页面打开类：bundle 描述要打开的插件页面
 */
public interface IPageOpener {

    void openPage(Context context, Bundle bundle);

    void openPageForResult(Activity activity, Bundle bundle, int requestCode);
}
