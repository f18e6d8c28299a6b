/*
 * Serializable set of bottom share bar and guide settings; fields left unassigned keep the
 * declared starting values 6, -1 and 30, the rest 0 or null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class BottomShareConfig implements Serializable {
    private static final long serialVersionUID = 4373214007314844739L;
    public int articleBottomQuickShare;
    public int bannerDisplayTime = 6;
    public String bottomShareGuideShowWord;
    public int bottomToolChangeProportion;
    public int bottomToolColorChangeTime = -1;
    public int bottomToolGuideShowInterval = 30;
    public int bottomToolStyle;
    public int shareButtonStyle;
}
