package com.tencent.mtt.weapp.feedback;

import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.util.ResultCallback;

import org.json.JSONObject;

/**
 * @description: js接口处理器
 *
 */
public interface JsApiHandler {
    /**
     * @return 处理器的名称
     */
    String getName();

    /**
     * @description: 处理该jsApi
     *
     * @param jsonObject
     *      js调用该api时，传递过来的参数
     */
    void handle(JSONObject jsonObject);

    /**
     * @description: 处理该jsApi
     *
     * @param jsonObject
     *          js调用该api时，传递过来的参数
     * @param result
     *          处理结果的回调
     */
    void handleWithCallback(JSONObject jsonObject, ValueCallback<Boolean> result);


    /**
     * @description: 处理该jsApi
     *
     * @param jsonObject
     *          js调用该api时，传递过来的参数
     * @param result
     *          处理结果的回调
     */
    public boolean execute(final MSAppletClient client, JSONObject jsonObject, ResultCallback result);
}
