package com.tencent.oma.push.guid;

import android.content.Context;

/**
 * Static entry to the guid client's guid.
 */
public class GuidService {
    public static String getGuid(Context context) throws GuidSdkException {
        return GuidClient.getInstance().getGuid(context);
    }
}
