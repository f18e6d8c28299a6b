/*
 * Contract for running an action on a status passed as varargs, as ReserveTask does with Boolean
 * flags.
 */
package com.tencent.reading.rss.channels.live;

/**
 * 对一个状态执行的动作
 */
public interface LiveAction<STATUS> {

	void perform(STATUS... reserved);

}
