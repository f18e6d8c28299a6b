/*
 * Measures danmaku and draws them onto an Android Canvas. measure stores each danmaku's paintWidth
 * and paintHeight, and drawDanmaku places the parts by the same offsets: a head image, then the
 * text (stroke then fill when stroke is configured), then an optional underline and a rounded
 * border. setExtraData must supply the canvas before draw does anything. Paints are static and
 * shared by every instance, and getPaint reconfigures them for each danmaku. Text heights are
 * cached per text size in a static map until clearTextHeightCache empties it.
 */
package com.tencent.qqlive.mediaplayer.bullet.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.bullet.BulletController;
import com.tencent.qqlive.mediaplayer.bullet.Utils;
import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.data.DanmakuImageCache;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

import java.util.HashMap;
import java.util.Map;

public class AndroidDisplayer extends AbsDisplayer<Canvas> {

	private int width;
	private int height;
	private final DanmakuImageCache danmakuImageCache;
	/**
	 * One static rectangle reused for every border, overwritten on each call.
	 */
	private static final RectF rf = new RectF();
	private static final TextPaint mTextPaint = new TextPaint();
	private static final Map<Float, Float> sTextHeightCache = new HashMap<>();//<textSize, textHeight>
	private static final Map<Float, Float> sCachedScaleSize = new HashMap<>(10);

	/**
	 * Head-image geometry as multiples of textSize. With textSize 20 the image spans 5 above top
	 * to 25 below and is 30 wide, and the text then moves right by 40.
	 */
	public static final float IMAGE_BOTTOM = 1.25f;
	public static final float IMAGE_TOP = 0.25f;
	public static final float IMAGE_SIZE = 1.5f;
	public static final float IMAGE_SIZE_GAP = 0.5f;

    /**
     * Read once when the class loads. The two widths are final, while the three flags are public
     * and can be reassigned later.
     */
    public static final int UNDERLINE_HEIGHT = Config.getBaseConfig().getUnderLineHeight();
	public static final int BORDER_WIDTH = Config.getBaseConfig().getBorderWidth();
    public static boolean CONFIG_HAS_SHADOW = Config.getBaseConfig().isHasShadow();
    public static boolean CONFIG_HAS_STROKE = Config.getBaseConfig().isHasStroke();
	public static boolean CONFIG_ANTI_ALIAS = Config.getBaseConfig().isHasAntiAlias();

	private float density = 1;
	private int densityDpi = 160;
	private static final Rect drawableRect = new Rect();//总是在相应的方法中重新set

    public static TextPaint PAINT = new TextPaint();
	public static TextPaint PAINT_DUPLICATE;
    private static Paint UNDERLINE_PAINT;
    private static Paint BORDER_PAINT;

	static
	{
		PAINT.setStrokeWidth(3.5f);
		// Copied after the stroke width is set, so the duplicate also starts at 3.5.
		PAINT_DUPLICATE = new TextPaint(PAINT);
	}

    static {
        UNDERLINE_PAINT = new Paint();
        UNDERLINE_PAINT.setStrokeWidth(UNDERLINE_HEIGHT);
        UNDERLINE_PAINT.setStyle(Paint.Style.STROKE);
    }

    static {
        BORDER_PAINT = new Paint();
        BORDER_PAINT.setStyle(Paint.Style.STROKE);
        BORDER_PAINT.setStrokeWidth(BORDER_WIDTH);
    }

    public static void setTypeFace(Typeface typeFace)
    {
        if (null != PAINT)
            PAINT.setTypeface(typeFace);
    }

    public static void setPaintStorkeWidth(float width){
        PAINT.setStrokeWidth(width);
    }

    public static void setFakeBoldText(boolean fakeBoldText){
        PAINT.setFakeBoldText(fakeBoldText);
    }

	public AndroidDisplayer() {
		danmakuImageCache = new DanmakuImageCache();
	}

	public Canvas canvas;

