/*
 * Shows a bitmap through an image matrix and supports pinch zoom and drag. The bitmap is first
 * fitted and centred in the view, and that matrix is kept in `initialMatrix` for reset and
 * snapping. Callers record the current scale or translation when a gesture starts, then pass a
 * cumulative factor to `setScale` or a cumulative offset to `setTranslate`. Both work from the
 * recorded base, and scale is clamped between the fitted scale and a maximum. When the view has no
 * size yet, `setImageBitmap` hands fitting to a pre-draw listener. Zooming about a point then runs
 * `keepInBounds`, which moves the image so it covers the view or is centred along the axis where
 * it is smaller.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.reading.utils.BitmapUtils;

public class MatrixImageView extends SImageView {
    /**
     * Scale of the fitted matrix; `minScale` equals it and `maxScale` is three times it, but never
     * below 3.
     */
    private float fitScale;
    private Matrix initialMatrix;
    /**
     * Translation captured by `recordTranslation`; `setTranslate` adds gesture offsets to it.
     */
    private PointF lastTranslation;
    /**
     * Reused by `keepInBounds` to avoid allocating rectangles on every gesture step.
     */
    private Rect drawingRect;
    /**
     * Set to true when `setImageBitmap` runs before the view has a size and fitting is deferred.
     */
    boolean pendingLayout;
    private float minScale;
    Matrix currentMatrix;
    private Rect imageRect;
    private float maxScale;
    private float offsetX;
    private float offsetY;
    /**
     * Scale captured by `recordScale`; both `setScale` overloads multiply it by the gesture
     * factor.
     */
    private float baseScale;
    private int updateCount = 0;
    /**
     * Kept so `computeFitMatrix` can tell the default placeholder bitmap apart.
     */
    private Bitmap currentBitmap = null;
    private int boundsCheckCount = 0;

    public MatrixImageView(Context context) {
        super(context);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.initialMatrix = new Matrix();
        this.currentMatrix = new Matrix();
        this.fitScale = 0.0f;
        this.minScale = 0.0f;
        this.maxScale = 0.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.pendingLayout = false;
        this.drawingRect = new Rect();
        this.imageRect = new Rect();
        this.lastTranslation = new PointF();
    }

    /**
     * Forces MATRIX scale type so `setImageMatrix` takes effect. The size check comes before the
     * null check, so a null bitmap set on an unsized view still registers a pre-draw listener.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
        this.currentBitmap = bm;
        super.setImageBitmap(bm);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            // Not laid out yet: fit the bitmap once the size is known
            this.pendingLayout = true;
            getViewTreeObserver().addOnPreDrawListener(new MatrixImagePreDrawListener(this, bm));
            return;
        }
        if (bm == null) {
            return;
        }
        computeFitMatrix(this.currentMatrix, bm.getWidth(), bm.getHeight(), viewWidth, viewHeight);
        updateMatrix(this.currentMatrix);
        setImageMatrix(this.currentMatrix);
    }

    public Bitmap getCurrentBitmap() {
        return this.currentBitmap;
    }

    /**
     * Does nothing unless all four sizes are positive; `currentBitmap` must be non-null for the
     * equals call. The placeholder is never enlarged: a 200x200 default in a 1080x1920 view gets
     * scale min(5.4,1,9.6,1) = 1, with offsets 440 and 860.
     */
    final void computeFitMatrix(Matrix outMatrix, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        if (((float) imageWidth) > 0.0f && ((float) imageHeight) > 0.0f && ((float) viewWidth) > 0.0f && ((float) viewHeight) > 0.0f) {
            if (this.currentBitmap.equals(BitmapUtils.getDefaultBitmap())) {
                this.fitScale = Math.min(Math.min(((float) viewWidth) / ((float) imageWidth), 1.0f), Math.min(((float) viewHeight) / ((float) imageHeight), 1.0f));
            } else {
                this.fitScale = computeScale(viewWidth, viewHeight, imageWidth, imageHeight);
            }
            this.offsetX = (((float) viewWidth) - ((float) imageWidth) * this.fitScale) / 2.0f;
            this.offsetY = (((float) viewHeight) - ((float) imageHeight) * this.fitScale) / 2.0f;
            // Matrix value order is scaleX, skewX, transX, skewY, scaleY, transY, then the
            // perspective row.
            outMatrix.setValues(new float[]{this.fitScale, 0.0f, this.offsetX, 0.0f, this.fitScale, this.offsetY, 0.0f, 0.0f, 1.0f});
            this.initialMatrix.set(outMatrix);
            this.minScale = 1.0f * this.fitScale;
            this.maxScale = Math.max(3.0f * this.fitScale, 3.0f);
        }
    }

    /**
     * An image smaller in both axes is enlarged until one side fits. One that is only taller is
     * fitted to the height, for example view 1000x1000 and image 500x2000 gives 0.5. One that is
     * only wider is fitted to the width. One larger in both uses the larger ratio: 2000x4000 in
     * 1000x1000 gives 0.5, covering the width and overflowing vertically.
     */
    private float computeScale(float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
        if (viewWidth >= imageWidth && viewHeight >= imageHeight) {
            return Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        }
        if (viewWidth >= imageWidth && viewHeight <= imageHeight) {
            return viewHeight / imageHeight;
        }
        if (viewWidth <= imageWidth && viewHeight >= imageHeight) {
            return viewWidth / imageWidth;
        }
        return Math.max(viewWidth / imageWidth, viewHeight / imageHeight);
    }

    /**
     * Index 0 is the x scale, which equals y scale here since only uniform scaling is applied.
     */
    public void recordScale() {
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        this.baseScale = values[0];
    }

    public void recordTranslation() {
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        this.lastTranslation.x = values[2];
        this.lastTranslation.y = values[5];
    }

    /**
     * The target scale is baseScale times the factor, clamped to [minScale, maxScale]. It becomes
     * a ratio against the current scale so `postScale` lands exactly on it. Example: base 2,
     * factor 1.5 gives 3; with a current scale of 2.5, the ratio is 1.2 about the pivot.
     */
    public void setScale(float scale, PointF startMatrixPoint) {
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        float s = this.baseScale * scale;
        if (s < this.minScale) {
            s = this.minScale;
        }
        if (s > this.maxScale) {
            s = this.maxScale;
        }
        // Shrinking close to the fitted scale snaps back to the fitted matrix
        if (scale < 1.0d && s >= this.fitScale * 0.9f && s <= this.fitScale * 1.1f) {
            this.currentMatrix.set(this.initialMatrix);
        } else {
            float ratio = s / values[0];
            this.currentMatrix.postScale(ratio, ratio, startMatrixPoint.x, startMatrixPoint.y);
            keepInBounds(this.currentMatrix);
        }
        updateMatrix(this.currentMatrix);
        setImageMatrix(this.currentMatrix);
    }

    /**
     * Scales about the view centre, with no snapping and no `keepInBounds` pass.
     */
    public void setScale(float scale) {
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        float px = ((float) getWidth()) / 2.0f;
        float py = ((float) getHeight()) / 2.0f;
        float s = this.baseScale * scale;
        if (s < this.minScale) {
            s = this.minScale;
        }
        if (s > this.maxScale) {
            s = this.maxScale;
        }
        this.currentMatrix.postScale(s / values[0], s / values[0], px, py);
        updateMatrix(this.currentMatrix);
        setImageMatrix(this.currentMatrix);
    }

    /**
     * Skipped for the fitted matrix. Otherwise it builds the image's on-screen rectangle from
     * translation and scale, and when that rectangle does not contain the view it checks the
     * corners in the order top-left, bottom-left, top-right, bottom-right. The loop stops at the
     * first corner that `adjustEdge` corrects, so each call makes at most one correction.
     */
    private void keepInBounds(Matrix outMatrix) {
        if (!outMatrix.equals(this.initialMatrix)) {
            float[] values = new float[9];
            outMatrix.getValues(values);
            int imageWidth = (int) (((float) this.bitmap.getWidth()) * values[0]);
            int imageHeight = (int) (((float) this.bitmap.getHeight()) * values[0]);
            getDrawingRect(this.drawingRect);
            this.imageRect.set((int) values[2], (int) values[5], imageWidth + ((int) values[2]), ((int) values[5]) + imageHeight);
            if (!this.imageRect.contains(this.drawingRect)) {
                Point tl = new Point();
                Point tr = new Point();
                Point bl = new Point();
                Point br = new Point();
                Point tl2 = new Point();
                Point tr2 = new Point();
                Point bl2 = new Point();
                Point br2 = new Point();
                tl.x = this.drawingRect.left;
                tl.y = this.drawingRect.top;
                tr.x = this.drawingRect.right;
                tr.y = this.drawingRect.top;
                bl.x = this.drawingRect.left;
                bl.y = this.drawingRect.bottom;
                br.x = this.drawingRect.right;
                br.y = this.drawingRect.bottom;
                tl2.x = this.imageRect.left;
                tl2.y = this.imageRect.top;
                tr2.x = this.imageRect.right;
                tr2.y = this.imageRect.top;
                bl2.x = this.imageRect.left;
                bl2.y = this.imageRect.bottom;
                br2.x = this.imageRect.right;
                br2.y = this.imageRect.bottom;
                Point[] imageViewCorner = {tl, bl, tr, br};
                Point[] imageCorner = {tl2, bl2, tr2, br2};
                this.boundsCheckCount++;
                for (int i = 0; i <= 3 && !adjustEdge(outMatrix, imageViewCorner[i], imageCorner[i], i); i++) {
                }
            }
        }
    }

    /**
     * A corner is covered when the image corner lies at or beyond the view corner in both outward
     * directions. In that case it returns false so the next corner is tried; otherwise it realigns
     * and returns true.
     */
    private boolean adjustEdge(Matrix outMatrix, Point corner1, Point corner2, int cornerID) {
        switch (cornerID) {
            case 0:
                if (corner2.x <= corner1.x && corner2.y <= corner1.y) {
                    return false;
                }
                alignEdge(outMatrix, cornerID);
                return true;
            case 1:
                if (corner2.x <= corner1.x && corner2.y >= corner1.y) {
                    return false;
                }
                alignEdge(outMatrix, cornerID);
                return true;
            case 2:
                if (corner2.x >= corner1.x && corner2.y <= corner1.y) {
                    return false;
                }
                alignEdge(outMatrix, cornerID);
                return true;
            case 3:
                if (corner2.x >= corner1.x && corner2.y >= corner1.y) {
                    return false;
                }
                alignEdge(outMatrix, cornerID);
                return true;
            default:
                return false;
        }
    }

    /**
     * When the image is at least as large as the view in both axes, the offending corner is
     * snapped flush. Otherwise the image is centred along an axis where it is smaller, horizontal
     * first.
     */
    private void alignEdge(Matrix outMatrix, int cornerID) {
        if (this.drawingRect.width() <= this.imageRect.width() && this.drawingRect.height() <= this.imageRect.height()) {
            alignCorner(outMatrix, cornerID);
        } else if (this.drawingRect.width() > this.imageRect.width()) {
            centerHorizontal(outMatrix);
            centerHorizontal(outMatrix);
        } else {
            centerVertical(outMatrix);
            centerVertical(outMatrix);
        }
    }

    /**
     * Centres x in the gap left by the narrower image. y is clamped so no gap shows: a positive
     * top becomes 0, and a bottom above the view's bottom is pulled down to view height minus
     * image height.
     */
    private void centerHorizontal(Matrix outMatrix) {
        float[] values = new float[9];
        outMatrix.getValues(values);
        values[2] = ((float) (this.drawingRect.width() - this.imageRect.width())) * 0.5f;
        float temp = values[5];
        if (values[5] > 0.0f || values[5] + ((float) this.imageRect.height()) < ((float) this.drawingRect.bottom)) {
            if (values[5] > 0.0f) {
                temp = 0.0f;
            } else {
                temp = ((float) this.drawingRect.height()) - ((float) this.imageRect.height());
            }
        }
        values[5] = temp;
        outMatrix.setValues(values);
    }

    /**
     * Mirror of `centerHorizontal`: centres y and clamps x between 0 and view width minus image
     * width.
     */
    private void centerVertical(Matrix outMatrix) {
        float[] values = new float[9];
        outMatrix.getValues(values);
        values[5] = ((float) (this.drawingRect.height() - this.imageRect.height())) * 0.5f;
        float temp = values[2];
        if (values[2] > 0.0f || values[2] + ((float) this.imageRect.width()) < ((float) this.drawingRect.right)) {
            if (values[2] > 0.0f) {
                temp = 0.0f;
            } else {
                temp = ((float) this.drawingRect.width()) - ((float) this.imageRect.width());
            }
        }
        values[2] = temp;
        outMatrix.setValues(values);
    }

    /**
     * Sets the translation so the chosen image corner meets the matching view corner. Example:
     * corner 3 with a view 1080 wide and an image 1620 wide gives x = 1080-1620 = -540.
     */
    private void alignCorner(Matrix outMatrix, int cornerID) {
        float x = 0.0f;
        float y = 0.0f;
        float[] values = new float[9];
        outMatrix.getValues(values);
        switch (cornerID) {
            case 0:
                x = 0.0f;
                y = 0.0f;
                break;
            case 1:
                x = 0.0f;
                y = ((float) this.drawingRect.height()) - ((float) this.imageRect.height());
                break;
            case 2:
                x = ((float) this.drawingRect.width()) - ((float) this.imageRect.width());
                y = 0.0f;
                break;
            case 3:
                x = ((float) this.drawingRect.width()) - ((float) this.imageRect.width());
                y = ((float) this.drawingRect.height()) - ((float) this.imageRect.height());
                break;
        }
        values[2] = x;
        values[5] = y;
        outMatrix.setValues(values);
    }

    /**
     * An axis where the image fits inside the view keeps its current translation. On a larger
     * axis, dragging toward the start clamps at 0 and dragging toward the end clamps at view size
     * minus image size. Example: view 1080, image 1620, target x -700 while moving left gives
     * -700+1620 = 920 < 1080, so x becomes -540. On the vertical axis, `py` starts at 0, and that
     * value is the clamp when dragging down past the top.
     */
    public void setTranslate(float dx, float dy) {
        float py = 0.0f;
        float targetX = this.lastTranslation.x + dx;
        float targetY = this.lastTranslation.y + dy;
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        float px = values[2];
        float top = values[5];
        float width = ((float) this.bitmap.getWidth()) * values[0];
        float height = ((float) this.bitmap.getHeight()) * values[0];
        if (!(width <= ((float) getWidth()))) {
            if (targetX > px && targetX > 0.0f) {
                px = 0.0f;
            } else if (targetX < px && targetX + width < ((float) getWidth())) {
                px = ((float) getWidth()) - width;
            } else {
                px = targetX;
            }
        }
        if (height <= ((float) getHeight())) {
            py = top;
        } else if (!(targetY > top) || !(targetY > 0.0f)) {
            py = targetY < top && targetY + height < ((float) getHeight()) ? ((float) getHeight()) - height : targetY;
        }
        values[2] = px;
        values[5] = py;
        this.currentMatrix.setValues(values);
        setImageMatrix(this.currentMatrix);
    }

    /**
     * False when no bitmap is set or the matrix still equals the fitted one.
     */
    public boolean isTransformed() {
        return this.bitmap != null && !this.currentMatrix.equals(this.initialMatrix);
    }

    /**
     * True when the image's left edge is at or right of the view's left edge.
     */
    public boolean isAtLeftEdge() {
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        return values[2] >= 0.0f;
    }

    /**
     * True when the scaled image's right edge is at or left of the view's right edge.
     */
    public boolean isAtRightEdge() {
        float[] values = new float[9];
        this.currentMatrix.getValues(values);
        float left = values[2];
        float bitmapWidth = this.bitmap.getWidth();
        return values[0] * bitmapWidth + left <= ((float) getWidth());
    }

    /**
     * Increments `updateCount` on each call; `setImageBitmap` and both `setScale` overloads call
     * it.
     */
    final void updateMatrix(Matrix matrix) {
        this.updateCount++;
        matrix.getValues(new float[9]);
    }

    /**
     * Restores the fitted matrix but not `baseScale` or `lastTranslation`, so record them again
     * before the next gesture.
     */
    public void reset() {
        this.currentMatrix.set(this.initialMatrix);
        setImageMatrix(this.currentMatrix);
    }
}
