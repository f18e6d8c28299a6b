/*
 * Serializable response holding a return code, a message, a header image and a list of audio
 * items. The string getters pass their field through StringUtils2.nullToEmpty. getInfo stores a
 * new ArrayList when the list is null, so anything added to the returned list also changes the
 * container.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表接口返回结构体
 */
public class RoseAudioContainer implements Serializable {
    private static final long serialVersionUID = 3405825571022105896L;
    public String ret;
    public String msg;
    public String head_img;
    public List<RoseAudio> info;

    public String getHead_img() {
        return StringUtils2.nullToEmpty(this.head_img);
    }

    public List<RoseAudio> getInfo() {
        // A list cleared to null through setInfo is replaced on the next call, so this getter
        // itself never returns null.
        if (info == null) info = new ArrayList<>();
        return info;
    }

    public String getMsg() {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setInfo(List<RoseAudio> info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
