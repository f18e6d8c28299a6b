/*
 * Gives bridge modules the hosting page's id, Android context, root view, page-action callbacks
 * and underlying instance object.
 */
package com.tencent.thinker.bizmodule.viola.module.itf;

import android.content.Context;
import android.view.View;

import com.tencent.thinker.bizmodule.viola.ViolaPageActions;

public interface IInstance {

    String getInstanceId();

    Context getContext();

    View getRootView();

    ViolaPageActions getCallbackInterface();

    Object getInstance();
}
