/*
 * Starts PushRemoteService from a background executor through the application context, with one of
 * two actions: daemon activation, or a test request that copies the data and extras of a source
 * intent. Exceptions are swallowed both when the task is posted and inside the task, so callers
 * get no failure signal. A null context returns at once.
 */
package com.tencent.mtt.sdk;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.browser.push.service.PushRemoteService;

/**
 * 用于启动push进程中的相关的服务
 */
public class PushServiceLauncher
{
  public static void startPushService(final Context context, int startType)
  {
    if (context == null) {
      return;
    }
    try
    {
      // Only startType 1 posts anything; any other value returns without doing anything.
      if (startType == 1) {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
          public void doRun() {
            try {
              Intent intent = new Intent("com.tencent.mtt.service.ACTION_PUSH_ACTIVATED_BY_DAEMON");
              intent.setClass(context.getApplicationContext(), PushRemoteService.class);
              context.getApplicationContext().startService(intent);
            }
            catch (Exception localException)
            {
            }
          }
        });
      }
    }
    catch (Exception localException)
    {
    }
  }

  public static void sendPushTestIntent(final Context context, final Intent sourceIntent)
  {
    if (context == null) {
      return;
    }
    try
    {
      // sourceIntent is read later on the background thread, so the caller should not change it
      // after this call.
      BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
        public void doRun() {
          try {
            Intent intent = new Intent("com.tencent.mtt.service.ACTION_PUSH_TEST");
            intent.setClass(context.getApplicationContext(), PushRemoteService.class);
            // Only the source's data URI and extras are copied; its action is not, so the new
            // intent keeps the test action and the explicit PushRemoteService class.
            intent.setData(sourceIntent.getData());
            intent.putExtras(sourceIntent);
            context.getApplicationContext().startService(intent);
          }
          catch (Exception localException)
          {
          }
        }
      });
    }
    catch (Exception localException)
    {
    }
  }
}
