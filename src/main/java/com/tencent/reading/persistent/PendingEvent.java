/*
 * Holds one queued event's name and properties until a sink can take them; of() fills both public
 * fields.
 */
package com.tencent.reading.persistent;

import java.util.Properties;

public class PendingEvent
{
  public String name;
  public Properties properties;
  
  public PendingEvent() {}
  
  public static PendingEvent of(String name, Properties properties)
  {
    PendingEvent event = new PendingEvent();
    event.name = name;
    event.properties = properties;
    return event;
  }
}
