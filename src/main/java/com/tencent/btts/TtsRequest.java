package com.tencent.btts;

/**
 * One piece of text to speak: mode 0 on the offline engine, 1 on the online one; id and index
 * name the piece, tag travels with its audio, and the online engine signs with the app key and
 * secret.
 */
public class TtsRequest {
    private final String id;
    private final int index;
    private final String text;
    private final int mode;
    private Object tag;
    private String appKey;
    private String appSecret;

    public TtsRequest(String id, int index, String text, int mode) {
        this.id = id;
        this.index = index;
        this.text = text;
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public int getMode() {
        return mode;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppKey(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
