/*
 * Task posted through the application object that sends the recorder's listener the file-too-large
 * message.
 */
package com.tencent.reading.utils;

class CAudioRecorder$Send$1
  implements Runnable
{
  final CAudioRecorder$Send send;
  
  CAudioRecorder$Send$1(CAudioRecorder$Send paramSend)
  {
    this.send = paramSend;
  }
  
  @Override
  public void run()
  {
    this.send.this$0.listener.onMessage("语音文件过大");
  }
}
