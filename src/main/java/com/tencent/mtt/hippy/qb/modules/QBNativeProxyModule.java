package com.tencent.mtt.hippy.qb.modules;

import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.hippy.qb.QBHippyEngineProxy;

@HippyNativeModule(name = "QBNativeProxyModule")
public class QBNativeProxyModule extends HippyNativeModuleBase {

    public QBNativeProxyModule(HippyEngineContext context) {
        super(context);
    }

    private void handleEvent(String module, String event, HippyMap param) {
        final String eventType = null;
        if (!TextUtils.isEmpty(eventType)) {
            EventEmiter.getDefault().emit(new EventMessage(eventType, null));
        }
    }

    /**
     * Forwards the call to the native proxy of the engine that owns this module, found by engine
     * id. When no engine proxy or native proxy exists, nothing is registered and the promise is
     * rejected. handleEvent runs afterwards in every case.
     */
    @HippyMethod(name = "callNativeMethod")
    public void callNativeMethod(String module, String event, HippyMap param, Promise promise) {
        QBHippyEngineProxy firstEngineProxy = QBHippyEngineManager.getInstance().getEngineProxyById(mContext.getEngineId());
        if (firstEngineProxy != null && firstEngineProxy.getNativeProxy() != null) {
            firstEngineProxy.getNativeProxy().callNativeMethod(module, event, param, promise);
        } else if (promise != null) {
            promise.reject("no native method registered for " + module + "." + event);
        }
        handleEvent(module, event, param);
    }

}
