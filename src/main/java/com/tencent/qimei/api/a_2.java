package com.tencent.qimei.api;

/**
 * Callback that receives the qimei once the SDK has it.
 */
public interface a_2 {
    void onQimeiDispatch(QimeiInfo qimeiInfo);
}
