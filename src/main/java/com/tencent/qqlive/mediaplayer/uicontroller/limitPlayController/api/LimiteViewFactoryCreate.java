/*
 * Creates the limited-play view by reflection and returns it as a plain Object, which the caller
 * has to cast. Null means the class or its constructor could not be found or used.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class LimiteViewFactoryCreate {
    public LimiteViewFactoryCreate() {
    }

    public static Object createLimitPlayView(Context context, UIControllerListener controllerListener, Boolean dlna) {
        Object obj_;
        Class<?>[] paramType = null;
        Object[] obj = null;
        try {
            paramType = new Class[]{Class.forName("android.content.Context")
                    , Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener")
                    , Class.forName("java.lang.Boolean")
            };

            obj = new Object[]{context, controllerListener, dlna};
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.LimitPlayView");
            Constructor<?> ctor = clazz.getConstructor(paramType);
            obj_ = ctor.newInstance(obj);
        } catch (Throwable e) {
            // Only e.toString() goes to the log call, so the stack trace is not passed on, and the
            // error is swallowed as null.
            LogUtil.printTag("", 0, 20, "MediaPlayerMgr", e.toString());
            return null;
        }

        return obj_;
    }
}
