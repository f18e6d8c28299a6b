/*
 * BaseEvent2 subclass carrying one public mutable boolean, visible, which defaults to false.
 */
package com.tencent.reading.support;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ShowFlagHolder extends BaseEvent2 {
    public boolean visible;
}
