/*
 * A contract for removing the topmost fragment layer that returns true only when the removal
 * succeeds.
 */
package com.tencent.reading.module.home.main.Navigate;

public interface TopLayerRemovable {

    /**
     * 尝试删除顶层fragment
     * @return 删除成功后true
     */
    boolean removeTopLayerFragment();
}
