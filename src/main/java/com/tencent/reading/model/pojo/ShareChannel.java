/*
 * Holds one entry as an id, an icon resource number and a display name, all set at once by the
 * constructor; the fields are public, so the setters are not the only way to change them.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 分享面板里的一个渠道
 */
public class ShareChannel implements Serializable {
    private static final long serialVersionUID = 19684716928885L;

    public int id;
    public int iconRes;
    public String name;

    public ShareChannel(int id, int iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
