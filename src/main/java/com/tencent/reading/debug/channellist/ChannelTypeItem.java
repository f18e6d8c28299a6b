/*
 * Pairs a display label with a type code; -1 marks the god-comment checkbox option.
 */
package com.tencent.reading.debug.channellist;

public class ChannelTypeItem {

    public String label;
    public int typeCode;

    public ChannelTypeItem(String label, int typeCode) {
        this.label = label;
        this.typeCode = typeCode;
    }

}
