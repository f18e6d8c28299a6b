/*
 * Stand-in for the Tangram ad SDK's reward-video listener (an ad SDK: outside code, not served by
 * any registry, not rebuilt), with the callbacks that the app's listeners implement.
 */
package com.qq.e.tg.rewardAD;

import com.qq.e.comm.util.AdError;

public interface TangramRewardADListener {

    void onADLoad();

    void onADCached();

    void onADShow();

    void onADExpose();

    void onADPlay(TangramRewardADData data);

    void onReward();

    void onReward(RewardResult result);

    void onADClick();

    void onADComplete();

    void onADClose();

    void onError(AdError error);
}
