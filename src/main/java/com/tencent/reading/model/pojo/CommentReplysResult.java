/*
 * Serializable page of comment replies: a next-page marker, the original comment, a list of
 * Comment arrays and an integer return code.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.trace.CommentOriginal;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentReplysResult
  implements Serializable
{
  private static final long serialVersionUID = -3776224032929193039L;
  private String bnext;
  private CommentOriginal orig;
  private ArrayList<Comment[]> reply_list;
  private int ret;
  
  /**
   * Unlike the list getter, this may return null when no marker was set.
   */
  public String getBnext()
  {
    return this.bnext;
  }
  
  public CommentOriginal getOrig()
  {
    return this.orig;
  }
  
  /**
   * Each entry is an array of Comment. A missing list is replaced once by an empty one, which
   * later calls keep returning.
   */
  public ArrayList<Comment[]> getReply_list()
  {
    if (this.reply_list == null) {
      this.reply_list = new ArrayList();
    }
    return this.reply_list;
  }
  
  /**
   * Defaults to 0 when never set.
   */
  public int getRet()
  {
    return this.ret;
  }
  
  public void setBnext(String bnext)
  {
    this.bnext = bnext;
  }
  
  public void setOrig(CommentOriginal orig)
  {
    this.orig = orig;
  }
  
  public void setReply_list(ArrayList<Comment[]> reply_list)
  {
    this.reply_list = reply_list;
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
}
