package com.tencent.renews.proxy;

/**
 * A module behind a {@link ModuleProxy}: execute gives the service it provides. T marks the kind of
 * module (see {@link NonUi}).
 */
public interface ActivityHelper<T, R> {
    R execute();
}
