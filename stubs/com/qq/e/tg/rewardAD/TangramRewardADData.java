/*
 * Stand-in for the Tangram ad SDK's reward-video ad data (an ad SDK: outside code, not rebuilt);
 * the app's listeners only receive it.
 */
package com.qq.e.tg.rewardAD;

public class TangramRewardADData {
}
