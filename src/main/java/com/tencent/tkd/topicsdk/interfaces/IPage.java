/*
 * Plugin page host: gives its Activity and gets or sets its argument Bundle.
 */
package com.tencent.tkd.topicsdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * 插件页面的宿主：页面所在的 Activity 及其参数
 */
public interface IPage {

    Bundle getArguments();

    Activity getActivity();

    void setArguments(Bundle bundle);
}
