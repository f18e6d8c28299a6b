package com.tencent.mtt.weapp.export;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.AppletEngine;
import com.tencent.mtt.weapp.PkgPreloader;
import com.tencent.mtt.weapp.export.pkg.MSPkgRequester;
import com.tencent.mtt.weapp.export.pkg.MSPkgResult;
import com.tencent.mtt.weapp.transfer.EngineInitializer;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Method;

/**
 * Each entry point has two forms. The first uses the engine built into this dex. The second takes
 * a BaseDexClassLoader and calls static methods of com.tencent.mtt.weapp.MSFactoryImpl in that dex
 * by reflection.
 */
public class MSFactory
{
    public static final boolean EXPORT_DEBUG_DEX_LOCAL = true;
    
    public static final String EXPORT_ENGINE_PLUGIN_NAME = "com.tencent.mtt.weapp";
    
    public static final String EXPORT_DEX_JAR_NAME = "weapp_dex.jar";
    
    public static final String EXPORT_VERSION_INFO_NAME = "info.properties";
    
    public static final String EXPORT_COMMON_PKG_NAME = "common.wxapkg";
    
    public static final int EXPORT_OVERRIDE_ENGINE_VERSION = 9999999;
    
    public static final String EXPORT_BUILD_NO = "LOCAL";
    
    public static final String EXPORT_BUILD_TIMESTAMP = "2020-07-07 11:19:11";
    
    /**
     *  创建 MSApplet 实例，不传 dex，使用 engine 自带的 dex。
     * @param context     Context 或 Activity
     * @param msClient    MSAppletClient 实现类
     * @param pkgRequester  自定义请求器实现类
     * @param appid       pkg appid
     * @return MSApplet
     */
    public static MSApplet createMSInstance(Context context, MSAppletClient msClient, MSPkgRequester pkgRequester, String appid)
    {
        MSApplet msInstance;
        
        // pkgRequester may be null, because the shorter overload passes null.
        msInstance = new AppletEngine(context, msClient, pkgRequester, appid);
        return msInstance;
    }
    
    /**
     *  创建 MSApplet 实例，不传 dex，使用 engine 自带的 dex。
     * @param context     Context 或 Activity
     * @param msClient    MSAppletClient 实现类
     * @param appid       pkg appid
     * @return MSApplet
     */
    public static MSApplet createMSInstance(Context context, MSAppletClient msClient, String appid)
    {
        return createMSInstance(context, msClient, null, appid);
    }
    
    /**
     * 深度定制接口，如果需要基于其他 dex 并且不使用 engine 自带的 dex 需要调用该接口。
     * @param dexClassLoader  外部 dex 文件。
     * @param context         Context 或 Activity。
     * @param msClient        MSAppletClient 实现类。
     * @param pkgRequester    自定义请求器实现类。
     * @param appid           pkg appid。
     * @return MSApplet       由外部 dex 文件实现的 engine 生成的 msApplet 对象。
     */
    public static MSApplet createMSInstance(BaseDexClassLoader dexClassLoader, Context context, MSAppletClient msClient, MSPkgRequester pkgRequester, String appid)
    {
        MSApplet msInstance;
        
        try
        {
            // The class name, method name and parameter types must match the external dex exactly.
            // Otherwise the lookup throws and the method returns null.
            Class msInstanceImplClass = dexClassLoader.loadClass("com.tencent.mtt.weapp.MSFactoryImpl");
            
            Method method = msInstanceImplClass.getDeclaredMethod("createMSInstanceImpl", Context.class, MSAppletClient.class, MSPkgRequester.class, String.class);
            
            // setAccessible allows a non-public method to be called. Passing null as the receiver
            // to invoke requires the method to be static.
            method.setAccessible(true);
            msInstance = (MSApplet) method.invoke(null, context, msClient, pkgRequester, appid);
        }
        catch (Exception e)
        {
            // Any failure, including an exception thrown inside the external method, only prints a
            // stack trace. Callers must check for null.
            msInstance = null;
            e.printStackTrace();
        }
        
        return msInstance;
    }
    
