/*
 * Callback that receives a named event together with its properties.
 */
package com.tencent.reading.persistent;

import java.util.Properties;

public abstract interface EventSink
{
  public abstract void report(String paramString, Properties paramProperties);
}
