/*
 * Renders a live item in the play-soon state. The title shows the play-soon text in the accent
 * colour, and the reserved label and background appear only when the reserved flag is set. Icon
 * lookup forces the base class's reserved colour path, text joins the first two params, and time
 * is shown as a countdown.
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

class PlaySoonLiveStatus extends LiveStatusBase {

	@Override
	public Pair getIconAndColor(String[] params) {
		return getReservedIconAndColor((String[]) params);
	}

	@Override
	public CharSequence getText(String[] params) {
		return getJoinedText((String[]) params);
	}


	@Override
	public Pair getAlternateIconAndColor(final String[] params) {
		return getFallbackIconAndColor((String[]) params);
	}

	@Override
	public String formatTime(long millis) {
		// The argument is multiplied by 1000 before it reaches the countdown helper, so 5 becomes
		// 5000.
		return RssItemUtil.formatLiveCountdown(millis * 1000);
	}

	public int getStateRes(Boolean... params) {
		return StringResources.rss_item_live_state_play_soon;
	}


	public CharSequence getJoinedText(final String... params) {
		return super.joinParts(params);
	}

	public int getAccentColor() {
		return Color.parseColor("#ea2e2b");
	}

	/**
	 * 渲染view
	 */

	@Override
	public void render(Boolean hasReserved, TextView liveTitleTextView, TextView liveInfoTextView,
	                   IconFontView liveIcon, TextView liveReservedTextView, View liveBg) {

		// This runs first so that all views start hidden; without it, views shown by an earlier
		// render on the same views would stay visible.
		super.render(hasReserved, liveTitleTextView, liveInfoTextView, liveIcon, liveReservedTextView, liveBg);

		liveTitleTextView.setVisibility(View.VISIBLE);
		liveTitleTextView.setText(getStateRes(hasReserved));
		liveTitleTextView.setTextColor(getAccentColor());
		// hasReserved is unboxed here, so it must be non-null. When it is false, the label and
		// background stay hidden from the base call.
		if (hasReserved) {
			liveReservedTextView.setVisibility(View.VISIBLE);
			liveReservedTextView.setText("已预约");
			liveReservedTextView.setTextColor(Color.parseColor("#ff9933"));
			liveBg.setVisibility(View.VISIBLE);
			// This branch always passes a set flag, so the background is rss_item_live_bg_type.
			liveBg.setBackgroundResource(getBackgroundRes(hasReserved));
		}
	}


	@Override
	public int getDefaultRes() {
		return 0;
	}

	@Override
	public String formatVideoInfo(LiveVideoInfo liveVideoInfo) {
		return null;
	}

	public Pair<Integer, Integer> getReservedIconAndColor(String... params) {
		// With reserved forced true, a non-paid icon for channel "1" always gets "#e61717",
		// whatever the third param is.
		return super.getIconAndColor(true, params);
	}

	public Pair<Integer, Integer> getFallbackIconAndColor(String... params) {
		return null;
	}

}
