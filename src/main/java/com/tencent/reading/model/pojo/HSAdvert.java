/*
 * Holds one advertising slot for a channel together with its list of HSAdvertFodder entries.
 * getFodder creates and stores an empty list when none is set. getSpecFodder reads the field
 * directly, so a null list yields null without creating one.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HSAdvert implements Serializable {
    private static final long serialVersionUID = -7732709616295243480L;
    String channel;
    /**
     * Package-private, so classes in this package can read or replace the list without the getter.
     */
    List<HSAdvertFodder> fodder;

    public String getChannel() {
        return StringUtils2.nullToEmpty(channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The created list is stored in the field, so items a caller adds to the returned list remain
     * part of this advert.
     */
    public List<HSAdvertFodder> getFodder() {
        if (fodder == null) {
            fodder = new ArrayList<>();
        }
        return fodder;
    }

    public void setFodder(List<HSAdvertFodder> fodder) {
        this.fodder = fodder;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public HSAdvertFodder getPicFodder() {
        return getSpecFodder("pic");
    }

    public HSAdvertFodder getTextFodder() {
        return getSpecFodder("text");
    }

    /**
     * Returns the first entry whose type equals str. For example, with types [text, pic, pic],
     * "pic" returns the entry at index 1, while with [text, text, pic] it returns null. It also
     * returns null for a null list or a null str, and skips null entries.
     */
    public HSAdvertFodder getSpecFodder(String str) {
        if (!(fodder == null || str == null)) {
            // only the first two entries are considered
            int min = Math.min(2, fodder.size());
            for (int i = 0; i < min; i++) {
                HSAdvertFodder hsAdvertFodder = fodder.get(i);
                if (hsAdvertFodder != null && str.equals(hsAdvertFodder.getType())) {
                    return hsAdvertFodder;
                }
            }
        }
        return null;
    }
}
