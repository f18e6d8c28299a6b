/*
 * Contract for drawing one live-channel state into a fixed set of views. STATUS is the flag given
 * to applyState and DATA is the element type of the varargs. In the renderers shown, colour pairs
 * hold a string resource id and a colour int, or are null, and formatTime takes seconds.
 */
package com.tencent.reading.rss.channels.live;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.ui.iconfont.IconFontView;

public interface StatusRenderer<STATUS, DATA> {

    /**
     * @return 状态字段
     */
    int getType();

    /**
     * @return 角标图标色和时间文字色整体组合
     */
    Pair<Integer, Integer> getColors(DATA... data);

    /**
     * 根据状态和对应数据，获取对应文本。
     *
     * @param data 因状态而异
     * @return 显示的文本
     */
    CharSequence getText(DATA... data);

    /**
     * 获取时间的显示文本
     *
     * @param time 时间，单位秒
     */
    String formatTime(long time);

    /**
     * 获取线上人数文本
     */
    String formatOnline(LiveVideoInfo videoInfo);

    /**
     * 设置预约状态，处理外显样式
     */
    void applyState(STATUS status, TextView statusDesc, TextView statusDetail, IconFontView typeIcon, TextView operate, View background);

    /**
     * 单纯角标图标色数值
     */
    Pair<Integer, Integer> getTextColors(DATA... data);
}
