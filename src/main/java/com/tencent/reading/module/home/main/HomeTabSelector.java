/*
 * Contract for switching to the tab at an index, with optional animation.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;

public interface HomeTabSelector {
    void selectTab(Context context, int index, boolean animate);
}
