/*
 * Holds a ret string and two lists of SyncFavorResultItem named add and del. The list getters
 * never return null, and ret is read through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.user.SyncFavorResultItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncFavorResult
  implements Serializable
{
  private static final long serialVersionUID = 2563071781055231022L;
  private List<SyncFavorResultItem> add;
  private List<SyncFavorResultItem> del;
  private String ret;

  /**
   * When add is null, creates an empty ArrayList and stores it, so anything appended to the
   * returned list stays in this object. getDel behaves the same way.
   */
  public List<SyncFavorResultItem> getAdd()
  {
    if (this.add == null)
      this.add = new ArrayList<>();
    return this.add;
  }

  public List<SyncFavorResultItem> getDel()
  {
    if (this.del == null)
      this.del = new ArrayList<>();
    return this.del;
  }

  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }

  /**
   * Stores the given list itself, null included; a later getAdd then replaces a null with a new
   * empty list.
   */
  public void setAdd(List<SyncFavorResultItem> add)
  {
    this.add = add;
  }

  public void setDel(List<SyncFavorResultItem> del)
  {
    this.del = del;
  }

  public void setRet(String ret)
  {
    this.ret = ret;
  }
}
