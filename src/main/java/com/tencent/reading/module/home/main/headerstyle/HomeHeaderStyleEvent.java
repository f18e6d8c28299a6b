/*
 * Event that carries a HomeHeaderStyleInfo over the event bus; the constructor stores whatever
 * info it gets, null included, as is.
 */
package com.tencent.reading.module.home.main.headerstyle;

import com.tencent.reading.homeheaderstyle.model.HomeHeaderStyleInfo;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 首页头部样式事件
 */
public class HomeHeaderStyleEvent extends BaseEvent2 {

    public HomeHeaderStyleInfo info;

    public HomeHeaderStyleEvent(HomeHeaderStyleInfo injectionInfo){
        this.info = injectionInfo;
    }
}
