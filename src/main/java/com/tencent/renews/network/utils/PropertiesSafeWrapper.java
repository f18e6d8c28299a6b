/*
 * A Properties that never stores a null key or value: a null key is ignored and a null value
 * becomes "", with a stack trace printed each time.
 */
package com.tencent.renews.network.utils;

import java.util.Hashtable;
import java.util.Properties;

public class PropertiesSafeWrapper
    extends Properties
{
  private static final long serialVersionUID = 6363237000515034978L;

  public PropertiesSafeWrapper()
  {
  }

  /**
   * A null or empty table leaves the set empty.
   */
  public PropertiesSafeWrapper(Hashtable<Object, Object> table)
  {
    if ((table != null) && (table.size() > 0))
      putAll(table);
  }

  /**
   * A null key returns "" instead of the NullPointerException that plain Properties throws.
   */
  @Override
  public String getProperty(String key)
  {
    if (key == null)
    {
      new Exception().printStackTrace();
      return "";
    }
    return super.getProperty(key);
  }

  /**
   * A null key returns "", not defaultValue.
   */
  @Override
  public String getProperty(String key, String defaultValue)
  {
    if (key == null)
    {
      new Exception().printStackTrace();
      return "";
    }
    return super.getProperty(key, defaultValue);
  }

  /**
   * A null key is dropped and null is returned, the same result as a key that held no earlier
   * value.
   */
  @Override
  public synchronized Object put(Object key, Object value)
  {
    if (key == null)
    {
      new Exception().printStackTrace();
      return null;
    }
    if (value == null)
    {
      new Exception().printStackTrace();
      value = "";
    }
    return super.put(key, value);
  }

  @Override
  public Object setProperty(String key, String value)
  {
    if (key == null)
    {
      new Exception().printStackTrace();
      return null;
    }
    if (value == null)
    {
      new Exception().printStackTrace();
      value = "";
    }
    return super.setProperty(key, value);
  }
}
