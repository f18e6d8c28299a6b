/*
 * Callback that updates a docking group header view for a given list position and expansion state.
 */
package com.tencent.reading.minetab.gcboost.fileclean.list;

import com.tencent.reading.minetab.gcboost.fileclean.item.JunkGroupItemView;

public interface DockingHeaderCallback {
    void updateHeader(JunkGroupItemView groupItemView, int position, boolean isExpand);

}
