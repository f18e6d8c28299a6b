/*
 * Holds a single RingEx inside a RelativeLayout and sweeps its angle from 0 to 360 once per second
 * with a CountDownTimer instead of a view animation. start sets the ring full and begins the
 * countdown. Every 15 ms a tick sets the angle in proportion to the time elapsed since that
 * countdown began. onFinish starts the next countdown, and this repeats until cancel sets the
 * timer's stopped flag. Sizes are computed from the app's scale density when the class loads.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.tencent.reading.system.Application;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.ui.view.AbstractRotationPullHeader;
import com.tencent.reading.ui.view.RingEx;

public class DLRotationRadar extends RelativeLayout {

	/**
	 * The cast binds before the multiplication, so the density is truncated first. At density 2.75
	 * the width is 2 * 116 / 2 = 116.
	 */
	private static final int radarWidth = (int) AppManifest.getInstance().queryService(IApplicationProxy.class).getScaleDensity() * 116/2;
	private static final int radarHeight = (int) AppManifest.getInstance().queryService(IApplicationProxy.class).getScaleDensity() * 52/2;
	
	private long startTime = -1;

	private static final int baseHeight = radarHeight;

	private RingEx ring;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	private RotateAnimation rotateAnimation;
	private RadarTimer rotationTimer;
	
	/**
	 * Reported through getExtendWidth. At density 3 this is 174 + 78 = 252.
	 */
	private static final int extendWidth = radarWidth + baseHeight;
	private static final int extendWidthPadded = extendWidth + 10;
	private static final int radarRadiusPadded = AbstractRotationPullHeader.RADAR_RADIUS+5;
	
	public DLRotationRadar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRadar();
	}

	public DLRotationRadar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRadar();
	}

	public DLRotationRadar(Context context) {
		super(context);
		initRadar();
	}
	
	private void initRadar() {
		addRing();

		applyTheme();

		initAnimations();
	}
	
	private void initAnimations() {
		// 转速
		rotateAnimation = new RotateAnimation(0, 1.0f, radarWidth
				+ baseHeight/2, baseHeight/2);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
		
		// 淡入
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(350);
		
		// 淡出
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(350);
		
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		rotationTimer = new RadarTimer(1000);
	}
	
	private void addRing() {
		ring = new RingEx(Application.getInstance(), null);
		// Ring is RADAR_RADIUS + 10 wide and RADAR_RADIUS + 5 tall.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AbstractRotationPullHeader.RADAR_RADIUS + 10, radarRadiusPadded);
		ring.setLayoutParams(lp);
		super.addView(ring);
	}
	
	/**
	 * The angle is set to 360 before the timer starts, so the ring is full until the first tick
	 * sets it near zero.
	 */
	public void start() {
		startTime = System.currentTimeMillis();
		ring.setAngle(360);
		ring.clearAnimation();
		rotationTimer.startTimer();
	}
	
	public void cancel() {
		startTime = -1;
		
		// The stopped flag also stops onFinish from starting another countdown.
		rotationTimer.stopTimer();
	}
	
	public void reset() {
		ring.setAngle(0);
	}
	
	public int getExtendWidth() {
		return extendWidth;
	}
	
	public void fadeIn() {
		
	}

	public void fadeOut() {
		
	}
	
	public void applyTheme() {
		
	}
	
	public void applyThemeForRoseSildeShowMode() {
		
	}
	
	public RingEx getRingEx() {
		return ring;
	}
	
	
	private class RadarTimer extends CountDownTimer {
		
		private boolean stopped = false;
		private float durationMillis;
		private long startMillis;
		
		private RadarTimer(long millisInFuture) {
			super(millisInFuture, 15);
			durationMillis = millisInFuture;
		}
		
		public void startTimer() {
			setStopped(false);
			beginCountdown();
		}
		
		public void stopTimer() {
			setStopped(true);
			// Inside RadarTimer this resolves to CountDownTimer.cancel, not the outer class's
			// cancel. Likewise start() in beginCountdown is CountDownTimer.start.
			cancel();
		}
		
		private void beginCountdown() {
			if (this.isStopped()) {
				return;
			}
			
			// Records the countdown's start on the animation clock; onTick measures elapsed time
			// from here.
			startMillis = AnimationUtils.currentAnimationTimeMillis();
			
			start();
		}
		
		private boolean isStopped() {
			return stopped;
		}

		private void setStopped(boolean stopped) {
			this.stopped = stopped;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 250 ms after the countdown began, 250 / 1000 = 0.25, giving an angle of 90.
			float elapsedMillis = AnimationUtils.currentAnimationTimeMillis() - startMillis;
			float interpolatedTime = elapsedMillis / durationMillis;
			
			if (ring != null) {
				ring.setAngle((int)(360 * interpolatedTime));
			}
		}

		@Override
		public void onFinish() {
			// Sets the full circle for the end of the sweep, then restarts the countdown unless
			// stopTimer has run.
			ring.setAngle(360);
			beginCountdown();
		}
	}
}
