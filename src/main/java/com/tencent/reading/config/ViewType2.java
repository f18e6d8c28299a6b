/*
 * An event whose type field carries a feeds item kind, with fields holding the values 1 to 8 to
 * compare against.
 */
package com.tencent.reading.config;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Feeds流中的item种类
 */
public class ViewType2 extends BaseEvent2 {
    public int type;
    //Feeds流item类型1~8
    public int type1 = 1;
    public int type2 = 2;
    public int type3 = 3;
    public int type4 = 4;
    public int type5 = 5;
    public int type6 = 6;
    public int type7 = 7;
    public int type8 = 8;
}
