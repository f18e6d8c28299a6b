/*
 * Stacks the doodle layers (a paint layer, the base picture, freehand lines, a text stamp and an
 * image stamp), draws them in list order, sends each touch gesture to one layer, and flattens them
 * into one bitmap saved to DOODLE_IMAGE_PATH. List order is z-order: LayerUtils.bringToFront
 * reorders it when a layer is touched or given new content. The touchMode chosen on ACTION_DOWN
 * decides which layer gets the rest of the gesture. Draw mode is set only through setTouchMode and
 * survives ACTION_UP. The getters report the stamp text, the finger-moved flag and the face info
 * only while the matching layer has content.
 */
package com.tencent.reading.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.config.AppConfig;
import com.tencent.reading.doodle.layer.BitmapLayer;
import com.tencent.reading.doodle.layer.DrawableLayer;
import com.tencent.reading.doodle.layer.ImageLayer;
import com.tencent.reading.doodle.layer.LayerClickListener;
import com.tencent.reading.doodle.layer.LineLayer;
import com.tencent.reading.doodle.layer.PaintLayer;
import com.tencent.reading.doodle.layer.TextLayer;
import com.tencent.reading.model.pojo.WaterMark;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class DoodleView extends View {

    /**
     * 0 means no layer, 1 image, 2 text, 3 draw.
     */
    private int touchMode = 0;
    /**
     * Gates flattenToBitmap; it starts true, so the first flatten always writes the file.
     */
    boolean needsRedraw = true;
    private String stampText = "";
    private String fingerMovedFlag = "0";
    private String faceInfo = "";
    Paint paint = new Paint();
    Bitmap canvasBitmap;
    /**
     * Drawing order: layers later in the list are drawn over earlier ones.
     */
    List<DrawableLayer> layers = new ArrayList<DrawableLayer>();
    PaintLayer paintLayer;
    // 绘制涂鸦的底图
    BitmapLayer baseLayer;
    LineLayer lineLayer;
    ImageLayer imageLayer;
    TextLayer textLayer;

    public DoodleView(Context c) {
        this(c, null);
    }

    public DoodleView(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
    }

    public DoodleView(Context c, AttributeSet attrs, int dfs) {
        super(c, attrs, dfs);
        paintLayer = new PaintLayer(c);
        baseLayer = new BitmapLayer(c);
        lineLayer = new LineLayer(c);
        imageLayer = new ImageLayer(c);
        // Text and image layers start active.
        imageLayer.setActive(true);
        textLayer = new TextLayer(c);
        textLayer.setActive(true);
        // Initial order is paint, base, line, text, image, so the image stamp starts on top.
        layers.add(paintLayer);
        layers.add(baseLayer);
        layers.add(lineLayer);
        layers.add(textLayer);
        layers.add(imageLayer);
        LayerUtils.initLayers(layers);

    }

    public void setTextLayerClickLinstener(LayerClickListener linstener) {
        if (textLayer != null)
            this.textLayer.setOnLayerClickListener(linstener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            // The output bitmap is rebuilt at the new size on each size change and the layers are
            // resized after it; on out-of-memory a toast is shown and the layers keep their old
            // size.
            this.canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (layers != null) {
                for (DrawableLayer layer : layers) {
                    layer.onSizeChanged(w, h);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            ToastManager.getInstance().showToast("内存不足\n请稍后再试");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layers != null) {
            for (DrawableLayer layer : layers) {
                layer.draw(canvas);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the measured size to the base layer on every measure pass.
        this.baseLayer.setMeasuredSize(getMeasuredWidth(), getMeasuredHeight());
    }

    private static final int TOUCH_MODE_DRAW = 3;
    private static final int TOUCH_MODE_TEXT = 2;
    private static final int TOUCH_MODE_IMAGE = 1;

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            // Pick the topmost non-empty layer under the finger
            if (touchMode == 0) {
                if (textLayer.isInContent(event) && imageLayer.isInContent(event)) {
                    if (textLayer.getOrder() > imageLayer.getOrder()) {
                        if (!textLayer.isEmpty()) {
                            touchMode = TOUCH_MODE_TEXT;
                        }
                    } else {
                        if (!imageLayer.isEmpty()) {
                            touchMode = TOUCH_MODE_IMAGE;
                        }
                    }
                } else {
                    // Image is checked after text, so when a point hits both, image wins.
                    if (!textLayer.isEmpty() && (textLayer.isInContent(event) || textLayer.isOnControl(event))) {
                        touchMode = TOUCH_MODE_TEXT;
                    }
                    if (!imageLayer.isEmpty() && (imageLayer.isInContent(event) || imageLayer.isOnControl(event))) {
                        touchMode = TOUCH_MODE_IMAGE;
                    }
                    if (touchMode == 0) {
                        // Falls back to each layer's wider touch area, with the same higher-order
                        // tie-break and the same rule that empty layers are never picked.
                        if (textLayer.isInTouchArea(event) && imageLayer.isInTouchArea(event)) {
                            if (textLayer.getOrder() > imageLayer.getOrder()) {
                                if (!textLayer.isEmpty()) {
                                    touchMode = TOUCH_MODE_TEXT;
                                }
                            } else {
                                if (!imageLayer.isEmpty()) {
                                    touchMode = TOUCH_MODE_IMAGE;
                                }
                            }
                        } else {
                            if (textLayer.isInTouchArea(event)) {
                                if (!textLayer.isEmpty()) {
                                    touchMode = TOUCH_MODE_TEXT;
                                }
                            } else {
                                if (imageLayer.isInTouchArea(event)) {
                                    if (!imageLayer.isEmpty()) {
                                        touchMode = TOUCH_MODE_IMAGE;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Dispatch runs even when no layer was picked; touchMode 0 deactivates both stamps, so
            // tapping empty space deselects them.
            dispatchLayerEvent(event);
            needsRedraw = true;
            break;
        }
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            dispatchLayerEvent(event);
            needsRedraw = true;
            break;
        case MotionEvent.ACTION_UP:
            dispatchLayerEvent(event);
            // Ends text or image gestures, but draw mode stays set so later strokes keep drawing;
            // needsRedraw is not set here.
            if (touchMode != TOUCH_MODE_DRAW) {
                touchMode = 0;
            }
            return true;
        default:
            break;
        }
        return true;
    }

    /**
     * In draw mode each event marks the finger as moved and lifts the line layer; in text or image
     * mode that layer is activated, the other deactivated, and the touched one moved to the top.
     */
    private void dispatchLayerEvent(MotionEvent event) {
        if (touchMode == TOUCH_MODE_DRAW) {
            this.fingerMovedFlag = "1";
            addLayer(this.lineLayer);
            lineLayer.onTouch(event);
        } else if (touchMode == TOUCH_MODE_TEXT) {
            textLayer.setActive(true);
            imageLayer.setActive(false);
            textLayer.onTouch(event);
            addLayer(textLayer);
        } else if (touchMode == TOUCH_MODE_IMAGE) {
            imageLayer.setActive(true);
            textLayer.setActive(false);
            imageLayer.onTouch(event);
            addLayer(imageLayer);
        } else {
            imageLayer.setActive(false);
            textLayer.setActive(false);
        }
    }

    /**
     * Null or blank text is ignored; accepted text is stored for getTextOnBitmap and its layer
     * lifted to the top.
     */
    public void setStamp(String stamp) {
        if (TextUtils.isEmpty(stamp) || stamp.trim().length() <= 0 || textLayer == null)
            return;
        needsRedraw = true;
        this.stampText = stamp;
        LayerUtils.bringToFront(textLayer, layers);
        textLayer.setText(stamp);
    }

    public void setLinePaint(int color, int strokeWidth) {
        if (lineLayer != null) {
            LayerUtils.bringToFront(lineLayer, layers);
            // Stroke width is given in dp and turned into pixels.
            lineLayer.setPaint(color, DisplayUtils.dipToPx(strokeWidth));
        }
    }

    public void clearLines() {
        needsRedraw = true;
        if (lineLayer != null)
            lineLayer.clear();
    }

    public void addLayer(DrawableLayer layer) {
        LayerUtils.bringToFront(layer, layers);
    }

    /**
     * Needs a type plus either a mark or a resource id. "text" and "image" go to the text layer,
     * the three face types to the image layer. faceInfo keeps the mark, or a fixed label for
     * "localface" and "default_face". Other types change nothing but needsRedraw.
     */
    public void setStamp(WaterMark stamp) {
        if (stamp == null || TextUtils.isEmpty(stamp.getType())
                || (TextUtils.isEmpty(stamp.getMark()) && 0 == stamp.getResID()))
            return;
        needsRedraw = true;
        if (stamp.getType().equalsIgnoreCase("text")) {
            setStamp(stamp.getMark());
            textLayer.setActive(true);
            imageLayer.setActive(false);
        } else if (stamp.getType().equalsIgnoreCase("image")) {
            this.faceInfo = stamp.getMark();
            LayerUtils.bringToFront(textLayer, layers);
            textLayer.setMark(stamp);
            textLayer.setActive(true);
            imageLayer.setActive(false);
        } else if (stamp.getType().equalsIgnoreCase("face")) {
            this.faceInfo = stamp.getMark();
            LayerUtils.bringToFront(imageLayer, layers);
            imageLayer.setMark(stamp);
            imageLayer.setActive(true);
            textLayer.setActive(false);
        } else if (stamp.getType().equalsIgnoreCase("localface")) {
            this.faceInfo = "localface";
            LayerUtils.bringToFront(imageLayer, layers);
            imageLayer.setMark(stamp);
            imageLayer.setActive(true);
            textLayer.setActive(false);
        } else if (stamp.getType().equalsIgnoreCase("default_face")) {
            this.faceInfo = "default_face";
            LayerUtils.bringToFront(imageLayer, layers);
            imageLayer.setMark(stamp);
            imageLayer.setActive(true);
            textLayer.setActive(false);
        }
    }


    public void flattenToBitmap() {

        // Flattening runs only when needsRedraw is set, which touch events, stamps and line clears do. It needs the bitmap
        // created in onSizeChanged. The output is saved at quality 70.
        if (layers != null && needsRedraw) {
            // Each layer's bitmap is drawn at the origin in list order onto the shared output
            // bitmap; layers with no bitmap are skipped.
            Canvas c = new Canvas(canvasBitmap);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            for (DrawableLayer layer : layers) {
                Bitmap b = layer.getBitmap();
                if (b != null) {
                    c.drawBitmap(b, 0, 0, paint);
                }
            }
            BitmapUtils2.saveBitmap(canvasBitmap, AppConfig.DOODLE_IMAGE_PATH, 70);
            // Cleared so repeated calls with no change in between skip the redraw and save.
            needsRedraw = false;
        }

    }

    /**
     * Returns the last stamp text only while the text layer has content.
     */
    public String getTextOnBitmap() {
        if (textLayer != null && !textLayer.isEmpty())
            return stampText;
        return "";
    }

    /**
     * Returns "1" only after a draw-mode gesture and while the line layer still has strokes.
     */
    public String getUserFingerMoved() {
        if (lineLayer != null && !lineLayer.isEmpty())
            return fingerMovedFlag;
        return "0";
    }

    public String getFaceInfo() {
        if (imageLayer != null && !imageLayer.isEmpty())
            return faceInfo;
        return "";
    }

    public void setBaseBitmap(Bitmap bitmap) {
        this.baseLayer.setBitmap(bitmap);
    }


    public TextLayer getTextLayer() {
        return textLayer;
    }

    public ImageLayer getImageLayer() {
        return imageLayer;
    }


    public LineLayer getLineLayer() {
        return lineLayer;
    }

    /**
     * Pass 3 to enter draw mode; pass 0 to leave it, since ACTION_UP never resets draw mode.
     */
    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

}
