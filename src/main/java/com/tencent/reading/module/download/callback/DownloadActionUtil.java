/*
 * Reports whether an action bundle marks a user action; a null bundle or a missing key yields
 * false.
 */
package com.tencent.reading.module.download.callback;

import android.os.Bundle;

public class DownloadActionUtil {

    private static final String USER_ACTION_KEY = "isUserAction";

    public static boolean isUserAction(Bundle action) {
        return action != null && action.getBoolean(USER_ACTION_KEY);
    }

}
