/*
 * Holds a serializable logo description: an image string plus its integer width and height, as
 * plain public fields.
 */
package com.tencent.reading.video.logo;

import java.io.Serializable;

public class VideoLogoInfo implements Serializable {

    private static final long serialVersionUID = -8609564179420994362L;

    /**
     * 运营logo链接地址
     */
    public String image;

    /**
     * 运营logo的宽度
     */
    public int width;

    /**
     * 运营logo的高度
     */
    public int height;
}
