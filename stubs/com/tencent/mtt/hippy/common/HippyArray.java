package com.tencent.mtt.hippy.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hippy engine's array of values passed between script and native code.
 */
public class HippyArray {
    private final List<Object> mDatas = new ArrayList<>();

    public int size() {
        return mDatas.size();
    }

    public Object get(int index) {
        return mDatas.get(index);
    }

    public void clear() {
        mDatas.clear();
    }

    public void pushObject(Object value) {
        mDatas.add(value);
    }

    public void pushString(String value) {
        mDatas.add(value);
    }

    public void pushInt(int value) {
        mDatas.add(value);
    }

    public void pushLong(long value) {
        mDatas.add(value);
    }

    public void pushDouble(double value) {
        mDatas.add(value);
    }

    public void pushBoolean(boolean value) {
        mDatas.add(value);
    }

    public void pushMap(HippyMap value) {
        mDatas.add(value);
    }

    public void pushArray(HippyArray value) {
        mDatas.add(value);
    }

    public String getString(int index) {
        Object value = mDatas.get(index);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(int index) {
        Object value = mDatas.get(index);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(int index) {
        Object value = mDatas.get(index);
        return value instanceof Boolean && (Boolean) value;
    }

    public HippyMap getMap(int index) {
        Object value = mDatas.get(index);
        return value instanceof HippyMap ? (HippyMap) value : null;
    }

    public HippyArray getArray(int index) {
        Object value = mDatas.get(index);
        return value instanceof HippyArray ? (HippyArray) value : null;
    }
}
