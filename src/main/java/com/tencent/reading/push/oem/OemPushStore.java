/*
 * Reads the saved vendor register id from private shared preferences, giving "" when none is
 * stored.
 */
package com.tencent.reading.push.oem;

import android.content.Context;

import com.tencent.reading.push.bridge.PushAppFacade;

class OemPushStore {
    static String getRegisterId() {
        return PushAppFacade.getApplication().getSharedPreferences("oem_push_sp", Context.MODE_PRIVATE).getString("register_id", "");
    }

}
