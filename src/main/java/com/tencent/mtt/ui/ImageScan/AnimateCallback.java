package com.tencent.mtt.ui.ImageScan;

import android.view.View;

/**
 * What the image viewer's pages tell the viewer: a tap on a page, the end of an animation and the
 * wish to close.
 */
public interface AnimateCallback {
	/**
	 * A tap on a page's view. True when the viewer used the tap; a page whose tap is not used asks
	 * to close the viewer.
	 */
	public boolean onInterceptClick(View v);

	/**
	 * An animation reached its last frame after its whole source was read. True when handled; the
	 * view then does not tell it again.
	 */
	public boolean onPlayEnd(View v);

	public void onClose();
}
