/*
 * Contract for playing a like animation. Callers fill an AnimateParams through its chaining
 * setters and pass it to doLike, which can report completion through the Callback stored in the
 * params. Width and height fall back to the size of fakeAnimView when left at zero. The manager
 * also receives scroll notifications and has a double-tap entry point that takes position, width
 * and an Item directly instead of an AnimateParams.
 */
package com.tencent.reading.kkcontext.video.facade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;

/**
 * 点赞动画ILikeAnimationViewManager
 */
public interface ILikeAnimationViewManager {

    /**
     * 执行动画
     */
    void doLike(AnimateParams params);

    /**
     * Mutable holder with public fields and no validation; each setter returns this, so one
     * instance can be built in a single call chain.
     */
    class AnimateParams {
        /**
         * Zero means unset: getWidth and getHeight then read the size from fakeAnimView instead.
         */
        public int width;
        public int height;
        public int offsetTop;
        public int offsetLeft;
        public Context context;
        public View fakeAnimView;
        public Callback callback;
        /**
         * The top and bottom limits have setters and are copied by simpleClone, but have no
         * getters here, so readers use the public fields directly.
         */
        public int limitTop;
        public int limitBottom;
        public String animateScene; //特殊业务场景下的标识
        public ViewGroup container;
        public Item item;

        public Context getContext() {
            return context;
        }

        /**
         * Setters return the same instance, e.g. new
         * AnimateParams().setContext(c).setItem(i).setWidth(80) configures one object.
         */
        public AnimateParams setContext(Context context) {
            this.context = context;
            return this;
        }

        public Item getItem() {
            return item;
        }

        public AnimateParams setItem(Item item) {
            this.item = item;
            return this;
        }

        public View getFakeAnimView() {
            return fakeAnimView;
        }

        public AnimateParams setFakeAnimView(View fakeAnimView) {
            this.fakeAnimView = fakeAnimView;
            return this;
        }

        public Callback getCallback() {
            return callback;
        }

        public AnimateParams setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Example: with width 0 and a fakeAnimView that is 120 px wide, this returns 120; with
         * width 80 it returns 80 without touching the view. If width is 0 and fakeAnimView is
         * null, this throws NullPointerException.
         */
        public int getWidth() {
            return width == 0 ? fakeAnimView.getWidth() : width;
        }

        public AnimateParams setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Same zero fallback as getWidth, reading fakeAnimView's height; a view that has not been
         * laid out yet reports 0, so the result can still be 0.
         */
        public int getHeight() {
            return height == 0 ? fakeAnimView.getHeight() : height;
        }

        public AnimateParams setHeight(int height) {
            this.height = height;
            return this;
        }

        public AnimateParams setOffsetLeft(int offsetLeft) {
            this.offsetLeft = offsetLeft;
            return this;
        }

        public AnimateParams setOffsetTop(int offsetTop) {
            this.offsetTop = offsetTop;
            return this;
        }

        public int getOffsetLeft() {
            return offsetLeft;
        }

        public int getOffsetTop() {
            return offsetTop;
        }

        public AnimateParams setLimitTop(int limitTop) {
            this.limitTop = limitTop;
            return this;
        }

        public AnimateParams setLimitBottom(int limitBottom) {
            this.limitBottom = limitBottom;
            return this;
        }

        public AnimateParams setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public String getAnimateScene() {
            return animateScene;
        }

        public AnimateParams setAnimateScene(String animateScene) {
            this.animateScene = animateScene;
            return this;
        }

        /**
         * Copies only the view, container, both limits, top offset, width and height. offsetLeft,
         * context, callback, item and animateScene stay at 0 or null on the clone and must be set
         * again if needed. Both objects share the same View and ViewGroup references.
         */
        public AnimateParams simpleClone() {
            AnimateParams clone = new AnimateParams();
            clone.fakeAnimView = this.fakeAnimView;
            clone.container = this.container;
            clone.limitTop = this.limitTop;
            clone.limitBottom = this.limitBottom;
            clone.offsetTop = this.offsetTop;
            clone.width = this.width;
            clone.height = this.height;
            return clone;
        }
    }

    /**
     * Single completion hook carried in AnimateParams.callback.
     */
    interface Callback {
        void onAnimationEnd();
    }

    /**
     * 通知发生滑动
     */
    void notifyScroll();

    /**
     * 处理双击点赞
     *
     * @param context   context
     * @param offsetTop offsetTop
     * @param item      item
     */
    void toggleDoubleTapUp(Context context, int offsetTop, int offsetLeft, int width, Item item);

}
