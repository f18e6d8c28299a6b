/*
 * Asks the shared PkgRequestManager to fetch an applet package by app id ahead of use and hands
 * the outcome to the caller as an MSPkgResult.
 */
package com.tencent.mtt.weapp;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.export.pkg.MSPkgResult;
import com.tencent.mtt.weapp.pkg.PkgRequestManager;
import com.tencent.mtt.weapp.pkg.PkgRequestResult;

/**
 * 这里可以放一些基础库预加载一类的方法
 */
@SuppressWarnings("unused")
public class WeAppPackageHelper {

    static public void loadPackage(Context context, String appId, ValueCallback<MSPkgResult> resultCallback) {
        PkgRequestManager.getInstance(context).preRequestPkg(appId, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object obj) {
                        handleResult((PkgRequestResult) obj);
                    }

                    public void handleResult(PkgRequestResult result) {
                        if (resultCallback != null) {
                            // The result is converted by writing it to a JSON string and parsing
                            // that string into the exported type; with a null resultCallback the
                            // result is dropped.
                            resultCallback.onReceiveValue(MSPkgResult.fromJSONString(result.toJSONString()));
                        }
                    }
                });
    }
}
