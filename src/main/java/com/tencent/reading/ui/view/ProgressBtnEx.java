/*
 * Draws a button-like view with a pressed-state background, a filled bar whose width follows
 * progress over max, and centred text, clipped to rounded corners. onDraw paints the background,
 * bar and text onto the off-screen canvas field, then createRoundBitmap masks sourceBitmap with a
 * rounded rectangle through SRC_IN and the result is copied onto the view's canvas. The class
 * reads viewWidth, viewHeight and sourceBitmap but never assigns them beyond clearing
 * sourceBitmap; they are package-visible, and init registers a ProgressBtnPreDrawListener that
 * receives this view.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.utils.DisplayUtils;

public class ProgressBtnEx extends View
{
  private static final String TAG = ProgressBtnEx.class.getSimpleName();
  private Bitmap bitmap = null;
  private Drawable backgroundDrawable;
  private Rect bounds = new Rect();
  Canvas canvas = null;
  private Context context;
  /**
   * Content to be rounded; onDraw recycles and clears it after each frame, so it must be supplied
   * again before the next draw for createRoundBitmap to have anything to mask.
   */
  Bitmap sourceBitmap = null;
  private Paint paint = null;
  private int max = 100;
  private int progress;
  boolean needsRedraw = false;
  private int progressColor;
  private int progressWidth;
  private float textSize = DisplayUtils.dip2px(14);
  private int textColor;
  private String text = "";
  /**
   * Size used by every drawing step; both must be positive when onDraw runs, because
   * Bitmap.createBitmap rejects zero sizes.
   */
  int viewHeight;
  int viewWidth;

  public ProgressBtnEx(Context context)
  {
    super(context);
    init(context);
  }

  public ProgressBtnEx(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public ProgressBtnEx(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context)
  {
    this.context = context;
    registerPreDrawListener();
    initBackground();
    this.canvas = new Canvas();
    this.paint = new Paint();
  }

  public void registerPreDrawListener()
  {
    getViewTreeObserver().addOnPreDrawListener(new ProgressBtnPreDrawListener(this));
  }

  private void initBackground()
  {
    StateListDrawable stateList = new StateListDrawable();
    // StateListDrawable uses the first matching entry, so the pressed entry comes first and the
    // empty catch-all set must stay last.
    stateList.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_window_focused }, this.context.getResources().getDrawable(R.drawable.appwall_button_press));
    stateList.addState(new int[] { -android.R.attr.state_pressed, android.R.attr.state_window_focused }, this.context.getResources().getDrawable(R.drawable.appwall_button));
    stateList.addState(new int[0], getResources().getDrawable(R.drawable.appwall_button));
    this.backgroundDrawable = stateList;
    // The callback together with verifyDrawable lets the drawable's invalidations redraw this
    // view.
    this.backgroundDrawable.setCallback(this);
    // No View background is set, so only the drawable painted in onDraw appears.
    setBackgroundDrawable(null);
  }

  public void drawProgressRect(float width, int color, boolean fill)
  {
    RectF rect = new RectF(0.0F, 0.0F, width, this.viewHeight);
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setColor(color);
    if (fill)
    {
      this.paint.setStyle(Paint.Style.FILL);
    }
    else
    {
      this.paint.setStyle(Paint.Style.STROKE);
      // A 2 px outline is used when fill is false; onDraw always asks for a fill.
      this.paint.setStrokeWidth(2.0F);
    }
    this.canvas.drawRect(rect, this.paint);
  }

  public void drawText()
  {
    this.paint.setColor(this.textColor);
    this.paint.setAntiAlias(true);
    Typeface typeface = Typeface.create("宋体", Typeface.NORMAL);
    this.paint.setTypeface(typeface);
    this.paint.setTextSize(this.textSize);
    this.paint.setTextAlign(Paint.Align.CENTER);
    Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
    float textHeight = fontMetrics.bottom - fontMetrics.top;
    // Baseline that centres the text vertically
    float baseline = (this.viewHeight - (this.viewHeight - textHeight) / 2.0F - fontMetrics.bottom);
    this.canvas.drawText(this.text, this.viewWidth / 2, baseline, this.paint);
  }

  /**
   * This setter and the next three do not invalidate; the new value appears on the next draw, e.g.
   * after setProgressAndMax.
   */
  public void setProgressColor(int progressColor)
  {
    this.progressColor = progressColor;
  }

  public void setTextColor(int textColor)
  {
    this.textColor = textColor;
  }

  public void setTextSize(float textSize)
  {
    this.textSize = textSize;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  /**
   * max must not be 0, because onDraw divides by it.
   */
  public void setProgressAndMax(int progress, int max)
  {
    this.progress = progress;
    this.max = max;
    invalidate();
  }

  public void setProgress(int progress, String text)
  {
    this.text = text;
    // The max is fixed at 100, so progress reads as a percentage.
    setProgressAndMax(progress, 100);
  }

  @Override
  public void onDraw(Canvas viewCanvas)
  {
    if (this.backgroundDrawable != null)
    {
      // The background goes onto the off-screen canvas, sized by the bounds kept in onSizeChanged.
      this.backgroundDrawable.setBounds(this.bounds);
      this.backgroundDrawable.draw(this.canvas);
    }
    // Integer maths: a 300 px view at progress 45 of 100 gets a 135 px bar.
    this.progressWidth = this.viewWidth * this.progress / this.max;
    drawProgressRect(this.progressWidth, this.progressColor, true);
    drawText();
    // Corners are rounded with a 3 dp radius.
    Bitmap roundBitmap = createRoundBitmap(DisplayUtils.dip2px(3));
    if (roundBitmap != null)
    {
      viewCanvas.drawBitmap(roundBitmap, 0.0F, 0.0F, this.paint);
      // The rounded copy is recycled right after drawing; a null result from a failed allocation
      // skips the frame.
      roundBitmap.recycle();
    }
    if (this.sourceBitmap != null)
      this.sourceBitmap.recycle();
    this.sourceBitmap = null;
  }

  public Bitmap createRoundBitmap(float radius)
  {
    try
    {
      Bitmap roundBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
      Canvas roundCanvas = new Canvas(roundBitmap);
      Paint maskPaint = new Paint();
      Rect rect = new Rect(0, 0, this.viewWidth, this.viewHeight);
      RectF roundRect = new RectF(rect);
      maskPaint.setAntiAlias(true);
      maskPaint.setColor(-12434878);
      roundCanvas.drawRoundRect(roundRect, radius, radius, maskPaint);
      // Keep only the part of the source bitmap inside the rounded rectangle
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      // Without a source bitmap the result is just the rounded shape in the mask colour.
      if (this.sourceBitmap != null)
        roundCanvas.drawBitmap(this.sourceBitmap, rect, rect, maskPaint);
      return roundBitmap;
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected void drawableStateChanged()
  {
    Drawable drawable = this.backgroundDrawable;
    // Pushes the view's pressed and focus state into the drawable so the pressed image shows while
    // the view is touched.
    if ((drawable != null) && (drawable.isStateful()))
      drawable.setState(getDrawableState());
    super.drawableStateChanged();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    this.bounds.set(0, 0, width, height);
  }

  @Override
  protected boolean verifyDrawable(Drawable who)
  {
    // Accepting the drawable lets its invalidateSelf calls, such as after a state change, redraw
    // this view.
    return (who == this.backgroundDrawable) || (super.verifyDrawable(who));
  }
}
