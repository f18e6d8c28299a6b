package com.tencent.reading.minetab.contract;

/**
 * The mine tab's primary page: what the login presenter tells the rows bound to it through
 * bindCallback.
 */
public interface MineTabPrimaryContract {

    /**
     * Bound through PhoneLoginPresenter.bindCallback: a refresh of the whole page and a reset of
     * the page are handed on to it.
     */
    interface PageListener {
        void refresh();

        void reset();
    }
}
