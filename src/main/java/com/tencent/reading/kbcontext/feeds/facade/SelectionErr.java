/*
 * Result codes: SUC marks success, and the six FAIL_ values mark distinct failure kinds.
 */
package com.tencent.reading.kbcontext.feeds.facade;

public enum SelectionErr {
    SUC,
    FAIL_UNKNOWN,
    FAIL_NOT_EXISTS,
    FAIL_SELECTED,
    FAIL_OVERLOAD,
    FAIL_DESELECTED,
    FAIL_UNSUPPORTED
}
