/*
 * Singleton that picks a ChannelAdapter for a feed Item by asking ItemStrategy objects in order
 * and letting the first match build it. The three registered strategies match rssType "0", "1" and
 * "10" and build ChannelHeaderItem, FocusTagItem and QaHeaderItem. Items with no match, including
 * null, yield null.
 */
package com.tencent.reading.rss.channels.adapters;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;

/**
 * feed新样式接入方式
 * <p>
 * 1.新增一个实现ItemStrategy的内部类
 * 2.实现matches, 判断item是否属于自己的种类
 * 3.实现createHolder, 初始化一个Holder, 所有自己的逻辑及样式由此Holder实现
 */
public class FeedItemViewFactory {

	interface ItemStrategy {
		/**
		 * 判断item是否属于自己的类型
		 *
		 * @return true-表示自己的类型
		 */
		boolean matches(Item item);

		ChannelAdapter createHolder(Item item);
	}

	private static final FeedItemViewFactory instance = new FeedItemViewFactory();

	public static FeedItemViewFactory getInstance() {
		return instance;
	}

	private FeedItemViewFactory() {
		// Registration order decides which strategy wins when several match; these three test
		// distinct values, so at most one matches.
		strategies.add(new RssType0Strategy());
		strategies.add(new RssType1Strategy());
		strategies.add(new RssType10Strategy());
	}

	/**
	 * Field initializers run before the constructor body, so this list exists when the constructor
	 * fills it.
	 */
	private ArrayList<ItemStrategy> strategies = new ArrayList<ItemStrategy>();

	public ChannelAdapter findStrategy(Item item) {
		for (ItemStrategy strategy : strategies) {
			if (strategy.matches(item)) {
				// The first match wins, and later strategies are not consulted.
				return strategy.createHolder(item);
			}
		}

		return null;
	}

	/**
	 * 策略一: rssType 为 "0"
	 */
	class RssType0Strategy implements ItemStrategy {
		@Override
		public boolean matches(Item item) {
			// Comparing from the literal handles a null rssType; a null item never matches.
			return item != null && "0".equals(item.getRssType());
		}

		@Override
		public ChannelAdapter createHolder(Item item) {
			return new ChannelHeaderItem(item);
		}
	}

	/**
	 * 策略二: rssType 为 "1"
	 */
	class RssType1Strategy implements ItemStrategy {
		@Override
		public boolean matches(Item item) {
			return item != null && "1".equals(item.getRssType());
		}

		@Override
		public ChannelAdapter createHolder(Item item) {
			return new FocusTagItem(item);
		}
	}

	/**
	 * 策略三: rssType 为 "10"
	 */
	class RssType10Strategy implements ItemStrategy {
		@Override
		public boolean matches(Item item) {
			return item != null && "10".equals(item.getRssType());
		}

		@Override
		public ChannelAdapter createHolder(Item item) {
			return new QaHeaderItem(item);
		}
	}
}
