/*
 * Declares a like-animation manager that reacts to double taps and scrolls and runs a like
 * animation described by an AnimateParams bundle. AnimateParams is a mutable holder whose setters
 * return the same instance, so calls chain. Its width and height fall back to the fakeAnimView
 * size while they are left at zero. Callback is the type carried in AnimateParams.callback.
 */
package com.tencent.reading.kbcontext.video.facade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;

public interface ILikeAnimationViewManager {

    /**
     * Receives the size and list position together with the Item, so the manager needs no separate
     * lookup for them.
     */
    void toggleDoubleTapUp(Context context, int width, int height, int position, Item item);

    void notifyScroll();

    void doLike(AnimateParams animateParams);

    /**
     * Every field is public. container, limitTop and limitBottom have setters but no getters, so
     * code reads them as fields.
     */
    class AnimateParams {
        public Context context;
        public Item item;
        public View fakeAnimView;
        public Callback callback;
        public String animateScene;
        public ViewGroup container;
        public int limitTop;
        public int limitBottom;
        public int offsetTop;
        public int offsetLeft;
        /**
         * Zero means unset here and in height, and the getters then use the fakeAnimView size
         * instead.
         */
        public int width;
        public int height;

        public Context getContext() {
            return context;
        }

        /**
         * Each setter returns this, so calls chain, as in new
         * AnimateParams().setContext(c).setItem(i).setWidth(80).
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

        public String getAnimateScene() {
            return animateScene;
        }

        public AnimateParams setAnimateScene(String animateScene) {
            this.animateScene = animateScene;
            return this;
        }

        public AnimateParams setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public AnimateParams setLimitTop(int limitTop) {
            this.limitTop = limitTop;
            return this;
        }

        public AnimateParams setLimitBottom(int limitBottom) {
            this.limitBottom = limitBottom;
            return this;
        }

        public int getOffsetTop() {
            return offsetTop;
        }

        public AnimateParams setOffsetTop(int offsetTop) {
            this.offsetTop = offsetTop;
            return this;
        }

        public int getOffsetLeft() {
            return offsetLeft;
        }

        public AnimateParams setOffsetLeft(int offsetLeft) {
            this.offsetLeft = offsetLeft;
            return this;
        }

        /**
         * With width 0 and a fakeAnimView 120 pixels wide this returns 120, and with width 80 it
         * returns 80 whatever the view's size. fakeAnimView must be set whenever width is 0, or
         * this throws NullPointerException.
         */
        public int getWidth() {
            return width == 0 ? fakeAnimView.getWidth() : width;
        }

        public AnimateParams setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Uses the same zero fallback as getWidth, but with the view's height.
         */
        public int getHeight() {
            return height == 0 ? fakeAnimView.getHeight() : height;
        }

        public AnimateParams setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Copies the view, container, vertical limits, top offset and the raw width and height, so
         * a zero size still falls back to the shared view. The copy's context, item, callback and
         * animateScene start as null, so the caller sets them through the chained setters.
         */
        public AnimateParams simpleClone() {
            AnimateParams animateParams = new AnimateParams();
            animateParams.fakeAnimView = this.fakeAnimView;
            animateParams.container = this.container;
            animateParams.limitTop = this.limitTop;
            animateParams.limitBottom = this.limitBottom;
            animateParams.offsetTop = this.offsetTop;
            animateParams.width = this.width;
            animateParams.height = this.height;
            return animateParams;
        }
    }

    interface Callback {
        void onAnimationEnd();
    }
}
