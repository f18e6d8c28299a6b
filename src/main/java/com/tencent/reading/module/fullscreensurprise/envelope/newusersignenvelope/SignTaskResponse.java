/*
 * Parsed sign-task result; isSuccess depends only on ret being 0, and isDataEmpty returns false
 * for every response.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope;

import com.tencent.reading.subscription.response.BaseResponse;

/**
 * 标记签到任务状态返回值
 */
public class SignTaskResponse implements BaseResponse {

    /**
     * 0:成功
     */
    public int ret;

    public String msg;

    @Override
    public boolean isSuccess() {
        return ret == 0;
    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }
}
