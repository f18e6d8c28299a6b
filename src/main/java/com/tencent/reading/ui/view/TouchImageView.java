/*
 * Shows one bitmap in an ImageView under its own Matrix and lets the user drag, fling, pinch-zoom,
 * double-tap zoom, drag to exit, tap and long-press it. fitImageToView, run from onMeasure and
 * onSizeChanged, sets the base fit scale and offsets that all later pan and zoom math builds on.
 * The touch listener installed by resetProgress turns events into matrix changes through
 * clampTranslate, dragExitMove, the scale listener or the zoom runnable, and each of these keeps
 * saveScale, the overflow values and the edge flags in step. onDraw draws very tall bitmaps as
 * stacked tiles, paints the scroll indicators and carries a fling on frame by frame.
 * dispatchTouch, handleTouch and canScrollHorizontally report the edge flags to the parent so it
 * can take over a horizontal swipe.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.imagelib.ImageRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Pan and zoom state lives in public fields shared by the touch listener, the zoom runnable,
 * ScaleListener and onDraw. transX and transY hold only what readMatrixValues last copied, so
 * methods refresh them before comparing translations.
 */
public class TouchImageView extends SelfDownloadImageView implements TouchNode {
    /**
     * Told of each drag-to-exit step and of the release, in both cases with the current saveScale.
     */
    private TouchImageView.DragListener dragListener;
    private boolean showRightEdge;
    private boolean showBottomEdge;
    public boolean edgesHidden = false;
    public boolean enableDragExit = false;
    public OnLongClickListener longClickListener;
    public OnClickListener clickListener;
    /**
     * Refreshed on each double tap, before the zoom animation starts.
     */
    private Refreshable doubleClickListener;
    /**
     * Scroll indicators loaded in resetProgress; updateEdgeBounds sizes them and onDraw paints
     * them.
     */
    private Drawable rightEdgeDrawable;
    private Drawable bottomEdgeDrawable;
    /**
     * Given disableSlide(true) while the image is panned off its left edge and disableSlide(false)
     * at that edge, so the sliding layout only acts when the image cannot pan further.
     */
    private SlidingLayout slidingView;
    /**
     * Starts at -1 until the owner calls setIndexInParent.
     */
    private int indexInParent;
    private Bitmap imageBitmap;
    /**
     * Vertical slices of a bitmap taller than tileSize, drawn top to bottom in onDraw instead of
     * handing one oversized bitmap to the ImageView.
     */
    private Bitmap[] tileBitmaps;
    /**
     * Largest side the device accepts for a bitmap; it caps the width of the shown bitmap and the
     * height of each tile.
     */
    private final int tileSize;
    /**
     * Size of the bitmap actually shown, after any downscale to tileSize, in bitmap pixels.
     */
    private float imageWidth;
    private float imageHeight;
    private String tag;
    /**
     * True while the shown bitmap equals the shared default bitmap; placeholders are centred with
     * CENTER_INSIDE and get no scale detector.
     */
    public boolean showingPlaceholder;
    /**
     * The one matrix every gesture edits; it is pushed to the ImageView with setImageMatrix after
     * each change.
     */
    public Matrix imageMatrix;
    public Matrix savedMatrix;
    /**
     * Makes the first dispatchTouch or handleTouch call compute the edge flags once before relying
     * on them.
     */
    private boolean boundsInitialized = false;
    /**
     * Set once the base fit is applied; fitImageToView then does nothing until the image size
     * changes or onSizeChanged clears it.
     */
    private boolean fitted = false;
    // 0: idle, 1: drag, 2: pinch zoom, 3: drag to exit
    public int touchMode = 0;
    private float lastViewWidth = 0.0F;
    private float lastViewHeight = 0.0F;
    /**
     * Image size seen at the last refit, compared in checkSizeChanged.
     */
    private float lastImageWidth;
    private float lastImageHeight;
    /**
     * Last pointer position during a drag; each MOVE pans by the difference from it.
     */
    public PointF lastPoint;
    public PointF zoomStartMid;
    /**
     * Position of the first finger at ACTION_DOWN; it is the reference for touch slop, tap
     * detection and swipe slope, and the zoom-in pivot of the double-tap animation.
     */
    public PointF downPoint;
    /**
     * Time of the previous fling frame in milliseconds; a fling step moves by velocity times the
     * time since it.
     */
    public long lastFrameTime;
    /**
     * Zoom relative to the fitted size, where 1 means fitted; each zoom path keeps it within
     * minScale and maxScale, except drag to exit, which multiplies it without that clamp.
     */
    public float saveScale;
    public float minScale;
    public float maxScale;
    /**
     * Distance between two fingers at the last accepted fallback pinch step, in pixels.
     */
    public float lastSpacing;
    private final float minZoomThreshold = 0.4F;
    public PointF scrollDelta;
    /**
     * Pointer velocity in pixels per millisecond, capped at 20 by computeCurrentVelocity; a fling
     * moves by it and multiplies it by 0.9 each frame.
     */
    public float velocityX;
    public float velocityY;
    /**
     * Time of the last single tap; a second tap within 600 ms counts as a double tap.
     */
    public long lastTapTime;
    /**
     * Scratch array that readMatrixValues fills from imageMatrix.
     */
    public float matrixValues[];
    /**
     * Half the free space left when the image is fitted; it is negative on an axis where the
     * fitted image is larger than the view.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Image size on screen at saveScale 1, so the current on-screen size is fitWidth times
     * saveScale.
     */
    public float fitWidth;
    public float fitHeight;
    /**
     * View size in pixels, taken from onMeasure and onSizeChanged.
     */
    public float viewWidth;
    public float viewHeight;
    /**
     * Matrix translation copied by readMatrixValues; 0 means the image's left or top edge touches
     * the view's left or top edge.
     */
    public float transX;
    public float transY;
    /**
     * Per-step scale factor used by dragExitMove.
     */
    private float zoomFactor;
    /**
     * True from ACTION_UP until the fling decays; while true, each onDraw moves the image one step
     * and requests another frame.
     */
    public boolean flinging;
    /**
     * Holds a ScaleGestureDetector once a real bitmap is set; while it is null the touch listener
     * runs its own two-finger pinch code.
     */
    public Object scaleDetector;
    public VelocityTracker velocityTracker;
    /**
     * Created again on each resetProgress call; DelayedClickTask posts through it so clicks are
     * delivered on the thread whose looper it was built on.
     */
    public ClickHandler clickHandler;
    /**
     * True while a delayed click or long-press task is scheduled; hideLoadingViews cancels that
     * task by its pendingTaskId and clears both fields.
     */
    public boolean clickTaskPending;
    /**
     * Cleared when a second finger goes down, so the gesture ends without a single-click task
     * being scheduled.
     */
    public boolean pendingLongPress;
    public String pendingTaskId;
    /**
     * Set when the long-press message is handled, so the ACTION_UP that follows does not also
     * schedule a single click.
     */
    public boolean longPressed;
    /**
     * How far the scaled image exceeds the view on each axis, equal to fitWidth times saveScale
     * minus viewWidth (and the same for height); negative when the image is smaller. The allowed
     * translation range is from minus overflow up to 0.
     */
    public float overflowX;
    public float overflowY;
    /**
     * Edge flags from updateEdgeFlags; they gate drag to exit, parent swipes and
     * canScrollHorizontally.
     */
    public boolean atLeftEdge;
    public boolean atTopEdge;
    public boolean atRightEdge;
    public boolean atBottomEdge;
    /**
     * Set when a pinch starts or a double tap zooms in from 1; the next drag then disables the
     * sliding layout unless the image is at its left edge.
     */
    public boolean slidingDisabled;
    /**
     * Reused source and destination rectangles for tile drawing, so onDraw allocates nothing.
     */
    private Rect srcRect;
    private Rect dstRect;
    /**
     * Separate from matrixValues so onDraw does not overwrite the copy the gesture code reads.
     */
    private float tempMatrixValues[];
    public boolean zoomToOriginalSize;
    /**
     * True when this view shows the original image of getOrigImgUrl; the share picture then loads it.
     */
    public boolean showOrigImage;
    /**
     * System touch slop in pixels, read in resetProgress; moves within it still count as a tap.
     */
    public static int touchSlop = 0;
    /**
     * Runs zoomRunnable every 10 ms during the double-tap zoom animation.
     */
    public Handler animationHandler;
    /**
     * Scale change applied per animation tick; non-zero while the double-tap animation runs, and
     * the touch listener ignores events during that time.
     */
    public float zoomStep;
    public Runnable zoomRunnable;

