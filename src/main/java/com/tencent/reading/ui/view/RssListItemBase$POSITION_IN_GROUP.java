/*
 * Marks where an item sits in its group (first, inner, last or alone), each with an int code.
 */
package com.tencent.reading.ui.view;

public enum RssListItemBase$POSITION_IN_GROUP {
    TOP(0), MIDDLE(1), FOOT(2), SINGLE(3);

    final int nativeInt;

    private RssListItemBase$POSITION_IN_GROUP(int i) {
        this.nativeInt = i;
    }
}
