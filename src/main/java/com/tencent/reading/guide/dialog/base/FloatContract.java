package com.tencent.reading.guide.dialog.base;

/**
 * 浮层 View、Presenter、Model 之间的契约
 */
public interface FloatContract {

    /**
     * 浮层数据回调
     */
    interface DataListener<T> {
        void onDataLoaded(T data);
    }

    /**
     * 浮层数据源
     */
    interface FloatModel<T> {
        /**
         * 订阅数据，数据到达时回调 listener
         */
        void subscribe3(DataListener<T> listener);

        void unsubscribe();
    }

    /**
     * 收到数据后展示浮层
     */
    interface FloatStateListener<T> {
        void show(T data);
    }

    /**
     * 浮层的 Presenter：start 开始取数据，数据交给 setView 给出的 View
     */
    interface FloatPresenter<T> extends DataListener<T> {
        void start();

        void setView(FloatStateListener<T> listener);

        void stop();
    }

    /**
     * 浮层 View：创建自己的 Presenter，并展示它取到的数据
     */
    interface ResultListener<T> extends FloatStateListener<T> {
        FloatPresenter createPresenter();
    }
}
