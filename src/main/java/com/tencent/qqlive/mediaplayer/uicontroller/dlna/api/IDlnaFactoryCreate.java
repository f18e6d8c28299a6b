/*
 * Creates the DLNA controller view through reflection, so the UI module can be missing without
 * breaking the build. Callers must handle a null return, which covers every failure.
 * assetsFilePath is a shared static that is written only by initPlayerAssets.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.dlna.api;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class IDlnaFactoryCreate {

    public static String assetsFilePath;

    public static IDlnaController createDlnaMediaController(Context context, UIControllerListener controllerListener, ViewGroup uiRootView) {

    	IDlnaController idlnaIm = null;
        Class<?>[] paramType = null;
        Object[] obj = null;

        try {
            // getConstructor needs an exact match, so the target class must declare a public
            // constructor with exactly these three types in this order.
            paramType = new Class[]{Class.forName("android.content.Context")
                    , Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener")
                    , Class.forName("android.view.ViewGroup")
            };
            obj = new Object[]{context, controllerListener, uiRootView};
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.dlna.DlnaControllerView");
            Constructor<?> ctor = clazz.getConstructor(paramType);
            idlnaIm = (IDlnaController) ctor.newInstance(obj);

        } catch (Throwable e) {
            LogUtil.e("MediaPlayerMgr", e);
            // Any Throwable is logged and mapped to null, including a constructor exception
            // wrapped by newInstance and a failed IDlnaController cast.
            return null;
        }

        return idlnaIm;
    }

    public IDlnaFactoryCreate() {
    }

    public static void initPlayerAssets(String phoneId) {
        assetsFilePath = phoneId;
    }

}
