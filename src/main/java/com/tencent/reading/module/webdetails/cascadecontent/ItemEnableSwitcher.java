package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

/**
 * A list view that can switch single item views on and off; DetailListView disables the extra rows
 * it binds when its list view is one.
 */
public interface ItemEnableSwitcher {
    void setItemEnabled(boolean enabled, View itemView);
}
