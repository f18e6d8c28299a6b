/*
 * Delayed task that ChatLinkMethod posts on a link touch-down. It calls onLongClick on the first
 * touched span and sets longPressTriggered, but only while the link is still touched and long
 * press is enabled.
 */
package com.tencent.reading.utils;

import android.view.View;

class ChatLinkMethod$CheckForLongPress
  implements Runnable
{
  final ChatLinkMethod linkMethod;
  ChatUrlSpan[] spans;
  View widget;
  
  public ChatLinkMethod$CheckForLongPress(ChatLinkMethod linkMethod, ChatUrlSpan[] spans, View widget)
  {
    this.linkMethod = linkMethod;
    this.spans = spans;
    this.widget = widget;
  }
  
  @Override
  public void run()
  {
    if ((this.linkMethod.isTouchingLink()) && (this.linkMethod.longPressEnabled))
    {
      this.spans[0].onLongClick(this.widget);
      this.linkMethod.longPressTriggered = true;
    }
  }
}
