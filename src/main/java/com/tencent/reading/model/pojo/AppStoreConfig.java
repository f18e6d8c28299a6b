/*
 * Plain Serializable holder of an open flag, message, count and URL, with no logic.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class AppStoreConfig implements Serializable {
    private static final long serialVersionUID = 6791379773203593397L;
    public int isOpen;
    public String msg;
    public int times;
    public String url;
}
