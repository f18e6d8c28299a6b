/*
 * Backdrop drawn behind a sliding activity while it is dragged away. It paints the previous
 * activity's content view slightly shrunk, plus a dim layer whose alpha falls as the drag offset
 * grows. The previous activity and its content view are held only through weak references.
 * setPreActivityInfo supplies them, setDragOffset drives redrawing, and detaching drops the
 * content view reference. At zero offset, or with both flags off, it draws as a plain FrameLayout.
 */
package com.tencent.reading.slidingout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;

import java.lang.ref.WeakReference;

public class DimMaskView
  extends FrameLayout
{
  /**
   * Fraction of width and height the clone loses at offset 0. At offset 1 the clone is drawn full
   * size.
   */
  private static float maxShrinkRatio = 0.04F;
  float dragOffset;
  WeakReference<View> cloneViewRef;
  WeakReference<SlidingBaseActivity> preActivityRef;
  boolean useCloneView = true;
  boolean useMaskDrawable = true;
  
  public DimMaskView(Context context)
  {
    super(context);
  }
  
  public DimMaskView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public DimMaskView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  private void setCloneView(View view)
  {
    // The reference is replaced only when it is empty or points at a different view, so repeated
    // calls with the same view keep the existing object.
    if ((this.cloneViewRef == null) || (this.cloneViewRef.get() == null) || (this.cloneViewRef.get() != view))
    {
      if ((this.cloneViewRef != null) && (this.cloneViewRef.get() != null)) {
        this.cloneViewRef.clear();
      }
      this.cloneViewRef = new WeakReference(view);
    }
  }
  
  /**
   * The reference passed in is cleared after reading, so a shared one such as
   * SlidingBaseActivity.preActivity serves a single view, and this view keeps its own weak
   * reference. If the activity is already the remembered one, only the content view is looked up
   * again.
   */
  public void setPreActivityInfo(WeakReference<SlidingBaseActivity> reference)
  {
    if (reference == null) {
      return;
    }
    SlidingBaseActivity activity = (SlidingBaseActivity)reference.get();
    if (activity == null) {
      return;
    }
    reference.clear();
    if ((this.preActivityRef != null) && (this.preActivityRef.get() != null) && (this.preActivityRef.get() == activity))
    {
      setCloneView(findContentView((Activity)this.preActivityRef.get()));
      return;
    }
    if ((this.preActivityRef != null) && (this.preActivityRef.get() != null)) {
      this.preActivityRef.clear();
    }
    this.preActivityRef = new WeakReference(activity);
    if (activity != null) {
      setCloneView(findContentView((Activity)activity));
    }
  }
  
  public Activity getPreActivity()
  {
    if (this.preActivityRef != null) {
      return (Activity)this.preActivityRef.get();
    }
    return null;
  }
  
  private View findContentView(Activity activity)
  {
    return activity.findViewById(android.R.id.content);
  }
  
  /**
   * A redraw is requested only when the offset rises from below 0.01 to 0.01 or more. After that,
   * the draw helpers keep invalidating by themselves, so each frame picks up the newest offset.
   */
  public void setDragOffset(float offset)
  {
    boolean bool = false;
    if ((this.dragOffset - 0.0F < 0.01F) && (offset - 0.0F >= 0.01F)) {
      bool = true;
    }
    this.dragOffset = offset;
    if (bool) {
      invalidate();
    }
  }
  
  public void draw(Canvas canvas)
  {
    if (this.dragOffset > 0.0F)
    {
      if (this.useCloneView)
      {
        View view = null;
        // Once the previous activity is finishing the clone is skipped, and only the mask is
        // drawn.
        if ((this.cloneViewRef != null) && (this.cloneViewRef.get() != null) && (!isActivityFinishing())) {
          view = (View)this.cloneViewRef.get();
        }
        if (view != null)
        {
          drawCloneView(view, canvas);
          drawMaskColor(canvas);
        }
        else
        {
          drawMaskColor(canvas);
        }
      }
      else if (this.useMaskDrawable)
      {
        drawMaskColor(canvas);
      }
      else
      {
        super.draw(canvas);
      }
    }
    else
    {
      super.draw(canvas);
    }
  }
  
  private boolean isActivityFinishing()
  {
    Activity activity = null;
    if (this.preActivityRef != null) {
      activity = (Activity)this.preActivityRef.get();
    }
    return (activity != null) && (activity.isFinishing());
  }
  
  // Draws the previous activity's content, shrunk according to the drag offset
  private void drawCloneView(View view, Canvas canvas)
  {
    if ((view == null) || (canvas == null)) {
      return;
    }
    // Opaque black fills the margins that the shrunk clone leaves uncovered.
    canvas.drawColor(-16777216);
    int width = getWidth();
    int height = getHeight();
    // Example: width 1080 gives dx 21. At offset 0.5 the canvas moves 10.5 px and scales by 0.98,
    // so the 1058.4 px wide image sits nearly centred.
    int dx = (int)(width * maxShrinkRatio / 2.0F);
    int dy = (int)(height * maxShrinkRatio / 2.0F);
    canvas.translate(dx * (1.0F - this.dragOffset), dy * (1.0F - this.dragOffset));
    canvas.scale(1.0F - maxShrinkRatio * (1.0F - this.dragOffset), 1.0F - maxShrinkRatio * (1.0F - this.dragOffset));
    view.draw(canvas);
    // Invalidating from inside draw schedules another frame, so the clone is redrawn continuously
    // while the offset stays above zero.
    invalidate();
  }
  
  private void drawMaskColor(Canvas canvas)
  {
    Context context = getContext();
    Drawable drawable = context.getResources().getDrawable(R.color.sliding_mask_color);
    // Alpha falls as the drag grows: offset 0 gives 255, offset 0.5 gives 127 and offset 1 gives
    // 0.
    drawable.setAlpha((int)((1.0F - this.dragOffset) * 255.0F));
    int width = getWidth();
    int height = getHeight();
    int dx = (int)(width * maxShrinkRatio / 2.0F);
    int dy = (int)(height * maxShrinkRatio / 2.0F);
    float f1 = dx * (1.0F - this.dragOffset);
    float f2 = dy * (1.0F - this.dragOffset);
    float f3 = height - dy * (1.0F - this.dragOffset);
    // The mask always spans the full width and height of this view.
    drawable.setBounds(0, 0, (int)(float)width, height);
    if (canvas != null) {
      drawable.draw(canvas);
    } else {
      // With no canvas, the drawable becomes this view's background instead of being painted.
      setBackgroundDrawable(drawable);
    }
    invalidate();
  }
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // A later setPreActivityInfo call sets the content view reference again after reattachment.
    clearCloneView();
  }
  
  private void clearCloneView()
  {
    if ((this.cloneViewRef != null) && (this.cloneViewRef.get() != null)) {
      this.cloneViewRef.clear();
    }
  }
}
