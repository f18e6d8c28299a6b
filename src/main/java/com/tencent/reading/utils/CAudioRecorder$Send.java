/*
 * Worker task started by sendAudio that checks the recorded file again before publishing it. If
 * the file is now over maxFileSize, it is deleted and the listener is told. Otherwise a publish
 * object is built from the file path and passed to AudioPlaybackManager's publish. Nothing happens
 * when the file is gone.
 */
package com.tencent.reading.utils;

import com.tencent.reading.system.Application;

import java.io.File;

class CAudioRecorder$Send
  implements Runnable
{
  final CAudioRecorder this$0;
  
  CAudioRecorder$Send(CAudioRecorder paramCAudioRecorder)
  {
    this.this$0 = paramCAudioRecorder;
  }
  
  @Override
  public void run()
  {
    if (this.this$0.outputFile.exists()) {
      if (this.this$0.outputFile.length() > this.this$0.maxFileSize)
      {
        new File(this.this$0.outputFile.getAbsolutePath()).delete();
        if (this.this$0.listener != null) {
          // The message goes through Application.post instead of being delivered directly on this
          // worker thread.
          Application.getInstance().post(new CAudioRecorder$Send$1(this));
        }
      }
      else
      {
        if (this.this$0.recordDuration / 1000.0F < 1.0F) {}
        AudioPlaybackManager.getInstance().publish(CAudioRecorder.access$9300(this.this$0, this.this$0.outputFile.getPath()), Application.getInstance().getApplicationContext());
      }
    }
  }
}
