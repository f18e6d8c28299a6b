/*
 * Contract for drawing one live status. Text, time and icon lookups are driven by DATA parameters,
 * and render sets the title, info, icon, reserved label and background views for a STATUS value.
 */
package com.tencent.reading.rss.channels.live;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.ui.iconfont.IconFontView;

public interface LiveStatusRenderer<STATUS, DATA> {

	CharSequence getText(DATA... params);

	String formatTime(long millis);

	Pair<Integer, Integer> getIconAndColor(DATA... params);

	String formatVideoInfo(LiveVideoInfo liveVideoInfo);

	void render(STATUS state, TextView liveTitleTextView, TextView liveInfoTextView, IconFontView liveIcon, TextView liveReservedTextView, View liveBg);

	int getDefaultRes();

	Pair<Integer, Integer> getAlternateIconAndColor(DATA... params);
}
