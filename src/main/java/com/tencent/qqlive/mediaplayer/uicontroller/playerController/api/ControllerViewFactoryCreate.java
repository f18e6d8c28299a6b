/*
 * Each method resolves a UI class by name, finds its public constructor with an exact parameter
 * list, and calls that constructor with the given arguments. Every result is returned as an Object
 * for the caller to cast. Any Throwable, whether from lookup, a signature mismatch or the
 * constructor itself, is reported through printTag and turned into null, so callers must
 * null-check before use.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController.api;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/**
 * 利用反射来实例化其他类 防止在只有提供base包（没有界面）的情况下。无法进行切入，防止出现错误
 */
public class ControllerViewFactoryCreate {
    public ControllerViewFactoryCreate() {
    }


    public static Object createLoading(Context context) {
        Object obj_;
        Class<?>[] paramType = null;
        Object[] obj = null;


        try {
            paramType = new Class[]{Class.forName("android.content.Context")};

            obj = new Object[]{context};
            // Loading needs a public constructor that takes only a Context.
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.playerController.Loading");
            Constructor<?> ctor = clazz.getConstructor(paramType);
            obj_ = ctor.newInstance(obj);
        } catch (Throwable e) {
            // A missing Loading class is logged with e.toString() and yields null rather than an
            // exception.
            LogUtil.printTag("", 0, 20, "MediaPlayerMgr", e.toString());
            return null;
        }

        return obj_;
    }

    public static Object createMediaControllerView(Context context, UIControllerListener controllerListener, Boolean dlna, boolean danmu_ver_srceen) {
        Object obj_;
        Class<?>[] paramType = null;
        Object[] obj = null;
        try {
            // Both flag slots are Boolean wrappers, so MediaControllerView must declare Boolean
            // parameters for them. A primitive boolean signature would not match.
            paramType = new Class[]{Class.forName("android.content.Context")
                    , Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener")
                    , Class.forName("java.lang.Boolean")
                    , Class.forName("java.lang.Boolean")
            };

            // danmu_ver_srceen is a primitive boolean and is autoboxed to Boolean here, so it
            // matches the fourth declared slot.
            obj = new Object[]{context, controllerListener, dlna, danmu_ver_srceen};
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.playerController.MediaControllerView");
            Constructor<?> ctor = clazz.getConstructor(paramType);
            obj_ = ctor.newInstance(obj);
        } catch (Throwable e) {
            LogUtil.printTag("", 0, 20, "MediaPlayerMgr", e.toString());
            return null;
        }

        return obj_;
    }

    public static Object createPlayError(Context context, int scheme, int theme, int showtimes, String phoneId, Object player, UIControllerListener controllerListener) {
        Object obj_;
        Class<?>[] paramType = null;
        Object[] obj = null;


        try {

            // Integer.class rather than int.class means Playerror must declare Integer parameters.
            // The int arguments are autoboxed when the array is built. The player slot is typed
            // Object, so the constructor must declare Object there, whatever player instance is
            // passed.
            paramType = new Class[]{Class.forName("android.content.Context")
                    , Integer.class
                    , Integer.class
                    , Integer.class
                    , Class.forName("java.lang.String")
                    , Object.class
                    , Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener")
            };

            obj = new Object[]{context, scheme, theme, showtimes, phoneId, player, controllerListener};
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.playerController.Playerror");
            Constructor<?> ctor = clazz.getConstructor(paramType);
            obj_ = ctor.newInstance(obj);
        } catch (Throwable e) {
            LogUtil.printTag("", 0, 20, "MediaPlayerMgr", e.toString());
            return null;
        }

        return obj_;
    }

}
