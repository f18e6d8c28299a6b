/*
 * Contract through which a view is handed the presenter it will call.
 */
package com.tencent.reading.utils.presenter;

/**
 * View调用Presenter的规范
 */
public interface PresenterView<T> {

    void setPresenter(T presenter);

}
