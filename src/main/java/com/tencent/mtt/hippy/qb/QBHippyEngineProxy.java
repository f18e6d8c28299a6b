/*
 * Wraps one HippyEngine so callers can send it events and register native callbacks without
 * touching the engine directly. A QBNativeProxy is created on the first registration and reused
 * after that. Bundle events are converted to HippyMap, and every send swallows any throwable.
 */
package com.tencent.mtt.hippy.qb;

import android.os.Bundle;

import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.hippy.qb.modules.QBNativeProxy;
import com.tencent.mtt.hippy.utils.ArgumentUtils;

public class QBHippyEngineProxy {

    private HippyEngine mEngine;
    private QBNativeProxy mNativeProxy;

    public QBHippyEngineProxy(HippyEngine engine)
    {
        mEngine = engine;
    }

    /**
     * Returns null until registNativeMethod has run once with a non-null engine.
     */
    public QBNativeProxy getNativeProxy() {
        return mNativeProxy;
    }


    /**
     * Does nothing when the engine is null, so no proxy is created in that case.
     */
    public void registNativeMethod(String moduleKey, String moduleMethod, HippyJsCallBack jsCallBack)
    {
        if (mEngine != null) {
            QBNativeProxy proxy = mNativeProxy;
            if(proxy == null){
                proxy = new QBNativeProxy();
                mNativeProxy = proxy;
            }
            proxy.registNativeMethod(moduleKey, moduleMethod, jsCallBack);
        }
    }

    /**
     * Null args are dropped without sending, and a failed Bundle conversion is swallowed the same
     * way as a failed send.
     */
    public void sendEvent(final String eventName, final Bundle args) {
        if (args == null) {
            return ;
        }
        try {
            HippyMap localArgs = ArgumentUtils.fromBundle(args);
            sendEvent(eventName, localArgs);
        } catch (Throwable e) {
        }
    }

    public void sendEvent(final String eventName, final HippyMap args) {
        if (args == null) {
            return ;
        }
        try {
            mEngine.sendEvent(eventName, args);
        } catch (Throwable e) {
            //not ensure here done, so capture if any throwable!
        }
    }

    /**
     * Does nothing when no registration has ever created the proxy.
     */
    public void unRegistNativeMethod(String moduleKey, String moduleMethod)
    {
        if (mEngine != null)
        {
            if (mNativeProxy != null) {
                mNativeProxy.unRegistReactJsCallBack(moduleKey, moduleMethod);
            }
        }
    }

}
