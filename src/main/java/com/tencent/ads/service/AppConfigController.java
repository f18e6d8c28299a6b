/*
 * Keeps ad-play bookkeeping in two private SharedPreferences files behind a lazily created
 * singleton: one holds a daily play counter and the last play time, the other maps each ad id, as
 * a string, to when it was played. Creating the instance prunes play records older than 24 hours.
 * A read resets the counter once the last play is before today's midnight, so counting a play
 * should be paired with setAdPlayedLastTime.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tencent.ads.utility.Utils;

import java.util.Calendar;
import java.util.Map;
import java.util.Map.Entry;

public class AppConfigController {

	private static AppConfigController mAppConfigController;
	private SharedPreferences mAppPreferences;
	private SharedPreferences mPlayedAdPreferences;

	private static final String AppConfiguration = "ads.service.AppConfiguration";
	private static final String PlayedAdList = "ads.service.PlayedAdList";
	private static final String PARAM_AD_PLAYED_AMOUNT = "ad_played_amount";
	private static final String PARAM_AD_PLAYED_LAST_TIME = "ad_played_last_time";
	private static final long MAX_UPDATE_PERIOD = 24 * 3600 * 1000L; // 最大更新间隔

	public synchronized static AppConfigController getInstance() {
		if (mAppConfigController == null) {
			mAppConfigController = new AppConfigController();
			// Runs inside the synchronized getInstance, so the files are opened and pruned once,
			// before any caller sees the instance.
			mAppConfigController.init();
		}

		return mAppConfigController;
	}

	private AppConfigController() {

	}

	private void init() {
		mAppPreferences = Utils.CONTEXT.getSharedPreferences(AppConfiguration,
				Context.MODE_PRIVATE);
		mPlayedAdPreferences = Utils.CONTEXT.getSharedPreferences(
				PlayedAdList, Context.MODE_PRIVATE);
		// Any failure during pruning, such as a value that is not a Long, is swallowed and nothing
		// is committed.
		try {
			updatePlayedAd();
		} catch (Exception e) {
		}
	}

	// 更新播放的广告列表，移除24小时以前播放的广告记录
	private void updatePlayedAd() {
		Map<String, ?> playedAdList = mPlayedAdPreferences.getAll();
		Editor playedAdEditor = mPlayedAdPreferences.edit();
		long now = System.currentTimeMillis();

		for (Entry<String, ?> entry : playedAdList.entrySet()) {
			String ad_id = entry.getKey();
			// Every value in this file must be a Long, as written by setAdPlayedTime; another type
			// throws ClassCastException.
			long ad_played_time = (Long) entry.getValue();
			// A play 25 hours ago gives 90,000,000 ms, which exceeds 86,400,000, so that record is
			// removed.
			if (now - ad_played_time > MAX_UPDATE_PERIOD) {
				playedAdEditor.remove(ad_id);
			}
		}

		Utils.commitSp(playedAdEditor);
	}

	private void setAdPlayedAmount(int count) {
		Editor appEditor = mAppPreferences.edit();
		appEditor.putInt(PARAM_AD_PLAYED_AMOUNT, count);
		Utils.commitSp(appEditor);
	}

	public long getAdPlayedTime(long ad_id) {
		if (mPlayedAdPreferences.contains(String.valueOf(ad_id))) {
			return mPlayedAdPreferences.getLong(String.valueOf(ad_id), 0);
		} else {
			// Zero means no record for this id.
			return 0;
		}
	}

	public synchronized void setAdPlayedTime(long ad_id) {
		Editor playedAdEditor = mPlayedAdPreferences.edit();
		playedAdEditor.putLong(String.valueOf(ad_id), System
				.currentTimeMillis());
		Utils.commitSp(playedAdEditor);
	}

	public int getAdPlayedAmount() {
		final long adPlayedLastTime = getAdPlayedLastTime();
		final Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Compares today's local midnight with the last play: a play yesterday at 23:00 read today
		// at 09:00 resets the stored count to 0.
		if (cal.getTimeInMillis() > adPlayedLastTime) {
			setAdPlayedAmount(0);
			return 0;
		} else {
			return mAppPreferences.getInt(PARAM_AD_PLAYED_AMOUNT, 0);
		}
	}

	public synchronized void addAdPlayedAmount() {
		// Counting is skipped whenever AdStore.getInstance().isOS() returns true.
		if (!AdStore.getInstance().isOS()) {
			// Goes through getAdPlayedAmount so a new day starts again from 0 before adding one.
			setAdPlayedAmount(getAdPlayedAmount() + 1);
		}
	}

	public long getAdPlayedLastTime() {
		return mAppPreferences.getLong(PARAM_AD_PLAYED_LAST_TIME, 0);
	}

	public synchronized void setAdPlayedLastTime() {
		Editor appEditor = mAppPreferences.edit();
		appEditor
				.putLong(PARAM_AD_PLAYED_LAST_TIME, System.currentTimeMillis());
		Utils.commitSp(appEditor);
	}

}
