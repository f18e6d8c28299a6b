/*
 * Implements the header style service by wrapping the given info in a HomeHeaderStyleEvent and
 * posting it on the shared EventBus, so that subscribers, not the caller, act on it.
 */
package com.tencent.reading.module.home.main.headerstyle;

import com.tencent.reading.homeheaderstyle.model.HomeHeaderStyleInfo;
import com.tencent.reading.homeheaderstyle.service.IHomeHeaderStyleService;
import com.tencent.thinker.framework.base.event.EventBus;

public class HomeHeaderStyleService implements IHomeHeaderStyleService{

    @Override
    public void postHomeHeaderStyleEvent(HomeHeaderStyleInfo info) {
        HomeHeaderStyleEvent event = new HomeHeaderStyleEvent(info);
        EventBus.getInstance().post(event);
    }
}
