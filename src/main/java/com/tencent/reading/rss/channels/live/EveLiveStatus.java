/*
 * Renders a live item where only the reserved label and background stay visible after the base
 * class hides every view; the reserved flag picks their text, colour and background. Text and
 * primary icon lookups return fixed empty results. The alternate icon uses the base lookup with
 * the reserved flag forced false.
 */
package com.tencent.reading.rss.channels.live;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.mainbase.MainBaseResources.StringResources;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.ui.iconfont.IconFontView;

class EveLiveStatus extends LiveStatusBase {

	@Override
	public Pair getIconAndColor(String[] params) {
		// Always yields null, because getFallbackIconAndColor ignores its input.
		return getFallbackIconAndColor((String[]) params);
	}

	@Override
	public CharSequence getText(String[] params) {
		// Always yields an empty string, through getFallbackText.
		return getFallbackText((String[]) params);
	}

	@Override
	public String formatTime(long millis) {
		// The argument is multiplied by 1000 before it is used as epoch milliseconds, so 90
		// becomes 90000.
		return super.formatTime(
				(millis * 1000),
				StringResources.rss_item_live_time_date_format);
	}


	@Override
	public String formatVideoInfo(LiveVideoInfo liveVideoInfo) {
		return null;
	}

	@Override
	public int getDefaultRes() {
		return 0;
	}

	@Override
	public Pair<Integer, Integer> getAlternateIconAndColor(String... params) {
		// With reserved forced false, a non-paid icon for channel "1" gets the "#e61717" colour
		// only when the third param is "true".
		return super.getIconAndColor(false, params);
	}

	public int getStateRes(Boolean... params) {
		boolean reserved = RssItemUtil.firstFlag(params);

		return reserved ? StringResources.rss_item_live_state_eve_reserved : StringResources.rss_item_live_state_eve_normal;
	}


	public Pair<Integer, Integer> getFallbackIconAndColor(final String... params) {
		return null;
	}

	public CharSequence getFallbackText(final String... params) {
		return "";
	}


	public int getColor(Boolean... ordered) {
		boolean order = RssItemUtil.firstFlag(ordered);
		// A set flag picks "#ea2e2b" and an unset one "#ffffff".
		int color = Color.parseColor(order ? "#ea2e2b" : "#ffffff");
		return color;
	}

	@Override
	public void render(Boolean reserved, TextView liveVideoTypeTextView,
	                   TextView liveTextView, IconFontView liveIcon, TextView liveReservedTextView,
	                   View liveBg) {
		// This must run first: the base hides all five views, and the lines below re-show only the
		// reserved label and background, so the title, info text and icon stay hidden.
		super.render(reserved, liveVideoTypeTextView, liveTextView, liveIcon, liveReservedTextView, liveBg);
		liveReservedTextView.setVisibility(View.VISIBLE);
		liveReservedTextView.setText(getStateRes(reserved));
		liveReservedTextView.setTextColor(getColor(reserved));
		liveBg.setVisibility(View.VISIBLE);
		liveBg.setBackgroundResource(getBackgroundRes(reserved));

	}


}
