package com.tencent.thinker.framework.base.model;

/**
 * 注：为旧有资讯类模块预留的接口
 * 新代码 需要调整现有资讯类的 model Item 一律使用 Item.java 即可。
 */
@Deprecated
public interface ItemHolder {

    /**
     * Returns the legacy pojo Item, not the Item in this package.
     */
    com.tencent.reading.model.pojo.Item getItem();
}