	/**
	 * A null canvas keeps the previous width and height but clears the field, so draw then does
	 * nothing.
	 */
	private void update(Canvas canvas) {
		this.canvas = canvas;
		if (canvas != null) {
			this.width = canvas.getWidth();
			this.height = canvas.getHeight();
		}
	}
	
	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float getDensity() {
		return density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	@Override
	public void setDensities(float density, int densityDpi) {
		this.density = density;
		this.densityDpi = densityDpi;
	}

	@Override
	public void draw(BaseDanmaku danmuku) {
		Canvas canvas = this.canvas;
		if (canvas != null) {
			drawDanmaku(danmuku, canvas, danmuku.getLeft(), danmuku.getTop(), true);
		}
	}

	/**
	 * originLeft and originTop are kept because left and top are shifted by border and image
	 * offsets, while the border itself is drawn from the unshifted position.
	 */
	public void drawDanmaku(BaseDanmaku danmu, Canvas canvas, float left, float top, boolean fromWorkerThread) {
		Paint paint;
		Drawable drawable;
		float originLeft = left;
		float originTop = top;
		left = left +  danmu.commentSpace;
		top = top + danmu.rowSpace;

		//border
		if(danmu.borderColor != 0){
			// Moves the text past the border line plus half the inner height, the radius of the
			// rounded end. With paintHeight 40, rowSpace 4 and BORDER_WIDTH 2, left grows by 2 +
			// 16 = 18.
			left += BORDER_WIDTH + (danmu.paintHeight - danmu.rowSpace * 2)/2;
			top += BORDER_WIDTH;
		}

		paint = getPaint(danmu, fromWorkerThread);
		// The image width is added even when the drawable is not cached yet. The text keeps its
		// place and matches the width reserved in calcPaintWH.
		if(!TextUtils.isEmpty(danmu.headImageUrl) && Utils.hasHoneycomb()){
			drawable = danmakuImageCache.checkCache(danmu.headImageUrl, danmu.headImageShape);
			if(drawable != null){
				drawableRect.set((int)left, (int)(top - danmu.textSize * IMAGE_TOP), (int)(left + danmu.textSize * IMAGE_SIZE), (int)(top + danmu.textSize * IMAGE_BOTTOM));
				drawable.setBounds(drawableRect);
				drawable.draw(canvas);
			}
			left += danmu.textSize * (IMAGE_SIZE + IMAGE_SIZE_GAP);
		}
		// Drawing stops here, after the image and before the text, underline and border.
		if (!BulletController.isready)
			return;

		// The first pass uses getPaint's STROKE style in the shadow color. The fill pass then
		// resets the color, and alpha is applied again because setColor replaces it.
		if (CONFIG_HAS_STROKE)
		{
			// ascent is negative, so top minus ascent puts the baseline below the top edge.
			canvas.drawText(danmu.text, left, top-paint.ascent(), paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(danmu.textColor);
			paint.setAlpha(danmu.alpha);
			canvas.drawText(danmu.text, left, top-paint.ascent(), paint);
		}
		else
		{
			canvas.drawText(danmu.text, left, top-paint.ascent(), paint);
		}

        //draw underline
        if(danmu.underlineColor != 0){
            paint = getUnderlinePaint(danmu);
	        // The line is drawn UNDERLINE_HEIGHT above the bottom of the measured box.
	        float bottom = top+danmu.paintHeight-UNDERLINE_HEIGHT;
	        canvas.drawLine(left, bottom, left + danmu.paintWidth, bottom, paint);
        }

        //draw border
        if(danmu.borderColor != 0){
            paint = getBorderPaint(danmu);
	        top = originTop + danmu.rowSpace;
	        left = originLeft + danmu.commentSpace;
	        // Both the width and the height exclude the spacing on each side. A radius of half the
	        // height turns the ends into semicircles.
	        float width = danmu.paintWidth - danmu.commentSpace * 2;
	        float height = danmu.paintHeight - danmu.rowSpace * 2;
            rf.set(left, top, left + width, top + height);
            canvas.drawRoundRect(rf, height / 2.0f, height / 2.0f, paint);
        }
	}

    public static Paint getBorderPaint(BaseDanmaku danmu){
        BORDER_PAINT.setColor(danmu.borderColor);
        return BORDER_PAINT;
    }

    public static Paint getUnderlinePaint(BaseDanmaku danmu){
        UNDERLINE_PAINT.setColor(danmu.underlineColor);
        return UNDERLINE_PAINT;
    }

	/**
	 * Returns a shared static paint that the next call reconfigures, so callers must use it first.
	 * A worker-thread call with shadows enabled gets PAINT_DUPLICATE, reset from PAINT each time;
	 * every other call mutates PAINT itself.
	 */
	private static TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
        TextPaint paint;
        if (fromWorkerThread && CONFIG_HAS_SHADOW)
        {
			paint = PAINT_DUPLICATE;
            paint.set(PAINT);
        }
        else
            paint = PAINT;
		paint.setTextSize(danmaku.textSize);
        if (CONFIG_HAS_SHADOW)
        {
            // Blur radius 3 with zero offset, giving a glow all round the text.
            paint.setShadowLayer(3.0f, 0, 0, danmaku.textShadowColor);
        }
        else
        {
            paint.clearShadowLayer();
        }
        if (CONFIG_HAS_STROKE)
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(danmaku.textShadowColor);
        }
        else
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(danmaku.textColor);
        }
		paint.setAlpha(danmaku.alpha);
		return paint;
	}

	@Override
	public void measure(BaseDanmaku danmaku) {
		// fromWorkerThread is false, so measuring configures PAINT directly.
		calcPaintWH(danmaku, getPaint(danmaku,false));
	}

    private void calcPaintWH(BaseDanmaku danmaku, TextPaint paint) {
        float textHeight = getTextHeight(paint);

        float strWidth = 0;
        if(danmaku.lines == null){
            if(danmaku.text != null){
				strWidth = paint.measureText(danmaku.text);
            }

	        if(!TextUtils.isEmpty(danmaku.headImageUrl)){
		        strWidth += danmaku.textSize * (IMAGE_SIZE + IMAGE_SIZE_GAP);
	        }
            float w = strWidth + danmaku.commentSpace * 2;
            float h = textHeight + danmaku.rowSpace * 2;

            // The border adds its width above and below. The width grows by the full new height
            // plus both border widths: textHeight 30, rowSpace 5 and BORDER_WIDTH 2 give h 44 and
            // w plus 48.
            if(danmaku.borderColor != 0){
                h += BORDER_WIDTH * 2;
                w += h +  BORDER_WIDTH * 2;
            }

            setDanmakuPaintWidthAndHeight(danmaku, w, h);
        }else{
            // Multi-line text takes its width from the widest non-empty line and skips empty
            // lines. It does not add the head-image width.
            for(String subLine: danmaku.lines){
                if(subLine.length() > 0){
                    strWidth = Math.max(paint.measureText(subLine), strWidth);
                }
            }
            float w = strWidth + danmaku.commentSpace * 2;
            float h = textHeight + danmaku.rowSpace * 2;

            if(danmaku.borderColor != 0){
                h += BORDER_WIDTH * 2;
                w += h + BORDER_WIDTH * 2;
            }
            
            // The height covers every line, so 3 lines of h 40 give 120.
            setDanmakuPaintWidthAndHeight(danmaku, w, danmaku.lines.length * h);
        }
	}

    private void setDanmakuPaintWidthAndHeight(BaseDanmaku danmaku,
                                               float w, float h) {
        danmaku.paintWidth = w;
        danmaku.paintHeight = h;
    }
	
	/**
	 * Uses its own paint at the configured text size. The result always includes the border on
	 * both sides, whatever a danmaku's borderColor.
	 */
	public static float getLineHeight()
	{
		mTextPaint.setTextSize(Config.getBaseConfig().getTextSize());
		float textHeight = getTextHeight(mTextPaint);
		return textHeight + Config.getBaseConfig().getDanmukuRowSpace()*2 + AndroidDisplayer.BORDER_WIDTH*2;
	}

	/**
	 * The cache key is only the text size, so a typeface change through setTypeFace keeps the old
	 * heights until clearTextHeightCache runs.
	 */
	public static float getTextHeight(TextPaint paint) {
		float textSize = paint.getTextSize();
		Float textHeight = sTextHeightCache.get(textSize);
		if (textHeight == null) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			// ascent is negative, so descent minus ascent is the full glyph height, with leading
			// added for line spacing.
			textHeight = (float)(fm.descent - fm.ascent + fm.leading);
			sTextHeightCache.put(textSize, textHeight);
		}
		return textHeight;
	}
	
	public static void clearTextHeightCache() {
		sTextHeightCache.clear();
		sCachedScaleSize.clear();
	}

	@Override
	public void setExtraData(Canvas data) {
		update(data);
	}

	@Override
	public Canvas getExtraData() {
		return canvas;
	}

}
