package com.tencent.tkd.kbinterface;

import android.content.Context;

import org.json.JSONObject;

/**
 * topic-sdk插件接口类
 */
public interface ITopicSDKPluginInterface {

    /**
     * 初始化的调用接口函数
     * @param interfaceImpl 宿主提供的必要的功能接口类
     */
    void init(final ITopicSDKHostInterface interfaceImpl);

    /**
     * 执行动作的调用接口函数
     * @param context 上下文信息
     * @param action 相关key和action
     * @param callback 回调接口
     */
    void action(final Context context, final JSONObject action, final IActionCallback callback);

}
