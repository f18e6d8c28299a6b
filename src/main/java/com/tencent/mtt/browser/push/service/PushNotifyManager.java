/*
 * Shows web app push notifications and keeps their bookkeeping in the push_settings preferences.
 * notifyWebApp first removes an earlier notification from the same app and evicts the oldest
 * record once four are shown. It then builds a styled notification from the message's style data,
 * or a plain one, posts it with the app id as tag, and records it. Shown records live in two
 * copy-on-write lists, saved as the webapps and lightapps strings. Pinned-to-top messages are
 * stored separately under topapps as a ";"-separated list of "appId,msgId" keys.
 */
package com.tencent.mtt.browser.push.service;

import MTT.AppMsg;
import MTT.AppMultiStyle;
import MTT.AppSingleStyle;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.constant.PushConstants;
import com.tencent.mtt.multiproc.SharedPrefsCache;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushNotifyManager {
	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Shown notification records, oldest first. notifyWebApp appends new records and evicts at
	 * index 0. saveApps stores them as "|"-joined records separated by ";".
	 */
	private List<WebAppRecord> webApps;
	/**
	 * removeApp searches this list only when no webApps record matches.
	 */
	private List<WebAppRecord> lightApps;

	/**
	 * Keeps the application context, so the singleton does not hold on to the caller's context.
	 * Both lists are restored from preferences here.
	 */
	private PushNotifyManager(Context context) {
		this.context = context.getApplicationContext();
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedPreferences prefs = getPreferences();
		webApps = new CopyOnWriteArrayList<WebAppRecord>(parseWebApps(prefs.getString("webapps", "")));
		lightApps = new CopyOnWriteArrayList<WebAppRecord>(parseWebApps(prefs.getString("lightapps", "")));
	}

	private Notification buildNotification(int appID, int msgID, AppMsg msg, boolean ledAndVib, boolean markSeparator,
			Bitmap expandedImage, String action, String statType, String extra) {
		return buildNotification(appID, msgID, msg, ledAndVib, markSeparator, expandedImage, action, statType, null,
				extra);
	}

	/**
	 * Returns null when no action intent can be built, and notifyWebApp treats that as a failed
	 * styled build. markSeparator selects the multi-message URL. An empty URL falls back to an app
	 * address built from appID.
	 */
	private Notification buildNotification(int appID, int msgID, AppMsg msg, boolean ledAndVib, boolean markSeparator,
			Bitmap expandedImage, String action, String statType, RemoteViews remoteViews, String extra) {
		Intent pushIntent = null;
		NotifyBitmaps bitmaps = new NotifyBitmaps().loadPicture(appID, msg);
		Bitmap ih = bitmaps.iconBitmap;
		Bitmap lh = bitmaps.bitmap;
		String url = markSeparator ? msg.sMultiMsgUrl : msg.sNotifyUrl;

		if (StringUtils.isEmpty(url)) {
			url = "qb://app/id/" + appID;
		}

		Intent appIntent = NotificationHelper.createActionIntent(appID, msgID, url, action, statType, extra);
		if (appIntent == null) {
			return null;
		}

		Notification ni = null;

		// webApp按钮
		if ((msg.cMsgFlag & 1) > 0
				&& PrefsHelper.getInstance().getBoolean2("push_webAppBtn", true)) {

			// 如果还没有设定哪一款WebApp，直接用这个
			int whatAppBtnID = getPreferences().getInt("settingWebApp", 0);
			// Only the first app to ask for the button claims it. Its id is stored in
			// settingWebApp, and later messages from other apps get no push intent.
			if (whatAppBtnID == 0 || whatAppBtnID == appID) {
				pushIntent = NotificationHelper.createPushIntent(appID, extra);
				getPreferences().edit().putInt("settingWebApp", appID).commit();
			}
		}

		String title = msg.sNotifyTitle;

		// Both the report mode and configwebing depend only on whether a push intent was created.
		int reportMode = pushIntent != null ? 12 : 10;
		if (pushIntent != null) {
			appIntent.putExtra("dis_webapp_ps", true);
		}

		int configwebing = pushIntent != null ? 1 : 0;
		PushReportManager.getInstance().reportWithOpenType(appID, msgID, reportMode, (byte) 0, true, extra);
		PendingIntent tvPendingIntent = NotificationHelper.createContentIntent(appID, msgID, statType, false,
				configwebing == 1, extra);
		PendingIntent pendingIntent = PendingIntent.getActivity(ContextHolder.getAppContext(), 0, appIntent, 0);
		ni = NotificationHelper.buildBigNotification(ih, 0, lh, title, title, msg.sShowText, pendingIntent, ledAndVib,
				msg.cExpansionMode == 0 ? false : true, expandedImage, tvPendingIntent, pushIntent, remoteViews);

		return ni;

	}

	/**
	 * Every piece of saved state in this class lives in these single-process preferences.
	 */
	private final SharedPreferences getPreferences() {
		return SharedPrefsCache.getPrefsSingleProc(context, "push_settings", Context.MODE_PRIVATE);
	}

	private static PushNotifyManager instance;

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static PushNotifyManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushNotifyManager(context);
		}
		return instance;
	}

	/**
	 * Produces "a,m;a,m"; an empty list gives an empty string.
	 */
	private String joinAppKeys(ArrayList<AppMsgKey> keys) {
		int count = keys.size();
		String[] array = new String[count];
		for (int i = 0; i < count; i++) {
			array[i] = keys.get(i).toString();
		}
		return TextUtils.join(";", array);
	}

	/**
	 * Records that WebAppRecord.parse rejects are dropped, so a damaged entry disappears at the
	 * next save instead of failing the load.
	 */
	private ArrayList<WebAppRecord> parseWebApps(String saved) {
		ArrayList<WebAppRecord> apps = new ArrayList<WebAppRecord>();
		final String separator = ";";
		String[] strs = TextUtils.split(saved, separator);
		WebAppRecord app;
		for (String s : strs) {
			app = WebAppRecord.parse(s);
			if (app != null) {
				apps.add(app);
			}
		}

		return apps;
	}

	/**
	 * Clears any top-pin record for the pair first, then removes the app's record from webApps or,
	 * failing that, from lightApps. A true result means the app already had a shown notification.
	 */
	private boolean removeApp(int appID, int msgID, boolean stat) {
		boolean result = false;
		cancelTop(appID, msgID);

		if (removeFromList(webApps, appID, stat)) {
			result = true;
		} else if (removeFromList(lightApps, appID, stat)) {
			result = true;
		}
		return result;
	}

	/**
	 * 从列表中删除选定的APP相关的数据
	 */
	private boolean removeFromList(List<WebAppRecord> list, int appID, boolean stat) {
		// Removing during iteration is allowed because both lists are CopyOnWriteArrayList. Only
		// the first matching record is removed.
		for (WebAppRecord a : list) {
			if (a.appId == appID) {

				// Notifications are posted with the app id as tag and one shared id, so this
				// cancels that app's current notification.
				notificationManager.cancel("" + appID, PushConstants.PUSH_CONST_20);
				list.remove(a);
				if (stat) {
					PushReportManager.getInstance().reportClick(appID, a.msgId, 7, 6, false, a.extra);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Entries that cannot be parsed become key 0,0 instead of being dropped.
	 */
	private ArrayList<AppMsgKey> parseTopApps(String saved) {
		String[] strs = TextUtils.split(saved, ";");
		ArrayList<AppMsgKey> keys = new ArrayList<AppMsgKey>();
		for (String s : strs) {
			keys.add(AppMsgKey.parse(s));
		}
		return keys;
	}

	/**
	 * Each record's toString gives its saved form.
	 */
	private final void saveApps() {
		String strWeb = (webApps == null ? "" : TextUtils.join(";", webApps));
		String strLight = (lightApps == null ? "" : TextUtils.join(";", lightApps));
		getPreferences().edit().putString("webapps", strWeb).putString("lightapps", strLight).commit();
	}

	/**
	 * Cancels only records with a non-empty stat type and keeps every record in the list.
	 */
	public synchronized void clearNotifications() {
		for (WebAppRecord a : webApps) {
			if (!TextUtils.isEmpty(a.statType)) {
				notificationManager.cancel("" + a.appId, PushConstants.PUSH_CONST_20);
			}
		}
		saveApps();
	}

	/**
	 * appId -1 clears everything, -2 cancels only the notifications that have a stat type, and any
	 * other id removes that app without a report.
	 */
	public synchronized void dismiss(int appId, int msgId) {
		if (appId == -1) {
			for (WebAppRecord r : webApps) {
				notificationManager.cancel("" + r.appId, PushConstants.PUSH_CONST_20);
			}
			for (WebAppRecord r : lightApps) {
				notificationManager.cancel("" + r.appId, PushConstants.PUSH_CONST_20);
			}
			webApps.clear();
			lightApps.clear();
			// With appId -1, cancelTop removes the whole topapps key.
			cancelTop(appId, msgId);
		} else if (appId == -2) {
			clearNotifications();
		} else {
			removeApp(appId, msgId, false);
		}
		saveApps();
	}

	public void notifyWebApp(int appID, int msgID, AppMsg msg, boolean ledAndVib, int msgType, Bitmap expandedImage,
			String action, String statType, HashMap<Integer, Bitmap> bitmaps, String extra) {

		// replaced is true when the app already had a shown notification. It later selects the
		// multi-message URL for the plain notification.
		boolean replaced = removeApp(appID, msgID, true);

		// Keeps at most four records. With four already shown, the record at index 0 is cancelled
		// and reported, and the new one becomes the fourth.
		if (webApps.size() >= 4) {
			WebAppRecord app = webApps.remove(0);
			notificationManager.cancel("" + app.appId, PushConstants.PUSH_CONST_20);
			PushReportManager.getInstance().reportClick(app.appId, app.msgId, 6, 6, false, app.extra);
		}

		Notification ni = null;
		// 大样式通知
		if (msg.stAppStyleInfo != null) {
			// 不同大样式展示不同通知
			RemoteViews remoteViews = null;
			Context mContext = ContextHolder.getAppContext();
			// Style 1 shows one large picture with a highlighted title range and content range.
			if (msg.stAppStyleInfo.eIconStyleInfo == 1) {
				Bitmap lh = new NotifyBitmaps().loadPicture(appID, msg).bitmap;

				AppSingleStyle singleStyle = com.taf.JceUtil.decode(AppSingleStyle.class,
						msg.stAppStyleInfo.vStyleData);

				SpannableStringBuilder title = new SpannableStringBuilder(msg.sNotifyTitle);
				// The highlight covers [begin, begin+len); for example, begin 2 and len 3 colour
				// characters 2 through 4.
				int start = singleStyle.iTitleStrongBegin;
				int end = singleStyle.iTitleStrongBegin + singleStyle.iTitleStrongLen;
				// 标题变色
				title.setSpan(new ForegroundColorSpan(0xFF4C9AFA), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder content = new SpannableStringBuilder(msg.sShowText);
				int contentstart = singleStyle.iContentStrongBegin;
				int contentend = singleStyle.iContentStrongBegin + singleStyle.iContentStrongLen;
				// 内容变色
				content.setSpan(new ForegroundColorSpan(0xFF4C9AFA), contentstart, contentend,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// 大样式remoteviews
				remoteViews = NotificationHelper.buildRemoteViews(mContext, lh, title, content, singleStyle.sBtnTxt,
						null);
				// 组装大样式通知
				ni = buildNotification(appID, msgID, msg, ledAndVib, false, expandedImage, action, statType, remoteViews,
						extra);
			}
			// 图集
			else if (msg.stAppStyleInfo.eIconStyleInfo == 2) {
				// Style 2 shows an image set, using the downloaded sub-images.
				AppMultiStyle multiStyle = com.taf.JceUtil.decode(AppMultiStyle.class, msg.stAppStyleInfo.vStyleData);

				ArrayList<Bitmap> subImages = new ArrayList<Bitmap>();

				// Sub-image i is read from bitmaps under the Integer key i. Absent or null entries
				// are skipped, so fewer images than URLs can appear.
				for (int i = 0; i < multiStyle.vsSubImgUrl.size(); i++) {
					if (bitmaps != null) {
						Bitmap bitmap = bitmaps.get(i);
						if (bitmap != null) {
							subImages.add(bitmap);
						}
					}
				}

				Bitmap lh = new NotifyBitmaps().loadPicture(appID, msg).bitmap;

				SpannableStringBuilder title = new SpannableStringBuilder(msg.sNotifyTitle);
				int start = multiStyle.iTitleStrongBegin;
				int end = multiStyle.iTitleStrongBegin + multiStyle.iTitleStrongLen;
				title.setSpan(new ForegroundColorSpan(0xFF4C9AFA), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				remoteViews = NotificationHelper.buildRemoteViews(mContext, lh, title, msg.sShowText,
						multiStyle.sBtnTxt, subImages);

				ni = buildNotification(appID, msgID, msg, ledAndVib, false, expandedImage, action, statType, remoteViews,
						extra);
			}
		}

		// 如果大样式通知失败 => 普通通知
		if (ni == null) {
			// Plain fallback, also reached when the style is neither 1 nor 2 or when the styled
			// build returned null.
			ni = buildNotification(appID, msgID, msg, ledAndVib, replaced, expandedImage, action, statType, extra);
			OperationLogger.log("AppMsg", "aID[" + appID + "]/mID[" + msgID + "]", "notifyWebAppMsg",
					"notification == null", "pushdev");
		}

		if (ni != null) {
			OperationLogger.log("AppMsg", "aID[" + appID + "]/mID[" + msgID + "]", "notifyWebAppMsg",
					"notification成功展示", "pushdev");

			int notifyID = PushConstants.PUSH_CONST_20;
			String tag = appID + "";
			// Any nonzero iTopShow raises priority; addTopApp records the pair only for positive
			// values.
			if (msg.iTopShow != 0) {
				addTopApp(appID, msgID, notifyID, tag, ni, msg.iTopShow, 0);
			}

			// Errors from posting are swallowed; the record is still added and saved below.
			try {
				notificationManager.notify(tag, notifyID, ni);
			} catch (Exception e) {

			}
			WebAppRecord a = new WebAppRecord();
			a.appId = appID;
			a.msgId = msgID;
			a.msgType = msgType;
			a.statType = statType;
			a.extra = extra;
			webApps.add(a);
		}
		// Saves even when no notification was built, so the removal and eviction above are
		// persisted.
		saveApps();
	}

	public void notifyWebApp(int appId, int msgId, AppMsg app, boolean ledAndVib, int msgType, String extra) {
		notifyWebApp(appId, msgId, app, ledAndVib, msgType, null, null, null, null, extra);
	}

	/**
	 * Reads topapps from preferences on every call.
	 */
	public boolean isTopShow(int appId, int msgId) {
		SharedPreferences prefs = getPreferences();
		String topApps = prefs.getString("topapps", "");
		ArrayList<AppMsgKey> keys = parseTopApps(topApps);
		return keys.contains(new AppMsgKey(appId, msgId));
	}

	/**
	 * Returns true only when priority was raised and iTopShow is positive, after appending the
	 * pair to topapps. A pair already present is appended again.
	 */
	public boolean addTopApp(int appId, int msgId, int notifyId, String tag, Notification ni, int iTopShow,
			int delay) {
		if (iTopShow == 0) {
			return false;
		}
		boolean raised = NotificationHelper.setHighPriority(ni, true, delay);
		if (raised && iTopShow > 0) {
			SharedPreferences prefs = getPreferences();
			String topApps = prefs.getString("topapps", "");
			ArrayList<AppMsgKey> keys = parseTopApps(topApps);
			keys.add(new AppMsgKey(appId, msgId));
			String data = joinAppKeys(keys);
			prefs.edit().putString("topapps", data).commit();
			return true;
		}
		return false;
	}

	/**
	 * 取消置顶消息记录
	 */
	public synchronized void cancelTop(int appID, int msgID) {
		// appID -1 drops the whole list, msgID -1 removes every key for that app, and any other
		// pair removes only that exact key.
		SharedPreferences prefs = getPreferences();
		String topApps = prefs.getString("topapps", "");
		ArrayList<AppMsgKey> keys = parseTopApps(topApps);
		if (keys.isEmpty()) {
			return;
		}
		AlarmManager alarmManager;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (appID == -1) {

			prefs.edit().remove("topapps").commit();
		} else {
			if (msgID == -1) {
				for (AppMsgKey key : keys) {
					if (key.appId == appID) {
						// removeTop reads and writes preferences once per key. The loop iterates
						// over this local copy, so those writes do not disturb it.
						removeTop(key.appId, key.msgId);
					}
				}
			} else {
				if (keys.contains(new AppMsgKey(appID, msgID))) {
					removeTop(appID, msgID);
				}
			}
		}

	}

	/**
	 * 删除一个置顶消息
	 */
	public void removeTop(int aID, int mID) {
		// Removes the first matching pair and rewrites topapps only when something was removed.
		SharedPreferences prefs = getPreferences();
		String topApps = prefs.getString("topapps", "");
		ArrayList<AppMsgKey> keys = parseTopApps(topApps);
		AppMsgKey key = new AppMsgKey(aID, mID);
		if (keys.remove(key)) {
			String data = joinAppKeys(keys);
			prefs.edit().putString("topapps", data).commit();
		}
	}

	/**
	 * Saved form is appId|msgId|msgType|statType|extra; the last two fields are optional.
	 */
	private static final class WebAppRecord {
		public int appId;
		public int msgId;
		public int msgType;
		public String statType;
		public String extra;

		public static WebAppRecord parse(String record) {
			if (TextUtils.isEmpty(record)) {
				return null;
			}
			// TextUtils.split takes a regular expression, so the pipe is escaped. Fewer than three
			// fields, or a non-numeric number field, rejects the record.
			String[] strs = TextUtils.split(record, "\\|");
			if (strs.length < 3) {
				return null;
			}
			try {
				WebAppRecord r = new WebAppRecord();
				r.appId = Integer.parseInt(strs[0]);
				r.msgId = Integer.parseInt(strs[1]);
				r.msgType = Integer.parseInt(strs[2]);
				if (strs.length > 3) {
					r.statType = strs[3];
				}
				if (strs.length > 4) {
					r.extra = strs[4];
				}
				return r;
			} catch (NumberFormatException e) {
				return null;
			}
		}

		public String toString() {
			// A null statType or extra is written as the text "null" and read back as that string.
			return TextUtils
					.join("|", new Object[] { Integer.valueOf(appId), Integer.valueOf(msgId), msgType, statType, extra });
		}
	}

	/**
	 * Decodes the message's embedded picture. With no show text it becomes the icon; otherwise it
	 * becomes the large picture. Both stay null unless ePicType is 0 and picture bytes are
	 * present.
	 */
	private class NotifyBitmaps {
		public Bitmap iconBitmap;
		public Bitmap bitmap;

		public NotifyBitmaps loadPicture(int appID, AppMsg msg) {
			if (msg.ePicType == 0 && msg.vPicInfo != null) {
				Bitmap bitmap = null;
				try {
					// An OutOfMemoryError leaves bitmap null.
					bitmap = BitmapUtils.getBitmaptemp(msg.vPicInfo);
				} catch (java.lang.OutOfMemoryError e) {
				}
				if (TextUtils.isEmpty(msg.sShowText)) {
					this.iconBitmap = bitmap;
				} else {
					this.bitmap = bitmap;
				}
			}
			return this;
		}
	}

	/**
	 * Equality compares both ids, so List.contains and List.remove match keys by value.
	 */
	private static class AppMsgKey {
		public int appId;
		public int msgId;

		public AppMsgKey(int aID, int mID) {
			appId = aID;
			msgId = mID;
		}

		/**
		 * Missing or non-numeric parts stay 0, so a bad string parses as 0,0 or with msgId 0.
		 */
		public static AppMsgKey parse(String key) {
			String[] strs = TextUtils.split(key, ",");
			int aID = 0;
			int mId = 0;
			try {
				aID = Integer.parseInt(strs[0]);
				mId = Integer.parseInt(strs[1]);
			} catch (Exception e) {

			}
			return new AppMsgKey(aID, mId);
		}

		@Override
		public boolean equals(Object o) {
			if (o == null || !(o instanceof AppMsgKey)) {
				return false;
			}
			AppMsgKey key = (AppMsgKey) o;
			return appId == key.appId && msgId == key.msgId;
		}

		public String toString() {
			return TextUtils.join(",", new Object[] { Integer.valueOf(appId), Integer.valueOf(msgId) });
		}
	}
}
