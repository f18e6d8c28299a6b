/*
 * Turns the bound Voice object's duration string into a formatted display duration on showDuration
 * when the binding is created; data must be a Voice.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.Voice;
import com.tencent.reading.utils.StringUtils2;

/**
 * 转换语音的时长
 */
public class VoiceDurationLoader extends TemplateBinding {

    public VoiceDurationLoader(String template, Object data) {
        super(template, data);
        onBind();
    }

    @Override
    protected void onBind() {
        Voice voice = (Voice) data;
        int duration = StringUtils2.toIntSafe((voice).getDuration());
        voice.showDuration = StringUtils2.formatDuration(duration);
    }
}
