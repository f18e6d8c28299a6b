/*
 * Event carrying a scanned class and two counts; the constructor stores totalNum in position and
 * successNum in length.
 */
package com.tencent.thinker.bizmodule.base.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ModuleEntry extends BaseEvent2 {

    public ModuleEntry(Class<?> scanClazz, int totalNum, int successNum) {
        super(scanClazz);

        this.position = totalNum;
        this.length = successNum;
    }

    public int position;
    public int length;

}
