/*
 * Callbacks from home pages to their host for exiting and launching activities for results.
 */
package com.tencent.reading.module.home.core;

import android.content.Intent;

public interface MainPageListener {
    void onMainExit(boolean finish, boolean force);

    void onSubPageStartActivityForResult(Intent intent, int requestCode);
}
