package com.tencent.reading.kkvideo.detail.view;

import android.view.View;

import com.tencent.reading.game.model.GameInfo;

/**
 * 视频详情页订阅区下方的游戏广告视图（由 IGameService.createVideoAdGameView 创建）：
 * 取出要加入布局的 View，绑定游戏数据，设置点击。
 */
public interface VideoAdGameView2 {

    View getView();

    /**
     * @param needLoadState 是否读取并显示下载状态
     * @param authorId      所在频道/作者 id，用于上报
     */
    void setData(GameInfo gameInfo, boolean needLoadState, String authorId);

    void setOnClickListener(View.OnClickListener listener);
}
