/*
 * Groups five single-method listener interfaces through which Viola creation code receives login
 * results, named custom events with a JSON payload and bridge callback, dislike report outcomes,
 * action types and button click results.
 */
package com.tencent.thinker.bizmodule.viola.b;

import com.tencent.thinker.bizmodule.viola.module.itf.ViolaBridgeCallback;

import org.json.JSONObject;

/**
 * viola创建所需的回调接口
 */

public interface ViolaCallbacks {

    /**
     * 登录的回调接口
     */
    interface OnLoginListener {
        void onLogin(boolean success);
    }

    /**
     * 自定义事件处理
     */
    interface OnEventProcessListener {
        void onEventProcess(String eventName, JSONObject js, ViolaBridgeCallback callBack);
    }

    /**
     * 提交不感兴趣的接口
     */
    interface OnDislikeReportListener {
        void onDislikeReported(String commentId, boolean success);
    }

    /**
     * 有动作的接口
     */
    interface OnActionClickListener {
        void onActionClicked(int type);
    }

    /**
     * 按钮点击的接口
     */
    interface OnBtnClickListener {
        void onBtnClick(boolean isSuccess);
    }
}
