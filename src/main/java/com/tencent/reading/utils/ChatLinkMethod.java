package com.tencent.reading.utils;

import android.annotation.TargetApi;
import android.os.Handler;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Movement method for chat text. Arrow keys move the selection between visible ChatUrlSpan links,
 * taps open links, and an optional long-press is supported.
 */
public class ChatLinkMethod
  extends ScrollingMovementMethod
{
  private static ChatLinkMethod sInstance;
  private static Object selectionSpan = new NoCopySpan.Concrete();
  /**
   * Bound to the looper of the thread that first calls getInstance. Long-press checks run on that
   * thread.
   */
  private Handler handler = new Handler();
  private float[] lastTouchPoint = new float[2];
  private ChatLinkMethod$CheckForLongPress longPressChecker;
  boolean longPressEnabled = true;
  boolean longPressTriggered;
  private boolean touchingLink;
  
  /**
   * The instance is created lazily, without synchronization.
   */
  public static ChatLinkMethod getInstance()
  {
    if (sInstance == null) {
      sInstance = new ChatLinkMethod();
    }
    return sInstance;
  }
  
  private ChatLinkMethod() {}
  
  // paramInt: 1 = click the selected link, 2 = select the previous link, 3 = select the next link
  private boolean moveToSpan(int paramInt, TextView paramTextView, Spannable paramSpannable)
  {
    boolean bool = false;
    Layout localLayout = paramTextView.getLayout();
    int i = paramTextView.getTotalPaddingTop() + paramTextView.getTotalPaddingBottom();
    int j = paramTextView.getScrollY();
    // k is the bottom visible row in layout coordinates, after scroll and minus padding.
    int k = paramTextView.getHeight() + j - i;
    int m = localLayout.getLineForVertical(j);
    int n = localLayout.getLineForVertical(k);
    int lineStart = localLayout.getLineStart(m);
    int lineEnd = localLayout.getLineEnd(n);
    // Only links on the visible lines are candidates.
    ChatUrlSpan[] arrayOfChatUrlSpan = paramSpannable.getSpans(lineStart, lineEnd, ChatUrlSpan.class);
    int selStart = Selection.getSelectionStart(paramSpannable);
    int selEnd = Selection.getSelectionEnd(paramSpannable);
    int min = Math.min(selStart, selEnd);
    int max = Math.max(selStart, selEnd);
    // With no selection but the focus marker from onTakeFocus present, the cursor is treated as
    // the end of the text.
    if ((min < 0) && (paramSpannable.getSpanStart(selectionSpan) >= 0))
    {
      max = paramSpannable.length();
      min = max;
    }
    // A selection after the visible lines acts as if it sits past everything, so "previous" picks
    // the last visible link.
    if (min > lineEnd)
    {
      max = Integer.MAX_VALUE;
      min = Integer.MAX_VALUE;
    }
    // A selection before the visible lines acts as if it sits before everything, so "next" picks
    // the first visible link.
    if (max < lineStart)
    {
      max = -1;
      min = -1;
    }
    switch (paramInt)
    {
    case 1: 
      // Clicks only when the selection covers exactly one link.
      if (min != max)
      {
        ChatUrlSpan[] selectedSpans = paramSpannable.getSpans(min, max, ChatUrlSpan.class);
        if (selectedSpans.length == 1) {
          selectedSpans[0].onClick(paramTextView);
          bool = true;
        }
      }
      break;
    case 2: 
      {
        int bestEnd = -1;
        int bestStart = -1;
        for (int i1 = 0; i1 < arrayOfChatUrlSpan.length; i1++)
        {
          int spanEnd = paramSpannable.getSpanEnd(arrayOfChatUrlSpan[i1]);
          // Picks the visible link that ends last before the selection end. With an empty
          // selection, it picks the link that ends last overall.
          if (((spanEnd < max) || (min == max)) && (spanEnd > bestEnd))
          {
            bestStart = paramSpannable.getSpanStart(arrayOfChatUrlSpan[i1]);
            bestEnd = spanEnd;
          }
        }
        if (bestStart >= 0)
        {
          // The anchor is at the end and the focus at the start, so the selection runs backward.
          Selection.setSelection(paramSpannable, bestEnd, bestStart);
          bool = true;
        }
        break;
      }
    case 3: 
      {
        int bestEnd = Integer.MAX_VALUE;
        int bestStart = Integer.MAX_VALUE;
        for (int i1 = 0; i1 < arrayOfChatUrlSpan.length; i1++)
        {
          int spanStart = paramSpannable.getSpanStart(arrayOfChatUrlSpan[i1]);
          // Picks the visible link that starts first after the selection start. With an empty
          // selection, it picks the first link overall.
          if (((spanStart > min) || (min == max)) && (spanStart < bestStart))
          {
            bestEnd = paramSpannable.getSpanEnd(arrayOfChatUrlSpan[i1]);
            bestStart = spanStart;
          }
        }
        if (bestEnd < Integer.MAX_VALUE)
        {
          Selection.setSelection(paramSpannable, bestStart, bestEnd);
          bool = true;
        }
        break;
      }
    default: 
      break;
    }
    return bool;
  }
  
  @Override
  protected boolean down(TextView paramTextView, Spannable paramSpannable)
  {
    return (moveToSpan(3, paramTextView, paramSpannable)) || (super.down(paramTextView, paramSpannable));
  }
  
  @Override
  @TargetApi(11)
  protected boolean handleMovementKey(TextView paramTextView, Spannable paramSpannable, int paramInt1, int paramInt2, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    switch (paramInt1)
    {
    // DPAD_CENTER (23) and ENTER (66) click the selected link only on an unmodified first
    // key-down. In every other case they fall through to the default handling.
    case 23: 
    case 66: 
      if ((KeyEvent.metaStateHasNoModifiers(paramInt2)) && (paramKeyEvent.getAction() == 0) && (paramKeyEvent.getRepeatCount() == 0) && (moveToSpan(1, paramTextView, paramSpannable))) {
        break;
      }
      // fall through
    default: 
      bool = super.handleMovementKey(paramTextView, paramSpannable, paramInt1, paramInt2, paramKeyEvent);
      break;
    }
    return bool;
  }
  
  @Override
  public void initialize(TextView paramTextView, Spannable paramSpannable)
  {
    Selection.removeSelection(paramSpannable);
    paramSpannable.removeSpan(selectionSpan);
  }
  
  public boolean isTouchingLink()
  {
    return this.touchingLink;
  }
  
  @Override
  protected boolean left(TextView paramTextView, Spannable paramSpannable)
  {
    return (moveToSpan(2, paramTextView, paramSpannable)) || (super.left(paramTextView, paramSpannable));
  }
  
  @Override
  public void onTakeFocus(TextView paramTextView, Spannable paramSpannable, int paramInt)
  {
    Selection.removeSelection(paramSpannable);
    // Directions with bit 0 set (backward, up, left) leave a zero-length marker, so the first key
    // move starts from the end of the text.
    if ((paramInt & 0x1) != 0)
    {
      // 34 is SPAN_POINT_POINT.
      paramSpannable.setSpan(selectionSpan, 0, 0, 34);
      return;
    }
    paramSpannable.removeSpan(selectionSpan);
  }
  
  @Override
  public boolean onTouchEvent(TextView paramTextView, Spannable paramSpannable, MotionEvent paramMotionEvent)
  {
    int i = paramMotionEvent.getAction();
    // On down (0) and up (1), finds the character under the touch by removing padding and adding
    // scroll.
    if ((i == 1) || (i == 0))
    {
      int j = (int)paramMotionEvent.getX();
      int k = (int)paramMotionEvent.getY();
      int m = j;
      j = k;
      int n = m - paramTextView.getTotalPaddingLeft();
      m = j - paramTextView.getTotalPaddingTop();
      j = n + paramTextView.getScrollX();
      k = m + paramTextView.getScrollY();
      Layout localLayout = paramTextView.getLayout();
      int i1 = localLayout.getLineForVertical(k);
      k = localLayout.getOffsetForHorizontal(i1, j);
      ChatUrlSpan[] arrayOfChatUrlSpan = paramSpannable.getSpans(k, k, ChatUrlSpan.class);
      if (arrayOfChatUrlSpan.length != 0)
      {
        if (i == 1)
        {
          // On up, the click is skipped if the long-press already fired. Touch state is reset
          // either way.
          if (!this.longPressTriggered) {
            arrayOfChatUrlSpan[0].onClick(paramTextView);
          }
          this.touchingLink = false;
          this.lastTouchPoint = new float[2];
        }
        else if (i == 0)
        {
          this.touchingLink = true;
          this.lastTouchPoint[0] = paramMotionEvent.getX();
          this.lastTouchPoint[1] = paramMotionEvent.getY();
          // A down on a link records the point for the move check and starts the long-press timer.
          startLongPressCheck(arrayOfChatUrlSpan, paramTextView);
        }
        // Consumes down and up events that land on a link, so the scrolling superclass never sees
        // them.
        return true;
      }
      if (i == 1) {
        this.touchingLink = false;
      }
    }
    else if (i == 2)
    {
      float[] arrayOfFloat = new float[2];
      arrayOfFloat[0] = paramMotionEvent.getX();
      arrayOfFloat[1] = paramMotionEvent.getY();
      // Moving (2) away from the down point clears touchingLink, which stops a pending long-press
      // from firing.
      if (Math.hypot(Math.abs(this.lastTouchPoint[0] - arrayOfFloat[0]), Math.abs(this.lastTouchPoint[1] - arrayOfFloat[1])) > 6.0D) {
        this.touchingLink = false;
      }
    }
    else if (i == 3)
    {
      this.touchingLink = false;
      this.lastTouchPoint = new float[2];
    }
    else
    {
      this.touchingLink = false;
      this.lastTouchPoint = new float[2];
    }
    return super.onTouchEvent(paramTextView, paramSpannable, paramMotionEvent);
  }
  
  @Override
  protected boolean right(TextView paramTextView, Spannable paramSpannable)
  {
    return (moveToSpan(3, paramTextView, paramSpannable)) || (super.right(paramTextView, paramSpannable));
  }
  
  @Override
  protected boolean up(TextView paramTextView, Spannable paramSpannable)
  {
    return (moveToSpan(2, paramTextView, paramSpannable)) || (super.up(paramTextView, paramSpannable));
  }
  
  /**
   * Removes a pending long-press. touchingLink and longPressTriggered are left as they are.
   */
  public void cancelLongPressCheck()
  {
    if (this.longPressChecker != null)
    {
      this.handler.removeCallbacks(this.longPressChecker);
      this.longPressChecker = null;
    }
  }
  
  /**
   * The check fires after the system long-press timeout unless it is cancelled first.
   */
  private void startLongPressCheck(ChatUrlSpan[] paramArrayOfChatUrlSpan, View paramView)
  {
    cancelLongPressCheck();
    this.longPressTriggered = false;
    this.longPressChecker = new ChatLinkMethod$CheckForLongPress(this, paramArrayOfChatUrlSpan, paramView);
    this.handler.postDelayed(this.longPressChecker, ViewConfiguration.getLongPressTimeout());
  }
}
