package com.tencent.mtt.ui.ImageScan;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A page of the image viewer whose picture is not there yet: a spinner. A tap goes to the viewer's
 * callback, as on a picture.
 */
public class PlaceholderView extends FrameLayout implements View.OnClickListener {
	private AnimateCallback callback = null;

	public PlaceholderView(Context context) {
		super(context);
		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		setOnClickListener(this);
	}

	public void setCallback(AnimateCallback cb) {
		callback = cb;
	}

	@Override
	public void onClick(View v) {
		if (callback != null && !callback.onInterceptClick(this)) {
			callback.onClose();
		}
	}
}
