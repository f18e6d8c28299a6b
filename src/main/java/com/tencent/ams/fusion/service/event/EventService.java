/*
 * Service contract that registers Event objects and posts any object as an event; being an
 * ActivityHelper, it can be stored in ServiceManager2.
 */
package com.tencent.ams.fusion.service.event;

import com.tencent.ams.fusion.service.ActivityHelper;

public interface EventService extends ActivityHelper {
    public void register(Event event);

    public void post(Object event);
}
