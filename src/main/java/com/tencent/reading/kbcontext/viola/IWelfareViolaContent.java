/*
 * Service contract for a welfare Viola view: initView builds it, setData feeds two string keys and
 * JSON, subscribeEvent takes a hide callback, with onStop and onDestroy hooks.
 */
package com.tencent.reading.kbcontext.viola;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.annotation.Service;

@Service
public interface IWelfareViolaContent {

    View initView(Context context);

    void onDestroy();

    void onStop();

    void setData(String tgId, String tKey, JSONObject jsData);

    void subscribeEvent(ViolaViewCallback.HideEventCallback callback);
}
