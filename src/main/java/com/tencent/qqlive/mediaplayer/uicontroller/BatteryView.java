/*
 * Shows a battery icon that follows the device's charge. When the view is attached, a receiver for
 * ACTION_BATTERY_CHANGED is registered. Each broadcast stores the status and a percentage level,
 * and updateBattery then picks an asset image for charging, full, or one of five level bands. The
 * receiver is unregistered on detach, so updates arrive only while the view is in a window.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class BatteryView extends ImageView {
	/**
	 * Last EXTRA_STATUS value from a broadcast; it is -1 until the first broadcast arrives.
	 */
	private int status = -1;
	private int level = -1; // percentage, or -1 for unknown
	private Context mContext;
	private BroadcastReceiver receiver;

	public BatteryView(Context context) {
		super(context);
		initView(context);
	}

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BatteryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Does nothing unless the view is VISIBLE, so a hidden icon keeps its old image until a
	 * broadcast arrives while it is visible. Charging and full take priority over the level.
	 * Otherwise a level of 72 falls in the 65–89 band and shows battery_80, and an unknown level
	 * of -1 shows battery_10.
	 */
	private void updateBattery(int status, int level) {
		if (getVisibility() == View.VISIBLE) {
			if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
				this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_charging.png",
						Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
			} else if (BatteryManager.BATTERY_STATUS_FULL == status) {

				this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_full.png",
						Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
			} else {
				if (level >= 90) {// 100
					this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_100.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
				} else if (level >= 65) { // 80
					this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_80.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
				} else if (level >= 35) { // 50
					this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_50.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
				} else if (level >= 15) { // 20
					this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_20.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
				} else {
					this.setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_10.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2f));
				}
			}
		}
	}

	private void initView(Context context) {
		mContext = context;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				// Reset first, so a broadcast without a usable level or scale reads as unknown
				// instead of keeping the previous value.
				level = -1;
				if (rawlevel >= 0 && scale > 0) {
					// Scales the raw reading to 0–100; for example, rawlevel 45 with scale 50
					// gives 90.
					level = (rawlevel * 100) / scale;
				}
				updateBattery(status, level);
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
		// state at once, not only later changes.
		mContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDetachedFromWindow() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
		super.onDetachedFromWindow();
	}
}
