/*
 * Carries typed text to NewsSearchPresenter, which forwards it unchanged to onTextInput.
 */
package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 用户输入文本事件
 */
public class TextInputEvent extends BaseEvent2 {
    public String text;

    public TextInputEvent(String text) {
        super();
        this.text = text;
    }
}
