/*
 * Contract for an image view that loads its picture from a URL. makeURLImageView builds the
 * container view, and setUrl starts a load using an Options bundle. The shown drawable and the
 * scale type can be read or replaced afterwards. Options is a fixed value holder for the requested
 * size, the failure and loading drawables, and the GIF switch.
 */
package com.tencent.tkd.topicsdk.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public interface IURLImageView {

    /**
     * 创建一个ImageView的容器view
     */
    View makeURLImageView(Context context);

    /**
     * 设置url
     *
     * @param url    图片url
     * @param option 加载选项
     */
    void setUrl(String url, Options option);

    Drawable getDrawable();

    void setDrawable(Drawable drawable);

    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * Every field is final and set only in the constructor, so an Options instance cannot change
     * after it is built and one instance can be reused across several setUrl calls. The getters
     * hand back the stored Drawable references themselves.
     */
    final class Options {
        private final int reqWidth;         //请求宽度
        private final int reqHeight;        //请求高度
        private final Drawable failedDrawable;    //请求失败的默认图片
        private final Drawable loadingDrawable;   // 正在加载的默认图片
        private final boolean supportGif; // 是否支持gif

        public Options(int reqWidth, int reqHeight, Drawable failedDrawable, Drawable loadingDrawable, boolean supportGif) {
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
            this.failedDrawable = failedDrawable;
            this.loadingDrawable = loadingDrawable;
            this.supportGif = supportGif;
        }

        public final int getReqWidth() {
            return reqWidth;
        }

        public final int getReqHeight() {
            return reqHeight;
        }

        public final Drawable getFailedDrawable() {
            return failedDrawable;
        }

        public final Drawable getLoadingDrawable() {
            return loadingDrawable;
        }

        public final boolean getSupportGif() {
            return supportGif;
        }
    }

}
