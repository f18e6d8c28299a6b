package com.tencent.thinker.bizservice.router.intercept;

/**
 * 代表当前介入点的线性链
 */
public interface Chain {
    /**
     * 中断解析，根据结果码回调成功或失败
     */
    void end(int ret, String msg);

    /**
     * 继续execute下一个待介入点，如果已到达链的责任链的尽头，则认为成功，
     * 后续无法再介入
     * ⚠️：该方法必须由前一个介入点调用，否则下一介入点无法被执行
     */
    void next();

}
