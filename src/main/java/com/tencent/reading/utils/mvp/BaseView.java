package com.tencent.reading.utils.mvp;

/**
 * Marks the side of a contract that is handed to a {@link BasePresenter}. It adds no member: each
 * contract names what its side does.
 */
public interface BaseView {
}
