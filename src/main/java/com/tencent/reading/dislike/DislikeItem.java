/*
 * Mutable row state for one dislike entry; visible starts true, while expanded and checked start
 * false.
 */
package com.tencent.reading.dislike;

import com.tencent.reading.model.pojo.DislikeOption;

public class DislikeItem {
    public DislikeOption option;
    public String text;
    public String icon;
    public String subText;
    public boolean expanded;
    public boolean visible = true;
    public boolean checked;
}
