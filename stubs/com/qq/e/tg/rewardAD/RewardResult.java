/*
 * Stand-in for the Tangram ad SDK's reward result (an ad SDK: outside code, not rebuilt); the
 * app's listeners only receive it.
 */
package com.qq.e.tg.rewardAD;

public class RewardResult {
}
