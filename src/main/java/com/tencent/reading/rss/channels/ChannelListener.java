package com.tencent.reading.rss.channels;

/**
 * Maps an item to its int type for a channel's list (TitleLayoutHelper, IFeedsService and the
 * special-report lists call get(Item)). The same contract stands as ItemScorer, so this joins it.
 */
public interface ChannelListener extends ItemScorer {
}
