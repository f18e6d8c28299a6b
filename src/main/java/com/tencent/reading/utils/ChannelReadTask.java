/*
 * TimerTask that, each time it fires, reports an exposure for its channel and submits a channel
 * news request with itself as callback. All three HTTP callbacks are empty, so replies, errors and
 * cancellations are dropped. Only the act of sending the request has any effect.
 */
package com.tencent.reading.utils;

import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine$HttpCode;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.task.TaskManager;

import java.util.TimerTask;

public class ChannelReadTask
  extends TimerTask
  implements HttpCallback
{
  private String channel = "";
  
  public ChannelReadTask(String paramString)
  {
    this.channel = paramString;
  }
  
  @Override
  public void onHttpRecvCancelled(HttpCommand paramHttpCommand) {}
  
  @Override
  public void onHttpRecvError(HttpCommand paramHttpCommand, HttpEngine$HttpCode paramHttpCode, String paramString) {}
  
  @Override
  public void onHttpRecvOK(HttpCommand paramHttpCommand, Object paramObject) {}
  
  @Override
  public void run()
  {
    ChannelExposureReporter.getInstance().report(this.channel);
    TaskManager.submit(ApiRequestFactory.getInstance().getChannelNews(this.channel), this);
  }
}
