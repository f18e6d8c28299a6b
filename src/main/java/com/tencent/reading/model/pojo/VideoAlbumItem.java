/*
 * Bean holding playcount and timelen strings and a VideoValue. playcount goes through
 * StringUtils2.nullToZero rather than nullToEmpty, and getVideo creates and stores a new
 * VideoValue when none is set.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class VideoAlbumItem
  implements Serializable
{
  private static final long serialVersionUID = -9132030652641159810L;
  private String playcount;
  private String timelen;
  private VideoValue video;

  public String getPlaycount()
  {
    return StringUtils2.nullToZero(this.playcount);
  }

  public String getTimelen()
  {
    return StringUtils2.nullToEmpty(this.timelen);
  }

  /**
   * Because the new VideoValue is stored, isAvailable and later getVideo calls all see the same
   * object instead of null.
   */
  public VideoValue getVideo()
  {
    if (this.video == null)
      this.video = new VideoValue();
    return this.video;
  }

  /**
   * True only when the video's vid has at least one character.
   */
  public boolean isAvailable()
  {
    return getVideo().getVid().length() > 0;
  }

  public void setPlaycount(String playcount)
  {
    this.playcount = playcount;
  }

  public void setTimelen(String timelen)
  {
    this.timelen = timelen;
  }

  public void setVideo(VideoValue video)
  {
    this.video = video;
  }
}
