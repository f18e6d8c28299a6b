package com.tencent.thinker.basecomponent.widget.sliding;

/**
 * 滑动相关的标记接口
 */
public interface SlidingTag {

}
