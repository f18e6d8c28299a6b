/*
 * Builds the bullet-comment manager by loading its implementation class reflectively at run time,
 * so this code holds no direct reference to it. A global switch can turn the whole feature off.
 * The type code picks a surface-backed or a texture-backed instance; both use the same class and
 * constructor and differ only in the boolean passed to it.
 */
package com.tencent.qqlive.mediaplayer.bullet.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.lang.reflect.Constructor;

public class BulletManagerFactory {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SURFACE_BULLET = 1;
    public static final int TYPE_TEXTURE_BULLET = 2;

    /**
     * Returns null when the feature is disabled, for TYPE_NONE or an unknown type, and when the
     * class or its (Context, boolean) constructor cannot be found or construction throws, so
     * callers must null-check the result.
     */
    public static IBulletManager createBulletManager(Context context, int type) {
        if (!UIconfig.BULLET_ENABLE) {
            return null;
        }

        switch(type) {
            case TYPE_SURFACE_BULLET:
                try {
                    Class<?> bulletCls = Class.forName("com.tencent.qqlive.mediaplayer.bullet.BulletController");
                    Constructor cons = bulletCls.getConstructor(Class.forName("android.content.Context"), boolean.class);
                    return (IBulletManager)cons.newInstance(context, false);
                } catch (Throwable throwable) {
                    LogUtil.printTag("", 0, 10, "MediaPlayerMgr", "createBulletManager failed, " + throwable.toString());
                    return null;
                }
            case TYPE_TEXTURE_BULLET:
                try {
                    Class<?> bulletCls = Class.forName("com.tencent.qqlive.mediaplayer.bullet.BulletController");
                    Constructor cons = bulletCls.getConstructor(Class.forName("android.content.Context"), boolean.class);
                    return (IBulletManager)cons.newInstance(context, true);
                } catch (Throwable throwable) {
                    LogUtil.printTag("", 0, 10, "MediaPlayerMgr", "createBulletManager failed, " + throwable.toString());
                    return null;
                }
            case TYPE_NONE:
            default:
                return null;
        }
    }
}
