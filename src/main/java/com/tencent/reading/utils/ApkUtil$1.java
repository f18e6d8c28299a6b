/*
 * Refreshes APK state for the captured context, then sets the installing flag to true, in that
 * order.
 */
package com.tencent.reading.utils;

import android.content.Context;

final class ApkUtil$1
  implements Runnable
{
  final Context context;
  
  ApkUtil$1(Context paramContext)
  {
    this.context = paramContext;
  }
  
  @Override
  public void run()
  {
    ApkUtil.refreshApk(this.context, true);
    ApkUtil.setFlag(ApkUtil.installing, true);
  }
}