    public TouchImageView(Context context) {
        super(context);
        indexInParent = -1;
        tag = "TouchImageView";
        showingPlaceholder = true;
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        lastPoint = new PointF();
        zoomStartMid = new PointF();
        downPoint = new PointF();
        lastFrameTime = 0L;
        saveScale = 1.0F;
        minScale = 1F;
        maxScale = 3F;
        lastSpacing = 1F;
        scrollDelta = new PointF(0.0F, 0.0F);
        velocityX = 0.0F;
        velocityY = 0.0F;
        lastTapTime = 0L;
        flinging = false;
        clickHandler = null;
        clickTaskPending = false;
        longPressed = false;
        srcRect = new Rect();
        dstRect = new Rect();
        tempMatrixValues = new float[9];
        zoomToOriginalSize = false;
        tileSize = DeviceUtils2.getMaxBitmapSize();
        showBottomEdge = false;
        edgesHidden = false;
        enableDragExit = false;
        atLeftEdge = false;
        atTopEdge = false;
        atRightEdge = false;
        atBottomEdge = false;
        animationHandler = new Handler();
        zoomStep = 0.0F;
        // Each tick adds zoomStep to saveScale and clamps at minScale or maxScale, where the
        // animation stops and zoomStep goes back to 0. Zooming in pivots on the tapped point and
        // zooming out on the view centre; clampTranslate then pulls the image back into range.
        // Example: from 1 towards 3 with step 0.2, the scale rises by 0.2 every 10 ms until a step
        // would pass 3, and that tick clamps to 3 and stops.
        zoomRunnable = new Runnable() {

            public void run() {
                float s = saveScale + zoomStep;
                boolean stop = false;
                if (s < minScale) {
                    s = minScale;
                    stop = true;
                } else if (s > maxScale) {
                    s = maxScale;
                    stop = true;
                }
                if (zoomStep > 0.0F) {
                    imageMatrix.postScale(s / saveScale, s / saveScale, downPoint.x, downPoint.y);
                } else {
                    imageMatrix.postScale(s / saveScale, s / saveScale, viewWidth / 2.0F, viewHeight / 2.0F);
                }
                saveScale = s;
                updateOverflow();
                clampTranslate(0.0F, 0.0F);
                setImageMatrix(imageMatrix);
                invalidate();
                if (!stop) {
                    animationHandler.postDelayed(zoomRunnable, 10L);
                } else {
                    zoomStep = 0.0F;
                }
            }
        };
        // Calls the superclass setter, because this class overrides setOnClickListener to only
        // store the listener.
        super.setClickable(true);
        // Loads the indicator drawables, creates the ClickHandler and installs the touch listener
        // that drives every gesture.
        resetProgress();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexInParent = -1;
        tag = "TouchImageView";
        showingPlaceholder = true;
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        lastPoint = new PointF();
        zoomStartMid = new PointF();
        downPoint = new PointF();
        lastFrameTime = 0L;
        saveScale = 1.0F;
        minScale = 1F;
        maxScale = 3F;
        lastSpacing = 1F;
        scrollDelta = new PointF(0.0F, 0.0F);
        velocityX = 0.0F;
        velocityY = 0.0F;
        lastTapTime = 0L;
        flinging = false;
        clickHandler = null;
        clickTaskPending = false;
        longPressed = false;
        srcRect = new Rect();
        dstRect = new Rect();
        tempMatrixValues = new float[9];
        zoomToOriginalSize = false;
        tileSize = DeviceUtils2.getMaxBitmapSize();
        showBottomEdge = false;
        edgesHidden = false;
        enableDragExit = false;
        atLeftEdge = false;
        atTopEdge = false;
        atRightEdge = false;
        atBottomEdge = false;
        animationHandler = new Handler();
        zoomStep = 0.0F;
        // Same double-tap zoom animation as in the single-argument constructor: step, clamp at the
        // bounds, pan back into range, and repost every 10 ms until a bound is reached.
        zoomRunnable = new Runnable() {

            public void run() {
                float s = saveScale + zoomStep;
                boolean stop = false;
                if (s < minScale) {
                    s = minScale;
                    stop = true;
                } else if (s > maxScale) {
                    s = maxScale;
                    stop = true;
                }
                if (zoomStep > 0.0F) {
                    imageMatrix.postScale(s / saveScale, s / saveScale, downPoint.x, downPoint.y);
                } else {
                    imageMatrix.postScale(s / saveScale, s / saveScale, viewWidth / 2.0F, viewHeight / 2.0F);
                }
                saveScale = s;
                updateOverflow();
                clampTranslate(0.0F, 0.0F);
                setImageMatrix(imageMatrix);
                invalidate();
                if (!stop) {
                    animationHandler.postDelayed(zoomRunnable, 10L);
                } else {
                    zoomStep = 0.0F;
                }
            }
        };
        super.setClickable(true);
        resetProgress();
    }

