/*
 * Bottom toolbar layer of the video player. Its show and hide toggle visibility and keep the
 * inherited shown flag in step, and it keeps an ordered map of video definitions by key for
 * subclasses to fill.
 */
package com.tencent.thinker.framework.core.video.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频播放器分层, 底部工具栏.
 */

public abstract class AbsBottomBarView extends BaseWidgetView {

    public AbsBottomBarView(Context context) {
        super(context);
    }

    public AbsBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LinkedHashMap keeps insertion order, so iteration returns definitions in the order they were
     * put, not sorted by key.
     */
    public Map<String, VideoDefinition> widgetMap = new LinkedHashMap<>();

    @Override
    public void setItem(Item item) {
        this.item = item;
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
        shown = false;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        shown = true;
    }

}
