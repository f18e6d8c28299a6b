/*
 * Exposes bridge calls, under the tag "event", that let a Viola page subscribe to login and
 * comment notifications and add, fire or remove custom event listeners. Each call checks its
 * parameters through BridgeParamObject, builds a ViolaBridgeEvent that carries this module's
 * instance id, and posts it on the shared EventBus for a subscriber to act on. The three
 * custom-event calls share one ModuleDispatchEvent type and differ only in payload and callbackId
 * ("event_add", "event_dispatch", "event_remove"). They post from the UI thread, while the two
 * subscribe calls post on the calling thread.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.bizmodule.viola.event.BridgeRequestEvent;
import com.tencent.thinker.bizmodule.viola.event.EventFlags;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizmodule.viola.module.itf.ViolaBridgeCallback;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.framework.base.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeEventModule extends BridgeBaseModule {

    /**
     * 监听登录成功回调
     */
    @BridgeMethod(name = "subscribeLoginEvent")
    public void subscribeLoginEvent(BridgeParamObject params) {
        // The instance id goes into the event's method field and mEventType is set to 2. There is
        // no parameter check, so the params are never read and no callback is invoked.
        ViolaBridgeEvent.ModuleCallEvent loginEvent = new ViolaBridgeEvent.ModuleCallEvent();
        loginEvent.method = getInstanceId();
        loginEvent.mEventType = 2;
        EventBus.getInstance().post(loginEvent);
    }

    /**
     * 订阅评论事件
     */
    @BridgeMethod(name = "subscribeCommentEvent")
    public void subscribeCommentEvent(final BridgeParamObject params) {
        // checkInvalid and checkParamInvalid return true when the call must stop, so a missing or
        // empty commentId ends the call here with nothing posted.
        if (params.checkInvalid()) return;
        String commentId = params.optString("commentId");
        if (params.checkParamInvalid(commentId, "commentId")) return;
        checkInitCommentListener(commentId);
    }

    /**
     * 订阅自定义事件
     */
    @BridgeMethod(name = "addEventListener")
    public void addEventListener(final BridgeParamObject params) {
        if (params.checkInvalid()) return;

        String eventName = params.optString("eventName");
        if (params.checkParamInvalid(eventName, "eventName")) return;

        // identifier is not validated and may be empty. removeEventListener sends the same name
        // and identifier pair.
        final String identifier = params.optString("identifier");
        final BridgeRequestEvent event = new BridgeRequestEvent();
        event.name = eventName;
        event.id = identifier;
        // The page callback is attached only if it is a ViolaBridgeCallback; otherwise
        // event.callback stays unset.
        if (params.getCallback() instanceof ViolaBridgeCallback) {
            event.callback = (ViolaBridgeCallback) params.getCallback();
        }

        //接收
        final ViolaBridgeEvent.ModuleDispatchEvent violaListenerEvent = new ViolaBridgeEvent.ModuleDispatchEvent();
        violaListenerEvent.name = getInstanceId();
        // The listener travels inside the posted event. Each time the receiver calls
        // onEventProcess, the id and the fastjson-serialized data are wrapped in a success object
        // and returned through this call's params. A JSONException only prints a stack trace, so a
        // partly filled sourceJson is still sent.
        violaListenerEvent.module = new ViolaCallbacks.OnEventProcessListener() {
            @Override
            public void onEventProcess(String id, JSONObject data, ViolaBridgeCallback callback) {
                JSONObject sourceJson = new JSONObject();
                try {
                    sourceJson.put("data", id);
                    sourceJson.put("source", JSON.toJSONString(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject successObj = getSuccInvokeObj(sourceJson);
                params.invokeSuccess(successObj);
            }
        };
        violaListenerEvent.event = event;
        violaListenerEvent.callbackId = "event_add";
        // The post is handed to the UI thread instead of being made on the bridge thread. The
        // Runnable posts the final event object built above.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(violaListenerEvent);
            }
        });
    }

    /**
     * 触发自定义事件
     */
    @BridgeMethod(name = "dispatchEvent")
    public void dispatchEvent(final BridgeParamObject params) {
        if (params.checkInvalid()) return;

        String eventName = params.optString("eventName");
        String data = params.optString("data");
        String options = params.optString("options");
        // Checks run in the order eventName, data, options, and the first failure stops the call.
        if (params.checkParamInvalid(eventName, "eventName")) return;
        if (params.checkParamInvalid(data, "data")) return;
        if (params.checkParamInvalid(options, "options")) return;

        BridgeRequestEvent event = new BridgeRequestEvent();
        event.name = eventName;
        event.label = data;
        // fastjson parses options into EventFlags. Malformed JSON throws out of this method before
        // anything is posted.
        event.flags = JSON.parseObject(options, EventFlags.class);
        // The sender's instance id is carried in subtitle and the data string in label.
        event.subtitle = getInstanceId();
        final ViolaBridgeEvent.ModuleDispatchEvent violaListenerEvent = new ViolaBridgeEvent.ModuleDispatchEvent();
        violaListenerEvent.name = getInstanceId();
        violaListenerEvent.event = event;
        violaListenerEvent.callbackId = "event_dispatch";
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(violaListenerEvent);
            }
        });
    }

    /**
     * 移除事件监听
     */
    @BridgeMethod(name = "removeEventListener")
    public void removeEventListener(final BridgeParamObject params) {
        if (params.checkInvalid()) return;

        String eventName = params.optString("eventName");
        if (params.checkParamInvalid(eventName, "eventName")) return;

        String identifier = params.optString("identifier");
        // This is built like addEventListener but with no callback or listener; only the name and
        // id describe what to remove.
        BridgeRequestEvent event = new BridgeRequestEvent();
        event.name = eventName;
        event.id = identifier;

        final ViolaBridgeEvent.ModuleDispatchEvent violaListenerEvent = new ViolaBridgeEvent.ModuleDispatchEvent();
        violaListenerEvent.name = getInstanceId();
        violaListenerEvent.event = event;
        violaListenerEvent.callbackId = "event_remove";

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(violaListenerEvent);
            }
        });
    }

    /**
     * Posts a StringPairEvent with first set to this instance id and second set to the comment id.
     * Nothing is returned or awaited.
     */
    private void checkInitCommentListener(final String commentId) {
        ViolaBridgeEvent.StringPairEvent removeViolaCommentEvent = new ViolaBridgeEvent.StringPairEvent();
        removeViolaCommentEvent.second = commentId;
        removeViolaCommentEvent.first = getInstanceId();
        EventBus.getInstance().post(removeViolaCommentEvent);
    }

    @Override
    public String getTag() {
        return "event";
    }
}
