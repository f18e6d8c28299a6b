/*
 * A service contract, marked with @Service, that reads and sets whether the declaim guide should
 * show and builds its view for an activity.
 */
package com.tencent.reading.declaim;

import android.app.Activity;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IDeclaimProxy {
    /**
     * 检查是否满足需要弹窗的条件
     */
    boolean shouldShowDeclaimGuide();

    /**
     * 设置是否需要展示引导
     */
    void setShouldShowDeclaimGuide(boolean show);

    /**
     * 为给定的activity构造引导视图
     */
    DeclaimGuideView2 createGuideView(Activity activity);
}
