/*
 * Holds display settings for a bubble layout: offset, padding, duration and the layout itself.
 */
package com.tencent.reading.module.home.main.skin;

import com.xujiaji.happybubble.BubbleLayout;

public class BubbleConfig {

  public int offset = -1;
  public int padding = 16;
  public BubbleLayout bubbleLayout;
  public int duration = 1000;
}
