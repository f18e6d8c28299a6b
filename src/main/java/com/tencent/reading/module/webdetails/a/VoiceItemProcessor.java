/*
 * Converts a voice item's duration string to an int and stores the formatted result in
 * showDuration for display, doing so immediately from the constructor.
 */
package com.tencent.reading.module.webdetails.a;

import com.tencent.reading.model.pojo.Voice;
import com.tencent.reading.utils.StringFormatUtils;

public class VoiceItemProcessor extends BaseDetailProcessor{

    public VoiceItemProcessor(String action, Object data) {
        super(action, data);
        bindData();
    }

    @Override
    protected void bindData() {

        Voice voice = (Voice) data;
        String duration = voice.getDuration();
        voice.showDuration = StringFormatUtils.formatDuration(StringFormatUtils.parseIntOrZero(duration));
    }
}
