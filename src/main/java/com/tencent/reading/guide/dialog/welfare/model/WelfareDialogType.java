/*
 * Wraps an integer scheme number for welfare dialogs, with factories for 0, 1 and 2. As a Supplier
 * it returns itself, so the same instance can go wherever a supplier of this type is expected.
 */
package com.tencent.reading.guide.dialog.welfare.model;

import com.tencent.reading.guide.dialog.base.Supplier;

/**
 * 方案类型
 */
public class WelfareDialogType implements Supplier<WelfareDialogType> {

    public int type;

    public WelfareDialogType(int type) {
        this.type = type;
    }

    public static WelfareDialogType ofType1() {
        return new WelfareDialogType(1);
    }


    public static WelfareDialogType ofType0() {
        return new WelfareDialogType(0);
    }

    public static WelfareDialogType ofType2() {
        return new WelfareDialogType(2);
    }


    @Override
    public WelfareDialogType get() {
        return this;
    }
}
