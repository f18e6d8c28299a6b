package com.tencent.alliance.alive.holder;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.alliance.alive.core.HttpHelper2;
import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.pull.PullResult;

/**
 * Turns the extras of a wake-up into a PullResult and reports it.
 */
public class ParamReporter {

    public static final String FROM_SDK_KEY = "from_sdk";

    public static final String CALLER_KEY = "caller";

    public static final int FROM_SDK_VALUE = 1;

    private static final String TAG = "CommonParam";

    /**
     * 将参数信息上报给后台.
     *
     * @param paramContainer 容器.
     */
    public static <T> T reportCommonParam(T paramContainer) {
        if (paramContainer != null) {
            if (paramContainer instanceof Intent || paramContainer instanceof ContentValues) {
                try {
                    // These defaults mean a missing key lands in the invalid branch.
                    int fromSdk = 0;
                    String caller = "";
                    if (paramContainer instanceof Intent) {
                        Intent intent = (Intent) paramContainer;
                        fromSdk = intent.getIntExtra(FROM_SDK_KEY, 0);
                        caller = intent.getStringExtra(CALLER_KEY);
                    } else if (paramContainer instanceof ContentValues) {
                        ContentValues contentValue = (ContentValues) paramContainer;
                        // getAsInteger gives null for a missing key, and null leaves fromSdk at 0.
                        Integer fromSdkInt = contentValue.getAsInteger(FROM_SDK_KEY);
                        if (fromSdkInt != null) {
                            fromSdk = fromSdkInt;
                        }
                        caller = contentValue.getAsString(CALLER_KEY);
                    }

                    PullResult pullResult;
                    // The report is valid only when from_sdk is exactly 1 and caller is non-empty,
                    // and it has status 0. Anything else reports status 905 with both values in
                    // the message. Both use startType 2.
                    if (fromSdk == FROM_SDK_VALUE && !TextUtils.isEmpty(caller)) {
                        // 原生& 格式正确
                        pullResult = new PullResult();
                        pullResult.setPkgName(caller);
                        pullResult.setStartType(2);
                        pullResult.setStatus(0);
                        pullResult.setTime(System.currentTimeMillis());
                        pullResult.setMessage("拉活成功");
                        HttpHelper2.getInstance().report(pullResult);
                    } else {
                        // 非法调用
                        pullResult = new PullResult();
                        pullResult.setPkgName(caller);
                        pullResult.setStartType(2);
                        pullResult.setStatus(905);
                        pullResult.setTime(System.currentTimeMillis());
                        pullResult.setMessage("无效参数, fromSdk: " + fromSdk + ", caller: " + caller);
                        HttpHelper2.getInstance().report(pullResult);
                    }
                } catch (Exception e) {
                    // Errors are logged and not rethrown, so a failed report never escapes into
                    // onCreate, insert or the background task.
                    Logger.error(TAG, "report error: " + e.getMessage(), e);
                }
            } else {
                Logger.error(TAG, "report, invalid param container type: "
                        + paramContainer.getClass().getSimpleName());
            }
        } else {
            Logger.error(TAG, "report, param container is null");
        }
        return paramContainer;
    }
}
