/*
 * Service for the mine page's floating entry button: checking a rect, the displayed position,
 * whether the mine tab shows, and position handling through value holders.
 */
package com.tencent.reading.mainfacade;

import android.graphics.Rect;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.event2.ValueHolder;

/**
 * 功能说明：我的页面悬浮按钮body
 */
@Service
public interface IMineEntryControllerService {

    /**
     * 判断给定区域是否有效
     */
    boolean isValidRect(Rect rect);


    /**
     * 获取当前按钮的显示位置
     */
    int getDisplayedPosition();


    boolean isShowingMyTab();

    void dealMineEntryPositionVoid(ValueHolder<Void> holder, ValueHolder<Void> disposed);
}
