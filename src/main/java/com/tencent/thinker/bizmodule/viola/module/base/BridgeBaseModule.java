/*
 * Base for bridge modules that a page calls by method name. setContainer attaches the hosting
 * instance, and the getters read through it, returning an empty id or null while none is attached.
 * invoke finds the subclass method whose BridgeMethod annotation name matches and calls it with
 * the params object. Subclasses reply through that object, usually wrapping their data with
 * getSuccInvokeObj.
 */
package com.tencent.thinker.bizmodule.viola.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.thinker.bizmodule.viola.ViolaPageActions;
import com.tencent.thinker.bizmodule.viola.module.itf.IInstance;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BridgeBaseModule {

    public IInstance mInstance;

    protected abstract String getTag();

    public void setContainer(IInstance instance) {
        this.mInstance = instance;
    }

    protected String getInstanceId() {
        if (mInstance != null) {
            return mInstance.getInstanceId();
        }
        return "";
    }

    public Context getContext() {
        if (mInstance != null) {
            return mInstance.getContext();
        }
        return null;
    }

    public ViolaPageActions getCallback() {
        if (mInstance != null) {
            return mInstance.getCallbackInterface();
        }
        return null;
    }

    protected Object getViolaInstance() {
        if (mInstance != null) {
            return mInstance.getInstance();
        }

        return null;
    }

    /**
     * Only methods declared on the runtime class are scanned, so annotated methods inherited from
     * a parent class are not found, and the first match in reflection order runs. On a module
     * tagged "app", invoke("launchApp", p) calls the method annotated launchApp, while an unknown
     * name reports a not-found failure and returns false. A reflectively invoked method's
     * exception arrives wrapped, so its cause is what gets reported.
     */
    public boolean invoke(String method, BridgeParamObject params) {
        boolean hasCalled = false;
        try {
            Method[] methods = this.getClass().getDeclaredMethods();
            for (Method f : methods) {
                BridgeMethod bridgeMethod = f.getAnnotation(BridgeMethod.class);
                if (bridgeMethod == null) {
                    continue;
                }
                if (TextUtils.equals(method, bridgeMethod.name())) {
                    f.invoke(this, params);
                    hasCalled = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Throwable cause = (e.getCause() != null) ? e.getCause() : e;
            params.invokeFailed(getTag() + "模块下，" + method + "方法调用失败：" + cause);
            return false;
        }
        if (!hasCalled) {
            params.invokeFailed(getTag() + "模块下，" + method + "方法不存在！！");
        }
        return hasCalled;
    }

    public JSONObject getSuccInvokeObj(JSONObject data) {
        // Builds the envelope {code: 0, errorText: "", data}, using an empty object when data is
        // null.
        JSONObject result = new JSONObject();
        try {
            result.put("code", 0);
            result.put("errorText", "");
            result.put("data", (data != null) ? data : new JSONObject());
        } catch (JSONException e) {
            // ignore
        }

        return result;
    }

    public void release() {
    }
}
