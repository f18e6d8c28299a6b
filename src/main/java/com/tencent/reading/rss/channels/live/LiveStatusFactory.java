/*
 * Abstract factory that pairs a live status with a renderer and an action. Subclasses decide both,
 * and the int kind is stored at construction.
 */
package com.tencent.reading.rss.channels.live;

/**
 * <p/>
 * 状态基础需要用一个类表示，提供：
 * <p/>
 * 1. 基础渲染方法 : 显示到TextView上
 * 2. 创建对应的action : 生成动作的执行者
 * <p/>
 */
public abstract class LiveStatusFactory {
	private final int kind;

	protected LiveStatusFactory(final int kind) {
		this.kind = kind;
	}

	public abstract <STATUS> LiveAction<STATUS> createAction(Object... args);

	public abstract <STATUS, DATA> LiveStatusRenderer<STATUS, DATA> createRenderer();

}
