package com.tencent.reading.utils.mvp;

/**
 * The side of a contract that is handed the other side it talks to (in the contracts that extend
 * it, the view is given its presenter). T is the type of what it is handed.
 */
public interface BasePresenter<T> {

    void setPresenter(T presenter);
}
