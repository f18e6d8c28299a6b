/*
 * A ConstraintLayout that paints a filled trapezoid over its children. Four offsets, read from XML
 * attributes or given through setArea, place the corners. The path is rebuilt from those offsets
 * and the current size in onSizeChanged. It is drawn after the children in dispatchDraw unless
 * showTrapezoid is false.
 */
package com.tencent.reading.ui.componment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;

public class TrapezoidShapeLayout extends ConstraintLayout {

  private ShapeDrawable shapeDrawable;
  private Path path;

  private int rectColor;
  // 上边y坐标始终在0处，这里只需要传入X坐标就可以了
  private float topLeftX;
  /**
   * Measured from the right edge, so the top-right corner follows the width and sits at w -
   * topRightInset.
   */
  private float topRightInset;

  /**
   * The bottom-left corner's distance from the left edge; the bottom edge always lies at y = h.
   */
  private float bottomLeftX;
  private float bottomRightInset;

  public boolean showTrapezoid = true;

  public TrapezoidShapeLayout(Context context) {
    super(context);
    readAttributes(context, null,0);
  }

  public TrapezoidShapeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs,0);
  }

  public TrapezoidShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs,defStyleAttr);
  }

  private void createShape() {
    // Runs at the end of readAttributes, so path and shapeDrawable exist before the first
    // onSizeChanged uses them.
    path = new Path();
    shapeDrawable = new ShapeDrawable();
    shapeDrawable.getPaint()
        .setStyle(Paint.Style.FILL_AND_STROKE);
    shapeDrawable.getPaint().setStrokeWidth(1f);
    shapeDrawable.getPaint().setColor(rectColor);
  }

  /**
   * The corners go clockwise from top-left. With w 200, h 100, topLeftX 20, topRightInset 0,
   * bottomLeftX 0 and bottomRightInset 20, the points are (20,0), (200,0), (180,100) and (0,100).
   */
  private void updatePath(int w, int h) {
    path.reset();
    path.moveTo(topLeftX, 0);
    path.lineTo(w - topRightInset, 0);
    path.lineTo(w - bottomRightInset, h);
    path.lineTo(bottomLeftX, h);
    path.lineTo(topLeftX, 0);
    // The path's standard size equals the bounds, so it is drawn at a 1:1 scale.
    shapeDrawable.setShape(new PathShape(path, w, h));
    shapeDrawable.setBounds(0, 0, w, h);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Drawn after super, so the shape covers the children rather than sitting behind them.
    super.dispatchDraw(canvas);
    if (showTrapezoid && shapeDrawable != null) {
      shapeDrawable.draw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The only place the path is rebuilt.
    updatePath(w, h);
  }

  /**
   * Only stores the offsets. They take effect the next time onSizeChanged rebuilds the path.
   */
  public void setArea(float topLeftX, float topRightInset, float bottomLeftX, float bottomRightInset) {
    this.topLeftX = topLeftX;
    this.topRightInset = topRightInset;
    this.bottomLeftX = bottomLeftX;
    this.bottomRightInset = bottomRightInset;
  }

  public void setRectColor(int rectColor) {
    this.rectColor = rectColor;
    if (shapeDrawable != null) {
      shapeDrawable.getPaint().setColor(rectColor);
    }

  }

  public void setShowTrapezoid(boolean showTrapezoid) {
    this.showTrapezoid = showTrapezoid;
  }

  protected void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
    final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TrapezoidShapeLayout);
    if (attributes != null) {
      // Attributes are read by styleable index. Each offset defaults to 0 and the color defaults
      // to opaque white.
      topLeftX = attributes.getDimension(5, 0f);
      topRightInset = attributes.getDimension(6, 0f);

      bottomLeftX = attributes.getDimension(0, 0f);
      bottomRightInset = attributes.getDimension(1, 0f);

      rectColor = attributes.getColor(4, 0xFFFFFFFF);

      // recycle the TypedArray
      attributes.recycle();
    }
    createShape();
  }
}
