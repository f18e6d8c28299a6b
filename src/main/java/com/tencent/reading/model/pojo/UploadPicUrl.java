package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 上传图片后的地址
 */
public class UploadPicUrl implements Serializable {
    private static final long serialVersionUID = 10436989478928L;
    /** The uploaded file's url and, for a picture, its size, which a comment posted with it shows. */
    public String url;
    public String width;
    public String height;
}
