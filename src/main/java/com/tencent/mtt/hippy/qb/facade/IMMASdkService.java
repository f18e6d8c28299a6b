package com.tencent.mtt.hippy.qb.facade;

import android.view.View;

/**
 * MTT中间层上报的接口
 */
public interface IMMASdkService {

    /**
     * 初始化SDK
     */
    public void init();

    /**
     * 设置日志窗口的开关
     * ture：显示日志窗口
     * false：关闭日志窗口
     */
    public void setLogState(boolean logState);

    /**
     * 上报暴露事件
     */
    public void onExpose(String exposeInfo , View element);

    /**
     * 上报点击事件
     */
    public void onClick(String clickInfo);

}
