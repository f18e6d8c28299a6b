/*
 * Movement method that makes ChatUrlSpan links work by touch, long press and keys in chat text
 * views. On ACTION_DOWN over a link it sets touchingLink and posts a CheckForLongPress after the
 * system long-press timeout. ACTION_UP clicks the link unless the long press already fired. Moving
 * more than 6 px, a cancel, or any other action clears touchingLink. Arrow keys select the
 * previous or next visible link through moveToSpan, and center or enter clicks the selected link.
 * One shared instance holds all of this touch state.
 */
package com.tencent.reading.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ChatLinkMethod
  extends ScrollingMovementMethod
{
  /**
   * Created on the first getInstance call, with no locking.
   */
  private static ChatLinkMethod sInstance;
  /**
   * Marker span placed at offset 0 when focus arrives backwards. moveToSpan then treats a missing
   * selection as sitting at the end of the text.
   */
  private static Object selectionSpan = new NoCopySpan.Concrete();
  private Handler handler = new Handler();
  /**
   * Where the last link touch-down happened, used to measure drift on ACTION_MOVE. It is reset to
   * (0, 0) on up, cancel and other actions.
   */
  private float[] lastTouchPoint = new float[2];
  private ChatLinkMethod$CheckForLongPress longPressChecker;
  /**
   * Gates CheckForLongPress. When it is false, a held link never gets onLongClick.
   */
  boolean longPressEnabled = true;
  /**
   * Set by CheckForLongPress and cleared on each new long-press check. While set, the next
   * ACTION_UP on a link skips onClick.
   */
  boolean longPressTriggered;
  /**
   * True from a touch-down on a link until up, cancel, another action, or a move of more than 6
   * px.
   */
  private boolean touchingLink;
  
  public static ChatLinkMethod getInstance()
  {
    if (sInstance == null) {
      sInstance = new ChatLinkMethod();
    }
    return sInstance;
  }
  
  private ChatLinkMethod() {}
  
  // what: 1 = click the selected link, 2 = select the previous link, 3 = select the next link
  private boolean moveToSpan(int what, TextView widget, Spannable buffer)
  {
    boolean handled = false;
    Layout layout = widget.getLayout();
    int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
    int scrollY = widget.getScrollY();
    // bottom is the bottom visible row in layout coordinates, after scroll and minus padding.
    int bottom = widget.getHeight() + scrollY - padding;
    // Only links that overlap the visible lines are candidates for selection.
    int firstLine = layout.getLineForVertical(scrollY);
    int lastLine = layout.getLineForVertical(bottom);
    int lineStart = layout.getLineStart(firstLine);
    int lineEnd = layout.getLineEnd(lastLine);
    ChatUrlSpan[] visibleSpans = buffer.getSpans(lineStart, lineEnd, ChatUrlSpan.class);
    int selStart = Selection.getSelectionStart(buffer);
    int selEnd = Selection.getSelectionEnd(buffer);
    int min = Math.min(selStart, selEnd);
    int max = Math.max(selStart, selEnd);
    // No selection, but the focus marker is present, so the position becomes the end of the text
    // and "previous" finds the last visible link.
    if ((min < 0) && (buffer.getSpanStart(selectionSpan) >= 0))
    {
      max = buffer.length();
      min = max;
    }
    // A selection below the view collapses to MAX_VALUE and one above it to -1. Because min == max
    // then, either direction picks from the visible links, as the cases below show.
    if (min > lineEnd)
    {
      max = Integer.MAX_VALUE;
      min = Integer.MAX_VALUE;
    }
    if (max < lineStart)
    {
      max = -1;
      min = -1;
    }
    switch (what)
    {
    case 1: 
      // Clicks only when a non-empty selection covers exactly one link.
      if (min != max)
      {
        ChatUrlSpan[] selectedSpans = buffer.getSpans(min, max, ChatUrlSpan.class);
        if (selectedSpans.length == 1) {
          selectedSpans[0].onClick(widget);
          handled = true;
        }
      }
      break;
    case 2: 
      {
        int bestEnd = -1;
        int bestStart = -1;
        for (int index = 0; index < visibleSpans.length; index++)
        {
          int spanEnd = buffer.getSpanEnd(visibleSpans[index]);
          // Previous picks the span with the largest end before the selection end. For example,
          // with links [5,10] and [20,25] selected at [20,25], it picks [5,10].
          if (((spanEnd < max) || (min == max)) && (spanEnd > bestEnd))
          {
            bestStart = buffer.getSpanStart(visibleSpans[index]);
            bestEnd = spanEnd;
          }
        }
        if (bestStart >= 0)
        {
          // The anchor is set at the end and the cursor at the link's start.
          Selection.setSelection(buffer, bestEnd, bestStart);
          handled = true;
        }
        break;
      }
    case 3: 
      {
        int bestEnd = Integer.MAX_VALUE;
        int bestStart = Integer.MAX_VALUE;
        for (int index = 0; index < visibleSpans.length; index++)
        {
          int spanStart = buffer.getSpanStart(visibleSpans[index]);
          // Next picks the smallest start after the selection start, or the first visible link
          // when the selection is a point. From [5,10] it picks [20,25].
          if (((spanStart > min) || (min == max)) && (spanStart < bestStart))
          {
            bestEnd = buffer.getSpanEnd(visibleSpans[index]);
            bestStart = spanStart;
          }
        }
        if (bestEnd < Integer.MAX_VALUE)
        {
          Selection.setSelection(buffer, bestStart, bestEnd);
          handled = true;
        }
        break;
      }
    default: 
      break;
    }
    return handled;
  }
  
  /**
   * Down and right go to the next link, up and left to the previous one. Superclass scrolling runs
   * only when no link can be selected.
   */
  @Override
  protected boolean down(TextView widget, Spannable buffer)
  {
    return (moveToSpan(3, widget, buffer)) || (super.down(widget, buffer));
  }
  
  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int metaState, KeyEvent event)
  {
    boolean handled = true;
    switch (keyCode)
    {
    // DPAD_CENTER and ENTER click the selected link only on an unmodified first
    // key-down. In every other case they fall through to the default handling.
    case KeyEvent.KEYCODE_DPAD_CENTER: 
    case KeyEvent.KEYCODE_ENTER: 
      if ((KeyEvent.metaStateHasNoModifiers(metaState)) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0) && (moveToSpan(1, widget, buffer))) {
        break;
      }
      // fall through
    default: 
      handled = super.handleMovementKey(widget, buffer, keyCode, metaState, event);
      break;
    }
    return handled;
  }
  
  /**
   * Clears any selection and the focus marker when this method is attached to a view.
   */
  @Override
  public void initialize(TextView widget, Spannable buffer)
  {
    Selection.removeSelection(buffer);
    buffer.removeSpan(selectionSpan);
  }
  
  public boolean isTouchingLink()
  {
    return this.touchingLink;
  }
  
  @Override
  protected boolean left(TextView widget, Spannable buffer)
  {
    return (moveToSpan(2, widget, buffer)) || (super.left(widget, buffer));
  }
  
  /**
   * FOCUS_BACKWARD, FOCUS_UP and FOCUS_LEFT all have bit 0x1 set. Focus arriving that way places
   * the marker, and focus from any other direction removes it.
   */
  @Override
  public void onTakeFocus(TextView widget, Spannable buffer, int direction)
  {
    Selection.removeSelection(buffer);
    if ((direction & 0x1) != 0)
    {
      buffer.setSpan(selectionSpan, 0, 0, Spanned.SPAN_POINT_POINT);
      return;
    }
    buffer.removeSpan(selectionSpan);
  }
  
  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
  {
    int action = event.getAction();
    // On down and up, finds the character under the touch by removing padding and adding
    // scroll.
    if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN))
    {
      int j = (int)event.getX();
      int k = (int)event.getY();
      // After these swaps, j is x minus left padding plus horizontal scroll, and k is y minus top
      // padding plus vertical scroll.
      int m = j;
      j = k;
      int n = m - widget.getTotalPaddingLeft();
      m = j - widget.getTotalPaddingTop();
      j = n + widget.getScrollX();
      k = m + widget.getScrollY();
      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(k);
      k = layout.getOffsetForHorizontal(line, j);
      // A zero-length range returns the spans that cover the character under the finger.
      ChatUrlSpan[] spans = buffer.getSpans(k, k, ChatUrlSpan.class);
      if (spans.length != 0)
      {
        if (action == MotionEvent.ACTION_UP)
        {
          if (!this.longPressTriggered) {
            spans[0].onClick(widget);
          }
          // The queued long-press task is not removed here. With touchingLink false it does
          // nothing if it still runs.
          this.touchingLink = false;
          this.lastTouchPoint = new float[2];
        }
        else if (action == MotionEvent.ACTION_DOWN)
        {
          this.touchingLink = true;
          this.lastTouchPoint[0] = event.getX();
          this.lastTouchPoint[1] = event.getY();
          // Restarts the long-press timer for this touch.
          startLongPressCheck(spans, widget);
        }
        // Up and down on a link are consumed and never reach the superclass.
        return true;
      }
      // Up outside a link still clears touchingLink. Down outside a link goes on to the
      // superclass.
      if (action == MotionEvent.ACTION_UP) {
        this.touchingLink = false;
      }
    }
    else if (action == MotionEvent.ACTION_MOVE)
    {
      // For example, a move from (10,10) to (14,15) is hypot(4,5) ≈ 6.4 px from the down point,
      // which exceeds 6.
      float[] point = new float[2];
      point[0] = event.getX();
      point[1] = event.getY();
      // Moving away from the down point clears touchingLink, which stops a pending long-press
      // from firing.
      if (Math.hypot(Math.abs(this.lastTouchPoint[0] - point[0]), Math.abs(this.lastTouchPoint[1] - point[1])) > 6.0D) {
        this.touchingLink = false;
      }
    }
    else if (action == MotionEvent.ACTION_CANCEL)
    {
      this.touchingLink = false;
      this.lastTouchPoint = new float[2];
    }
    else
    {
      this.touchingLink = false;
      this.lastTouchPoint = new float[2];
    }
    return super.onTouchEvent(widget, buffer, event);
  }
  
  @Override
  protected boolean right(TextView widget, Spannable buffer)
  {
    return (moveToSpan(3, widget, buffer)) || (super.right(widget, buffer));
  }
  
  @Override
  protected boolean up(TextView widget, Spannable buffer)
  {
    return (moveToSpan(2, widget, buffer)) || (super.up(widget, buffer));
  }
  
  /**
   * Removes the queued long-press task, if there is one.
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
   * Keeps at most one long-press check queued. The old one is removed and longPressTriggered
   * cleared before the new one is posted.
   */
  private void startLongPressCheck(ChatUrlSpan[] spans, View view)
  {
    cancelLongPressCheck();
    this.longPressTriggered = false;
    this.longPressChecker = new ChatLinkMethod$CheckForLongPress(this, spans, view);
    this.handler.postDelayed(this.longPressChecker, ViewConfiguration.getLongPressTimeout());
  }
}
