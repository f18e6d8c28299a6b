/*
 * Carries an upload reply: info, pic_md5, pic_url, ret and retmsg strings, plus an array of
 * UploadPicUrl. String getters go through StringUtils2.nullToEmpty and getUrls replaces a null
 * array with an empty one, while toString reads the raw fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.Arrays;

public class UploadPicResult
  implements Serializable
{
  private static final long serialVersionUID = 9086650297579175076L;
  private String info;
  private String pic_md5;
  private String pic_url;
  private String ret;
  private String retmsg;
  private UploadPicUrl[] urls;

  public String getInfo()
  {
    return StringUtils2.nullToEmpty(this.info);
  }

  public String getPic_md5()
  {
    return StringUtils2.nullToEmpty(this.pic_md5);
  }

  public String getPic_url()
  {
    return StringUtils2.nullToEmpty(this.pic_url);
  }

  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }

  public String getRetmsg()
  {
    return StringUtils2.nullToEmpty(this.retmsg);
  }

  /**
   * A null urls is swapped for a zero-length array and kept, so later calls return that same array
   * and loops over it need no null check.
   */
  public UploadPicUrl[] getUrls()
  {
    if (this.urls == null)
      this.urls = new UploadPicUrl[0];
    return this.urls;
  }

  public void setInfo(String info)
  {
    this.info = info;
  }

  public void setPic_md5(String pic_md5)
  {
    this.pic_md5 = pic_md5;
  }

  public void setPic_url(String pic_url)
  {
    this.pic_url = pic_url;
  }

  public void setRet(String ret)
  {
    this.ret = ret;
  }

  public void setRetmsg(String retmsg)
  {
    this.retmsg = retmsg;
  }

  public void setUrls(UploadPicUrl[] urls)
  {
    this.urls = urls;
  }

  /**
   * Reads the fields directly instead of using the getters, so unset strings print as null and
   * printing never installs the empty urls array. Arrays.toString prints null for a null array;
   * otherwise it prints each element's toString, as in urls=[a, b].
   */
  @Override
  public String toString()
  {
    String infoText = this.info;
    String picMd5Text = this.pic_md5;
    String picUrlText = this.pic_url;
    String retText = this.ret;
    String retmsgText = this.retmsg;
    String urlsText = Arrays.toString(this.urls);
    return "UploadPicResult [info=" + infoText + ", pic_md5=" + picMd5Text + ", pic_url=" + picUrlText + ", ret=" + retText + ", retmsg=" + retmsgText + ", urls=" + urlsText + "]";
  }
}