    /**
     * 深度定制接口，如果需要基于其他 dex 并且不使用 engine 自带的 dex 需要调用该接口。
     * @param dexClassLoader  外部 dex 文件。
     * @param context         Context 或 Activity。
     * @param msClient        MSAppletClient 实现类。
     * @param appid           pkg appid。
     * @return MSApplet       由外部 dex 文件实现的 engine 生成的 msApplet 对象。
     */
    public static MSApplet createMSInstance(BaseDexClassLoader dexClassLoader, Context context, MSAppletClient msClient, String appid)
    {
        return createMSInstance(dexClassLoader, context, msClient, null, appid);
    }
    
    /**
     * 预初始化 engine
     * @param context     Context 或 Activity
     * @param preInitCallback 结果回调。
     */
    public static void preInit(Context context, ValueCallback<Boolean> preInitCallback)
    {
        EngineInitializer.ʻ().ʻ(context, preInitCallback);
    }
    
    /**
     * 深度定制接口，如果需要基于其他 dex 并且不使用 engine 自带的 dex 需要调用该接口。
     * @param dexClassLoader  外部 dex 文件。
     * @param context         Context 或 Activity。
     * @param preInitCallback 结果回调。
     */
    public static void preInit(BaseDexClassLoader dexClassLoader, Context context, ValueCallback<Boolean> preInitCallback)
    {
        try
        {
            Class msInstanceImplClass = dexClassLoader.loadClass("com.tencent.mtt.weapp.MSFactoryImpl");
            
            Method method = msInstanceImplClass.getDeclaredMethod("preInitImpl", Context.class, ValueCallback.class);
            
            method.setAccessible(true);
            // If the lookup or the call fails, preInitCallback receives false.
            method.invoke(null, context, preInitCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (preInitCallback != null)
            {
                preInitCallback.onReceiveValue(false);
            }
        }
    }
    
    /**
     * 预加载包
     * @param context     Context 或 Activity
     * @param appid       pkg appid
     * @param preRequestPkgCallback  结果回调。
     */
    public static void preRequestPkg(Context context, String appid, ValueCallback<MSPkgResult> preRequestPkgCallback)
    {
        PkgPreloader.ʻ(context, appid, preRequestPkgCallback);
    }
    
    /**
     * 深度定制接口，如果需要基于其他 dex 并且不使用 engine 自带的 dex 需要调用该接口。
     * @param dexClassLoader  外部 dex 文件。
     * @param context         Context 或 Activity。
     * @param appid           pkg appid
     * @param preRequestPkgCallback  结果回调。
     */
    public static void preRequestPkg(BaseDexClassLoader dexClassLoader, Context context, String appid, ValueCallback<MSPkgResult> preRequestPkgCallback)
    {
        try
        {
            Class msInstanceImplClass = dexClassLoader.loadClass("com.tencent.mtt.weapp.MSFactoryImpl");
            
            // Unlike the other two lookups, this method name has no Impl suffix. It must match the
            // name in the external dex exactly.
            Method method = msInstanceImplClass.getDeclaredMethod("preRequestPkg", Context.class, String.class, ValueCallback.class);
            
            method.setAccessible(true);
            method.invoke(null, context, appid, preRequestPkgCallback);
        }
        catch (Exception e)
        {
            // As with preInit, a failure is reported to preRequestPkgCallback.
            e.printStackTrace();
            if (preRequestPkgCallback != null)
            {
                MSPkgResult result = new MSPkgResult();
                result.statusCode = MSPkgResult.STATUS_CODE_WUP_TASK_FAIL;
                result.message = String.valueOf(e);
                preRequestPkgCallback.onReceiveValue(result);
            }
        }
    }
}
