/*
 * Spinner that inflates its layout into itself, finds the rotating image and starts the loading
 * animation on it as soon as it is constructed.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;

public class LoadingView extends FrameLayout {

	Context context = null;

	ImageView rotateImage = null;
	Animation rotateAnimation = null;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initViews();
		// initViews must run first, because startAnimation uses rotateImage, which initViews sets.
		initAnimation();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
		rotateImage = (ImageView) this.findViewById(R.id.loading_view_rotate);
	}

	private void initAnimation() {
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		startAnimation();
	}

	/**
	 * No-argument overload that replays the one loaded Animation on the inner image rather than on
	 * this frame.
	 */
	public void startAnimation() {
		rotateImage.startAnimation(rotateAnimation);
	}
}
