/*
 * Factory that builds a WebProxy from an activity, its intent, a JS API provider and an index.
 */
package com.tencent.hybrid.proxy;

import android.app.Activity;
import android.content.Intent;

import com.tencent.hybrid.jsapi.JsApiProvider;

public interface Categorizable {
    WebProxy create(Activity activity, Intent intent, JsApiProvider provider, int index);
}
