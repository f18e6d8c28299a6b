/*
 * Contract for a switcher that takes a VerticalCell to control.
 */
package com.tencent.reading.plugin.verticlal;

public interface CellSwitcher {

    /**
     * 把cell附着到switcher上
     */
    void attachCell(VerticalCell cell);
}
