package com.tencent.reading.subscription.data;

/**
 * The "you may like" label row of a subscription list: an item that carries no data and is
 * bound by its own card, so that the label shows above the recommendations.
 */
public class YouMayLikeLabelInfo {
}
