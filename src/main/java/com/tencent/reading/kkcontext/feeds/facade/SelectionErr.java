/*
 * Selection results: one success constant, SUC, and six failure constants.
 */
package com.tencent.reading.kkcontext.feeds.facade;

public enum SelectionErr {
    SUC,
    FAIL_UNKNOWN,
    FAIL_NOT_EXISTS,
    FAIL_SELECTED,
    FAIL_OVERLOAD,
    FAIL_DESELECTED,
    FAIL_UNSUPPORTED
}
