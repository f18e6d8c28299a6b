/*
 * Network tip bar, inflated from the plugin context, that shows one of three messages and opens
 * system settings when tapped. Each setVisibility call runs refreshUI, which checks for the
 * offline flag file in a TaskScheduler task and then posts updateTipText to the UI thread.
 * refreshUI also installs the click listener. The offline message is chosen only when the flag
 * file exists and canChangeTipText is set; otherwise the text depends on whether NetworkUtils
 * reports that APN settings are needed.
 */
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.AppResourceIds;
import com.tencent.reading.R;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.report.BossReport;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.io.FilePaths;
import com.tencent.renews.network.http.common.NetworkUtils;

import java.io.File;

public class DLNetTipsBar extends LinearLayout {
	public static final String CLASS_NAME = "DLNetTipsBar";
	/**
	 * Written by the background task and read on the UI thread in updateTipText.
	 */
	private boolean offlineDataExists;
	private Context pluginContext;
	private LinearLayout tipsLayout;
	private TextView tipsText;
	private ImageView arrowImage;
	private boolean canChangeTipText = false   ;// 是否需要改变tip text设置
						
	public DLNetTipsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				AppResourceIds.Styleable.NetTipsBar);
		// The flag is read from index 0 of the NetTipsBar styleable; the TypedArray is recycled
		// before init.
		canChangeTipText = a.getBoolean(0, false);
		a.recycle();
	    init(context);
	}

	public DLNetTipsBar(Context context) {
		this(context, null);
	}
	
	/**
	 * Skips styled-attribute parsing and takes the flag directly.
	 */
	public DLNetTipsBar(Context context, boolean canChangeText) {
		super(context);
		this.canChangeTipText = canChangeText;
		init(context);
	}

	public void setCanChangeTipText(boolean value){
		// Takes effect at the next updateTipText, which follows the next refreshUI.
		canChangeTipText = value;
	}
	
	private void init(Context context) {
		pluginContext = DLContextHelper.getPluginContext(context);
		LayoutInflater.from(pluginContext).inflate(R.layout.dl_net_tips_bar_layout, this, true);
		tipsLayout = (LinearLayout) findViewById(R.id.net_tips_layout);
		tipsText = (TextView) findViewById(R.id.net_tips_text);
		arrowImage = (ImageView) findViewById(R.id.net_tips_img_arrow);
	}

	@Override
	public void setVisibility(int visibility) {
		// The refresh runs before the visibility change, on every call, including hiding.
		refreshUI();
		super.setVisibility(visibility);
	}

	/**
	 * 改变主题
	 */
	public void applyNetTipsBarTheme() {
		Resources resources = pluginContext.getResources();
		if (null != tipsLayout){
			tipsLayout.setBackgroundColor(resources.getColor(R.color.nettips_bg_color));
		}
		if (null != tipsText){
			tipsText.setTextColor(resources.getColor(R.color.nettips_text_color));
		}
	}

	public void refreshUI() {
		// The file check runs off the UI thread; the second argument is passed to TaskScheduler as
		// it stands.
		TaskScheduler.execute(new NamedTask(CLASS_NAME) {
			@Override
			public void run() {
				offlineDataExists = new File(FilePaths.OFFLINE_FLAG_PATH).exists();
				Application.getInstance().runOnUIThread(new Runnable() {
					@Override
					public void run() {
						updateTipText();
					}
				});
			}
		}, 1);
		// Each refresh replaces the listener. The APN check is repeated at click time, so the
		// screen opened may not match the text shown.
		tipsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When APN settings are needed, the click is reported and the APN settings screen
				// opens; otherwise the general settings screen opens.
				if (NetworkUtils.needsApnSettings(pluginContext)) {
					BossReport.reportEvent(Application.getInstance(),
							"boss_apn_change_click");
					Intent intent = new Intent();
					intent.setAction("android.settings.APN_SETTINGS");
					pluginContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setAction("android.settings.SETTINGS");
					
					pluginContext.startActivity(intent);
				}
			}
		});
	}

	private void updateTipText() {
		// For example, a present flag file with canChangeTipText false falls through to the APN or
		// network message.
		if (offlineDataExists && canChangeTipText) {
			tipsText.setText(pluginContext.getResources().getString(R.string.string_net_tips_goto_offline_text));
		} else {
			if (NetworkUtils.needsApnSettings(pluginContext)) {
				tipsText.setText(pluginContext.getResources().getString(R.string.string_apn_tips_text));
			} else {
				tipsText.setText(pluginContext.getResources().getString(R.string.string_net_tips_text));
			}
		}
	}
}
