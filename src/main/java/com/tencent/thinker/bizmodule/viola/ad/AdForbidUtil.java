/*
 * Decides from remote config whether an ad element of a given type must not be rendered through
 * Viola. The ad Viola config string is parsed as JSON, and each of three flags forbids one group
 * of types when its value is non-empty.
 */
package com.tencent.thinker.bizmodule.viola.ad;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否禁止以viola的形式渲染
 */

public class AdForbidUtil {

    /**
     * 类型，1：标题，2、3：封面，4：底部
     */
    public static boolean isForbiddenType(int type) {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        try {
            // All three keys must be present: getString throws on a missing key, and the catch
            // then makes the method return false for every type.
            JSONObject adViolaConfig = new JSONObject(remoteConfigV2.getAdViolaConfig());
            String title = adViolaConfig.getString("forbidTitle");
            String cover = adViolaConfig.getString("forbidCover");
            String bottom = adViolaConfig.getString("forbidBottom");
            if (!TextUtils.isEmpty(title)) {
                if (type == 1) {
                    return true;
                }
            }
            // Types 2 and 3 share the cover flag; any type outside 1 to 4 falls through to false.
            if (!TextUtils.isEmpty(cover)) {
                if (type == 2 || type == 3) {
                    return true;
                }
            }
            if (!TextUtils.isEmpty(bottom)) {
                if (type == 4) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
