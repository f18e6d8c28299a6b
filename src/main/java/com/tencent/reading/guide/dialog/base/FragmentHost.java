package com.tencent.reading.guide.dialog.base;

/**
 * 承载引导浮层的 Fragment 宿主：浮层的生命周期 Fragment 挂上时向宿主登记自己
 */
public interface FragmentHost {

    /**
     * 登记宿主内的浮层生命周期 Fragment
     */
    void registerPresenter(Presenter presenter);

    /**
     * 向宿主登记的一方
     */
    interface Presenter {
    }
}
