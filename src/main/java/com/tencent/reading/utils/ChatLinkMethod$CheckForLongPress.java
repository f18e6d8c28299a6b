package com.tencent.reading.utils;

import android.view.View;

/**
 * Long-clicks the first span only if a link is still being touched and long presses are enabled.
 * Setting longPressTriggered makes the following up event skip the click.
 */
class ChatLinkMethod$CheckForLongPress
  implements Runnable
{
  final ChatLinkMethod this$0;
  ChatUrlSpan[] spans;
  View widget;
  
  public ChatLinkMethod$CheckForLongPress(ChatLinkMethod paramChatLinkMethod, ChatUrlSpan[] paramArrayOfChatUrlSpan, View paramView)
  {
    this.this$0 = paramChatLinkMethod;
    this.spans = paramArrayOfChatUrlSpan;
    this.widget = paramView;
  }
  
  @Override
  public void run()
  {
    if ((this.this$0.isTouchingLink()) && (this.this$0.longPressEnabled))
    {
      this.spans[0].onLongClick(this.widget);
      this.this$0.longPressTriggered = true;
    }
  }
}
