package com.tencent.reading.video.base;

/**
 * Desc: 使Fragment也有获取Presenter的能力
 */
public interface VideoPresenterOwner<T extends BaseVideoLogic> {

}
