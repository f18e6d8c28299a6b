package com.tencent.reading.mrcard.view;

import android.view.View;

import com.tencent.reading.model.pojo.RssCatListItem;

/**
 * 媒体关注引导卡片的弹窗
 */
public interface GuideCardHost {

    void show(View anchorView, RssCatListItem item, int mode, int... offset);

    void setCallback(GuideCardCallback callback);

    /** The name the viola bridge sets the callback under. */
    default void setGuideCardCallback(GuideCardCallback callback) {
        setCallback(callback);
    }

    void dismiss();
}
