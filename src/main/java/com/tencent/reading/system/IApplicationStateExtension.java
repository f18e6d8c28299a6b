package com.tencent.reading.system;

import com.tencent.common.manifest.annotation.Extension;

/**
 * Application 切换前后台回调
 */
@Extension
public interface IApplicationStateExtension {

    /**
     * 触发于应用进入前台, 包含应用重新打开时或从后台切回前台
     */
    void onForeground(boolean firstActiveInSession);

    /**
     * 触发于应用进入后台, 包含应用切到后台或被销毁时
     */
    void onBackground();

}
