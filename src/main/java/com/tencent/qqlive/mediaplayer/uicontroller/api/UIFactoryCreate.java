/*
 * Builds the player's UI controller by reflection, so this code works even when that controller
 * class is not packaged. A null result means no default interface. The static assetsFilePath is
 * only written by initPlayerAssets and is not read here.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.api;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/***
 * 负责通过反射创建IUIController实例对象，如果没有jar包不影响api调用流程，但不会出现默认界面
 *
 */
public class UIFactoryCreate {

    public static String assetsFilePath;

    public UIFactoryCreate() {
    }

    /***
     * 创建实例对象
     * @param context
     * @return
     */
    public static IUIController createMediaController(Context context) {

    	IUIController ui;
        Class<?>[] paramType = null;
        Object[] args = null;

        try {
            // This check sits inside the try and before any class lookup, so NONE_STYLE returns
            // null without logging an error.
            if (UIconfig.mScheme == UIconfig.SCHEME.NONE_STYLE) {
                return null;
            }
            paramType = new Class[]{Class.forName("android.content.Context")};
            args = new Object[]{context};
            Class<?> clazz = Class.forName("com.tencent.qqlive.mediaplayer.uicontroller.UIController");//如果不存在则返回空
            Constructor<?> ctor = clazz.getConstructor(paramType);
            // A missing class, a missing Context constructor, an exception thrown by the
            // constructor, or a failed cast to IUIController are all caught below and give null.
            ui = (IUIController) ctor.newInstance(args);
            
            return ui;


        } catch (Throwable e) {
            LogUtil.e("MediaPlayerMgr", e);
        }
        return null;
    }


    public static void initPlayerAssets(String phoneId) {
        assetsFilePath = phoneId;
    }

}
