package com.tencent.supplier;

/**
 * Supplies QIMEI and QIMEI36 as separate strings; callers choose the form they need.
 */
public interface IQIMEISupplier {
    /**
     * 获取QIMEI
     * @return QIMEI
     */
    String getQIMEI();

    /**
     * 获取QIMEI36
     * @return QIMEI36
     */
    String getQIMEI36();
}
