/*
 * Data-free signal; NewsSearchPresenter hides the input method when it receives one.
 */
package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 隐藏输入法事件
 */
public class SearchEvent2 extends BaseEvent2 {
    public SearchEvent2() {

    }
}
