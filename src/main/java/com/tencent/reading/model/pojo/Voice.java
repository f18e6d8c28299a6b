/*
 * Holds an audio item's id, play URL, play state, duration, head and intro strings and exposes
 * them through INewsAudioPlayModel. Every getter routes its field through StringUtils2.nullToZero.
 * The URL counts as always ready: isUrlReady returns true and setUrlReady ignores its argument.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Voice implements INewsAudioPlayModel, Serializable {
    private static final long serialVersionUID = -4255515270291980914L;
    public String duration;
    public String head;
    public String id;
    public String intro;
    public String playState;
    public String playurl;
    /**
     * Has no accessor; it is read and written only as a public field.
     */
    public String showDuration;

    public String getDuration() {
        return StringUtils2.nullToZero(this.duration);
    }

    public String getHead() {
        return StringUtils2.nullToZero(this.head);
    }

    /**
     * The isDefault flag is ignored, so both true and false return the same id.
     */
    @Override
    public String getId(boolean isDefault) {
        return StringUtils2.nullToZero(this.id);
    }

    public String getIntro() {
        return StringUtils2.nullToZero(this.intro);
    }

    @Override
    public String getPlayState() {
        return StringUtils2.nullToZero(this.playState);
    }

    @Override
    public String getPlayurl() {
        return StringUtils2.nullToZero(this.playurl);
    }

    @Override
    public boolean isUrlReady() {
        return true;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public void setPlayState(String playState) {
        this.playState = playState;
    }

    @Override
    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    /**
     * Body is empty, so a later isUrlReady call still returns true.
     */
    @Override
    public void setUrlReady(boolean isUrlReady) {
    }
}
