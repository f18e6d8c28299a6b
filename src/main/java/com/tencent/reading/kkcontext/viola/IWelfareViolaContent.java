/*
 * Declares a service contract for embedded content: it creates its view, receives module, page and
 * JSON data, handles the stop and destroy lifecycle steps, and takes a callback for hide events.
 */
package com.tencent.reading.kkcontext.viola;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.annotation.Service;

@Service
public interface IWelfareViolaContent {
    View initView(Context context);

    void onStop();

    void onDestroy();

    void setData(String module, String page, JSONObject data);

    void subscribeEvent(ViolaViewCallback.HideEventCallback callback);
}
