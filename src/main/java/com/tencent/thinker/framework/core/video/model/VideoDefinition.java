package com.tencent.thinker.framework.core.video.model;

/**
 * 清晰度: one entry of {@link VideoPlayInfo#urlList}. The bottom bar shows its label and keys its
 * buttons by key; the player stores its name as the user's choice and reports its value.
 */
public class VideoDefinition {
    public String name;
    public String label;
    public String key;
    public String value;
}
