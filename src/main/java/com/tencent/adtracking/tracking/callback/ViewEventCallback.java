package com.tencent.adtracking.tracking.callback;

import android.os.Bundle;
import android.view.View;

/**
 * 事件回调
 */
public interface ViewEventCallback {
  /**
   * 事件发生时调用
   *
   * @param view 事件所在的View
   */
  void onViewEvent(Bundle data, View view);
}
