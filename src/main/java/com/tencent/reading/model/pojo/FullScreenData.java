/*
 * Serializable response that bundles four kinds of full-screen items: link pictures, new-user
 * red-envelope pictures, surprise pictures and red-envelope pictures. It also holds ret and
 * version. Each array getter creates an empty array when the field is null, so callers can loop
 * without null checks. isValid checks ret.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.FullScreenRedEnvelopeInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FullScreenData implements Serializable {
    private static final long serialVersionUID = -3241489365275788515L;
    public FullScreenLinkPicInfo[] linkPic;
    public FullScreenNewUserRedEnvelopeInfo[] newUserRedPic;
    public FullScreenSurpriseInfo[] pics;
    public FullScreenRedEnvelopeInfo[] redPic;
    public String ret;
    public String version;

    public FullScreenLinkPicInfo[] getLinkPic() {
        // A zero-length array is stored in place of null, so repeated calls return the same
        // instance.
        if (this.linkPic == null) {
            this.linkPic = new FullScreenLinkPicInfo[0];
        }
        return this.linkPic;
    }

    public FullScreenNewUserRedEnvelopeInfo[] getNewUserRedPic() {
        if (this.newUserRedPic == null) {
            this.newUserRedPic = new FullScreenNewUserRedEnvelopeInfo[0];
        }
        return this.newUserRedPic;
    }

    public FullScreenSurpriseInfo[] getPics() {
        if (this.pics == null) {
            this.pics = new FullScreenSurpriseInfo[0];
        }
        return this.pics;
    }

    public FullScreenRedEnvelopeInfo[] getRedPic() {
        if (this.redPic == null) {
            this.redPic = new FullScreenRedEnvelopeInfo[0];
        }
        return this.redPic;
    }

    public String getVersion() {
        // A missing version is handed to StringUtils2.nullToZeroPointZero rather than nullToEmpty.
        return StringUtils2.nullToZeroPointZero(this.version);
    }

    public boolean isValid() {
        // A null or empty ret fails first. After that only the exact string "0" passes, so " 0" or
        // "00" return false.
        return !TextUtils.isEmpty(this.ret) && "0".equals(this.ret);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
