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

/**
 * Button that draws a progress fill and centred text, clipped to rounded corners. The default
 * background is replaced by a state list drawn in onDraw.
 */
public class ProgressBtnEx extends View
{
  private static final String TAG = ProgressBtnEx.class.getSimpleName();
  private Bitmap bitmap = null;
  private Drawable backgroundDrawable;
  private Rect bounds = new Rect();
  Canvas canvas = null;
  private Context context;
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
  int viewHeight;
  int viewWidth;

  public ProgressBtnEx(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public ProgressBtnEx(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  public ProgressBtnEx(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }

  public void init(Context paramContext)
  {
    this.context = paramContext;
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
    StateListDrawable localStateListDrawable = new StateListDrawable();
    localStateListDrawable.addState(new int[] { 16842919, 16842909 }, this.context.getResources().getDrawable(R.drawable.appwall_button_press));
    localStateListDrawable.addState(new int[] { -16842919, 16842909 }, this.context.getResources().getDrawable(R.drawable.appwall_button));
    localStateListDrawable.addState(new int[0], getResources().getDrawable(R.drawable.appwall_button));
    this.backgroundDrawable = localStateListDrawable;
    // With the callback set, verifyDrawable lets this drawable invalidate the view.
    this.backgroundDrawable.setCallback(this);
    // Clears the view's own background, since backgroundDrawable is drawn by hand in onDraw.
    setBackgroundDrawable(null);
  }

  public void drawProgressRect(float paramFloat, int paramInt, boolean paramBoolean)
  {
    // The rectangle spans from the left edge to the given width over the full view height.
    RectF localRectF = new RectF(0.0F, 0.0F, paramFloat, this.viewHeight);
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setColor(paramInt);
    if (paramBoolean)
    {
      this.paint.setStyle(Paint.Style.FILL);
    }
    else
    {
      this.paint.setStyle(Paint.Style.STROKE);
      // In outline mode the edge is 2px wide.
      this.paint.setStrokeWidth(2.0F);
    }
    this.canvas.drawRect(localRectF, this.paint);
  }

  public void drawText()
  {
    this.paint.setColor(this.textColor);
    this.paint.setAntiAlias(true);
    Typeface localTypeface = Typeface.create("宋体", 0);
    this.paint.setTypeface(localTypeface);
    this.paint.setTextSize(this.textSize);
    this.paint.setTextAlign(Paint.Align.CENTER);
    Paint.FontMetrics localFontMetrics = this.paint.getFontMetrics();
    float f1 = localFontMetrics.bottom - localFontMetrics.top;
    // Baseline that centres the text vertically
    float f2 = (this.viewHeight - (this.viewHeight - f1) / 2.0F - localFontMetrics.bottom);
    this.canvas.drawText(this.text, this.viewWidth / 2, f2, this.paint);
  }

  public void setProgressColor(int paramInt)
  {
    this.progressColor = paramInt;
  }

  public void setTextColor(int paramInt)
  {
    this.textColor = paramInt;
  }

  public void setTextSize(float paramFloat)
  {
    this.textSize = paramFloat;
  }

  public void setText(String paramString)
  {
    this.text = paramString;
  }

  public void setProgressAndMax(int paramInt1, int paramInt2)
  {
    this.progress = paramInt1;
    this.max = paramInt2;
    invalidate();
  }

  public void setProgress(int paramInt, String paramString)
  {
    this.text = paramString;
    // The max is fixed at 100, so paramInt reads as a percentage.
    setProgressAndMax(paramInt, 100);
  }

  @Override
  public void onDraw(Canvas paramCanvas)
  {
    if (this.backgroundDrawable != null)
    {
      this.backgroundDrawable.setBounds(this.bounds);
      // Drawn into the member canvas, not the view canvas. The rounded bitmap below carries it to
      // the screen.
      this.backgroundDrawable.draw(this.canvas);
    }
    // Multiplying before dividing keeps small fractions: 200 * 30 / 100 = 60, where 30 / 100 alone
    // would be 0. max must not be 0.
    this.progressWidth = this.viewWidth * this.progress / this.max;
    drawProgressRect(this.progressWidth, this.progressColor, true);
    drawText();
    // Returns null on OutOfMemoryError, and then nothing is drawn this frame.
    Bitmap roundBitmap = createRoundBitmap(DisplayUtils.dip2px(3));
    if (roundBitmap != null)
    {
      paramCanvas.drawBitmap(roundBitmap, 0.0F, 0.0F, this.paint);
      roundBitmap.recycle();
    }
    if (this.sourceBitmap != null)
      this.sourceBitmap.recycle();
    this.sourceBitmap = null;
  }

  public Bitmap createRoundBitmap(float paramFloat)
  {
    try
    {
      // A new full-size bitmap is allocated each frame and recycled by onDraw.
      Bitmap localBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap);
      Paint localPaint = new Paint();
      Rect localRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
      RectF localRectF = new RectF(localRect);
      localPaint.setAntiAlias(true);
      localPaint.setColor(-12434878);
      localCanvas.drawRoundRect(localRectF, paramFloat, paramFloat, localPaint);
      // Keep only the part of the source bitmap inside the rounded rectangle
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      if (this.sourceBitmap != null)
        localCanvas.drawBitmap(this.sourceBitmap, localRect, localRect, localPaint);
      return localBitmap;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
    }
    return null;
  }

  @Override
  protected void drawableStateChanged()
  {
    Drawable localDrawable = this.backgroundDrawable;
    if ((localDrawable != null) && (localDrawable.isStateful()))
      localDrawable.setState(getDrawableState());
    super.drawableStateChanged();
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // The background is drawn over the full view size.
    this.bounds.set(0, 0, paramInt1, paramInt2);
  }

  @Override
  protected boolean verifyDrawable(Drawable paramDrawable)
  {
    return (paramDrawable == this.backgroundDrawable) || (super.verifyDrawable(paramDrawable));
  }
}
