/*
 * Parsed coin configuration reply; a return code of zero counts as success.
 */
package com.tencent.reading.module.home.main.coin;

public class CoinConfig {

    public int retCode;
    public String message;
    public int coinAvailable; //可领金币
    public int totalTaskCoins; //任务金币总数

    public boolean isSuccess(){
        return retCode == 0;
    }
}
