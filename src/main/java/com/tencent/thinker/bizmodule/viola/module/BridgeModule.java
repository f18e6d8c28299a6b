/*
 * JS module "bridge" that routes JS invoke calls to BridgeBaseModule plugins chosen by namespace
 * and answers through JS callbacks. It also starts and stops video preloading. invoke checks ns
 * and method, finds the plugin through getModuleByNs and hands it the params with a callback.
 * reject becomes an error object {code: -1, errorText}, and resolve is sent back as it is. Every
 * reply goes through invokeJS, which sends nothing while no ViolaInstance is attached. The plugin
 * manager is released on activity destroy and again on destroy.
 */
package com.tencent.thinker.bizmodule.viola.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.video.facade.IVideoPreloaderService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.renews.network.http.task.NamedPriorityTask;
import com.tencent.renews.network.http.task.RequestDispatcher;
import com.tencent.thinker.bizmodule.viola.ViolaPageActions;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeModuleMap;
import com.tencent.thinker.bizmodule.viola.module.base.ViolaParam;
import com.tencent.thinker.bizmodule.viola.module.itf.IInstance;
import com.tencent.thinker.bizmodule.viola.module.itf.ViolaBridgeCallback;
import com.tencent.thinker.bizmodule.viola.module.manger.BridgeModuleManager;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.bridge.ViolaBridgeManager;
import com.tencent.viola.commons.Destroyable;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.module.BaseModule;
import com.tencent.viola.utils.ViolaLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeModule extends BaseModule implements IInstance, Destroyable {

    /**
     * Per-module cache of plugins already resolved by namespace. It lets repeated calls with the
     * same ns reuse one registered plugin.
     */
    private BridgeModuleManager violaModuleManager = new BridgeModuleManager();

    /**************************************** viola event callback 开始 **********************************/
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (violaModuleManager != null) {
            violaModuleManager.release();
        }
    }
    /**************************************** viola event callback 结束 **********************************/

    /**************************************** js bridge call java 开始*********************************************/


    // js框架调用
    @JSMethod(uiThread = false)
    public void invoke(final JSONObject reqData, final String callbackId) {
        // Absent keys read as empty strings, which checkParamInvalid reports as errors.
        String ns = reqData.optString("ns");
        String method = reqData.optString("method");

        // The checks short-circuit, so when both ns and method are missing only the ns error is
        // sent.
        if (checkParamInvalid(ns, "ns", callbackId) || checkParamInvalid(method, "method", callbackId))
            return;

        // With no instance, no callback can be delivered, so the call ends without any reply.
        if (getViolaInstance() == null) return;

        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            LogUploader.logInfo("BridgeModule", "invoke, data = [ns = " + ns + ", method = " + method + "]");
        }

        BridgeBaseModule module = getModuleByNs(ns);
        // 找不到对应的module，直接回失败
        if (module == null) {
            invokeErrorCallJS(callbackId, ns + "模块不存在！！");
            return;
        }
        // optJSONObject yields null when "params" is absent. The plugin must pass resolve a
        // JSONObject or null, because the cast fails otherwise, and must pass reject a non-null
        // reason, whose toString becomes the error text.
        module.invoke(method, new ViolaParam(reqData.optJSONObject("params"), new ViolaBridgeCallback() {
            @Override
            public void reject(Object reason) {
                invokeErrorCallJS(callbackId, reason.toString());
            }

            @Override
            public void resolve(Object response) {
                invokeJS(callbackId, (JSONObject) response);
            }
        }));

    }

    /**************************************** js bridge call java 结束**********************************************/

    private boolean checkParamInvalid(String paramStr, String checkField, String callbackId) {
        // Empty or null counts as missing. A missing ns sends errorText "ns 字段不存在！！" and returns
        // true so the caller stops.
        if (TextUtils.isEmpty(paramStr)) {
            invokeErrorCallJS(callbackId, checkField + " 字段不存在！！");
            ViolaLogUtils.d("BridgeModule", checkField + " not exists");
            return true;
        }
        return false;
    }

    /**
     * The JSONException is swallowed, so the method always returns an object even if a put fails.
     */
    private JSONObject getFailInvokeObj(String error) {
        JSONObject res = new JSONObject();
        try {
            res.put("code", -1);
            res.put("errorText", error);
        } catch (JSONException e) {
        }
        return res;
    }

    public void invokeErrorCallJS(String callback, String errorText) {
        // Without a callback id the error has nowhere to go and is dropped.
        if (!TextUtils.isEmpty(callback)) {
            invokeJS(callback, getFailInvokeObj(errorText));
        }
    }

    /**
     * 给js层返回结果
     *
     * @param callback   于结果一一对应起来的Id
     * @param jsonObject 参数
     */
    public void invokeJS(String callback, JSONObject jsonObject) {
        if (getViolaInstance() != null) {
            // Every reply goes to this module's "callback" method, tagged with the instance id and
            // the JS callback id.
            ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", callback, jsonObject, true);
        }
    }

    /**
     * 通过ns获取对应的jsbridge module，如果已经缓存了则复用之前的，否则开始查找
     *
     * @param ns module的命名空间
     * @return 对应的插件模块
     */
    private BridgeBaseModule getModuleByNs(String ns) {
        // Checks the per-instance cache first. On a miss it takes the plugin from the global
        // BridgeModuleMap and keeps whatever register returns. setContainer(this) gives the plugin
        // access to this module's IInstance methods. Unknown namespaces return null.
        BridgeBaseModule module = violaModuleManager.getModule(ns);
        if (module != null) return module;

        // 如果目前全量的插件表中，找不到，返回null
        module = BridgeModuleMap.getModule(ns);
        if (module != null) {
            module = violaModuleManager.register(ns, module);
            module.setContainer(this);
        }

        return module;
    }

    /**************************************** js bridge call native 开始 **********************************/

    /**
     * 停止所有视频预加载
     */
    @JSMethod
    public void cancelVideoPreDownload() {
        // Stops every pending preload through the app-wide preloader service.
        AppManifest.getInstance().queryService(IVideoPreloaderService.class).stopAllPreload();
    }

    /**
     * Parsing runs in a dispatched task at priority 3. Entries of "preload_array" that are not
     * objects are skipped, so [{...}, 5, {...}] yields two Items. A missing array adds nothing.
     * Any exception aborts the whole batch silently, with nothing queued.
     */
    @JSMethod(uiThread = false)
    public void startVideoPreDownload(final JSONObject data) {
        RequestDispatcher.setTaskPriority(new NamedPriorityTask() {
            @Override
            public void run() {
                try {
                    List<Item> preloadList = new ArrayList<>();
                    JSONArray preloadArray = data.optJSONArray("preload_array");
                    if (preloadArray == null) {
                        return;
                    }
                    for (int i = 0; i < preloadArray.length(); i++) {
                        JSONObject preloadObject = preloadArray.optJSONObject(i);
                        if (preloadObject == null) {
                            continue;
                        }
                        Item preloadIterm = JSON.parseObject(preloadObject.toString(), Item.class);
                        if (preloadIterm != null) {
                            preloadList.add(preloadIterm);
                        }
                    }
                    AppManifest.getInstance().queryService(IVideoPreloaderService.class).addPreload(preloadList);
                } catch (Exception ignored) {
                }
            }
        }, 3);
    }

    /**
     * The name under which JS calls this module and under which invokeJS addresses its callbacks.
     */
    @Override
    public String getModuleName() {
        return "bridge";
    }


    @Override
    public ViolaInstance getViolaInstance() {
        return super.getViolaInstance();
    }

    /**************************************** js bridge call native 结束 **********************************/

    @Override
    public Context getContext() {
        if (getViolaInstance() != null) {
            return getViolaInstance().getContext();
        }
        return null;
    }

    @Override
    public View getRootView() {
        if (getViolaInstance() != null) {
            return getViolaInstance().getRootView();
        }
        return null;
    }

    @Override
    public String getInstanceId() {
        // Returns an empty string rather than null when no instance is attached.
        if (getViolaInstance() != null) {
            return getViolaInstance().getInstanceId();
        }
        return "";
    }

    @Override
    public Object getInstance() {
        return getViolaInstance();
    }

    @Override
    public ViolaPageActions getCallbackInterface() {
        // Returns null unless the instance itself implements ViolaPageActions.
        if (getViolaInstance() instanceof ViolaPageActions) {
            return (ViolaPageActions) getViolaInstance();
        }
        return null;
    }

    @Override
    public void destroy() {
        // Also run by onActivityDestroy, so the manager may be released twice.
        if (violaModuleManager != null) {
            violaModuleManager.release();
        }
    }
}
