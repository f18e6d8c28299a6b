/*
 * Home activity info that also hands out its HomeMainDelegate.
 */
package com.tencent.reading.module.home;

public interface HomeDelegateHolder extends HomeActivityInfo {
    HomeMainDelegate getMainDelegate();
}