    /**
     * Returns true when the image size differs from the one recorded at the last fit. It then
     * records the new image and view sizes and clears fitted, so the caller refits.
     */
    private boolean checkSizeChanged() {
        boolean changed = lastImageWidth != imageWidth || lastImageHeight != imageHeight;
        if (changed) {
            lastImageWidth = imageWidth;
            lastImageHeight = imageHeight;
            fitted = false;
            lastViewWidth = viewWidth;
            lastViewHeight = viewHeight;
        }
        return changed;
    }

    /**
     * Positions the scroll indicators so their span and offset are in the same proportion to the
     * view as the visible part is to the scaled image. Example: view 1080 wide, image 2160 wide,
     * transX -540 gives a bottom bar from 270 to 810, half the view wide. An indicator is hidden
     * when the image fits that axis.
     */
    private void updateEdgeBounds() {
        readMatrixValues();
        float transYVal = transY;
        float transXVal = transX;
        float actualWidth = Math.round(fitWidth * saveScale);
        float actualHeight = Math.round(fitHeight * saveScale);

        if (actualWidth > viewWidth && bottomEdgeDrawable != null) {
            showBottomEdge = true;
            float left = viewWidth * (-transXVal) / actualWidth;
            int top = (int) (viewHeight - bottomEdgeDrawable.getIntrinsicHeight());
            float right = (-transXVal + viewWidth) * viewWidth / actualWidth;
            int bottom = (int) viewHeight;
            bottomEdgeDrawable.setBounds((int) left, top, (int) right, bottom);
            bottomEdgeDrawable.setAlpha(255);
        } else {
            showBottomEdge = false;
        }
        if (actualHeight > viewHeight && rightEdgeDrawable != null) {
            showRightEdge = true;
            int left = (int) (viewWidth - rightEdgeDrawable.getIntrinsicWidth());
            float top = (-transYVal) * viewHeight / actualHeight;
            int right = (int) viewWidth;
            float bottom = (-transYVal + viewHeight) * viewHeight / actualHeight;
            rightEdgeDrawable.setBounds(left, (int) top, right, (int) bottom);
            rightEdgeDrawable.setAlpha(255);
        } else {
            showRightEdge = false;
        }
    }

    /**
     * Computes the base scale so the image fills the view width, or the view height when
     * loadStateFlag is 2, the landscape value of Configuration.orientation stored by onMeasure. It
     * resets the zoom to 1 and centres the image on any axis where it is smaller than the view,
     * otherwise placing it at the top-left. Example: portrait view 1080x1920 and image 540x2000
     * give scale 2, fitted size 1080x4000, offsetY -1040, translation (0, 0) and overflowY 2080.
     */
    private void fitImageToView() {
        float scale1 = viewWidth / imageWidth;
        float scale2 = viewHeight / imageHeight;
        float scale = scale1;
        if (loadStateFlag == 2) {
            scale = scale2;
        }
        // The early return keeps a re-measure from undoing the user's zoom and pan.
        if (fitted && !checkSizeChanged()) {
            return;
        } else {
            minScale = 1F;
            saveScale = 1F;
            imageMatrix.reset();
            fitted = true;
            imageMatrix.setScale(scale, scale);
            offsetY = viewHeight - imageHeight * scale;
            offsetX = viewWidth - imageWidth * scale;
            offsetY /= 2.0F;
            offsetX /= 2.0F;
            // Negative offsets are not applied, so an image larger than the view on an axis starts
            // at its top or left edge rather than centred.
            imageMatrix.postTranslate(offsetX > 0.0F ? offsetX : 0.0F, offsetY > 0.0F ? offsetY : 0.0F);
            fitWidth = imageWidth * scale;
            fitHeight = imageHeight * scale;
            updateOverflow();
            updateEdgeFlags();
            setImageMatrix(imageMatrix);
            return;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A positive direction asks whether the content can move further right; it can unless the
     * image's right edge is already showing, and the same holds for the left edge with a negative
     * direction.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction > 0) {
            return !atRightEdge;
        } else {
            return !atLeftEdge;
        }
    }

    public Matrix getCurrentMatrix() {
        return imageMatrix;
    }

    /**
     * Part of the TouchNode interface; this view reports no child node.
     */
    public TouchNode getCurrentView() {
        return null;
    }

