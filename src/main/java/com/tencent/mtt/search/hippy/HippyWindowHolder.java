/*
 * Exposes the loaded Hippy window to a page's presenter.
 */
package com.tencent.mtt.search.hippy;

import com.tencent.mtt.hippy.qb.QBHippyWindow;

public interface HippyWindowHolder {
    QBHippyWindow getWindow();
}
