/*
 * Declares four void notifications: skin, float font scale, background state and no-picture mode.
 */
package com.tencent.mtt.hippy.qb;

public interface IHippyNotifier {

	void notifySkinChanged();

	void notifyFontSizeChanged(float newScale);

	void notifyAppforgoundChange(boolean isBackground);

	void notifyNoPicMode();
}
