/*
 * Mutable record shared by the component and the player wrapper; times are in milliseconds, and
 * playState starts at 2, the value stop and completion set.
 */
package com.tencent.mtt.weapp.audio;

public class MediaState {
   public int playState = 2;
   public int duration = 0;
   public int currentTime = 0;
   public int seekTarget = 0;
   public int bufferedTime = 0;
   public int downloadPercent = 0;
   public boolean paused = true;
   public String src;
   public String title;
   public String episodeName;
   public String singer;
   public String coverUrl;
   public String webUrl;
   public String protocol;
}
