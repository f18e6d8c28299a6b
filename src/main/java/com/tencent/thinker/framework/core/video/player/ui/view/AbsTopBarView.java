/*
 * Top toolbar layer of the video player: stores the bound item, and show and hide switch
 * visibility while keeping the inherited shown flag in step.
 */
package com.tencent.thinker.framework.core.video.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * 视频播放器控制UI插件化抽象, 同级顶部工具栏.
 */

public abstract class AbsTopBarView extends BaseWidgetView {

    public AbsTopBarView(Context context) {
        super(context);
    }

    public AbsTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        shown = true;
    }

    public void hide() {
        shown = false;
        // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
        setVisibility(View.INVISIBLE);
    }

}
