/*
 * Holds the envelope coin reply fields; isDataEmpty always returns false.
 */
package com.tencent.reading.module.home.main.envelope;

import com.tencent.reading.subscription.response.BaseResponse;

public class EnvelopeCoinResult implements BaseResponse {
    /**
     * Stays 0 when the reply has no ret key, so isSuccess then returns true.
     */
    public int code;
    public String message;
    public int coinAvailable = 0;
    public int totalTaskCoins;
    @Override
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

}
