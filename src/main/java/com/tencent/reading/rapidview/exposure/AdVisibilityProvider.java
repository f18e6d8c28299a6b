package com.tencent.reading.rapidview.exposure;

import io.reactivex.Observable;

/**
 * 一个通用的可见性提供器，一些变种的View可能需要自己定制可见性的Provider
 */
public interface AdVisibilityProvider {

    /**
     * 是否可以曝光
     */
    boolean isExposable();

    /**
     * 观察可见性的变化
     */
    Observable<Boolean> observeVisibility();
}
