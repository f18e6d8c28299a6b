/*
 * Defines the callback that fills the shared docking header view with one group's data.
 */
package com.tencent.reading.file.gcboost.fileclean.list;

import com.tencent.reading.file.gcboost.fileclean.item.JunkGroupItemView;

public interface DockingHeaderListener {
  void updateHeader(JunkGroupItemView view, int groupPosition, boolean isExpanded);
}
