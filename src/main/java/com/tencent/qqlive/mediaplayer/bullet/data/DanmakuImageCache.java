/*
 * Turns image URLs into drawables for bullet comments and keeps them in an in-memory LRU cache
 * bounded by bitmap bytes. A lookup checks the cache first, then asks the shared ImageCacheManager
 * for a thumbnail, and a returned bitmap is wrapped as a plain or circular drawable and cached.
 * This object is also the listener for thumbnail requests and caches finished bitmaps as circular
 * drawables.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.tencent.qqlive.mediaplayer.bullet.BulletController;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheManager;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequest;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequestListener;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

public class DanmakuImageCache implements ImageCacheRequestListener {

    private final int SLICE_COUNT = 8;
    /**
     * The limit is maxMemory()/8 bytes, measured against the byte counts from sizeOf. With a 256 MB
     * heap the limit is 33554432.
     */
    private final LruCache<String, Drawable> cache = new LruCache<String, Drawable>((int)(Runtime.getRuntime().maxMemory()/SLICE_COUNT)){
        // Counts only bitmap bytes. A BitmapDrawable or ShapedDrawable costs its bitmap's byte
        // count, so a 100 by 100 ARGB_8888 bitmap costs 40000. Any other drawable, or one without
        // a bitmap, costs 0 and adds nothing toward the limit.
        protected int sizeOf(String key, Drawable drawable) {
            if(null == drawable){
                return 0;
            }
            if(drawable instanceof BitmapDrawable){
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                return null != bitmapDrawable.getBitmap() ? bitmapDrawable.getBitmap().getByteCount() : 0;
            }else if(drawable instanceof ShapedDrawable){
                ShapedDrawable shapedDrawable = (ShapedDrawable)drawable;
                return null != shapedDrawable.getBitmap() ? shapedDrawable.getBitmap().getByteCount() : 0;
            }else {
                return 0;
            }
        }
    };

    /**
     * Shape codes for drawn images; looking up an unknown code falls back to Default.
     */
    public static enum TXImageShape {
        Default(0),
        Circle(1),
        Ellipse(2);
        private final int value;

        private TXImageShape(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private static TXImageShape valueOf(int value) {
            for (TXImageShape v : values()) {
                if (v.getValue() == value) {
                    return v;
                }
            }
            return Default;
        }
    }

    /**
     * Draws a bitmap scaled to its bounds through a clamped BitmapShader. Only the pixels inside a
     * rounded rect are painted, which gives a circle or an ellipse without cutting a new bitmap.
     */
    public static class ShapedDrawable extends Drawable {
        private final Paint mPaint;
        private final BitmapShader mBitmapShader;
        private final Matrix mMirrorMatrix;

        private final Bitmap mBitmap;
        private final TXImageShape mImageShape;
        private final int mBitmapWidth;
        private final int mBitmapHeight;

        private int mBoundWidth;
        private int mBoundHeight;

        private final RectF mRect;
        private int mRadius;

        public ShapedDrawable(Bitmap bitmap, TXImageShape shape) {
            mBitmap = bitmap;
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mImageShape = shape;
            mBitmapWidth = bitmap.getWidth();
            mBitmapHeight = bitmap.getHeight();

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setShader(mBitmapShader);

            mMirrorMatrix = new Matrix();
            mRect = new RectF();
        }

        /**
         * Recomputes the shader matrix and the drawn rect whenever the bounds change. Until bounds
         * are set the rect stays empty and nothing is drawn. The bitmap is stretched over the full
         * bounds, and for Circle and Default a centered square with side min(width, height) is
         * used: bounds from 0,0 to 100,60 give a rect from 20,0 to 80,60.
         */
        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            mBoundWidth = bounds.width();
            mBoundHeight = bounds.height();
            mMirrorMatrix.reset();

            mMirrorMatrix.postScale(mBoundWidth/(float)mBitmapWidth, mBoundHeight/(float)mBitmapHeight);
            mMirrorMatrix.postTranslate(bounds.left , bounds.top);

            mPaint.getShader().setLocalMatrix(mMirrorMatrix);

            switch (mImageShape) {
                case Ellipse:
                    mRect.set(bounds.left, bounds.top , bounds.left + mBoundWidth, bounds.top + mBoundHeight);
                    break;
                case Circle:
                default:
                    mRadius = Math.min(mBoundWidth, mBoundHeight);
                    mRect.set(bounds.left + (mBoundWidth - mRadius)/2, bounds.top + (mBoundHeight - mRadius)/2,
                            bounds.left + (mBoundWidth + mRadius)/2, bounds.top + (mBoundHeight + mRadius)/2);
            }
        }

        /**
         * Paints nothing until BulletController.isready is true. The corner radii are as large as
         * the rect, so the rounded rect closes into a full circle or ellipse.
         */
        @Override
        public void draw(Canvas canvas) {
            switch (mImageShape) {
                case Ellipse:
                    if (BulletController.isready) {
                        canvas.drawRoundRect(mRect, mBoundWidth, mBoundHeight, mPaint);
                    }
                    break;
                case Circle:
                default:
                    if (BulletController.isready) {
                        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
                    }
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mPaint.setColorFilter(cf);
        }

        /**
         * Reports the bitmap's own pixel size, so bounds set to that size give a scale of 1 in
         * onBoundsChange.
         */
        @Override
        public int getIntrinsicWidth() {
            return mBitmapWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return mBitmapHeight;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

    }

    /**
     * Cache keys are the URL with the shape code appended, so url "a" with shape 1 gives key "a1"
     * and each shape is cached on its own. Shape 0 yields a plain BitmapDrawable and any other
     * code yields a circular ShapedDrawable. Returns null when ImageCacheManager gives no
     * thumbnail; this object is passed to it as the listener.
     */
    public Drawable checkCache(String url, int shape) {
        Drawable result = cache.get(url + shape);
        if (result != null) {
            return result;
        }
        Bitmap thumbnail = ImageCacheManager.getInstance().getThumbnail(url, 0, this);
        if (thumbnail != null) {
            if (shape == 0) {
                BitmapDrawable drawable = new BitmapDrawable(TencentVideo.getApplicationContext().getResources(), thumbnail);
                cache.put(url + shape, drawable);
                return drawable;
            } else {
                ShapedDrawable sharedDrawable = new ShapedDrawable(thumbnail, TXImageShape.Circle);
                cache.put(url + shape, sharedDrawable);
                return sharedDrawable;
            }
        }else{
            return null;
        }


    }

    @Override
    public void thumbnailRequestCompleted(ImageCacheRequest.Request request) {
        // Stores the loaded bitmap as a circular drawable under the bare request URL, with no
        // shape suffix, and ignores requests that have no bitmap.
        if (null != request && null != request.mBitmap)
            cache.put(request.getUrl(), new ShapedDrawable(request.mBitmap, TXImageShape.Circle));
    }

    @Override
    public void thumbnailRequestCancelled(ImageCacheRequest.Request request) {
    }

    @Override
    public void thumbnailRequestStarted(ImageCacheRequest.Request request) {
    }

    @Override
    public void thumbnailRequestFailed(ImageCacheRequest.Request request) {

    }
}
