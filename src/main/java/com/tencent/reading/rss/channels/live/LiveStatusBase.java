/*
 * Shared base for live-status renderers keyed on a Boolean reserved flag and String parameters. It
 * supplies string joining, date formatting from app string resources, a render step that hides
 * every live view so subclasses can re-show what they need, the background choice, and the
 * icon-and-colour lookup from positional parameters. Instances hold no state, so equality is by
 * concrete class.
 */
package com.tencent.reading.rss.channels.live;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources.DrawableRes;
import com.tencent.reading.mainbase.MainBaseResources.StringResources;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class LiveStatusBase implements LiveStatusRenderer<Boolean, String> {


	/**
	 * Null or empty input gives "", one element is returned as is, and otherwise only the first
	 * two are joined, so {"a","b","c"} gives "a-b".
	 */
	protected final CharSequence joinParts(String... params) {
		if (params == null || params.length == 0)
			return "";

		return params.length > 1 ? params[0] + "-" + params[1] : params[0];

	}

	@Override
	public boolean equals(final Object o) {
		// Two instances are equal exactly when they share a concrete class, which matches
		// hashCode; this fits because EveLiveStatus and PlaySoonLiveStatus hold no fields.
		if (o == null) {
			return false;
		} else if (this == o) {
			return true;
		} else return getClass() == o.getClass();

	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	/**
	 * 格式化时间
	 */
	public static String formatTime(long millis, int todayFormatResId) {
		// The pattern comes from the string resource id that RssItemUtil.pickDateResId returns for
		// millis and todayFormatResId. A new formatter is built on each call, so no formatter is
		// shared between calls.
		SimpleDateFormat format = new SimpleDateFormat(AppGlobals.getApplication().getString(RssItemUtil.pickDateResId(millis, todayFormatResId)));
		return format.format(new Date(millis));
	}

	/**
	 * 渲染view
	 */
	@Override
	public void render(Boolean hasReserved, TextView liveTitleTextView, TextView liveInfoTextView,
	                   IconFontView liveIcon, TextView liveReservedTextView, View liveBg) {

		/**
		 * 隐藏直播图标项
		 */
		liveTitleTextView.setVisibility(View.GONE);
		liveInfoTextView.setVisibility(View.GONE);
		liveIcon.setVisibility(View.GONE);
		liveReservedTextView.setVisibility(View.GONE);
		liveBg.setVisibility(View.GONE);


	}

	/**
	 * 获取 背景图片 资源
	 */
	public int getBackgroundRes(Boolean... hasReserved) {
		boolean reserved = RssItemUtil.firstFlag(hasReserved);

		// A set flag gives rss_item_live_bg_type and an unset one gives rss_item_live_bg_type_red.
		return reserved ? DrawableRes.rss_item_live_bg_type : DrawableRes.rss_item_live_bg_type_red;
	}

	/**
	 * 获取图标和颜色
	 *
	 * @param reserved      是否使用红色
	 * @param liveVideoInfo [0] 为 "1" 时才有图标，[1] 为 "1" 时为付费图标，[2] 为 "true" 时使用红色
	 * @return {iconId, color}，没有图标时为 null
	 */
	public Pair<Integer, Integer> getIconAndColor(boolean reserved, String... liveVideoInfo) {
		if (liveVideoInfo == null || liveVideoInfo.length == 0) {
			return null;
		}
		// Only a first element of "1" yields an icon; any other value, null included, falls
		// through to the null at the end.
		String channelId = liveVideoInfo[0];
		if ("1".equals(channelId)) {
			// 图标
			if (liveVideoInfo.length >= 2 && "1".equals(liveVideoInfo[1])) {
				return new Pair<Integer, Integer>(StringResources.icon_paid, Color.parseColor("#e61717"));
			} else {
				boolean playing;

				// 颜色(是否已经预约了，或者正在播放）
				if (liveVideoInfo.length >= 3) {
					playing = "true".equals(liveVideoInfo[2]);
				} else {
					playing = false;
				}
				// Traces: {"1","1"} gives icon_paid with "#e61717"; {"1","0","true"} gives
				// icon_rmb with "#e61717"; {"1"} with reserved false gives icon_rmb with
				// "#ffffff".
				return (reserved || playing)
						? new Pair<Integer, Integer>(StringResources.icon_rmb, Color.parseColor("#e61717"))
						: new Pair<Integer, Integer>(StringResources.icon_rmb, Color.parseColor("#ffffff"));
			}
		}
		return null;
	}

}
