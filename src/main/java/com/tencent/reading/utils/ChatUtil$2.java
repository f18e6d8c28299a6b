/*
 * Worker task that submits an upload request for ChatUtil's picPath with the argument "picMsg" and
 * a file name of the current milliseconds plus ".jpg". ChatUtil itself receives the callback.
 */
package com.tencent.reading.utils;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.task.TaskManager;

class ChatUtil$2
  implements Runnable
{
  final ChatUtil this$0;
  
  ChatUtil$2(ChatUtil paramChatUtil)
  {
    this.this$0 = paramChatUtil;
  }
  
  @Override
  public void run()
  {
    String str = System.currentTimeMillis() + ".jpg";
    TaskManager.submit(ApiRequestFactory.getInstance().getPicUploadRequest(this.this$0.picPath, "picMsg", str), this.this$0);
  }
}
