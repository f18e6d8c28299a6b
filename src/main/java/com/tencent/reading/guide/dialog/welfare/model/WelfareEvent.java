/*
 * Sticky EventBus payload that pairs welfare data with its dialog scheme; WelfareDialogHelper
 * posts it and clearWelfareEvent removes it.
 */
package com.tencent.reading.guide.dialog.welfare.model;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Event
 */
public class WelfareEvent extends BaseEvent2 {

    public WelfareInfo info;
    public WelfareDialogType dialogType;

    public WelfareEvent(WelfareInfo info, WelfareDialogType dialogType) {
        this.info = info;
        this.dialogType = dialogType;
    }
}
