/*
 * Holds the server reply to a picture upload together with the local file path, and is
 * Serializable but not Parcelable. isSuccess and isAccountValid compare the ret string with fixed
 * codes, and getUrls turns a missing urls array into an empty one that it keeps.
 */
package com.tencent.reading.model.pojo.comment;

import com.tencent.reading.model.pojo.UploadPicUrl;

import java.io.Serializable;
import java.util.Arrays;

public class UploadPicResult implements Serializable {
    private static final long serialVersionUID = 9086650297579175076L;
    public String info = "";
    public String mLocalPicPath = "";
    public String pic_md5 = "";
    public String pic_url = "";
    public String ret = "";
    public String retmsg = "";
    public UploadPicUrl[] urls;

    public UploadPicUrl[] getUrls() {
        if (this.urls == null) {
            this.urls = new UploadPicUrl[0];
        }
        return this.urls;
    }

    public boolean isSuccess() {
        return "0".equals(this.ret);
    }

    /**
     * Returns true only when ret is exactly "-1"; a null ret gives false because equals is called
     * on the literal.
     */
    public boolean isAccountValid() {
        return "-1".equals(this.ret);
    }

    public String toString() {
        return "UploadPicResult [info=" + this.info + ", pic_md5=" + this.pic_md5 + ", pic_url=" + this.pic_url +
                ", ret=" + this.ret + ", retmsg=" + this.retmsg + " mLocalPicPath: " + this.mLocalPicPath +
                ", urls=" + Arrays.toString(this.urls) + "]";
    }
}
