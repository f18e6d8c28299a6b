/*
 * Declares start, stop, pause and resume callbacks, each given an id and a name.
 */
package com.tencent.mtt.weapp.feedback;

/**
 * 事件监听器
 *
 */
public interface OnEventListener {
    void onStart(String id, String name);

    void onStop(String id, String name);

    void onPause(String id, String name);

    void onResume(String id, String name);
}
