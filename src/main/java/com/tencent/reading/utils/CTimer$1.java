/*
 * Periodic tick for CTimer. It queues its next run on the timer's handler after interval seconds
 * (1.5 becomes 1500 ms), then calls the listener.
 */
package com.tencent.reading.utils;

class CTimer$1
  implements Runnable
{
  final CTimer this$0;
  
  CTimer$1(CTimer paramCTimer)
  {
    this.this$0 = paramCTimer;
  }
  
  // Reschedules itself, then notifies the listener
  @Override
  public void run()
  {
    this.this$0.handler.postDelayed(this.this$0.tick, (long)(this.this$0.interval * 1000.0F));
    if (this.this$0.listener != null) {
      this.this$0.listener.onTick(this.this$0);
    }
  }
}
