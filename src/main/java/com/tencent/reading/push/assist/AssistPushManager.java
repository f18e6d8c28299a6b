package com.tencent.reading.push.assist;

import android.content.Context;

import com.tencent.reading.push.bridge.PushAppFacade;

/**
 * Assist push state shared by the launch processors: the context they start other apps' components
 * from (the host application).
 */
public class AssistPushManager {

    public static Context context = PushAppFacade.getApplication();
}
