package com.tencent.mtt.ui.ImageScan;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The action menu that the image viewer lays over its pages; the viewer removes it when it hides the
 * menu.
 */
public class ImageScanMenu extends LinearLayout {

	public ImageScanMenu(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}
}
