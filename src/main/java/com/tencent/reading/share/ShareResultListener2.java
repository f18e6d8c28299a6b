/*
 * Callback that reports whether sharing an Item succeeded, passing that Item.
 */
package com.tencent.reading.share;

import com.tencent.reading.model.pojo.Item;

/**
 * Item分享结果接口
 */
public interface ShareResultListener2 {
    void onShareResult(boolean status, Item item);
}
