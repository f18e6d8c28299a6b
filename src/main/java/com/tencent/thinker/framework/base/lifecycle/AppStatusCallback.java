package com.tencent.thinker.framework.base.lifecycle;

/**
 * {@link LifecycleListener} under the name that the app lifecycle service takes its callbacks
 * by: told when the app goes to the foreground and to the background.
 */
public interface AppStatusCallback extends LifecycleListener {
}
