/*
 * Sizes the view to the aspect ratio of the image it loads, keeping one side at a set length.
 * initView registers a load listener; on a successful load with positive dimensions it calls
 * resizeToImage, which rewrites the layout params from fixedSize and the chosen mode, and then
 * notifies picLoadListener. A failed load only forwards onFail. setFixedWidth or setFixedHeight
 * should run before the image loads, because the mode and size are read only inside the load
 * callback.
 */
package com.tencent.reading.job.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.thinker.imagelib.ImageLoadListener;

/**
 * 只有固定的宽度/高度, 而高/宽度可以根据比例自动确定的ImageView
 */
public class AsyncImageViewEx extends AsyncImageView {

    /**
     * The public field and setPicLoadListener both set the same listener; null means nothing is
     * notified.
     */
    public PicLoadListener picLoadListener;

    /**
     * 是否是指定宽度模式
     */
    protected boolean fixedWidthMode;
    /**
     * 是否是指定高度模式
     */
    protected boolean fixedHeightMode;
    /**
     * 指定的宽度/高度
     */
    private int fixedSize;

    public AsyncImageViewEx(Context context) {
        super(context);
    }

    public AsyncImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置图片加载事件处理
     */
    public void setPicLoadListener(PicLoadListener listener){
        this.picLoadListener = listener;
    }

    /**
     * 设置指定的宽度, 高度按比例变化
     */
    public void setFixedWidth(int width){
        // The two modes are kept mutually exclusive, so whichever setter ran last decides the
        // mode.
        fixedHeightMode = false;
        fixedWidthMode = true;
        fixedSize = width;
    }

    /**
     * 设置指定的高度, 宽度按比例变化
     */
    public void setFixedHeight(int height){
        fixedHeightMode = true;
        fixedWidthMode = false;
        fixedSize = height;
    }

    /**
     * 根据图片的宽高比拉伸或缩小imageview的宽高
     */
    protected void resizeToImage(int width, int height) {
        if (width <= 0 && height <= 0) {
            return;
        }
        // Example: a 400x300 image with fixed width 200 gives height 300*200/400 = 150.
        // Multiplying before dividing keeps integer precision, but the result still truncates,
        // e.g. 333x100 at width 100 gives 30.
        if (fixedWidthMode) {    //按照图片的长宽比, 及指定的宽度(fixedSize), 拉伸/缩小imageview的高度
            height = height * fixedSize / width;
            width = fixedSize;
        } else { //按照图片的长宽比, 及指定的高度(fixedSize), 拉伸/缩小imageview的宽度
            width = width * fixedSize / height;
            height = fixedSize;
        }
        // getLayoutParams must return non-null here, so the view needs a parent or params set
        // before an image loads.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        listener(new ImageLoadListener() {
            @Override
            public void onLoadFail(Exception ex) {
                super.onLoadFail(ex);
                if (picLoadListener != null)
                    picLoadListener.onFail();
            }

            @Override
            public void onLoadSuccess(Object bitmap, int width, int height, String url) {
                super.onLoadSuccess(bitmap, width, height, url);
                // Only positive sizes reach resizeToImage, so neither division in it sees zero; an
                // image with no reported size triggers neither the resize nor onSuccess.
                if (width > 0 && height > 0) {
                    resizeToImage(width, height);   //根据imageview的宽高比和图片的原始宽高比, 重新计算imageview的宽高
                    if (picLoadListener != null)
                        picLoadListener.onSuccess();
                }
            }
        });
    }

    /**
     * 图片加载事件处理接口
     */
    public interface PicLoadListener{
        /**
         * 图片加载成功
         */
        void onSuccess();

        /**
         * 图片加载失败
         */
        void onFail();
    }
}
