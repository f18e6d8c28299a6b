/*
 * Declares the contracts for a floating dialog. A Loader is started and pushes values of type T to
 * its subscribed Callback. A FloatController is itself such a Callback, with prepare,
 * attach-to-host and release steps. A FloatHost exposes its controller and takes data through
 * setData.
 */
package com.tencent.reading.guide.dialog.base;

/**
 * 纯浮动框控件数据、行为契约约束
 */

public interface DialogContracts {
    interface FloatController<T> extends Callback<T> {
        /**
         * 准备工作
         */
        void prepare();

        /**
         * 绑定浮动框控件
         * @param floatHost 即将绑定的{@link FloatHost}
         */
        void attach(FloatHost<T> floatHost);

        /**
         * 解除绑定
         */
        void release();
    }

    interface Loader<T> {
        /**
         * 开始数据加载
         */
        void start();

        /**
         * 订阅数据回调
         * @param callback 数据回调
         */
        void subscribe2(Callback<T> callback);
    }

    interface Callback<T> {
        /**
         * 数据回调
         */
        void accept(T t);
    }

    interface FloatHost<T> {
        /**
         * 获取浮动框控制器
         * @return 控制器对象。注意，可能为null！
         */
        FloatController getController();

        void setData(T data);
    }
}
