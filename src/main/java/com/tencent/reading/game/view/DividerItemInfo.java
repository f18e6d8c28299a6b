/*
 * Immutable pair of a divider's text and an integer type, both fixed when it is constructed.
 */
package com.tencent.reading.game.view;

public class DividerItemInfo {
    public final String text;
    public final int type;

    public DividerItemInfo(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
