/*
 * Answers page queries about other apps and push-notification permission, and opens apps or web
 * addresses. Each method first stops if checkInvalid reports the call invalid. It then reads
 * "identifier" and stops if checkParamInvalid rejects it. The two queries reply with a success
 * envelope whose data holds result as 1 or 0.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.reading.api.device.CommonParams;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.notification.NotificationHelper;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeAppModule extends BridgeBaseModule {

    @Override
    public String getTag() {
        return "app";
    }

    /**
     * 端上提供app是否安装的能力
     */
    @BridgeMethod(name = "isAppInstalled")
    public void isAppInstalled(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        String identifier = params.optString("identifier");
        if (params.checkParamInvalid(identifier, "identifier")) {
            return;
        }

        // CommonParams decides installation from the identifier, so an installed app yields {code:
        // 0, errorText: "", data: {result: 1}} and a missing one result 0.
        boolean isAppInstalled = CommonParams.isAppInstalled(identifier);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isAppInstalled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.invokeSuccess(getSuccInvokeObj(jsonObject));
    }

    /**
     * 端上提供查询是否开启推送通知的能力
     */
    @BridgeMethod(name = "isOpenPush")
    public void isOpenPush(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        String identifier = params.optString("identifier");
        if (params.checkParamInvalid(identifier, "identifier")) {
            return;
        }

        Application application = AppGlobals.getApplication();
        // The permission is read through the application object, not the container's context, with
        // false as the second argument.
        boolean isOpenNoti = NotificationHelper.isNotificationAllowed(application, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isOpenNoti ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.invokeSuccess(getSuccInvokeObj(jsonObject));
    }


    /**
     * 端上提供拉起app的能力
     */
    @BridgeMethod(name = "launchApp")
    public void launchApp(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        final String identifier = params.optString("identifier");
        if (params.checkParamInvalid(identifier, "identifier")) {
            return;
        }

        // The branch runs later on the UI thread, so identifier is final for the Runnable to
        // capture, and the context is re-read inside run. If no container is attached by then, a
        // web address is not opened. Lowercasing with Locale.US keeps the prefix test independent
        // of the device language. An identifier starting with "HTTP" or "http" opens as a view
        // intent, and anything else, such as a package name, goes to jsapiUtil.openApp. No success
        // or failure reply is sent.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!identifier.toLowerCase(Locale.US).startsWith("http")) {
                    jsapiUtil.openApp(null, identifier);
                } else {
                    Uri loadUri = Uri.parse(identifier);
                    Intent intent = new Intent(Intent.ACTION_VIEW, loadUri);
                    if (getContext() != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
    }

}
