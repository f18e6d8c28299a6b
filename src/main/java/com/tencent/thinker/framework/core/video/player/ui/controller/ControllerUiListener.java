/*
 * Adds play-click, controller-shown and lock-screen callbacks to the controller event listener.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

public interface ControllerUiListener extends ControllerContracts.ControllerEventListener {
    void onClickPlay(boolean z);

    void onControllerShow(boolean z);

    void onLockScreenClick(boolean z);
}
