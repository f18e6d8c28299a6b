/*
 * Serializable draft of a chat message with an id, text and image path. Getters turn null into an
 * empty string, and toString renders the object as JSON with Gson.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ChatDraft
  implements Serializable
{
  private static final long serialVersionUID = -2358160624240249132L;
  private String id;
  private String imagePath;
  private String text;
  
  public ChatDraft() {}
  
  /**
   * The argument order is id, text, image path, which differs from the order in which the fields
   * are declared.
   */
  public ChatDraft(String paramString1, String paramString2, String paramString3)
  {
    this.id = paramString1;
    this.text = paramString2;
    this.imagePath = paramString3;
  }
  
  public String getId()
  {
    return StringUtils2.nullToEmpty(this.id);
  }
  
  public String getImagePath()
  {
    return StringUtils2.nullToEmpty(this.imagePath);
  }
  
  public String getText()
  {
    return StringUtils2.nullToEmpty(this.text);
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  @Override
  public String toString()
  {
    // Builds a new Gson on each call. With Gson's default settings, fields left null are omitted
    // from the output.
    return new Gson().toJson(this);
  }
}
