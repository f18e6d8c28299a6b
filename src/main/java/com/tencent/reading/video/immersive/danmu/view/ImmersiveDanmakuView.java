/*
 * Extends the flame DanmakuView only to add a batch method, which feeds each danmaku in the list,
 * in list order, through the single-item addDanmaku.
 */
package com.tencent.reading.video.immersive.danmu.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 沉浸页弹幕视图,支持批量添加弹幕
 */
public class ImmersiveDanmakuView extends DanmakuView {

    public ImmersiveDanmakuView(Context context) {
        super(context);
    }

    public ImmersiveDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 只是替换add单条弹幕为直接add一批弹幕
     */
    public void addDanmakus(List<d> danmakus) {
        // An empty list adds nothing, and a null list throws a NullPointerException here.
        for (d danmaku : danmakus) {
            addDanmaku(danmaku);
        }
    }

}
