/*
 * Holds the display state of one share option. The three-argument constructor applies a fixed
 * default color resource, the boolean constructor picks between two fixed color resources, and the
 * subtitle constructor leaves colorRes at 0. visible starts true, while checked, enabled and order
 * start as false or 0.
 */
package com.tencent.reading.share.ui;

public class ShareItem {
    public boolean checked;
    public boolean enabled;
    public int order;
    public int typeCode;
    public int titleRes;
    public int colorRes;
    public String title;
    public String subtitle;
    public boolean visible = true;

    public ShareItem(int typeCode, int resid, String title) {
        this(typeCode, resid, title, 2131100458);
    }

    public ShareItem(int typeCode, int resid, String title, boolean colored) {
        this(typeCode, resid, title, colored ? 2131100457 : 2131100458);
    }

    public ShareItem(int typeCode, int resid, String title, int colorRes) {
        this.typeCode = typeCode;
        this.titleRes = resid;
        this.title = title;
        this.colorRes = colorRes;
    }

    public ShareItem(int typeCode, int resid, String title, String subtitle) {
        this.typeCode = typeCode;
        this.titleRes = resid;
        this.title = title;
        this.subtitle = subtitle;
    }
}