    @Override
    public int getIndexInParent() {
        return indexInParent;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public float getSaveScale() {
        return saveScale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Releases the velocity tracker; addVelocityMovement obtains a new one on the next touch.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleVelocityTracker();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tiles are stacked from the matrix's top translation downward, each scaled by MSCALE_X
        // and placed at the matrix's left translation. Tiles entirely above or below the view are
        // skipped.
        if (!showingPlaceholder && tileBitmaps != null && tileBitmaps.length > 0) {
            imageMatrix.getValues(tempMatrixValues);
            float left = tempMatrixValues[2];
            int top = (int) tempMatrixValues[5];
            float scale = tempMatrixValues[0];
            for (int i = 0; i < tileBitmaps.length; i++) {
                if (tileBitmaps[i] != null) {
                    int w = tileBitmaps[i].getWidth();
                    int h = tileBitmaps[i].getHeight();
                    srcRect.left = 0;
                    srcRect.top = 0;
                    srcRect.right = w;
                    srcRect.bottom = h;
                    dstRect.left = (int) left;
                    dstRect.top = top;
                    dstRect.right = (int) (w * scale + left);
                    dstRect.bottom = (int) (top + h * scale);
                    // The next tile starts where this one ended on screen, so tile boundaries
                    // leave no gap.
                    top = dstRect.bottom;
                    if (dstRect.top <= viewHeight && dstRect.bottom >= 0) {
                        canvas.drawBitmap(tileBitmaps[i], srcRect, dstRect, null);
                    }
                }
            }

        }
        if (showRightEdge && !edgesHidden && rightEdgeDrawable != null) {
            rightEdgeDrawable.draw(canvas);
        }
        if (showBottomEdge && !edgesHidden && bottomEdgeDrawable != null) {
            bottomEdgeDrawable.draw(canvas);
        }
        // One fling frame follows: move by velocity times elapsed milliseconds, then slow by 10%.
        // Example: 2 px/ms over a 16 ms frame moves 32 px, and the next frame uses 1.8 px/ms.
        if (!flinging) {
            return;
        }
        long now = System.currentTimeMillis();
        float dx = velocityX * (now - lastFrameTime);
        float dy = velocityY * (now - lastFrameTime);
        lastFrameTime = now;
        // A step larger than the whole view ends the frame without moving or requesting another
        // draw, so the fling stalls until a later redraw or gesture.
        if ((dx > viewWidth) || (dy > viewHeight)) {
            return;
        }
        velocityX *= 0.9F;
        velocityY *= 0.9F;
        // Below 0.01 px/ms on both axes the fling ends and the scroll indicators are hidden.
        if (Math.abs(velocityX) < 0.01D && Math.abs(velocityY) < 0.01D) {
            edgesHidden = true;
            invalidate();
            flinging = false;
            return;
        }
        // clampTranslate keeps the fling within the overflow bounds and refreshes the edge flags
        // and indicators.
        clampTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        if (flinging) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        // The orientation is stored before fitting, because fitImageToView chooses width or height
        // fit from it.
        loadStateFlag = getResources().getConfiguration().orientation;
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, with an old size of 0, and unchanged sizes are left to onMeasure's
        // fit; only a real resize forces a refit that discards the current zoom.
        if (oldw <= 0 || oldh <= 0 || (w == oldw && h == oldh)) {
            return;
        } else {
            fitted = false;
            viewWidth = w;
            viewHeight = h;
            fitImageToView();
            return;
        }
    }

    public void setCurrentView(TouchNode tablayout) {
    }

    public void setDragListener(TouchImageView.DragListener listener) {
        dragListener = listener;
    }

    public void setEnableDragExit(boolean enabled) {
        enableDragExit = enabled;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored, so the previous image stays.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // A bitmap wider than tileSize is scaled to tileSize wide with its aspect ratio kept,
        // rounding the height. Example: tileSize 4096 and 8192x20000 give 4096x10000.
        if (imageWidth > tileSize) {
            imageWidth = tileSize;
            imageHeight = (int) (0.5D + ((float) tileSize) / (float) bitmap.getWidth() * bitmap.getHeight());
            bitmap = ImageUtil.scaleBitmapCropFallback(bitmap, (int) imageWidth, (int) imageHeight);
            if (bitmap == null) {
                return;
            }
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
        imageBitmap = bitmap;
        // Only the default bitmap counts as a placeholder; any other bitmap gets matrix scaling
        // and gesture support.
        showingPlaceholder = bitmap != null && bitmap.equals(BitmapUtils2.getDefaultBitmap());
        // The scale detector is created once, on the first real bitmap; until then the touch
        // listener's fallback pinch code applies.
        if (scaleDetector == null && !showingPlaceholder && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        }
        if (showingPlaceholder) {
            super.setImageBitmap(imageBitmap);
            setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        } else {
            android.widget.ImageView.ScaleType st = android.widget.ImageView.ScaleType.MATRIX;
            // Tall images are split into tiles no higher than tileSize and drawn in onDraw
            int tileCount = (((int) imageHeight + tileSize) - 1) / tileSize;
            if (tileCount > 1) {
                // The ImageView draws nothing of its own here; onDraw draws the tiles under
                // imageMatrix.
                super.setImageBitmap(null);
                tileBitmaps = new Bitmap[tileCount];
                for (int i = 0; i < tileCount; i++) {
                    try {
                        float tileH = imageHeight - tileSize * i <= tileSize ? imageHeight - tileSize * i : tileSize;
                        tileBitmaps[i] = Bitmap.createBitmap(bitmap, 0, tileSize * i, (int) imageWidth, (int) tileH);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        tileBitmaps = null;
                        super.setImageBitmap(BitmapUtils2.getDefaultBitmap());
                        st = android.widget.ImageView.ScaleType.CENTER_INSIDE;
                        break;
                    }
                }
            } else {
                super.setImageBitmap(imageBitmap);
            }
            setScaleType(st);
        }
        // Runs the full reset again for each bitmap: indicators reloaded, a new ClickHandler, the
        // matrix set to a small translation and a new touch listener installed.
        resetProgress();
        if (normalProgressBarLayout != null) {
            normalProgressBarLayout.setVisibility(View.GONE);
        }
    }

    public void setIndexInParent(int position) {
        indexInParent = position;
    }

    /**
     * Stores the listener only; ClickHandler calls it after the delayed tap, which lets a second
     * tap turn the gesture into a double tap.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnDoubleClickListener(Refreshable listener) {
        doubleClickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setSlidingView(SlidingLayout tablayout) {
        slidingView = tablayout;
    }

    public void setZoomToOriginalSize(boolean flag) {
        zoomToOriginalSize = flag;
    }

    /**
     * Reads pointers 0 and 1, so the event must carry at least two pointers.
     */
    public float getPointerDistance(MotionEventCompat2 event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public int dispatchTouch(MotionEvent ev, boolean needSlop) {
        // Returns 0 to hand a gesture to the parent and 1 to keep it. It is handed over when the
        // image shows its right edge, no pinch or drag to exit is active, the view is not idle at
        // minimum scale, and the move from downPoint is mostly horizontal (slope below 1) or the
        // caller asks for it with needSlop. A vertical move gives an infinite slope, which is
        // never below 1.
        if (!boundsInitialized) {
            updateEdgeFlags();
            boundsInitialized = true;
        }
        float slope = Math.abs((ev.getY() - downPoint.y) / (ev.getX() - downPoint.x));
        if (atRightEdge && touchMode != 2 && touchMode != 3 && !isAtMinScale() && (slope < 1.0F || needSlop)) {
            // Cancels the pending click or long press, since the parent now owns the gesture.
            hideLoadingViews();
            return 0;
        }
        return 1;
    }

    public PointF getMidPoint(MotionEventCompat2 event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2.0F, y / 2.0F);
    }

    /**
     * One drag-to-exit step: pulling down by dy shrinks the image by dy/viewHeight of its size
     * about the view centre and moves it with the finger; pulling up enlarges it. Example: dy 96
     * on a 1920-high view gives factor 0.95. When the multiplied saveScale falls outside 0.4 to 1,
     * that step only translates; dragListener gets the new saveScale either way.
     */
    public void dragExitMove(float dx, float dy) {
        readMatrixValues();
        zoomFactor = 1.0F;
        zoomFactor = 1.0F - dy / viewHeight;
        saveScale = saveScale * zoomFactor;
        if (saveScale < 0.4D || saveScale > 1.0D) {
            zoomFactor = 1.0F;
        }
        imageMatrix.postScale(zoomFactor, zoomFactor, viewWidth / 2.0F, viewHeight / 2.0F);
        imageMatrix.postTranslate(dx, dy);
        if (dragListener != null) {
            dragListener.onDragProgress(saveScale);
        }
        updateEdgeFlags();
    }

    public void calcMidPoint(PointF result, MotionEventCompat2 event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        result.set(x / 2.0F, y / 2.0F);
    }

    /**
     * Obtains the tracker lazily; it is released in onDetachedFromWindow.
     */
    public void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Despite the parameter name, true disables sliding on the sliding layout and false enables
     * it.
     */
    public void setSlidingDisabled(boolean enabled) {
        if (slidingView != null) {
            slidingView.disableSlide(enabled);
        }
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent ev) {
        if (!boundsInitialized) {
            updateEdgeFlags();
            boundsInitialized = true;
        }
        // Like dispatchTouch but for the left edge: it returns false to give a mostly horizontal
        // move to the parent when the image's left edge is showing and the view is neither
        // pinching, dragging to exit nor idle at minimum scale.
        float slope = Math.abs((ev.getY() - downPoint.y) / (ev.getX() - downPoint.x));
        if (slope < 1.0F && atLeftEdge && touchMode != 2 && touchMode != 3 && !isAtMinScale()) {
            hideLoadingViews();
            return false;
        }
        return true;
    }

    /**
     * Limits a pan step so transX and transY stay between minus overflow and 0. Example: transY
     * -100 with overflowY 2080 and dy 150 would give +50, so dy becomes 100 and the top edge lands
     * at 0. When the scaled width is under the view width only vertical movement is allowed, when
     * only the height is under the view height only horizontal; afterwards each axis that fits the
     * view is re-centred.
     */
    public void clampTranslate(float dx, float dy) {
        float actFitW = Math.round(fitWidth * saveScale);
        float actFitH = Math.round(fitHeight * saveScale);
        readMatrixValues();
        if (actFitW < viewWidth) {
            if (transY + dy > 0.0F) {
                dy = -transY;
            } else if (transY + dy < -overflowY) {
                dy = -(transY + overflowY);
            }
            dx = 0.0F;
        } else if (actFitH < viewHeight) {
            if (transX + dx > 0.0F) {
                dx = -transX;
            } else if (transX + dx < -overflowX) {
                dx = -(transX + overflowX);
            }
            dy = 0.0F;
        } else {
            if (transX + dx > 0.0F) {
                dx = -transX;
            } else if (transX + dx < -overflowX) {
                dx = -(transX + overflowX);
            }
            if (transY + dy > 0.0F) {
                dy = -transY;
            } else if (transY + dy < -overflowY) {
                dy = -(transY + overflowY);
            }
        }
        imageMatrix.postTranslate(dx, dy);
        // Centring is done after the clamped move, from the refreshed translation, so it corrects
        // any drift left by earlier scaling on an axis the image does not fill.
        if (actFitW <= viewWidth || actFitH <= viewHeight) {
            readMatrixValues();
            float tx = 0.0F;
            float ty = 0.0F;
            if (actFitW <= viewWidth)
                tx = (viewWidth - actFitW) / 2.0F - transX;
            if (actFitH <= viewHeight)
                ty = (viewHeight - actFitH) / 2.0F - transY;
            imageMatrix.postTranslate(tx, ty);
        }
        updateEdgeFlags();
        updateEdgeBounds();
    }

    @Override
    protected void loadGif(ImageRequest request, File file) {
        // When GIF support is off, the file is shown as a still bitmap.
        if (supportGif)
            super.loadGif(request, file);
        else
            loadBitmap(request, file);
    }

    /**
     * True only when no gesture is active and the zoom equals minScale; with any touch mode active
     * the edge hand-over in dispatchTouch and handleTouch is not blocked by this check.
     */
    public boolean isAtMinScale() {
        return touchMode == 0 && saveScale == minScale;
    }

    @Override
    public void pauseIfGif() {
        // Leaving the page snaps the zoom back to minScale, centred, and lets the sliding layout
        // work again.
        super.pauseIfGif();
        hideDivider();
        setSlidingDisabled(false);
    }

    /**
     * Cancels the pending delayed click or long-press task, if one is scheduled with a non-empty
     * id, and clears the pending state. Every path that should end a tap calls it.
     */
    public void hideLoadingViews() {
        if (!clickTaskPending || StringUtils2.isEmpty((CharSequence) pendingTaskId))
            return;
        else {
            TaskScheduler.getInstance().cancel(pendingTaskId);
            clickTaskPending = false;
            pendingTaskId = "";
            return;
        }
    }

    protected void resetProgress() {
        // Scroll indicator drawables, taken from the app's resources by id.
        rightEdgeDrawable = getResources().getDrawable(2131231699);
        bottomEdgeDrawable = getResources().getDrawable(2131231700);
        clickHandler = new ClickHandler(this);
        // The matrix is given a small translation here; the real placement comes from
        // fitImageToView at the next measure or resize.
        imageMatrix.setTranslate(1.0F, 1.0F);
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(showingPlaceholder ? android.widget.ImageView.ScaleType.CENTER_INSIDE
                : android.widget.ImageView.ScaleType.MATRIX);
        // Read from the application context so the same slop value is shared by every instance
        // through the static field.
        touchSlop = ViewConfiguration.get(
                AppGlobals.getApplication()).getScaledTouchSlop();
        setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // While the double-tap animation runs, events are consumed so they cannot fight
                // the animation.
                if (zoomStep != 0.0F)
                    return true;
                else {
                    TouchImageView.this.addVelocityMovement(event);
                    // Units of 1 give velocities in pixels per millisecond, which onDraw
                    // multiplies by elapsed milliseconds; 20 caps the speed.
                    velocityTracker.computeCurrentVelocity(1, 20.0F);
                    velocityX = velocityTracker.getXVelocity();
                    velocityY = velocityTracker.getYVelocity();
                    MotionEventCompat2 eventComp = MotionEventCompat2.wrap(event);
                    // The detector sees every event except during drag to exit, so a second finger
                    // cannot start a pinch there.
                    if (scaleDetector != null && touchMode != 3)
                        ((ScaleGestureDetector) scaleDetector).onTouchEvent(event);
                    readMatrixValues();
                    PointF action = new PointF(eventComp.getX(), eventComp.getY());
                    // The low byte is the action code: 0 down, 1 up, 2 move, 3 cancel, 5 second
                    // pointer down and 6 pointer up, as in MotionEvent.
                    switch (eventComp.getAction() & 0xff) {
                        case 0:
                            edgesHidden = false;
                            hideLoadingViews();
                            // A long-press task fires after 500 ms unless a move beyond slop, a
                            // second finger, cancel or release cancels it first.
                            pendingTaskId = TaskScheduler.getInstance().schedule(new DelayedClickTask(1), 500L);
                            clickTaskPending = true;
                            longPressed = false;
                            pendingLongPress = true;
                            flinging = false;
                            savedMatrix.set(imageMatrix);
                            lastPoint.set(eventComp.getX(), eventComp.getY());
                            downPoint.set(lastPoint);
                            touchMode = 1;
                            break;
                        case 2:
                            flinging = false;
                            if (touchMode == 1 || touchMode == 3) {
                                // After a pinch or a double-tap zoom-in, the first drag away from
                                // the left edge stops the sliding layout from taking over.
                                if (slidingDisabled && !atLeftEdge) {
                                    setSlidingDisabled(true);
                                }
                                // Moving beyond touch slop ends the tap: the long-press task is
                                // cancelled and a long-press popup is dismissed.
                                if (Math.abs(action.x - downPoint.x) > (float) touchSlop || Math.abs(action.y - downPoint.y) > (float) touchSlop) {
                                    if (dismissOnLongClickListener != null) {
                                        dismissOnLongClickListener.dismiss();
                                    }
                                    hideLoadingViews();
                                }

                                float dx = action.x - lastPoint.x;
                                float dy = action.y - lastPoint.y;
                                // Drag to exit starts only when it is enabled, the move is beyond
                                // slop and more vertical than horizontal, the zoom is exactly 1,
                                // and the finger pulls down with the top edge showing or up with
                                // the bottom edge showing. Once started it stays on until release.
                                if (enableDragExit && Math.abs(action.y - downPoint.y) > (float) touchSlop && Math.abs(action.x - downPoint.x) < Math.abs(action.y - downPoint.y) && saveScale == 1.0F && (dy > 0.0F && atTopEdge || dy < 0.0F && atBottomEdge)) {
                                    touchMode = 3;
                                }
                                if (touchMode == 3)
                                    dragExitMove(dx, dy);
                                else
                                    clampTranslate(dx, dy);
                                scrollDelta.set(dx, dy);
                                lastPoint.set(action.x, action.y);
                            } else if (scaleDetector == null && touchMode == 2 && !showingPlaceholder) {
                                float newDist = getPointerDistance(eventComp);
                                // A spacing change under 10 px is ignored as jitter and one over
                                // 50 px in a single event is rejected as a jump. lastSpacing is
                                // only updated on accepted steps, so small changes add up until
                                // they pass 10 px.
                                if (event.getPointerCount() >= 2 && !(10F > Math.abs(lastSpacing - newDist)) && !(Math.abs(lastSpacing - newDist) > 50F)) {
                                    float dist = newDist / lastSpacing;
                                    lastSpacing = newDist;
                                    float precSS = saveScale;
                                    saveScale = saveScale * dist;
                                    // Clamps saveScale and recomputes the factor so the matrix
                                    // reaches the bound exactly. Example: at 2.8 with factor 1.2,
                                    // saveScale becomes 3 and the factor 3/2.8.
                                    if (saveScale > maxScale) {
                                        saveScale = maxScale;
                                        dist = maxScale / precSS;
                                    } else if (saveScale < minScale) {
                                        saveScale = minScale;
                                        dist = minScale / precSS;
                                    }
                                    updateOverflow();
                                    // When the scaled image fits the view on either axis, it
                                    // scales about the view centre so it stays centred; otherwise
                                    // it scales about the fingers' midpoint and, when shrinking,
                                    // pulls the translation back into range.
                                    if (fitWidth * saveScale <= viewWidth || fitHeight * saveScale <= viewHeight) {
                                        imageMatrix.postScale(dist, dist, viewWidth / 2.0F, viewHeight / 2.0F);
                                        if (dist < 1.0F) {
                                            readMatrixValues();
                                            if (dist < 1.0F)
                                                centerImage();
                                        }
                                    } else {
                                        PointF mid = getMidPoint(eventComp);
                                        imageMatrix.postScale(dist, dist, mid.x, mid.y);
                                        readMatrixValues();
                                        if (dist < 1.0F) {
                                            if (transX < -overflowX)
                                                imageMatrix.postTranslate(-(transX + overflowX), 0.0F);
                                            else if (transX > 0.0F)
                                                imageMatrix.postTranslate(-transX, 0.0F);
                                            if (transY < -overflowY)
                                                imageMatrix.postTranslate(0.0F, -(transY + overflowY));
                                            else if (transY > 0.0F)
                                                imageMatrix.postTranslate(0.0F, -transY);
                                        }
                                    }
                                    updateEdgeFlags();
                                }
                            }
                            break;
                        case 1:
                            hideLoadingViews();
                            // Any release except one ending drag to exit starts a fling with the
                            // last tracked velocity; onDraw carries it on and stops it.
                            flinging = true;
                            lastFrameTime = System.currentTimeMillis();
                            // Releasing a drag to exit hands the decision to dragListener and
                            // returns without tap handling.
                            if (touchMode == 3) {
                                touchMode = 0;
                                notifyDragEnd();
                                return false;
                            } else {
                                touchMode = 0;
                                int dx = (int) Math.abs(eventComp.getX() - downPoint.x);
                                int dy = (int) Math.abs(eventComp.getY() - downPoint.y);
                                // A release within slop of the down point is a tap. A second tap
                                // within 600 ms of the first cancels the queued single click and
                                // runs the double-tap zoom; otherwise the single click is delayed
                                // 300 ms so a second tap can still cancel it.
                                if (dx < TouchImageView.touchSlop && dy < TouchImageView.touchSlop) {
                                    long time = System.currentTimeMillis();
                                    if (time - lastTapTime <= 600L) {
                                        hideLoadingViews();
                                        notifyErrorLayout();
                                        lastTapTime = 0L;
                                    } else if (!longPressed) {
                                        lastTapTime = time;
                                        hideLoadingViews();
                                        // pendingLongPress is false after a second finger went
                                        // down, so that gesture ends without a click.
                                        if (pendingLongPress) {
                                            pendingTaskId = TaskScheduler.getInstance().schedule(new DelayedClickTask(0),
                                                    300L);
                                            clickTaskPending = true;
                                        }
                                    }
                                }
                                invalidate();
                            }
                            break;
                        case 5:
                            // During drag to exit, extra fingers are ignored and the event is not
                            // handled further.
                            if (touchMode == 3) {
                                return false;
                            } else {
                                hideLoadingViews();
                                pendingLongPress = false;
                                hideLoadingViews();
                                lastSpacing = getPointerDistance(eventComp);
                                // Fingers closer than 10 px do not start a pinch, which avoids
                                // dividing by a tiny spacing in the fallback pinch.
                                if (lastSpacing > 10F) {
                                    savedMatrix.set(imageMatrix);
                                    calcMidPoint(zoomStartMid, eventComp);
                                    touchMode = 2;
                                }
                                break;
                            }
                        case 6:
                            if (touchMode == 3) {
                                return false;
                            } else {
                                hideLoadingViews();
                                // Lifting one finger ends the pinch, and clearing the velocities
                                // keeps the final release from flinging.
                                touchMode = 0;
                                velocityX = 0.0F;
                                velocityY = 0.0F;
                                savedMatrix.set(imageMatrix);
                                lastSpacing = getPointerDistance(eventComp);
                                break;
                            }
                        case 3:
                            hideLoadingViews();
                            break;
                    }
                    setImageMatrix(imageMatrix);
                }
                invalidate();
                // Returning false lets the view's own onTouchEvent see the event as well.
                return false;
            }
        });
    }

    /**
     * Double-tap handler: refreshes doubleClickListener, then animates to maxScale from a zoom of
     * exactly 1, or else back to minScale, in ten steps 10 ms apart. Example: from 1 to 3 the step
     * is 0.2.
     */
    public void notifyErrorLayout() {
        if (doubleClickListener != null) {
            doubleClickListener.refresh();
        }
        float targetScale = saveScale != 1.0F ? minScale : maxScale;
        if (saveScale == 1.0F) {
            slidingDisabled = true;
        }
        zoomStep = (targetScale - saveScale) / 10F;
        animationHandler.postDelayed(zoomRunnable, 10L);
    }

    /**
     * Snaps the zoom back to minScale about the view centre, then pulls the image into range and
     * centres it.
     */
    public void hideDivider() {
        readMatrixValues();
        imageMatrix.postScale(minScale / saveScale, minScale / saveScale, viewWidth / 2.0F, viewHeight / 2.0F);
        saveScale = minScale;
        updateOverflow();
        clampTranslate(0.0F, 0.0F);
        centerImage();
        setImageMatrix(imageMatrix);
        invalidate();
    }

    public void notifyDragEnd() {
        if (dragListener != null)
            dragListener.onDragRelease(saveScale);
    }

    /**
     * Recomputes the four edge flags from the translation and the scaled size, and enables the
     * sliding layout only at the left edge. The right edge allows 10 px of slack and the bottom
     * edge 5 px, so rounding does not hide an edge that is in view.
     */
    public void updateEdgeFlags() {
        readMatrixValues();
        float actualWidth = Math.round(fitWidth * saveScale);
        float actualHeight = Math.round(fitHeight * saveScale);
        atBottomEdge = false;
        atTopEdge = false;
        atRightEdge = false;
        atLeftEdge = false;
        if (-transX <= 0.0F) {
            atLeftEdge = true;
            setSlidingDisabled(false);
        } else {
            setSlidingDisabled(true);
        }
        // The second case covers an image narrower than the view, whose right edge always counts
        // as shown.
        if (actualWidth >= viewWidth && transX + actualWidth - viewWidth < 10F) {
            atRightEdge = true;
        } else if (actualWidth <= viewWidth && -transX + actualWidth <= viewWidth) {
            atRightEdge = true;
        }
        if (transY >= 0.0F)
            atTopEdge = true;
        if (-transY + viewHeight - actualHeight >= -5F)
            atBottomEdge = true;
    }

    /**
     * Equal to fitWidth times saveScale minus viewWidth, because fitWidth equals viewWidth minus
     * twice offsetX. Example: fitted height 4000 in a 1920 view at zoom 1 gives overflowY 2080.
     */
    public void updateOverflow() {
        overflowX = viewWidth * saveScale - viewWidth - 2.0F * offsetX * saveScale;
        overflowY = viewHeight * saveScale - viewHeight - 2.0F * offsetY * saveScale;
    }

    public void readMatrixValues() {
        imageMatrix.getValues(matrixValues);
        transY = matrixValues[(Matrix.MTRANS_Y)];
        transX = matrixValues[(Matrix.MTRANS_X)];
    }

    /**
     * Centres each axis on which the scaled image is no larger than the view, using a target
     * translation of minus half the overflow. Example: width 540 in a 1080 view gives overflowX
     * -540 and transX 270. Moves under half a pixel are skipped, and transX and transY must be
     * fresh from readMatrixValues.
     */
    public void centerImage() {
        float actualFitWidth = Math.round(fitWidth * saveScale);
        float actualFitHeight = Math.round(fitHeight * saveScale);
        if (actualFitWidth <= viewWidth && Math.abs(transX + overflowX / 2.0F) > 0.5F)
            imageMatrix.postTranslate(-(transX + overflowX / 2.0F), 0.0F);
        if (actualFitHeight <= viewHeight && Math.abs(transY + overflowY / 2.0F) > 0.5F)
            imageMatrix.postTranslate(0.0F, -(transY + overflowY / 2.0F));
    }

    public static interface DragListener {
        public abstract void onDragProgress(float f);

        public abstract void onDragRelease(float f);
    }

    /**
     * Runs the delayed tap actions on its looper: what 0 is a single click and what 1 a long
     * press, each through performClick or performLongClick and then the stored listener.
     */
    static class ClickHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep the view reachable; a message
         * arriving after the view is gone is dropped.
         */
        private final WeakReference<TouchImageView> viewRef;

        public void handleMessage(Message msg) {
            TouchImageView imgView = viewRef.get();
            if (imgView != null) {
                if (msg.what == 0) {
                    imgView.performClick();
                    if (imgView.clickListener != null) {
                        imgView.clickListener.onClick(imgView);
                    }
                } else if (msg.what == 1) {
                    imgView.longPressed = true;
                    imgView.performLongClick();
                    if (imgView.longClickListener != null) {
                        imgView.longClickListener.onLongClick(imgView);
                    }
                }

            }
        }

        ClickHandler(TouchImageView imgView) {
            viewRef = new WeakReference<TouchImageView>(imgView);
        }
    }

    /**
     * Scheduled with TaskScheduler; when it runs, it posts eventType to clickHandler instead of
     * touching the view from the scheduler's thread.
     */
    private class DelayedClickTask extends TimerTask {

        public void run() {
            clickHandler.sendEmptyMessage(eventType);
        }

        private int eventType;

        public DelayedClickTask(int type) {
            eventType = type;
        }
    }

    private class ScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Multiplies saveScale by the detector's factor, clamping it to the zoom range and
         * reducing the factor to match. Example: at 2.8 with factor 1.2, saveScale becomes 3 and
         * the factor 3/2.8. When the result fits the view on an axis, it scales about the view
         * centre; otherwise it scales about the gesture focus. When shrinking, it pulls the
         * translation back into range.
         */
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor;
            mScaleFactor = detector.getScaleFactor();
            float precSS = saveScale;
            saveScale = saveScale * mScaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                mScaleFactor = maxScale / precSS;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                mScaleFactor = minScale / precSS;
            }
            // The same overflow formula as updateOverflow, computed inline.
            overflowX = viewWidth * saveScale - viewWidth - 2.0F * offsetX * saveScale;
            overflowY = viewHeight * saveScale - viewHeight - 2.0F * offsetY * saveScale;
            if (fitWidth * saveScale <= viewWidth || fitHeight * saveScale <= viewHeight) {
                imageMatrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2.0F, viewHeight / 2.0F);
                if (mScaleFactor < 1.0F) {
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[2];
                    float y = matrixValues[5];
                    if (mScaleFactor < 1.0F) {
                        if (Math.round(fitWidth * saveScale) < viewWidth) {
                            if (y < -overflowY)
                                imageMatrix.postTranslate(0.0F, -(y + overflowY));
                            else if (y > 0.0F)
                                imageMatrix.postTranslate(0.0F, -y);
                        } else if (x < -overflowX)
                            imageMatrix.postTranslate(-(x + overflowX), 0.0F);
                        else if (x > 0.0F)
                            imageMatrix.postTranslate(-x, 0.0F);
                    }
                }
            } else {
                imageMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[2];
                float y = matrixValues[5];
                if (mScaleFactor < 1.0F) {
                    if (x < -overflowX)
                        imageMatrix.postTranslate(-(x + overflowX), 0.0F);
                    else if (x > 0.0F)
                        imageMatrix.postTranslate(-x, 0.0F);
                    if (y < -overflowY)
                        imageMatrix.postTranslate(0.0F, -(y + overflowY));
                    else if (y > 0.0F)
                        imageMatrix.postTranslate(0.0F, -y);
                }
            }
            // A final clamp with no movement centres any axis that now fits and refreshes the
            // scroll indicators.
            clampTranslate(0.0F, 0.0F);
            updateEdgeFlags();
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks the gesture as a pinch, which blocks parent swipes and drag to exit, and makes
            // the next drag disable the sliding layout.
            touchMode = 2;
            slidingDisabled = true;
            return true;
        }

        private ScaleListener() {
            super();
        }
    }
}
