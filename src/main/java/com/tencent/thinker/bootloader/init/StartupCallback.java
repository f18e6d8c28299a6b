package com.tencent.thinker.bootloader.init;

/**
 * {@link ResultCallback} under the name that the start-up tasks and the log upload use.
 */
public interface StartupCallback<T> extends ResultCallback<T> {
}
